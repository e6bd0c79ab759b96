/*
 * Unchecked exception that the result transforms throw when a response reports error code 10010.
 */
package com.obvario.ecstore.base.network.exception;

public class GoodsStoreNotEnoughException extends RuntimeException {

    public GoodsStoreNotEnoughException(String message) {
        super(message);
    }
}
