/*
 * Wraps one message string in a public field written by the constructor.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @desc : 一些消息实体
 */

public class MessageHolder {
    public String message;

    public MessageHolder(String message) {
        this.message = message;
    }
}
