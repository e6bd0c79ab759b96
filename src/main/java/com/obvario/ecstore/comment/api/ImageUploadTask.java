/*
 * Uploads one image file as a Base64 string and records the outcome on an ImageUploadInfo.
 * setImagePath and setInputInfo must both be called before the task runs: getParams reads the
 * file, and the success, failure and completion callbacks all write to the info object.
 */
package com.obvario.ecstore.comment.api;

import android.content.ContentValues;
import android.content.Context;
import android.util.Base64;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.comment.model.ImageUploadInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.StringUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public abstract class ImageUploadTask extends HttpTask {
    public void setInputInfo(ImageUploadInfo inputInfo) {
        mInputInfo = inputInfo;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    private String mImagePath;
    private ImageUploadInfo mInputInfo;


    public ImageUploadTask(Context context) {
        super(context);
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        params.put("base64",getImageBase64());
        return params;
    }

    /**
     * Sizes the buffer by available() and fills it with one read before encoding with
     * Base64.DEFAULT. If the file cannot be opened, buffer stays null and an empty string is sent.
     */
    private String getImageBase64() {
        byte[] buffer = null;
        try {
            InputStream is = new FileInputStream(mImagePath);
            buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (buffer != null) {
            return Base64.encodeToString(buffer, Base64.DEFAULT);
        }
        return "";
    }



    @Override
    public void onSuccess(HttpJsonAsyncTask task,JSONObject json) {
        mInputInfo.imageURL = json.optString("url");
        mInputInfo.uploading = false;
        // A reply without a url counts as a failed upload even though the request itself
        // succeeded.
        mInputInfo.uploadFail = StringUtil.isEmpty(mInputInfo.imageURL);
    }

    @Override
    public void onFail(HttpJsonAsyncTask task) {
        super.onFail(task);
        mInputInfo.uploadFail = true;
        mInputInfo.uploading = false;
    }

    @Override
    public void onComplete(HttpJsonAsyncTask task) {
        super.onComplete(task);
        // Drops the info's link to this task once the request has ended.
        mInputInfo.task = null;
    }

    @Override
    public String getMethod() {
        return "member.picbase64";
    }
}
