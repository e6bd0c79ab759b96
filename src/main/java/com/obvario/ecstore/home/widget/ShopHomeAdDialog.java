/*
 * Shows a full-width, centred dialog with a large ad image, a small image and a close control. The
 * content view is inflated in getContentView, which assigns the image views; the constructor then
 * sizes them from the ad record and loads their images. Touches outside and the back key do not
 * close it. Tapping the large image dismisses the dialog and opens the ad; tapping the small image
 * or close only dismisses it.
 */
package com.obvario.ecstore.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvario.ecstore.R;
import com.obvario.ecstore.home.model.DialogAdInfo;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.ViewUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;

import me.yokeyword.fragmentation.SupportFragment;

public class ShopHomeAdDialog extends BaseDialog implements View.OnClickListener {

    private ImageView mBigImageView;
    private ImageView mSmallImageView;
    private View mBackgroundView;
    private View mContainer;
    private DialogAdInfo mAdInfo;
    private SupportFragment mFragment;
    private ShopHomeAdDialogHandler mShopHomeAdDialogHandler;

    /**
     * Uses views assigned in getContentView, so that method must already have run by the time
     * super returns.
     */
    public ShopHomeAdDialog(Context context, DialogAdInfo adInfo) {
        super(context);
        mAdInfo = adInfo;

        // Each image gets the pixel size given by the ad record, so the layout does not depend on
        // the image's own size.
        ViewUtil.setViewSize(mBigImageView, mAdInfo.width, mAdInfo.height);
        ViewUtil.setViewSize(mSmallImageView, mAdInfo.otherWidth, mAdInfo.otherHeight);

        // Both flags are off, so only the click handlers below can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ImageLoaderUtil.displayImage(mBigImageView, mAdInfo.imageURL);
        ImageLoaderUtil.displayImage(mSmallImageView, mAdInfo.otherImageURL);
        mSmallImageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams layoutParams) {
        window.setWindowAnimations(R.style.home_ad_animate);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public View getContentView(AppBaseContainer appBaseContainer) {
        appBaseContainer.setBackgroundColor(Color.TRANSPARENT);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.shop_home_ad_dialog, appBaseContainer, false);
        mBigImageView = contentView.findViewById(R.id.big_img);
        mSmallImageView = contentView.findViewById(R.id.small_img);
        mContainer = contentView.findViewById(R.id.container);
        mBigImageView.setOnClickListener(this);
        mSmallImageView.setOnClickListener(this);
        // Starts hidden here and again in the constructor, and nothing in this class makes it
        // visible.
        mSmallImageView.setVisibility(View.INVISIBLE);
        contentView.findViewById(R.id.close).setOnClickListener(this);
        mBackgroundView = contentView.findViewById(R.id.background);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismisses first and then opens the ad, so the page the ad opens is not covered by
            // this dialog.
            case R.id.big_img:
                final int[] location = new int[2];
                mContainer.getLocationOnScreen(location);
                final int contentViewHeight = getContainer().getContentView().getHeight();
                final int containerHeight = getContainer().getHeight();
                dismiss();
                // mFragment is passed as-is and is null unless setFragment was called before the
                // tap.
                mAdInfo.open(getContext(), mFragment);
                break;
            case R.id.small_img:
            case R.id.close:
                mSmallImageView.setVisibility(View.INVISIBLE);
                dismiss();
                break;
        }
    }

    public void setFragment(SupportFragment fragment) {
        mFragment = fragment;
    }

    public interface ShopHomeAdDialogHandler {
        void onShow(ShopHomeAdDialog dialog);
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }
}
