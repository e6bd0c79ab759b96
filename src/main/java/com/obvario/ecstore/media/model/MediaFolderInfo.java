/*
 * Holds one MediaStore image bucket; parseImageData fills bucketId and name from the cursor's
 * current row, leaving thumbnailPath and totalCount untouched.
 */
package com.obvario.ecstore.media.model;

import android.database.Cursor;
import android.provider.MediaStore;

public class MediaFolderInfo {
    public String bucketId;
    public String name;
    public String thumbnailPath;
    public int totalCount;

    /**
     * The cursor must already sit on a row and its projection must include both bucket columns, or
     * getColumnIndexOrThrow throws IllegalArgumentException.
     */
    public void parseImageData(Cursor cursor) {
        bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
        name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
    }
}
