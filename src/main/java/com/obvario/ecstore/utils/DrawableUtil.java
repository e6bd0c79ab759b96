/*
 * Applies either a single tint colour or a state-based tint list to a drawable through
 * DrawableCompat.
 */
package com.obvario.ecstore.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

//Drawable相关的工具类
public class DrawableUtil {


    public static Drawable getTintDrawable(Drawable drawable, int tintColor) {
        // Callers must use the returned drawable, because the tint is set on the result of wrap,
        // which may differ from the drawable passed in.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, tintColor);
        return drawable;
    }

    public static Drawable getTintListDrawable(Drawable drawable, ColorStateList colorStateList) {
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, colorStateList);
        return drawable;
    }


}
