package com.a4399.axe.framework.tools.util.crypto;

/**
 * 同 {@link com.sj4399.terrariapeaid.util.Md5Utils}
 */
public class Md5Utils extends com.sj4399.terrariapeaid.util.Md5Utils {
}
