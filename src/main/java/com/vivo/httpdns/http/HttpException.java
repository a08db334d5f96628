/*
 * An IOException that carries a message and its underlying cause.
 */
package com.vivo.httpdns.http;

import java.io.IOException;

public class HttpException extends IOException {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
