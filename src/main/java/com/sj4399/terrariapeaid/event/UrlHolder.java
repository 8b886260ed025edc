/*
 * Wraps one URL string; no parsing or validation happens, so any string is accepted.
 */
package com.sj4399.terrariapeaid.event;

public class UrlHolder {
    public String url;

    public UrlHolder(String url) {
        this.url = url;
    }
}
