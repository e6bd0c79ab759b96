// Own class missing from the first commit (written from its callers, the start-up ad and home ads
// of the OLD and FEATURES versions, link type "coupons_center"): a dialog listing the coupons that
// can be received (couponThemeList), each with a button that receives it (receiveCoupon) once the
// user has logged in through the given fragment.
package com.obvario.ecstore.coupon.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.coupon.bean.CouponItemBean;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.yokeyword.fragmentation.SupportFragment;
import timber.log.Timber;

/**
 * Dialog that fills itself from couponThemeList when it is constructed and lets the user receive
 * each listed coupon. A receive goes through the login gate, then receiveCoupon, then
 * couponThemeInfo to repaint that coupon's button.
 */
public class HomeGetCouponDialog extends BaseDialog {

    /**
     * Row container made in getContentView; every loaded reply rebuilds its children.
     */
    private LinearLayout mListView;
    private SupportFragment mFragment;

    public HomeGetCouponDialog(Context context) {
        super(context);
        // The request starts here, but its result is handled later on the main thread and writes
        // into mListView, so getContentView must have run by then.
        loadCoupons();
    }

    /** The page the login gate starts from (may be null: the gate then opens its own screen). */
    public void setFragment(SupportFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams params) {
        // The given layout params are left alone; only the window's gravity is changed, to centre
        // it.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    public View getContentView(AppBaseContainer container) {
        // The container stays transparent, so only the white card with 8dp corners drawn by
        // CornerBorderDrawable shows.
        container.setBackgroundColor(Color.TRANSPARENT);
        Context context = container.getContext();
        int padding = SizeUtil.pxFormDip(15, context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        CornerBorderDrawable border = new CornerBorderDrawable();
        border.setBackgroundColor(Color.WHITE);
        border.setCornerRadius(SizeUtil.pxFormDip(8, context));
        border.attachView(layout);

        TextView title = new TextView(context);
        title.setText("领券中心");
        title.setTextSize(17);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        ScrollView scroll = new ScrollView(context);
        mListView = new LinearLayout(context);
        mListView.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mListView);
        // The list scrolls inside a fixed 300dp height, so a long coupon list does not stretch the
        // dialog.
        layout.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtil.pxFormDip(300, context)));

        TextView close = new TextView(context);
        close.setText("关闭");
        close.setGravity(Gravity.CENTER);
        close.setPadding(0, padding, 0, 0);
        close.setOnClickListener(v -> dismiss());
        layout.addView(close);
        return layout;
    }

    private void loadCoupons() {
        RetrofitClient.getInstance().getNewApiService()
                .couponThemeList(1, 99, "2100001", "3", "", "0", "1", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    List<CouponItemBean> coupons = bean.getData() == null ? null : bean.getData().getListObj();
                    // Old rows are removed first, so each reply replaces what is shown.
                    mListView.removeAllViews();
                    if (coupons == null || coupons.isEmpty()) {
                        // Null data, a null list and an empty list all give a single text row with
                        // no button.
                        mListView.addView(row("暂无可领取的优惠券", null));
                        return;
                    }
                    for (CouponItemBean coupon : coupons) {
                        // Row text is the theme title, two spaces, then the threshold.
                        mListView.addView(row(coupon.getThemeTitle() + "  " + coupon.getCouponThreshold(), coupon));
                    }
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    private View row(String text, CouponItemBean coupon) {
        Context context = getContext();
        int padding = SizeUtil.pxFormDip(10, context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, padding, 0, padding);
        TextView name = new TextView(context);
        name.setText(text);
        name.setTextColor(Color.parseColor("#333333"));
        // Zero width with weight 1 makes the name take all the width the button leaves.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (coupon != null) {
            TextView button = new TextView(context);
            button.setPadding(padding, padding / 2, padding, padding / 2);
            showState(button, coupon);
            button.setOnClickListener(v -> {
                // Clicks on a coupon that is already received or all given out do nothing; the
                // status checked is the one last stored on the coupon, possibly by refreshState.
                if (coupon.getReceiveStatus() != 1) return;
                // Only a BaseFragment is handed to the gate; any other fragment, or none, is
                // passed as null. receive runs in the callback after login.
                AccountHelper.getInstance().doLoginIfNeed(mFragment instanceof BaseFragment
                        ? (BaseFragment) mFragment : null, fragment -> receive(coupon, button));
            });
            row.addView(button);
        }
        return row;
    }

    /** 1 can be received, 3 received already, anything else all given out. */
    private static void showState(TextView button, CouponItemBean coupon) {
        int status = coupon.getReceiveStatus();
        // For example, status 1 shows 领取 in #FF4050; status 3 shows 已领取, and 0 or 2 show 已领完, both
        // in #999999.
        button.setText(status == 1 ? "领取" : status == 3 ? "已领取" : "已领完");
        button.setTextColor(Color.parseColor(status == 1 ? "#FF4050" : "#999999"));
    }

    private void receive(CouponItemBean coupon, TextView button) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventId", coupon.getEventId());
        params.put("couponThemeId", coupon.getCouponThemeId());
        RetrofitClient.getInstance().getNewApiService().receiveCoupon(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // On failure the toast shows the server's message.
                    ToastUtil.alert(getContext(), result.isSuccessful() ? "领取成功" : result.getMessage());
                    // Runs after any reply, successful or not, so the button follows the server's
                    // status either way; a network error only shows a toast and leaves the button
                    // unchanged.
                    refreshState(coupon, button);
                }, throwable -> ToastUtil.alert(getContext(), throwable.getMessage()));
    }

    /** The coupon's receive status as the server now has it. */
    private void refreshState(CouponItemBean coupon, TextView button) {
        Map<String, Object> params = new HashMap<>();
        params.put("couponThemeId", coupon.getCouponThemeId());
        RetrofitClient.getInstance().getNewApiService().couponThemeInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // The status is written back into the same coupon object that the button's
                    // click listener reads, so the next click sees it.
                    coupon.setReceiveStatus(info.getData().getReceiveStatus());
                    showState(button, coupon);
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }
}
