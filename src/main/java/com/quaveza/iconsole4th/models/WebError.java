/*
 * Holds the code and message of one cloud error; a new instance has code 0 and an empty message.
 */
package com.quaveza.iconsole4th.models;

/**
 * The "error" member of a failed cloud reply, {"code": int, "message": str}. BSUtil parses it and
 * looks the code up in error.json before falling back to the message.
 */
public class WebError {
    int code = 0;
    String message = "";

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
