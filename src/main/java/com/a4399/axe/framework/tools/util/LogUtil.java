package com.a4399.axe.framework.tools.util;

/**
 * 同 {@link LogUtils}
 */
public class LogUtil extends LogUtils {
}
