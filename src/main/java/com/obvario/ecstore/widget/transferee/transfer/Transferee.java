// Full-screen image viewer (missing from the first commit; written from its callers): a dialog
// with the configured pictures in a pager, opened on the tapped one, each shown over its thumbnail
// from the bound list while it loads, with the page count and the caller's view on top. With drag
// close a vertical swipe closes it.
package com.obvario.ecstore.widget.transferee.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Everything is built in show(): a black FrameLayout holding a ViewPager fed by the inner
 * ImageAdapter, then the optional page count and the caller's overlay, all inside a fullscreen
 * Dialog that fades in over the configured duration. apply must come before show, because show and
 * the adapter read mConfig without a null check. setOnPageChangeListener must come after show,
 * because the pager only exists from then on. Each page gets its picture through load, which uses
 * the thumbnail drawable from the bound list's row as the placeholder and falls back to
 * missPlaceHolder.
 */
public class Transferee {

    private final Context mContext;
    private TransferConfig mConfig;
    private Dialog mDialog;
    private ViewPager mViewPager;

    private Transferee(Context context) {
        mContext = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        mConfig = config;
        return this;
    }

    public void show() {
        FrameLayout root = new FrameLayout(mContext);
        root.setBackgroundColor(Color.BLACK);
        mViewPager = new ViewPager(mContext);
        mViewPager.setAdapter(new ImageAdapter());
        // The adapter is set first so the start index is checked against the number of pictures.
        // The pager is also moved there before the page count attaches, so the count's first text
        // reads the right page.
        mViewPager.setCurrentItem(mConfig.nowThumbnailIndex, false);
        root.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the pager, the count and then the custom view are drawn above the pictures,
        // in that order.
        if (mConfig.indexIndicator != null) {
            mConfig.indexIndicator.attach(root, mViewPager);
        }
        if (mConfig.customView != null) {
            // A view can have only one parent, and addView throws if it already has one. This
            // detaches the overlay from an earlier viewer's root when the same config is shown
            // again.
            if (mConfig.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mConfig.customView.getParent()).removeView(mConfig.customView);
            }
            root.addView(mConfig.customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mConfig.enableDragClose) {
            final GestureDetector detector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
                    // A fling closes the viewer only when it is mostly vertical. For example,
                    // velocityY 3000 with velocityX 1000 closes it, while velocityX 2000 does not,
                    // which leaves sideways flings to the pager's own paging.
                    if (Math.abs(velocityY) > Math.abs(velocityX) * 2) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // Returning false lets the pager go on handling every touch; the detector only watches
            // the events.
            mViewPager.setOnTouchListener((v, event) -> {
                detector.onTouchEvent(event);
                return false;
            });
        }
        mDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.setContentView(root);
        // Alpha is zeroed before the dialog shows so the first frame is invisible and the fade
        // starts from nothing.
        root.setAlpha(0f);
        root.animate().alpha(1f).setDuration(mConfig.duration).start();
        mDialog.show();
    }

    public void dismiss() {
        // Does nothing before show or when the dialog is already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /** The viewer's dialog (made by show). */
    public Dialog getTransDialog() {
        return mDialog;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Listeners added here run alongside those added by the page count and by pages waiting to
        // load.
        mViewPager.addOnPageChangeListener(listener);
    }

    /** The thumbnail of the picture in the bound list, when the list shows its row. */
    private Drawable thumbnail(int position) {
        // Returns null in three cases: no list is bound, the row at that adapter position is not
        // laid out (for example scrolled off), or the id does not name an ImageView. The picture
        // index is used directly as the list's adapter position.
        RecyclerView recyclerView = mConfig.recyclerView;
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        View view = holder.itemView.findViewById(mConfig.imageId);
        return view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
    }

    private void load(ImageView imageView, int position) {
        Drawable placeholder = thumbnail(position);
        // A thumbnail takes precedence over missPlaceHolder; a placeholder id of 0 means none.
        if (placeholder == null && mConfig.missPlaceHolder != 0) {
            placeholder = ContextCompat.getDrawable(mContext, mConfig.missPlaceHolder);
        }
        // With no loader, only the placeholder is shown; with one, the URL at the page's index is
        // loaded.
        if (mConfig.imageLoader != null) {
            mConfig.imageLoader.loadImage(mConfig.sourceImageList.get(position), imageView, placeholder,
                    mConfig.errorPlaceHolder);
        } else {
            imageView.setImageDrawable(placeholder);
        }
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list gives an empty pager rather than a crash.
            return mConfig.sourceImageList == null ? 0 : mConfig.sourceImageList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // With justLoadHitImage, only the current page loads now. Neighbours that the pager
            // builds ahead of time show just their thumbnail, which may be none, until they are
            // selected.
            if (!mConfig.justLoadHitImage || position == mViewPager.getCurrentItem()) {
                load(imageView, position);
            } else {
                imageView.setImageDrawable(thumbnail(position));
                mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int selected) {
                        if (selected == position) {
                            // The listener removes itself on the first matching selection, so each
                            // page loads once. The parent check skips a page the pager has already
                            // destroyed, because destroyItem removes it from the container.
                            mViewPager.removeOnPageChangeListener(this);
                            if (imageView.getParent() != null) {
                                load(imageView, position);
                            }
                        }
                    }
                });
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Views are not reused; a destroyed page is simply dropped.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key.
            return view == object;
        }
    }
}
