package com.sj4399.terrariapeaid.common;

/**
 * 同 config.UserAgentHelper
 */
public class UserAgentHelper extends com.sj4399.terrariapeaid.config.UserAgentHelper {
}
