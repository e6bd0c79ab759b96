// What the image viewer (widget.transferee) shows (missing from the first commit; written from its
// callers, which chain the setters): the pictures, the one to open on, the view over them, the
// page count, the loader and its placeholders, and the list of thumbnails it opens from.
package com.obvario.ecstore.widget.transferee.transfer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obvario.ecstore.widget.transferee.loader.GlideImageLoader;
import com.obvario.ecstore.widget.transferee.style.index.NumberIndexIndicator;

import java.util.ArrayList;
import java.util.List;

public class TransferConfig {

    /**
     * Package-private fields, read by the viewer code in this package.
     */
    int nowThumbnailIndex;
    long duration;
    List<String> sourceImageList = new ArrayList<>();
    View customView;
    int missPlaceHolder;
    int errorPlaceHolder;
    NumberIndexIndicator indexIndicator;
    GlideImageLoader imageLoader;
    boolean justLoadHitImage;
    boolean enableDragClose;
    RecyclerView recyclerView;
    int imageId;

    /**
     * Each call gives a fresh config. Everything defaults to zero, false or null, except the
     * picture list, which starts empty.
     */
    public static TransferConfig build() {
        return new TransferConfig();
    }

    /** The picture the viewer opens on. */
    public void setNowThumbnailIndex(int nowThumbnailIndex) {
        // A 0-based index into sourceImageList and into the RecyclerView rows.
        this.nowThumbnailIndex = nowThumbnailIndex;
    }

    /** How long the viewer takes to fade in and out, in ms. */
    public TransferConfig setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public TransferConfig setSourceImageList(List<String> sourceImageList) {
        // The caller's list is stored as given.
        this.sourceImageList = sourceImageList;
        return this;
    }

    /** A view laid over the pictures. */
    public TransferConfig setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    /** Shown while a picture loads (when there is no thumbnail of it). */
    public TransferConfig setMissPlaceHolder(int missPlaceHolder) {
        this.missPlaceHolder = missPlaceHolder;
        return this;
    }

    /** Shown when a picture fails to load. */
    public TransferConfig setErrorPlaceHolder(int errorPlaceHolder) {
        this.errorPlaceHolder = errorPlaceHolder;
        return this;
    }

    public TransferConfig setIndexIndicator(NumberIndexIndicator indexIndicator) {
        this.indexIndicator = indexIndicator;
        return this;
    }

    public TransferConfig setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Load only the picture on screen; the others load when they come on screen. */
    public TransferConfig setJustLoadHitImage(boolean justLoadHitImage) {
        this.justLoadHitImage = justLoadHitImage;
        return this;
    }

    /** A vertical swipe closes the viewer. */
    public TransferConfig enableDragClose(boolean enableDragClose) {
        this.enableDragClose = enableDragClose;
        return this;
    }

    /** The list whose rows hold the thumbnails (in their view with the id), in picture order. */
    public TransferConfig bindRecyclerView(RecyclerView recyclerView, int imageId) {
        // imageId is the id of the thumbnail view inside each row. Row i must match picture i of
        // sourceImageList.
        this.recyclerView = recyclerView;
        this.imageId = imageId;
        return this;
    }
}
