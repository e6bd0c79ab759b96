/*
 * Connects UserCenterFragment's view fields to the views of its inflated layout and disconnects
 * them later. The constructor looks up each id in source, checks the view against the field's
 * type, assigns it to the matching field of target and keeps target for unbind. unbind nulls every
 * one of those fields and drops target, so it works once; a second call throws
 * IllegalStateException.
 */
package com.obvario.ecstore.features.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.BadgeValueTextView;

public class UserCenterFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; null once unbind has run.
     */
    private UserCenterFragment target;

    /**
     * Each description string names the field in Butterknife's error when a required view is
     * missing or has the wrong type.
     */
    public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
        this.target = target;

        target.mLoginWithRegisterTV = Utils.findRequiredViewAsType(source, R.id.tv_login_or_register, "field 'mLoginWithRegisterTV'", TextView.class);
        target.mMessageBadgeTV = Utils.findRequiredViewAsType(source, R.id.tv_message_badge, "field 'mMessageBadgeTV'", BadgeValueTextView.class);
        target.mPrePaymentBadgeTV = Utils.findRequiredViewAsType(source, R.id.tv_pre_payment_badge, "field 'mPrePaymentBadgeTV'", BadgeValueTextView.class);
        target.mPreDistributionBadgeTV = Utils.findRequiredViewAsType(source, R.id.tv_pre_distribution_badge, "field 'mPreDistributionBadgeTV'", BadgeValueTextView.class);
        target.mDistributionBadgeTV = Utils.findRequiredViewAsType(source, R.id.tv_distribution_badge, "field 'mDistributionBadgeTV'", BadgeValueTextView.class);
        target.mConsumedOrderBadgeTV = Utils.findRequiredViewAsType(source, R.id.tv_consumed_order_badge, "field 'mConsumedOrderBadgeTV'", BadgeValueTextView.class);
        target.mRefundAfterSalesBadgeTV = Utils.findRequiredViewAsType(source, R.id.tv_refund_after_sales_badge, "field 'mRefundAfterSalesBadgeTV'", BadgeValueTextView.class);
        // mAccountInfoLy is declared as a plain View, so it uses findRequiredView with no type
        // check.
        target.mAccountInfoLy = Utils.findRequiredView(source, R.id.ly_account_info, "field 'mAccountInfoLy'");
        target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIV'", ImageView.class);
        target.mUsernameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsernameTV'", TextView.class);
        target.mVipLevelTV = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mVipLevelTV'", TextView.class);
        target.mGiftCardLabelTV = Utils.findRequiredViewAsType(source, R.id.tv_gift_card_label, "field 'mGiftCardLabelTV'", TextView.class);
        target.mRebateVouchersTV = Utils.findRequiredViewAsType(source, R.id.tv_rebate_vouchers_amount, "field 'mRebateVouchersTV'", TextView.class);
        target.mGiftCardAmountTV = Utils.findRequiredViewAsType(source, R.id.tv_gift_card_amount, "field 'mGiftCardAmountTV'", TextView.class);
        target.mIntegralAmountTV = Utils.findRequiredViewAsType(source, R.id.tv_integral_amount, "field 'mIntegralAmountTV'", TextView.class);
        target.mCardSymbolTV = Utils.findRequiredViewAsType(source, R.id.symbol, "field 'mCardSymbolTV'", TextView.class);
        target.mPointAmountTV = Utils.findRequiredViewAsType(source, R.id.point_amount, "field 'mPointAmountTV'", TextView.class);
        target.mRecommendationRV = Utils.findRequiredViewAsType(source, R.id.rv_recommendation, "field 'mRecommendationRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserCenterFragment target = this.target;
        // Because target is cleared before the fields are nulled, any later unbind call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same fields the constructor set, so the fragment no longer holds these views
        // after unbinding.
        target.mLoginWithRegisterTV = null;
        target.mMessageBadgeTV = null;
        target.mPrePaymentBadgeTV = null;
        target.mPreDistributionBadgeTV = null;
        target.mDistributionBadgeTV = null;
        target.mConsumedOrderBadgeTV = null;
        target.mRefundAfterSalesBadgeTV = null;
        target.mAccountInfoLy = null;
        target.mAvatarIV = null;
        target.mUsernameTV = null;
        target.mVipLevelTV = null;
        target.mGiftCardLabelTV = null;
        target.mRebateVouchersTV = null;
        target.mGiftCardAmountTV = null;
        target.mIntegralAmountTV = null;
        target.mCardSymbolTV = null;
        target.mPointAmountTV = null;
        target.mRecommendationRV = null;
    }
}
