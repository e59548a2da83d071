package com.quaveza.iconsole4th.interfaces;

/**
 * HTTP methods available to requests: GET, POST, PATCH and DELETE only.
 */
public enum RESTMethod {
    GET, POST, PATCH, DELETE
}
