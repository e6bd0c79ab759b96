// Colour helpers (missing from the first commit; written from its callers).
package com.obvario.ecstore.utils;

import android.graphics.Color;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
public class ColorUtil {

    private ColorUtil() {
    }

    /** Parses "#rrggbb"/"#aarrggbb"; the default when the text is not a colour. */
    public static int hex2Int(String hex, int defaultColor) {
        if (hex == null) {
            return defaultColor;
        }
        String h = hex.trim();
        // A missing '#' is added, so "ff0000" parses like "#ff0000".
        if (!h.startsWith("#")) {
            h = "#" + h;
        }
        try {
            return Color.parseColor(h);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /** The colour with its alpha set to {@code alpha} (0..1). */
    public static int colorWithAlpha(int color, float alpha) {
        // Alpha is clamped to 0..1 and rounded, so 0.5 gives 128 (0x80). The mask drops the old
        // alpha byte.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return (color & 0x00ffffff) | (a << 24);
    }

    public static int colorWithAlpha(String hex, float alpha) {
        return colorWithAlpha(hex2Int(hex, Color.TRANSPARENT), alpha);
    }

    /** A grey of the given whiteness (0 black .. 1 white) with the given alpha (0..1). */
    public static int whitePercentColor(float white, float alpha) {
        // whitePercentColor(0.5f, 1f) gives 0xFF808080.
        int w = Math.round(Math.max(0f, Math.min(1f, white)) * 255);
        return colorWithAlpha(Color.rgb(w, w, w), alpha);
    }
}
