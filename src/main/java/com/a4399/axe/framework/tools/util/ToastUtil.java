package com.a4399.axe.framework.tools.util;

/**
 * 同 {@link ToastUtils}
 */
public class ToastUtil extends ToastUtils {
}
