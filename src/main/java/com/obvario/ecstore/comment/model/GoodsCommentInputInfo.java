/*
 * Holds the review a user is writing for one ordered product: text, a score defaulting to 5, and
 * the images to attach. uploadImage starts one ImageUploadTask per image that is neither uploading
 * nor already has a server URL. Each finished task calls back into onComplete, which tells
 * uploadHandler only once no image of this product is still uploading.
 */
package com.obvario.ecstore.comment.model;

import android.content.Context;

import com.obvario.ecstore.comment.api.ImageUploadTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.order.model.OrderGoodsInfo;
import com.obvario.ecstore.utils.StringUtil;

import java.util.ArrayList;

public class GoodsCommentInputInfo {
    public String content;
    public int score = 5;
    public OrderGoodsInfo goodsInfo;
    public ArrayList<ImageUploadInfo> uploadInfos = new ArrayList<>();
    public ImageUploadHandler uploadHandler;
    public boolean expand;

    public void uploadImage(Context context) {
        for (ImageUploadInfo imageUploadInfo : uploadInfos) {
            // Skipping images with an imageURL means a retry re-sends only images not yet
            // uploaded; uploadFail is cleared so a retried image no longer counts as failed.
            if (!imageUploadInfo.uploading && StringUtil.isEmpty(imageUploadInfo.imageURL)) {
                imageUploadInfo.uploading = true;
                imageUploadInfo.uploadFail = false;
                ImageUploadTask task = new ImageUploadTask(context) {
                    @Override
                    public void onComplete(HttpJsonAsyncTask task) {
                        super.onComplete(task);
                        GoodsCommentInputInfo.this.onComplete();
                    }

                };
                task.setInputInfo(imageUploadInfo);
                task.setImagePath(imageUploadInfo.locationImageURL);
                imageUploadInfo.task = task;
                task.start();
            }
        }
    }

    private void onComplete() {
        boolean isUploading = false;
        for (ImageUploadInfo imageUploadInfo : uploadInfos) {
            if (imageUploadInfo.uploading) {
                isUploading = true;
                break;
            }
        }
        if (!isUploading && uploadHandler != null) {
            uploadHandler.onComplete();
        }
    }

    public void removeImage(int position) {
        // position must be a valid index; any running task is cancelled before the entry is
        // dropped.
        ImageUploadInfo imageUploadInfo = uploadInfos.get(position);
        if (imageUploadInfo.task != null) {
            imageUploadInfo.task.cancel();
        }
        uploadInfos.remove(position);
    }
}
