/*
 * Unchecked exception that the result transforms throw when a response reports error code 20001.
 */
package com.obvario.ecstore.base.network.exception;

public class InvalidTokenException extends RuntimeException {

    public InvalidTokenException(String message) {
        super(message);
    }

}
