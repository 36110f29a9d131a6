/*
 * Gson fills the single message text of a server answer.
 */
package com.FenmeTix.service.model;

/** Answer of /restapi/addmusicpath/, /restapi/report/ and /restapi/autoreport/. */
public class Message {
    private String message;

    public String getMessage() {
        return message;
    }
}
