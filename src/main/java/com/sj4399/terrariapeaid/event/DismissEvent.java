package com.sj4399.terrariapeaid.event;

/**
 * Marker event with no fields; only its type carries meaning.
 */
public class DismissEvent {
    // NO OP
}
