// Loads the pictures of the image viewer (widget.transferee) with Glide (missing from the first
// commit; written from its callers).
package com.obvario.ecstore.widget.transferee.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImageLoader {

    private final Context mContext;

    private GlideImageLoader(Context context) {
        // Glide.with ties the loads to this context's lifecycle when the context is an Activity.
        mContext = context;
    }

    public static GlideImageLoader with(Context context) {
        // Each call makes a new loader. Loaders share no state.
        return new GlideImageLoader(context);
    }

    /** Loads the picture into the view, showing the placeholder meanwhile and errorRes on failure. */
    public void loadImage(String url, ImageView imageView, Drawable placeholder, int errorRes) {
        Glide.with(mContext).load(url).placeholder(placeholder).error(errorRes).into(imageView);
    }
}
