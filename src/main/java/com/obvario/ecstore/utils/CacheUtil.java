// Small persistent values (missing from the first commit; written from its callers), kept in one
// SharedPreferences file: plain values with savePrefs/loadPrefs*, any Serializable with
// saveObject/getObject (stored as Base64 of its serialized form), and the cache folder size/clear.
package com.obvario.ecstore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Set;

public class CacheUtil {

    /**
     * Public so other code can open the same SharedPreferences file; every method here reads and
     * writes only this file.
     */
    public static final String PREFS_NAME = "com.obvario.ecstore.prefs";
    /**
     * Objects from saveObject go under this prefix, so key "user" becomes "object.user" and never
     * clashes with a plain value saved under "user".
     */
    private static final String OBJECT_PREFIX = "object.";

    private CacheUtil() {
    }

    /**
     * Both branches open the same named file in private mode; the application context is used when
     * there is one.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Stores a String, Boolean, Integer, Long, Float or string set; anything else as its text. */
    @SuppressWarnings("unchecked")
    public static void savePrefs(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Null removes only the plain key; an object saved under the same name with saveObject
        // stays.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            // The cast is unchecked, so the caller must pass a set of Strings.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Any other type is kept as text. For example, a Double 2.5 becomes "2.5", which
            // loadPrefsInt cannot parse, so it answers with its default.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the change.
        editor.apply();
    }

    /** The stored value as text (numbers stored as numbers are returned as their text). */
    public static String loadPrefsString(Context context, String key, String defValue) {
        // Reading through getAll lets a value of any stored type come back as text, e.g. a stored
        // int 5 returns "5".
        Object value = prefs(context).getAll().get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    public static boolean loadPrefsBoolean(Context context, String key, boolean defValue) {
        Object value = prefs(context).getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Stored text "true" (in any case) gives true, and any other text gives false rather than
        // defValue; a stored number gives defValue.
        return value instanceof String ? Boolean.parseBoolean((String) value) : defValue;
    }

    public static int loadPrefsInt(Context context, String key, int defValue) {
        Object value = prefs(context).getAll().get(key);
        if (value instanceof Number) {
            // Longs and floats are narrowed, e.g. a stored 3.7f returns 3.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Trimmed first, so " 42 " gives 42; text such as "abc" falls through to defValue.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException ignored) {
                // fall through
            }
        }
        return defValue;
    }

    public static void removePrefs(Context context, String key) {
        // Drops both the plain key and the object key of the same name in one edit.
        prefs(context).edit().remove(key).remove(OBJECT_PREFIX + key).apply();
    }

    /** Keeps a Serializable value (null removes it). */
    public static void saveObject(Context context, String key, Object value) {
        if (value == null) {
            prefs(context).edit().remove(OBJECT_PREFIX + key).apply();
            return;
        }
        // Only the top-level value is checked here. A non-serializable field inside it fails
        // during writeObject and is rethrown below as IllegalStateException.
        if (!(value instanceof Serializable)) {
            throw new IllegalArgumentException("Not serializable: " + value.getClass().getName());
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the stream's buffered data; reading the bytes before this could give
            // an incomplete form.
            out.close();
            // NO_WRAP keeps the text on one line, and getObject decodes with the same flag.
            prefs(context).edit().putString(OBJECT_PREFIX + key,
                    Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            throw new IllegalStateException("Unable to save " + key, e);
        }
    }

    /** The value saved with saveObject, or null. */
    public static Object getObject(Context context, String key) {
        String encoded = prefs(context).getString(OBJECT_PREFIX + key, null);
        if (encoded == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            // Any failure, such as bad Base64 or a class that no longer matches the stored form,
            // returns null just as a missing key does, so callers cannot tell the cases apart.
            return null;
        }
    }

    // ---- cache folder ----

    /** Size of the app's cache folders, e.g. "1.2MB". */
    public static String getTotalCacheSize(Context context) {
        // Sums the internal and external cache folders recursively; for example, 1258291 bytes
        // formats as "1.2MB".
        long size = FileUtil.getFileSize(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += FileUtil.getFileSize(context.getExternalCacheDir());
        }
        return FileUtil.formatBytes(size);
    }

    /** Empties the cache folders on a worker thread, then runs onDone on the main thread. */
    public static void deleteCacheFolder(Context context, Runnable onDone) {
        // Both folders are looked up on the calling thread; the external one may be null, which
        // deleteContents skips.
        final File internal = context.getCacheDir();
        final File external = context.getExternalCacheDir();
        new Thread(() -> {
            deleteContents(internal);
            deleteContents(external);
            if (onDone != null) {
                // Posted to the main looper once both folders are processed, whether or not every
                // delete succeeded.
                new Handler(Looper.getMainLooper()).post(onDone);
            }
        }, "cache-clear").start();
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        // Subfolders are emptied before their own delete, since File.delete fails on a non-empty
        // folder. The two top folders themselves are kept, and only their contents are removed.
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            //noinspection ResultOfMethodCallIgnored
            f.delete();
        }
    }
}
