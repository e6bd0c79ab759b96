package com.obvario.ecstore.http;

/**
 * Progress callbacks for a task of type T, one for upload and one for download.
 */
public interface HttpProgressHandler<T> {
    /**
     * 上传进度更新
     *
     * @param progress 上传进度
     */
    void onUpdateUploadProgress(T task, float progress);

    /**
     * 下载进度更新
     *
     * @param progress 下载进度
     */
    void onUpdateDownloadProgress(T task, float progress);
}
