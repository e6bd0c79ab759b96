/*
 * Describes one media file as public fields; parseImageData copies path, display name and size
 * from a MediaStore image cursor's current row, plus pixel dimensions on API 16 and above, and
 * marks the entry as an image.
 */
package com.obvario.ecstore.media.model;

import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;

public class MediaInfo {
    /**
     * Values for the type field; parseImageData only ever assigns MEDIA_TYPE_IMAGE.
     */
    public static final int MEDIA_TYPE_IMAGE = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;
    public String path;
    public String name;
    public int type;
    public long size;
    public int width;
    public int height;

    public void parseImageData(Cursor cursor) {
        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
        type = MEDIA_TYPE_IMAGE;
        size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
        // The check guards reading the WIDTH and HEIGHT columns; below Jelly Bean they are
        // skipped, so width and height stay 0 unless set elsewhere.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
            height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
        }
    }
}
