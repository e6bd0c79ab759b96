/*
 * Computes a sampling factor that shrinks a bitmap during decoding to about a requested size, and
 * writes bitmaps to JPEG files off the main thread. getOptions first decodes only the bounds, then
 * the shared overload turns the source and requested sizes into inSampleSize and re-enables pixel
 * decoding for the caller's real decode. saveBitmap writes to a temporary file from FileUtil, can
 * also add the image to the system album, and reports success or failure to its handler on the
 * main thread.
 */
package com.obvario.ecstore.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    public static interface OnSaveBitmapHandler {
        void onComplete(boolean success);
    }

    /**
     * Decodes the file twice: once for bounds inside getOptions and once for pixels with the
     * computed sample size.
     */
    public static Bitmap adjustImage(String filePath, int width, int height) {
        BitmapFactory.Options options = getOptions(filePath, width, height);
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static BitmapFactory.Options getOptions(String filePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode fills only outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return getOptions(options, width, height);
    }

    public static BitmapFactory.Options getOptions(byte[] bytes, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        return getOptions(options, width, height);
    }

    public static BitmapFactory.Options getOptions(BitmapFactory.Options options, int width, int height) {
        int originWidth = options.outWidth;
        int originHeight = options.outHeight;
        // Cleared so that the same options yield a real bitmap in the caller's decode.
        options.inJustDecodeBounds = false;

        // Example: 4000 x 3000 into a 1000 x 1000 box gives max(4, 3) = 4, while 1500 x 800 into
        // the same box gives max(1, 0) = 1, so no shrinking; integer division floors each ratio.
        if (originWidth < width && originHeight < height) {
            return options;
        } else {
            int widthSize = originWidth / width;
            int heightSize = originHeight / height;
            int sampleSize = Math.max(widthSize, heightSize);
            options.inSampleSize = sampleSize;
            return options;
        }
    }

    public static void saveBitmap(final Context context, final Bitmap bitmap, final boolean needSystemAlbum, final OnSaveBitmapHandler onSaveBitmapHandler) {
        // All file work runs on a new thread, and each handler call is posted through
        // ThreadUtil.runOnMainThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream outputStream = null;
                try {
                    File appDir = FileUtil.createTemporaryFile(context, ".jpg");
                    outputStream = new FileOutputStream(appDir);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    if (needSystemAlbum) {
                        // insertImage adds a copy to the media store, and the scan broadcast asks
                        // the media scanner to index the written file.
                        MediaStore.Images.Media.insertImage(context.getContentResolver(), appDir.getAbsolutePath(),
                                appDir.getName(), null);
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(appDir)));
                    }
                    if (onSaveBitmapHandler != null) {
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                onSaveBitmapHandler.onComplete(true);
                            }
                        });
                    }
                } catch (FileNotFoundException e) {
                    // FileNotFoundException is also an IOException; both branches log the error
                    // and report false.
                    e.printStackTrace();
                    if (onSaveBitmapHandler != null) {
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                onSaveBitmapHandler.onComplete(false);
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (onSaveBitmapHandler != null) {
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                onSaveBitmapHandler.onComplete(false);
                            }
                        });
                    }
                } catch (Throwable e) {
                    if (onSaveBitmapHandler != null) {
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                onSaveBitmapHandler.onComplete(false);
                            }
                        });
                    }
                    // Any other throwable is reported as a failure first and then rethrown, ending
                    // the worker thread with that error.
                    throw e;
                } finally {
                    // The stream is closed on every path, and a failure to close it is only
                    // logged.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

}
