/*
 * Wraps a string-to-string map by reference; the constructor does not copy the map.
 */
package com.sj4399.terrariapeaid.event;

import java.util.Map;

public class HeadersHolder {

    public Map<String, String> headers;

    public HeadersHolder(Map<String, String> headers) {
        this.headers = headers;
    }
}
