/*
 * Connects a UserCenterFragment to its layout in two passes. The first pass stores required views
 * in the fragment's fields: account and VIP texts, collection and coupon counts, gift card,
 * integral, rebate voucher and point amounts, order badges, the captain cards, the tab bar, the
 * RecyclerViews and the banner. The second pass attaches debouncing listeners to seventeen views,
 * and each listener passes the clicked view to the fragment's single onClick. Those seventeen
 * views are kept in this object only so that unbind can detach them. unbind first nulls every
 * fragment field set here and then removes and forgets each listener.
 */
package com.obvario.ecstore.platform.usercenter;

import android.view.View;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.flyco.tablayout.CommonTabLayout;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.youth.banner.Banner;

/** Hand-written ButterKnife binding of UserCenterFragment (the processor does not run): its @BindView fields and @OnClick handler. */
public class UserCenterFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. A null value makes a repeated unbind throw.
     */
    private UserCenterFragment target;
    /**
     * Only tv_login_or_register among these seventeen views is also a fragment field. The rest are
     * reachable only through these references.
     */
    private View view_ly_integral_amount;
    private View view_tv_check_orders;
    private View view_ly_gift_card_amount;
    private View view_ly_pre_payment;
    private View view_ly_pre_distribution;
    private View view_ly_distribution;
    private View view_ly_refund_after_sales;
    private View view_collection_ly;
    private View view_tv_login_or_register;
    private View view_store_attention_ly;
    private View view_coupon_ly;
    private View view_tv_section_more;
    private View view_iv_message;
    private View view_iv_settings;
    private View view_rl_point_amount;
    private View view_ly_consumed_order;
    private View view_membership_code_ly;

    @UiThread
    public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
        this.target = target;
        // Bound with no type, so any view at ly_account_info is accepted and no cast can fail.
        target.mAccountInfoLy = Utils.findRequiredView(source, R.id.ly_account_info, "field 'mAccountInfoLy'");
        // Each typed lookup throws IllegalStateException if the view is missing or has a different
        // class. The message includes the field name in quotes.
        target.mVipLevelTV = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mVipLevelTV'", TextView.class);
        target.mTvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'mTvValidity'", TextView.class);
        target.collection_good_num = Utils.findRequiredViewAsType(source, R.id.collection_good_num, "field 'collection_good_num'", TextView.class);
        target.collection_shop_num = Utils.findRequiredViewAsType(source, R.id.collection_shop_num, "field 'collection_shop_num'", TextView.class);
        target.coupon_num = Utils.findRequiredViewAsType(source, R.id.coupon_num, "field 'coupon_num'", TextView.class);
        target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIV'", ImageView.class);
        target.mUsernameTV = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsernameTV'", TextView.class);
        target.mLoginWithRegisterTV = Utils.findRequiredViewAsType(source, R.id.tv_login_or_register, "field 'mLoginWithRegisterTV'", TextView.class);
        // BadgeValueTextView is a project widget. The layout must declare that exact class or a
        // subclass of it, or this lookup throws.
        target.card_count = Utils.findRequiredViewAsType(source, R.id.card_count, "field 'card_count'", BadgeValueTextView.class);
        target.mTvGiftCardAmount = Utils.findRequiredViewAsType(source, R.id.tv_gift_card_amount, "field 'mTvGiftCardAmount'", TextView.class);
        target.mTvGiftCardAmountText = Utils.findRequiredViewAsType(source, R.id.tv_gift_card_amount_text, "field 'mTvGiftCardAmountText'", TextView.class);
        target.mTvGiftCardAmountUnit = Utils.findRequiredViewAsType(source, R.id.tv_gift_card_amount_unit, "field 'mTvGiftCardAmountUnit'", TextView.class);
        target.mTvIntegralAmountText = Utils.findRequiredViewAsType(source, R.id.tv_integral_amount_text, "field 'mTvIntegralAmountText'", TextView.class);
        target.mTvIntegralAmount = Utils.findRequiredViewAsType(source, R.id.tv_integral_amount, "field 'mTvIntegralAmount'", TextView.class);
        target.mTvRebateVouchersAmount = Utils.findRequiredViewAsType(source, R.id.tv_rebate_vouchers_amount, "field 'mTvRebateVouchersAmount'", TextView.class);
        target.mTvRebateVouchersAmountText = Utils.findRequiredViewAsType(source, R.id.tv_rebate_vouchers_amount_text, "field 'mTvRebateVouchersAmountText'", TextView.class);
        target.mTvRebateVouchersAmountUnit = Utils.findRequiredViewAsType(source, R.id.tv_rebate_vouchers_amount_unit, "field 'mTvRebateVouchersAmountUnit'", TextView.class);
        target.mPointAmount = Utils.findRequiredViewAsType(source, R.id.point_amount, "field 'mPointAmount'", TextView.class);
        target.mPointAmountLabel = Utils.findRequiredViewAsType(source, R.id.point_amount_label, "field 'mPointAmountLabel'", TextView.class);
        target.mPointAmountText = Utils.findRequiredViewAsType(source, R.id.point_amount_text, "field 'mPointAmountText'", TextView.class);
        // CommonTabLayout comes from the FlycoTabLayout library. The view at ly_tab_bar must be
        // one.
        target.mInnerTabLy = Utils.findRequiredViewAsType(source, R.id.ly_tab_bar, "field 'mInnerTabLy'", CommonTabLayout.class);
        // Both captain views must be CardView instances, even though only their fields, not
        // clicks, are bound here.
        target.ly_captain_tool = Utils.findRequiredViewAsType(source, R.id.ly_captain_tool, "field 'ly_captain_tool'", CardView.class);
        target.ly_captain_performance = Utils.findRequiredViewAsType(source, R.id.ly_captain_performance, "field 'ly_captain_performance'", CardView.class);
        target.sale_amount = Utils.findRequiredViewAsType(source, R.id.sale_amount, "field 'sale_amount'", TextView.class);
        target.deal_amount = Utils.findRequiredViewAsType(source, R.id.deal_amount, "field 'deal_amount'", TextView.class);
        target.expected_commission = Utils.findRequiredViewAsType(source, R.id.expected_commission, "field 'expected_commission'", TextView.class);
        // The order badges are all BadgeValueTextView, and tv_pre_comment_badge feeds
        // mCommentOrderBadgeTV. Renaming the id or the field affects only its own side.
        target.mRefundAfterSalesBadgeTV = Utils.findRequiredViewAsType(source, R.id.tv_refund_after_sales_badge, "field 'mRefundAfterSalesBadgeTV'", BadgeValueTextView.class);
        target.mDistributionBadgeTV = Utils.findRequiredViewAsType(source, R.id.tv_distribution_badge, "field 'mDistributionBadgeTV'", BadgeValueTextView.class);
        target.mPreReceiveBadgeTV = Utils.findRequiredViewAsType(source, R.id.tv_pre_receive_badge, "field 'mPreReceiveBadgeTV'", BadgeValueTextView.class);
        target.mPrePaymentBadgeTV = Utils.findRequiredViewAsType(source, R.id.tv_pre_payment_badge, "field 'mPrePaymentBadgeTV'", BadgeValueTextView.class);
        target.mCommentOrderBadgeTV = Utils.findRequiredViewAsType(source, R.id.tv_pre_comment_badge, "field 'mCommentOrderBadgeTV'", BadgeValueTextView.class);
        target.mMessageBadgeTV = Utils.findRequiredViewAsType(source, R.id.tv_message_badge, "field 'mMessageBadgeTV'", BadgeValueTextView.class);
        target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
        target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
        target.mLlTopBg = Utils.findRequiredViewAsType(source, R.id.ll_top_bg, "field 'mLlTopBg'", LinearLayout.class);
        target.mGiftCardLabelTV = Utils.findRequiredViewAsType(source, R.id.tv_gift_card_label, "field 'mGiftCardLabelTV'", TextView.class);
        // Both RecyclerViews are bound as fields only. Adapters and item clicks are not set up in
        // this binding.
        target.service_navigation_rv = Utils.findRequiredViewAsType(source, R.id.service_navigation_rv, "field 'service_navigation_rv'", RecyclerView.class);
        target.team_leader_tools_rv = Utils.findRequiredViewAsType(source, R.id.team_leader_tools_rv, "field 'team_leader_tools_rv'", RecyclerView.class);
        target.mFlRVHolder = Utils.findRequiredViewAsType(source, R.id.fl_recommendation, "field 'mFlRVHolder'", FrameLayout.class);
        // Banner is the class from the youth banner library. The view at ly_banner has to be of
        // that type.
        target.lyBanner = Utils.findRequiredViewAsType(source, R.id.ly_banner, "field 'lyBanner'", Banner.class);
        // The id symbol and the field mCardSymbolTV have different names. Both the constructor and
        // unbind refer to this field.
        target.mCardSymbolTV = Utils.findRequiredViewAsType(source, R.id.symbol, "field 'mCardSymbolTV'", TextView.class);
        // All field lookups finish before any listener is set. A missing field view therefore
        // fails with no listeners attached.
        View view;
        // The description names only the method. The error for a missing view reports onClick
        // rather than a field.
        view = Utils.findRequiredView(source, R.id.ly_integral_amount, "method 'onClick'");
        view_ly_integral_amount = view;
        // DebouncingOnClickListener drops clicks on any debounced view until the main thread runs
        // the re-enable it posts. Two quick taps, even on two different entries, reach onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_orders, "method 'onClick'");
        view_tv_check_orders = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_gift_card_amount, "method 'onClick'");
        view_ly_gift_card_amount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ly_pre_payment, ly_pre_distribution, ly_distribution and ly_refund_after_sales all call
        // the same onClick. The view passed in is the only thing that separates them.
        view = Utils.findRequiredView(source, R.id.ly_pre_payment, "method 'onClick'");
        view_ly_pre_payment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_pre_distribution, "method 'onClick'");
        view_ly_pre_distribution = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_distribution, "method 'onClick'");
        view_ly_distribution = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_refund_after_sales, "method 'onClick'");
        view_ly_refund_after_sales = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collection_ly, "method 'onClick'");
        view_collection_ly = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is the same view stored in mLoginWithRegisterTV above, looked up a second time to
        // attach its listener.
        view = Utils.findRequiredView(source, R.id.tv_login_or_register, "method 'onClick'");
        view_tv_login_or_register = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.store_attention_ly, "method 'onClick'");
        view_store_attention_ly = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.coupon_ly, "method 'onClick'");
        view_coupon_ly = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_section_more, "method 'onClick'");
        view_tv_section_more = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The message icon has a listener, while its badge mMessageBadgeTV is only a field. A tap
        // on the badge reaches onClick only if the layout passes it to this view.
        view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
        view_iv_message = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_settings, "method 'onClick'");
        view_iv_settings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_point_amount, "method 'onClick'");
        view_rl_point_amount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // If a later click view is missing, the constructor throws here. The listeners already set
        // stay attached, and no binding is returned to remove them.
        view = Utils.findRequiredView(source, R.id.ly_consumed_order, "method 'onClick'");
        view_ly_consumed_order = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is the last lookup. Once it returns, all seventeen listener views are stored and
        // unbind can release them.
        view = Utils.findRequiredView(source, R.id.membership_code_ly, "method 'onClick'");
        view_membership_code_ly = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local before it is nulled. The check then turns a second call
        // into IllegalStateException instead of a null dereference.
        UserCenterFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this, fragment code that runs past unbind sees null in every field set by the
        // constructor.
        target.mAccountInfoLy = null;
        target.mVipLevelTV = null;
        target.mTvValidity = null;
        target.collection_good_num = null;
        target.collection_shop_num = null;
        target.coupon_num = null;
        target.mAvatarIV = null;
        target.mUsernameTV = null;
        target.mLoginWithRegisterTV = null;
        target.card_count = null;
        target.mTvGiftCardAmount = null;
        target.mTvGiftCardAmountText = null;
        target.mTvGiftCardAmountUnit = null;
        target.mTvIntegralAmountText = null;
        target.mTvIntegralAmount = null;
        target.mTvRebateVouchersAmount = null;
        target.mTvRebateVouchersAmountText = null;
        target.mTvRebateVouchersAmountUnit = null;
        target.mPointAmount = null;
        target.mPointAmountLabel = null;
        target.mPointAmountText = null;
        target.mInnerTabLy = null;
        target.ly_captain_tool = null;
        target.ly_captain_performance = null;
        target.sale_amount = null;
        target.deal_amount = null;
        target.expected_commission = null;
        target.mRefundAfterSalesBadgeTV = null;
        target.mDistributionBadgeTV = null;
        target.mPreReceiveBadgeTV = null;
        target.mPrePaymentBadgeTV = null;
        target.mCommentOrderBadgeTV = null;
        target.mMessageBadgeTV = null;
        target.mIvVip = null;
        target.ivCard = null;
        target.mLlTopBg = null;
        target.mGiftCardLabelTV = null;
        target.service_navigation_rv = null;
        target.team_leader_tools_rv = null;
        target.mFlRVHolder = null;
        target.lyBanner = null;
        target.mCardSymbolTV = null;
        // The listeners are removed in the order they were declared. Each call breaks the link
        // from its view to the fragment.
        view_ly_integral_amount.setOnClickListener(null);
        view_ly_integral_amount = null;
        view_tv_check_orders.setOnClickListener(null);
        view_tv_check_orders = null;
        view_ly_gift_card_amount.setOnClickListener(null);
        view_ly_gift_card_amount = null;
        view_ly_pre_payment.setOnClickListener(null);
        view_ly_pre_payment = null;
        view_ly_pre_distribution.setOnClickListener(null);
        view_ly_pre_distribution = null;
        view_ly_distribution.setOnClickListener(null);
        view_ly_distribution = null;
        view_ly_refund_after_sales.setOnClickListener(null);
        view_ly_refund_after_sales = null;
        view_collection_ly.setOnClickListener(null);
        view_collection_ly = null;
        // mLoginWithRegisterTV was already nulled above. This reference is the last one this
        // object holds to that view.
        view_tv_login_or_register.setOnClickListener(null);
        view_tv_login_or_register = null;
        view_store_attention_ly.setOnClickListener(null);
        view_store_attention_ly = null;
        view_coupon_ly.setOnClickListener(null);
        view_coupon_ly = null;
        view_tv_section_more.setOnClickListener(null);
        view_tv_section_more = null;
        view_iv_message.setOnClickListener(null);
        view_iv_message = null;
        view_iv_settings.setOnClickListener(null);
        view_iv_settings = null;
        view_rl_point_amount.setOnClickListener(null);
        view_rl_point_amount = null;
        view_ly_consumed_order.setOnClickListener(null);
        view_ly_consumed_order = null;
        // This is the final release. Afterwards this object holds neither views nor the fragment.
        view_membership_code_ly.setOnClickListener(null);
        view_membership_code_ly = null;
    }
}
