// File helpers (missing from the first commit; written from its callers).
package com.obvario.ecstore.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class FileUtil {

    private FileUtil() {
    }

    /** Reads the stream to its end (and closes it). */
    public static byte[] toByteArray(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        // try-with-resources closes the stream even when a read fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Total size in bytes of a file or folder. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles is null for an unreadable folder, which then counts as 0. Subfolders are
        // summed recursively.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /** "0B", "512B", "1.5KB", "2.3MB", "1.1GB". */
    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        // Starts at -1; the loop runs at least once because bytes is 1024 or more here. 1536 gives
        // "1.5KB". Past TB the number just grows, e.g. "2048.0TB".
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    /** A new empty file with the given suffix in the app's cache folder. */
    public static File createTemporaryFile(Context context, String suffix) throws IOException {
        // The external cache is null when shared storage is unavailable, so the internal cache is
        // used instead.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return File.createTempFile("tmp_", suffix, dir);
    }
}
