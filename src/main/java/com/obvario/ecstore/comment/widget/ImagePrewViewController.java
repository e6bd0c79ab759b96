/*
 * Shows a list of images in a full-screen dialog pager, with a zoom transition out of a thumbnail
 * and back into it. showFromImageView opens the dialog and captures the thumbnail's drawable and
 * geometry; the next page the adapter builds uses both to animate out of the thumbnail, and other
 * pages load through the image loader. When the background fade-in ends it reveals the
 * current/total counter, and the page-change listener keeps that counter current. Closing asks the
 * preview handler for the matching thumbnail and animates back to it, or dismisses at once when
 * there is none.
 */
package com.obvario.ecstore.comment.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.SizeUtil;

import java.util.ArrayList;

public class ImagePrewViewController implements Animation.AnimationListener {
    Context mContext;

    ArrayList<String> mImageURLs;
    /**
     * Chooses whether each entry is loaded as a file path or as a URL; see instantiateItem.
     */
    boolean mIsLocalPath = false;

    ImagePreviewHandler mImagePreviewHandler;

    public ImagePreviewHandler getImagePreviewHandler() {
        return mImagePreviewHandler;
    }

    public void setImagePreviewHandler(ImagePreviewHandler imagePreviewHandler) {
        mImagePreviewHandler = imagePreviewHandler;
    }

    TextView mCountTextView;
    ViewPager mViewPager;
    FrameLayout mContainer;
    /**
     * Thumbnail geometry for the opening transition, paired with mDrawable. showFromImageView sets
     * both, and the first page that uses them clears them.
     */
    Info mInfo;
    View mBackgroundView;
    AlphaAnimation mIn = new AlphaAnimation(0.0f, 1.0f);

    ImageDialog mDialog;
    Drawable mDrawable;

    public ImagePrewViewController(Context context, ArrayList<String> imageURLs, int selected, boolean isLocalPath) {
        mImageURLs = imageURLs;
        mContext = context;
        mIsLocalPath = isLocalPath;

        mDialog = new ImageDialog(mContext, R.style.Theme_img_preview_dialog);
        // The dialog ignores outside touches and cancel, so it closes only through
        // dismissImageDialog: by tapping a photo or through ImageDialog's back handling.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mContainer = (FrameLayout) View.inflate(context, R.layout.image_preview_dialog, null);
        mBackgroundView = mContainer.findViewById(R.id.bg);
        mViewPager = (ViewPager) mContainer.findViewById(R.id.view_pager);
        mViewPager.setPageMargin(SizeUtil.pxFormDip(10, mContext));
        mCountTextView = (TextView) mContainer.findViewById(R.id.img_count);

        mDialog.setContentView(mContainer);

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageURLs.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                PhotoView photoView = new PhotoView(mContext);
                photoView.setAnimaDuring(300);
                // The position tag lets dismissImageDialog find the current page's view with
                // findViewWithTag.
                photoView.setTag(position);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photoView.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        dismissImageDialog();
                    }
                });
                photoView.enable();
                container.addView(photoView);
                // Only the first page built after showFromImageView gets the transition and reuses
                // the thumbnail's drawable. Clearing both fields sends every later page to the
                // image loader.
                if (mInfo != null) {
                    photoView.animaFrom(mInfo);
                    mInfo = null;
                    photoView.setImageDrawable(mDrawable);
                    mDrawable = null;
                } else {
                    if (mIsLocalPath) {
                        // The image loader decodes the file off the main thread, sampled down to the view.
                        ImageLoaderUtil.displayImage(photoView, ImageDownloader.Scheme.FILE.wrap(mImageURLs.get(position)));
                    } else {
                        // Remote images are requested with ImageScaleType.NONE, so the loader does
                        // not scale them down before they can be zoomed.
                        ImageLoaderUtil.displayImage(photoView, mImageURLs.get(position), ImageScaleType.NONE);
                    }
                }

                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The counter is one-based: position 1 of 5 images reads 2/5.
                mCountTextView.setText((position + 1) + "/" + mImageURLs.size());
            }
        });

        mViewPager.setCurrentItem(selected, false);


        mIn.setDuration(300);
        mIn.setAnimationListener(this);

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Only the background fade-in reveals the counter. The size check keeps an empty list from
        // showing a count.
        if (mIn == animation) {

            if (mImageURLs.size() > 0) {
                mCountTextView.setVisibility(View.VISIBLE);
                mCountTextView.setText((mViewPager.getCurrentItem() + 1) + "/" + mImageURLs.size());
            }

        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Returns at once if the dialog is already showing. The transition data and the fade-in, which
     * reveals the counter, are used only when the thumbnail has a drawable at that moment.
     */
    public void showFromImageView(ImageView imageView) {
        if (mDialog.isShowing()) {
            return;
        }
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent)));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(attributes);

        mDrawable = imageView.getDrawable();

        if (mDrawable != null) {
            mInfo = PhotoView.getImageViewInfo(imageView);
            mBackgroundView.startAnimation(mIn);
        }

    }

    public void dismissImageDialog() {
        // Without a handler, or when the handler returns no thumbnail for the current position,
        // the dialog closes immediately. Otherwise the current page animates back to the
        // thumbnail's geometry, and dismissal waits for that animation's callback.
        final ImageView imageView = mImagePreviewHandler == null ? null : mImagePreviewHandler.getImageView(mViewPager.getCurrentItem());

        mCountTextView.setVisibility(View.GONE);
        mBackgroundView.setVisibility(View.GONE);

        if (imageView == null) {

            mDialog.dismiss();

        } else {
            PhotoView photoView = (PhotoView) mViewPager.findViewWithTag(mViewPager.getCurrentItem());
            mContainer.setEnabled(false);
            photoView.animaTo(PhotoView.getImageViewInfo(imageView), new Runnable() {

                @Override
                public void run() {
                    mViewPager.setVisibility(View.INVISIBLE);
                    mDialog.dismiss();
                }
            });
        }
    }

    public static interface ImagePreviewHandler {
        ImageView getImageView(int position);
    }

    class ImageDialog extends Dialog {
        boolean dismiss = false;

        public ImageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        public ImageDialog(Context context, int theme) {
            super(context, theme);
        }

        public ImageDialog(Context context) {
            super(context);
        }

        @Override
        public void onBackPressed() {
            // Only the first back press starts the close; later presses on this dialog do nothing.
            if (!dismiss) {
                dismiss = true;
                dismissImageDialog();
            }
        }

    }

}
