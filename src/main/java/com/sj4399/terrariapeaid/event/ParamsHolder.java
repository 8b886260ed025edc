/*
 * Wraps a string-to-string parameter map, keeping the same map reference it receives.
 */
package com.sj4399.terrariapeaid.event;

import java.util.Map;

public class ParamsHolder {

    public Map<String, String> params;

    public ParamsHolder(Map<String, String> params) {
        this.params = params;
    }
}
