/*
 * Callback invoked once a group of image uploads has none left running.
 */
package com.obvario.ecstore.comment.model;

public interface ImageUploadHandler {
    void onComplete();
}
