/*
 * Tracks one image attached to a review: its local path, the server URL once uploaded, upload and
 * failure flags, the running task, and an optional photo Uri and Bitmap.
 */
package com.obvario.ecstore.comment.model;

import android.graphics.Bitmap;
import android.net.Uri;

import com.obvario.ecstore.comment.api.ImageUploadTask;

public class ImageUploadInfo {
    public String locationImageURL;
    public boolean uploading;
    public boolean uploadFail;
    public String imageURL;

    public ImageUploadTask task;
    public Uri mPhotoUri;

    public Bitmap bitmap;

    public ImageUploadInfo(String url) {
        locationImageURL = url;
    }
}
