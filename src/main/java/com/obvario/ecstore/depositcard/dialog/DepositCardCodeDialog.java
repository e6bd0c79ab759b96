/*
 * Shows a centered dialog with a payment QR code for one card, the card's track number and a
 * border colored by card type. The constructor first displays a code image loaded from the server
 * domain using the card's qrCode. It then calls getQRCodeRequest, which fetches a fresh code with
 * the member's cid and the card's track and draws it locally onto the same ImageView. startTimer
 * repeats that request each time its timer finishes, and the refresh button triggers it on demand.
 * The timer is stopped when the close view is tapped or the dialog leaves the window.
 */
package com.obvario.ecstore.depositcard.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.depositcard.bean.DepositCardCodeBean;
import com.obvario.ecstore.depositcard.bean.DepositCardItemBean;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.bean.MemberInfoBean;
import com.obvario.ecstore.utils.ColorUtil;
import com.obvario.ecstore.utils.GetBitmapUtil;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.CountDownTimer;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DepositCardCodeDialog extends BaseDialog implements View.OnClickListener {
    View mCodeView;
    TextView mCardNumberView;
    ImageView mCodeImageView;
    DepositCardItemBean.TykList mCardModel;
    private CountDownTimer mCountDownTimer;
    String mPayPassword;

    public DepositCardCodeDialog(Context context, DepositCardItemBean.TykList carModel, String password) {
        super(context);
        mCardModel = carModel;
        mPayPassword = password;

        CornerBorderDrawable border = new CornerBorderDrawable();
        border.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        border.setBorderWidth(SizeUtil.pxFormDip(3, getContext()));
        // The border color follows getCardType, which is derived from payCode; for example,
        // payCode "0407" gives CARD_TYPE_COUPON and yellow_f8b846.
        int borderColor = R.color.color_666666;
        switch (mCardModel.getCardType()) {
            case DepositCardItemBean.TykList.CARD_TYPE_SAVINGS:
                borderColor = R.color.brown_b92e32;
                break;
            case DepositCardItemBean.TykList.CARD_TYPE_COUPON:
                borderColor = R.color.yellow_f8b846;
                break;
            case DepositCardItemBean.TykList.CARD_TYPE_DISCOUNT:
                borderColor = R.color.purple_8368ad;
                break;
            default:
                break;

        }
        border.setBorderColor(mContext.getResources().getColor(borderColor));
        border.setCornerRadius(SizeUtil.pxFormDip(5, getContext()));
        // mCodeView, mCardNumberView and mCodeImageView are assigned in getContentView, so that
        // method must have run before the constructor uses them here.
        border.attachView(mCodeView);

        mCardNumberView.setText("NO." + mCardModel.getTrack());


        ImageLoaderUtil.displayImage(mCodeImageView, "https://" + Constant.getDomain()+"/qrcode/index.php?v=" + mCardModel.getQrCode());
        getQRCodeRequest();

        startTimer();
    }

    /**
     * Does nothing while mCountDownTimer holds a timer, so repeated calls do not stack timers. The
     * timer is built with 5 * 60 * 1000 = 300000 and a step of 1000; onTick is empty, so only
     * onFinish acts.
     */
    public void startTimer() {
        if (mCountDownTimer == null) {
            (mCountDownTimer = new CountDownTimer(5 * 60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    getQRCodeRequest();
                    // The field must be cleared before startTimer is called so that its null check
                    // passes; without this, the refresh chain would stop after the first refresh.
                    mCountDownTimer = null;
                    startTimer();
                }
            }).start();
        }
    }

    /**
     * Stops the timer but leaves mCountDownTimer set, so a later startTimer call on this dialog
     * does not start a new timer.
     */
    public void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
        }
    }

    void getQRCodeRequest() {
        // cid stays null when there is no member info or no data, and in that case it is sent to
        // the request as null.
        String cid = null;
        MemberInfoBean memberBean = AccountHelper.getInstance().getMemberInfo();
        if (memberBean != null && memberBean.getData() != null) {
            cid = memberBean.getData().getCid();
        }


        // The request runs on an IO thread, and the success callback runs on the main thread,
        // which lets it set mCodeImageView.
        RetrofitClient.getInstance().getNewApiService()
                .mzkQrcode(cid, mCardModel.getTrack())
                .map(new ResultCodeTransformFunction<DepositCardCodeBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(codeBean -> {
                            // Black is kept for a null paycode or any code other than the three
                            // below; for example, "0408" gives #8368ad, the same hex that appears
                            // in the discount border's color name.
                            int color = Color.BLACK;
                            String paycode = codeBean.getPaycode();
                            if (paycode != null) {
                                if (paycode.equals("0406")) {//储值卡
                                    color = ColorUtil.hex2Int("#b92e32", Color.BLACK);
                                } else if (paycode.equals("0407")) {//代金券
                                    color = ColorUtil.hex2Int("#f8b846", Color.BLACK);
                                } else if (paycode.equals("0408")) {//折扣券
                                    color = ColorUtil.hex2Int("#8368ad", Color.BLACK);
                                }
                            }
                            // Builds the bitmap from the returned qrcode string with size
                            // arguments 150 and 150 and the chosen color. It replaces whatever the
                            // view showed, including the server image set in the constructor.
                            Bitmap qrcode = GetBitmapUtil.createQrCode(codeBean.getQrcode(), 150, 150, color);
                            mCodeImageView.setImageBitmap(qrcode);
                        },
                        throwable -> {

                        });
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams params) {
        // Same window setup as the bill dialog: the home_ad_animate animation and centered
        // gravity, written back with setAttributes.
        window.setWindowAnimations(R.style.home_ad_animate);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }

    @Override
    public View getContentView(AppBaseContainer container) {
        container.setBackgroundColor(Color.TRANSPARENT);

        View layout = LayoutInflater.from(mContext).inflate(R.layout.deposit_qrcode_dialog, container, false);


        mCodeImageView = layout.findViewById(R.id.code_image);
        // The refresh_code view only re-requests the code; it does not restart or reset the timer.
        layout.findViewById(R.id.refresh_code).setOnClickListener(this);

        //border
        CornerBorderDrawable border = new CornerBorderDrawable();
        border.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        border.setCornerRadius(SizeUtil.pxFormDip(5, getContext()));
        border.attachView(layout);

        // code_container receives the type-colored border in the constructor, separate from the
        // white border on the whole layout.
        mCodeView = layout.findViewById(R.id.code_container);
        mCardNumberView = layout.findViewById(R.id.number);

        layout.findViewById(R.id.close).setOnClickListener(this);
        return layout;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Back press, an outside tap or the activity ending remove the dialog too; the refresh stops.
        stopTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // The timer is also stopped in onDetachedFromWindow, however the dialog goes.
                this.dismiss();
                stopTimer();
                break;
            case R.id.refresh_code:
                getQRCodeRequest();
                break;
        }
    }
}
