/*
 * Shows a gift image in a centred popup that cannot be cancelled and lets the user claim the gift.
 * getContentView inflates the image and close button; a tap on the image goes through
 * AccountHelper.doLoginIfNeed, whose callback starts a FetchGiftTask. On success or an API error
 * the dialog closes and the optional GiftBagDialogHandler hears onHideGiftBag; other failures
 * leave it open for another try.
 */
package com.obvario.ecstore.redbag.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.redbag.api.FetchGiftTask;
import com.obvario.ecstore.redbag.model.GiftInfo;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.ViewUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;

import org.json.JSONObject;

public class GiftBagDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Close clears any callbacks and messages still queued on this handler, when one is set,
     * before dismissing.
     */
    private Handler mHandler;
    private GiftInfo mGiftInfo;
    private ImageView mImageView;
    /**
     * Optional listener; every use checks it for null first.
     */
    private GiftBagDialogHandler mGiftBagDialogHandler;

    public GiftBagDialog(Context context, GiftInfo giftInfo) {
        super(context);
        mGiftInfo = giftInfo;
        // Sizes and loads the image from the GiftInfo, so mImageView must already have been set by
        // getContentView at this point.
        ViewUtil.setViewSize(mImageView, mGiftInfo.width, mGiftInfo.height);
        ImageLoaderUtil.displayImage(mImageView, mGiftInfo.imageURL);
        // Neither a back press nor an outside tap closes it; within this class only the close
        // button and the claim results call dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setGiftBagDialogHandler(GiftBagDialogHandler giftBagDialogHandler) {
        mGiftBagDialogHandler = giftBagDialogHandler;
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams params) {
        window.setWindowAnimations(R.style.home_ad_animate);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public View getContentView(AppBaseContainer nav) {
        nav.setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.gift_bag_dialog, nav, false);
        mImageView = view.findViewById(R.id.img);
        view.findViewById(R.id.close).setOnClickListener(this);
        mImageView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img) {
            // The claim is passed as a callback to doLoginIfNeed rather than called directly, so
            // the request is started from AccountHelper's side.
            AccountHelper.getInstance().doLoginIfNeed(r->fetchGift());
        } else if (id == R.id.close) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            dismiss();
        }
    }

    private void fetchGift() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.home_ad_animate);
        FetchGiftTask task = new FetchGiftTask(mContext, mGiftInfo.id) {
            @Override
            public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
                if (mGiftBagDialogHandler != null) {
                    mGiftBagDialogHandler.onHideGiftBag();
                }
                GiftBagDialog.this.dismiss();
                Run.alert(mContext, "领取成功");
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                // super.onFail runs first, and with setShouldAlertErrorMsg(true) the base class
                // can show the error. Only an API error closes the dialog; any other failure
                // leaves it open so the image can be tapped again.
                super.onFail(task);
                if (task.isApiError()) {
                    if (mGiftBagDialogHandler != null) {
                        mGiftBagDialogHandler.onHideGiftBag();
                    }
                    GiftBagDialog.this.dismiss();
                }
            }
        };
        task.setShouldAlertErrorMsg(true);
        task.setShouldShowLoadingDialog(true);
        task.start();
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }

    /**
     * Tells the host that the gift popup went away after a claim, on success or on an API error.
     */
    public static interface GiftBagDialogHandler {
        void onHideGiftBag();
    }
}
