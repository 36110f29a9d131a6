/*
 * Gson fills the token field from the answer's JSON by name.
 */
package com.FenmeTix.service.model;

/** Answer of /restapi/token. */
public class AccessToken {
    private String token;

    public String getToken() {
        return token;
    }
}
