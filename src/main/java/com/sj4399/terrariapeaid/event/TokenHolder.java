/*
 * Wraps one token string in a public field assigned by the constructor.
 */
package com.sj4399.terrariapeaid.event;

public class TokenHolder {
        public String token;
        public TokenHolder(String token) {
            this.token = token;
        }
}
