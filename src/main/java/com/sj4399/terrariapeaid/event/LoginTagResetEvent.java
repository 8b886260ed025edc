package com.sj4399.terrariapeaid.event;

/**
 * Marker event with no fields: resets the login tag of the mine page.
 */
public class LoginTagResetEvent {
}
