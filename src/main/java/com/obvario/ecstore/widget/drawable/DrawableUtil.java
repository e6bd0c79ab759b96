/*
 * Wraps a drawable with DrawableCompat and applies a single tint colour or a state-based tint
 * list. Callers must use the returned wrapper, not the original drawable.
 */
package com.obvario.ecstore.widget.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtil {

    /**
     * colorId goes straight to setTint, so it must be a colour value rather than a resource id.
     */
    public static Drawable getTintDrawable(Drawable drawable, int colorId) {
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, colorId);
        return drawable;
    }

    public static Drawable getTintListDrawable(Drawable drawable, ColorStateList colorStateList) {
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, colorStateList);
        return drawable;
    }
}
