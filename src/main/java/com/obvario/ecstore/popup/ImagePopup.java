// A picture shown in the middle of the screen (missing from the first commit; written from its
// caller, the home page's new-user coupon package): setImg gives the picture and what a tap on it
// does (the listener gets the tapped view, R.id.iv_image); the close button only closes.
package com.obvario.ecstore.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvario.ecstore.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

public class ImagePopup extends BasePopupWindow {

    private final ImageView imageView;

    public ImagePopup(Context context) {
        super(context);
        // A tap outside the picture also dismisses the popup.
        setOutSideDismiss(true);
        imageView = findViewById(R.id.iv_image);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_image);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return SimpleAnimationUtils.getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getDefaultScaleAnimation(false);
    }

    /**
     * The picture loads asynchronously into the image view. The listener replaces any earlier one,
     * and a tap on the picture closes the popup only if the listener dismisses it.
     */
    public void setImg(String url, View.OnClickListener listener) {
        Glide.with(getContext()).load(url).into(imageView);
        imageView.setOnClickListener(listener);
    }
}
