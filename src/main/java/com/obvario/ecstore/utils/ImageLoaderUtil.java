// Image loading with Universal Image Loader (missing from the first commit; written from its
// callers, which also use the loader itself through getImageLoader()): plain, rounded, partly
// rounded and circular images, and the image cache size / clearing.
package com.obvario.ecstore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.obvario.ecstore.base.App;

/**
 * Static helpers around the one shared Universal Image Loader instance. Every display method
 * builds options from getDisplayImageOptionsBuilder and goes through displayImage(ImageView,
 * String, DisplayImageOptions). The cache helpers move disk work off the caller's thread.
 */
public class ImageLoaderUtil {

    private ImageLoaderUtil() {
    }

    /** The shared loader, configured with defaults on first use. */
    public static synchronized ImageLoader getImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        // The method is synchronized, so two first calls cannot both initialise the loader; init
        // needs App.getInstance() to be ready by the first call.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(App.getInstance()));
        }
        return loader;
    }

    /** Default options (memory and disk cache) for the given image. */
    public static DisplayImageOptions.Builder getDisplayImageOptionsBuilder(String url) {
        // Returns a new builder on each call, so callers can add options without affecting others.
        // RGB_565 uses half the memory of ARGB_8888 but has no alpha, so transparent parts of an
        // image are not kept.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    public static void displayImage(ImageView imageView, String url) {
        displayImage(imageView, url, getDisplayImageOptionsBuilder(url).build());
    }

    public static void displayImage(ImageView imageView, String url, DisplayImageOptions options) {
        // A null view returns quietly, so no load is started.
        if (imageView == null) {
            return;
        }
        getImageLoader().displayImage(url, imageView, options);
    }

    public static void displayImage(ImageView imageView, String url, ImageScaleType scaleType) {
        displayImage(imageView, url, getDisplayImageOptionsBuilder(url).imageScaleType(scaleType).build());
    }

    /** Corners rounded with the radius in pixels. */
    public static void displayRoundImage(ImageView imageView, String url, int radius) {
        // The radius is in pixels, so callers working in dp convert first.
        displayImage(imageView, url, getDisplayImageOptionsBuilder(url)
                .displayer(new RoundedBitmapDisplayer(radius)).build());
    }

    public static void displayCircleImage(ImageView imageView, String url) {
        displayImage(imageView, url, getDisplayImageOptionsBuilder(url)
                .displayer(new CircleBitmapDisplayer()).build());
    }

    /** Circle; the placeholder shows while loading, for an empty url and on failure. */
    public static void displayCircleImage(ImageView imageView, String url, int placeholderRes) {
        displayImage(imageView, url, getDisplayImageOptionsBuilder(url)
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .displayer(new CircleBitmapDisplayer()).build());
    }

    /** Each corner rounded with its own radius. */
    public static void displayPartialRoundImage(ImageView imageView, String url, PartialRound round) {
        displayImage(imageView, url, getDisplayImageOptionsBuilder(url).displayer(round).build());
    }

    /** Clears the memory and disk image caches on a worker thread, then runs onDone (may be null). */
    public static void clearImageCache(Context context, Runnable onDone) {
        final ImageLoader loader = getImageLoader();
        // The memory cache is cleared at once on the caller's thread; only the disk cache, which
        // touches files, is cleared on the worker.
        loader.clearMemoryCache();
        new Thread(() -> {
            loader.clearDiskCache();
            if (onDone != null) {
                // onDone runs on the main thread, after the disk cache is cleared.
                new Handler(Looper.getMainLooper()).post(onDone);
            }
        }, "image-cache-clear").start();
    }

    /** Measures the disk image cache on a worker thread and reports it on the main thread. */
    public static void getImageCacheSize(Context context, CalculateImageCacheHandler handler) {
        final ImageLoader loader = getImageLoader();
        new Thread(() -> {
            // A loader with no disk cache reports 0; otherwise every file under its folder is
            // summed.
            long size = loader.getDiskCache() == null ? 0
                    : FileUtil.getFileSize(loader.getDiskCache().getDirectory());
            if (handler != null) {
                // The handler is called on the main thread; with a null handler the size is
                // measured and then dropped.
                new Handler(Looper.getMainLooper()).post(() -> handler.onCalculateImageCache(size));
            }
        }, "image-cache-size").start();
    }

    /**
     * Callback for getImageCacheSize, receiving the disk cache size in bytes.
     */
    public interface CalculateImageCacheHandler {
        void onCalculateImageCache(long size);
    }

    /** Corner radii in pixels: left top, right top, right bottom, left bottom. */
    public static class PartialRound implements BitmapDisplayer {

        final float[] mRadii;

        public PartialRound(int leftTop, int rightTop, int rightBottom, int leftBottom) {
            // Path.addRoundRect takes an x and a y radius per corner, clockwise from top left, so
            // each value is repeated. For example, PartialRound(10, 10, 0, 0) rounds only the two
            // top corners by 10px.
            mRadii = new float[]{leftTop, leftTop, rightTop, rightTop,
                    rightBottom, rightBottom, leftBottom, leftBottom};
        }

        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            // The loaded bitmap is wrapped, not copied, and its corners are cut when the drawable
            // draws.
            imageAware.setImageDrawable(new RoundDrawable(bitmap, mRadii));
        }
    }

    /**
     * Draws a bitmap through a rounded path. The path and the bitmap scaling both depend on the
     * bounds, so nothing shows until bounds are set.
     */
    private static class RoundDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Bitmap mBitmap;
        private final float[] mRadii;
        private final Path mPath = new Path();

        RoundDrawable(Bitmap bitmap, float[] radii) {
            mBitmap = bitmap;
            mRadii = radii;
            // CLAMP repeats edge pixels outside the bitmap, but the matrix set in onBoundsChange
            // keeps the bitmap covering the whole bounds.
            mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }

        @Override
        protected void onBoundsChange(android.graphics.Rect bounds) {
            super.onBoundsChange(bounds);
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // FILL stretches the bitmap to the bounds without keeping its aspect ratio; for
            // example, a 200x100 bitmap in 100x100 bounds is halved in width only.
            matrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                    new RectF(bounds), android.graphics.Matrix.ScaleToFit.FILL);
            // The shader samples in bitmap pixels; without this matrix the bitmap would be drawn
            // at its own size instead of filling the bounds.
            mPaint.getShader().setLocalMatrix(matrix);
            mPath.reset();
            // Rebuilt on each bounds change so the rounded outline follows the new size.
            mPath.addRoundRect(new RectF(bounds), mRadii, Path.Direction.CW);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            // The bitmap's size is reported as the intrinsic size, so the ImageView can scale the
            // drawable by its scale type.
            return mBitmap.getWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return mBitmap.getHeight();
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the cut corners are transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
