/*
 * Returns a background drawable for a tag. It tries, in order, a solid rounded colour, a resource
 * chosen by LabelHelper from the tag name, and a fixed default drawable.
 */
package com.obvario.ecstore.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.platform.search.helper.LabelHelper;

public class TagHelper {

    public static Drawable getDrawable(String bgColor) {
        return getDrawable("", bgColor);
    }

    public static Drawable getDrawable(String tagName, String bgColor) {
        return getDrawable(tagName, bgColor, 6);
    }

    /**
     * A non-empty bgColor wins; otherwise a non-empty tagName picks a resource; otherwise the
     * default is used. arr is the corner radius in pixels, 6 when it comes from the shorter
     * overloads. Any exception, such as an unparseable colour string, also yields the default.
     */
    public static Drawable getDrawable(String tagName, String bgColor, float arr) {
        try {
            if (!TextUtils.isEmpty(bgColor)) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor(bgColor));
                drawable.setCornerRadius(arr);
                return drawable;
            } else if (!TextUtils.isEmpty(tagName)) {
                return ResourcesCompat.getDrawable(App.getInstance().getResources(), LabelHelper.getRes(tagName), null);
            } else {
                return ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.bg_ff4050_r3, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ResourcesCompat.getDrawable(App.getInstance().getResources(), R.drawable.bg_ff4050_r3, null);
        }
    }
}
