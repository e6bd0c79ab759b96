/*
 * Shows a bottom popup that lists the coupons for one goods item and lets the user claim or use
 * them. The host calls setCouponList with a goods id and the coupons. Tapping a row's state button
 * runs a check inside the callback given to AccountHelper.doLoginIfNeed. That check either passes
 * the coupon to the OnActionListener, claims it over the network, or shows an alert. After a
 * successful claim, the goods detail is fetched again with the stored goods id, and its coupon
 * list replaces the rows.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.platform.goods.bean.CouponVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class CouponGetPopup extends BasePopupWindow {

    /**
     * Built in initViews with no data, so the list starts empty until setCouponList or a claim
     * refresh fills it.
     */
    CouponsItemAdapter mCouponsItemAdapter ;
    OnActionListener mListener;
    /**
     * Kept only so getCoupons can reload this goods item's coupons after a claim; it stays null
     * until setCouponList is called.
     */
    String goodsId;

    /**
     * Replaces every row with the given list and remembers the goods id for the refresh that
     * follows a claim.
     */
    public void setCouponList(String goodsId, List<CouponVO> couponList) {
        this.goodsId =goodsId;
        mCouponsItemAdapter.setNewData(couponList);
    }

    public CouponGetPopup(Context context) {
        super(context);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        // findViewById in initViews needs the layout from onCreateContentView to be in place
        // already, so this call has to come after super.
        initViews();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_get_coupons_list);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the panel in from below over 400 ms; the dismiss animation runs the same move in
        // reverse.
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1f, 0f, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0f, 1f, 400);
    }

    private void initViews() {
        findViewById(R.id.btn_close).setOnClickListener(v-> dismiss());
        mCouponsItemAdapter = new CouponsItemAdapter(null);
        mCouponsItemAdapter.setOnItemChildClickListener((adapter, v, i) -> {
            // The state check below runs only inside the callback handed to doLoginIfNeed, so
            // nothing happens for a tap unless that callback is invoked.
            AccountHelper.getInstance().doLoginIfNeed(fragment -> {
                if (v.getId() == R.id.btn_coupons_state) {
                    CouponVO coupon = mCouponsItemAdapter.getData().get(i);
                    int couponState = coupon.getCouponState();
                    // State 2 hands the coupon to the listener and makes no request; without a
                    // listener the tap does nothing.
                    if (couponState == 2) {//立即使用
                        if (mListener != null) {
                            mListener.onUse(coupon);
                        }
                    } else if (couponState == 0 || couponState == 1){
                        getCoupons(coupon);
                    } else {
                        Run.alert(getContext(), "券已领完");
                    }
                }
            });
        });
        RecyclerView rvCouponsItem = findViewById(R.id.rv_coupons_list);
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .sizeResId(R.dimen.dp_6)
                .colorResId(R.color.color_transparent)
                .showFirstDivider()
                .showLastDivider()
                .build();
        // Transparent 6 dp dividers, including before the first row and after the last, act purely
        // as spacing.
        rvCouponsItem.addItemDecoration(itemDecoration);
        rvCouponsItem.setAdapter(mCouponsItemAdapter);
    }

    /**
     * Shows the loading dialog, then claims the coupon by its id, and on success fetches the goods
     * detail to refresh the coupon states.
     */
    private void getCoupons(CouponVO coupon) {
        DialogUtil.showLoadingDialog(getContext());
        String couponId = coupon.getCoupon_id();
        RetrofitClient.getInstance()
                .getApiService()
                .getCouponsById(couponId)
                .map(new ResultTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(resultVO -> {
                    // A non-zero error code is turned into an exception carrying the server
                    // message, so the error handler below dismisses the dialog and shows that
                    // message.
                    if (resultVO.getError() != 0) {
                        throw new RuntimeException(resultVO.getMessage());
                    } else {
                        Run.alert(getContext(), "领取成功");
                        return RetrofitClient.getInstance()
                                .getApiService()
                                .getGoodsDetailById(goodsId)
                                .map(new ResultTransformFunction<>())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(goodsDetail -> {
                    DialogUtil.dismissLoadingDialog();
                    // The refreshed list from the goods detail replaces the old rows, which
                    // updates the state text of the coupon just claimed.
                    mCouponsItemAdapter.setNewData(goodsDetail.getCoupons());
                }, e -> {
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(e, e.getMessage());
                    // The same handler covers a failed claim and a failed detail fetch; in both
                    // cases the dialog is closed and the message is shown.
                    Run.alert(getContext(), e.getMessage());
                });
    }

    public void setActionListener(OnActionListener listener) {
        mListener = listener;
    }

    public interface OnActionListener {
        void onUse(CouponVO coupon);
    }

    class CouponsItemAdapter extends BaseQuickAdapter<CouponVO, BaseViewHolderExt> {

        public CouponsItemAdapter(List<CouponVO> data) {
            super(R.layout.popup_shop_coupons_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, CouponVO item) {
            helper
                    .setTextExt(R.id.tv_coupons_validity, "有效期：%s", item.getCouponsValidity())
                    .setImageResource(R.id.iv_coupons_type_label, item.getCouponLabel(item.getCoupon_type()))
                    .setText(R.id.tv_coupons_name, item.getCoupon_desc())
                    .setText(R.id.tv_coupons_bounds, String.format("限%s店可用", item.getShop_name()))
                    .setText(R.id.tv_coupons_sum, String.valueOf(item.getDeduct_money()))
                    .setVisible(R.id.iv_coupons_got, item.getIs_check() == 1 && item.getCouponNum() == item.getUserlimit_quantity())
                    .setVisible(R.id.iv_coupons_over, item.getIs_over() == 1)
                    .setText(R.id.btn_coupons_state, item.getCouponStateDesc())
                    .addOnClickListener(R.id.btn_coupons_state);
        }
    }
}
