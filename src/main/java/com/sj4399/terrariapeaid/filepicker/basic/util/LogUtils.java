package com.sj4399.terrariapeaid.filepicker.basic.util;

/**
 * 同 Logger
 */
public class LogUtils extends Logger {
}
