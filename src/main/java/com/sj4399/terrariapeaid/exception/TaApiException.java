/*
 * Unchecked exception whose message and integer code are fixed at construction, so callers need no
 * throws clause.
 */
package com.sj4399.terrariapeaid.exception;

/**
 * 接口返回的错误码和错误信息
 */
public class TaApiException extends RuntimeException {
    private final int code;

    public TaApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
