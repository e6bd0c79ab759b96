/*
 * Shows a centered red-packet popup that opens the packet for an order and then switches to a
 * share panel. The caller sets the order number and may pass pre-loaded packet info, which fills
 * the amount and invite texts. Tapping open sends a request keyed by that order number. On success
 * it copies the share id, title, description and image into redPacketVO, swaps the open layout for
 * the share layout, and refreshes the texts. Tapping invite builds a share popup from the share
 * fields in redPacketVO, so they must already have been filled.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.features.bean.vo.RedPacketVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.utils.PriceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class RedPacketPopup extends BasePopupWindow {
    TextView mAmountTV;
    TextView mDescTV;
    TextView mInviteTV;
    Button mOpenRedPacketBtn;
    View mShareLy;
    View mOpenLy;
    String orderNo;
    /**
     * Set through setOpening. openRedPacket returns early while it is true, so repeated taps send
     * only one request. The error handler clears it so the user can try again.
     */
    boolean isOpening;
    /**
     * Holds the amount info from setRedPacketInfo and the share fields copied in after a
     * successful open. doInvite reads this object.
     */
    RedPacketVO redPacketVO;

    /**
     * One listener for the open button, the invite button and the close icon, all registered in
     * initView; it dispatches on view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_open:
                    openRedPacket(orderNo);
                    break;
                case R.id.btn_invite:
                    doInvite();
                    break;
                case R.id.iv_close:
                    dismiss();
                    break;
            }
        }
    };

    public RedPacketPopup(Context context) {
        super(context);
        // Taps outside the popup do not close it; only the close icon or a dismiss() call from
        // code does.
        setOutSideDismiss(false);
        setPopupGravity(Gravity.CENTER);
        // Runs after the base constructor, looking up the views and caching them in the fields the
        // other methods use.
        initView();
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * If is_get is 0, the description is shown with the maximum possible amount; otherwise the
     * description is hidden and the actual amount is shown. Passing null stores null and leaves
     * the texts unchanged.
     */
    public void setRedPacketInfo(RedPacketVO vo) {
        this.redPacketVO = vo;
        if (redPacketVO != null) {
            if (vo.getIs_get() == 0) {
                mDescTV.setVisibility(View.VISIBLE);
                mAmountTV.setText(getMaxMoneyFormat(redPacketVO.getMaxRedMoney()));
            } else {
                mDescTV.setVisibility(View.GONE);
                mAmountTV.setText(getMaxMoneyFormat(redPacketVO.getMoney()));
            }
            // The count is formatted with %d, so getNum must return an integer type, or
            // String.format throws IllegalFormatConversionException.
            mInviteTV.setText(String.format("邀请%d位好友即可领取", redPacketVO.getNum()));
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_red_packet);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return SimpleAnimationUtils.getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getDefaultScaleAnimation(false);
    }

    private void initView() {
        findViewById(R.id.btn_invite).setOnClickListener(onClickListener);
        mOpenRedPacketBtn = ((Button) findViewById(R.id.btn_open));
        mOpenRedPacketBtn.setOnClickListener(onClickListener);
        mOpenLy = findViewById(R.id.ly_open_red_packet);
        mShareLy = findViewById(R.id.ly_share_red_packet);
        mAmountTV = findViewById(R.id.tv_amount);
        mInviteTV = findViewById(R.id.tv_invite_desc);
        mDescTV = findViewById(R.id.tv_desc);
        findViewById(R.id.iv_close).setOnClickListener(onClickListener);
    }

    private void openRedPacket(String orderNo) {
        if (isOpening) return;
        setOpening(true);
        // The request runs on the io scheduler, and the result is observed on the main thread
        // because the handlers change views. ResultTransformFunction maps the raw response before
        // it reaches the subscriber.
        RetrofitClient.getInstance().getApiService().openRedPacket(orderNo)
                .map(new ResultTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vo -> {
                    mOpenLy.setVisibility(View.GONE);
                    mShareLy.setVisibility(View.VISIBLE);
                    // No info was set before opening, so an object is created to hold the share
                    // fields that doInvite needs.
                    if (redPacketVO == null) {
                        redPacketVO = new RedPacketVO();
                    }
                    redPacketVO.setShareId(vo.getShare_id());
                    redPacketVO.setS_title(vo.getInfo().getS_title());
                    redPacketVO.setS_desc(vo.getInfo().getS_desc());
                    redPacketVO.setS_img(vo.getInfo().getS_img());
                    if (vo.getIs_get() == 0) {
                        mDescTV.setVisibility(View.VISIBLE);
                        // The response carries numeric amounts, so they are turned into strings
                        // for getMaxMoneyFormat, which parses them back.
                        mAmountTV.setText(getMaxMoneyFormat(String.valueOf(vo.getMaxRedMoney())));
                    } else {
                        mDescTV.setVisibility(View.GONE);
                        mAmountTV.setText(getMaxMoneyFormat(String.valueOf(vo.getMoney())));
                    }
                    mInviteTV.setText(String.format("邀请%d位好友即可领取", vo.getNum()));
                }, e -> {
                    // Clears the flag and restores the button label so another attempt is
                    // possible, then shows the error message.
                    setOpening(false);
                    Run.alert(getContext(), e.getMessage());
                    Timber.e(e, e.getMessage());
                });
    }

    private void setOpening(boolean opening) {
        this.isOpening = opening;
        mOpenRedPacketBtn.setText(isOpening ? "请稍后..." : "拆红包");
    }

    private void doInvite() {
        ShareNavPopup popup = new ShareNavPopup(getContext());
        popup.setShareType(ShareNavPopup.TYPE_ACTIVE);
        popup.setSharedTitle(redPacketVO.getS_title());
        popup.setSharedContent(redPacketVO.getS_desc());
        popup.setSharedImageURL(redPacketVO.getS_img());
        // Share link = the fixed base URL followed by the share id from the open response.
        popup.setSharedURL(Constant.web.URL_SHARE_RED_PACKET + redPacketVO.getShareId());
        popup.showPopupWindow();
    }

    // Whole amounts are shown without decimals
    private String getMaxMoneyFormat(String money) {
        // Null or empty input gives an empty string. Non-numeric text makes parseDouble throw
        // NumberFormatException. Example: "12.0" parses to 12.0 and truncates to 12, which is
        // equal, so the result is "12". "12.5" truncates to 12, which is not equal, so PriceUtils
        // formats 12.5.
        if (TextUtils.isEmpty(money)) return "";
        double value = Double.parseDouble(money);
        int intValue = (int) value;
        if (value == intValue) {
            return String.valueOf(intValue);
        } else {
            return PriceUtils.formatPrice(value, false).toString();
        }
    }

    /**
     * Switches between the open and share panels directly, without a request, for a packet already
     * known to be opened or not.
     */
    public void setOpened(boolean isOpened) {
        mOpenLy.setVisibility(isOpened ? View.GONE : View.VISIBLE);
        mShareLy.setVisibility(isOpened ? View.VISIBLE : View.GONE);
    }
}
