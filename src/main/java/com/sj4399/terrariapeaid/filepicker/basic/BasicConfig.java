/*
 * Mutable global settings for the file picker, readable and writable from anywhere.
 */
package com.sj4399.terrariapeaid.filepicker.basic;

public class BasicConfig {
    /**
     * 是否开启调试模式
     */
    public static boolean debugEnabled = false;
    /**
     * 作者
     */
    public static String author = "janedoe";
}
