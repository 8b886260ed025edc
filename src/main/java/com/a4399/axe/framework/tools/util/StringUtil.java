package com.a4399.axe.framework.tools.util;

/**
 * 同 {@link StringUtils}
 */
public class StringUtil extends StringUtils {
}
