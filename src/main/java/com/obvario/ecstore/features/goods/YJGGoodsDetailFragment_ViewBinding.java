/*
 * Binds the goods detail fragment's view fields to views found by id under the given root view,
 * and sends clicks on seven of those views to the fragment's single onClick method. The
 * constructor looks up every field and attaches a debouncing click listener to each clickable
 * view. It keeps each clickable view in a private field so that unbind can detach the listener
 * later. A missing id or a view of the wrong class throws while the binding is built, so the
 * fragment never gets a null field. unbind clears the fragment's fields and the listeners, and it
 * may run only once per binding.
 */
package com.obvario.ecstore.features.goods;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.willy.ratingbar.ScaleRatingBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.timber.TimerWidget;

public class YJGGoodsDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and the clicks. It is set to null by unbind, and that null is
   * how a second unbind call is detected.
   */
  private YJGGoodsDetailFragment target;

  /**
   * Each clickable view is kept here for unbind. Five of them have no matching field on the
   * fragment, so these references are the only way to reach them and remove their listeners.
   */
  private View standardsSpannableView;
  private View lookAtCommentsView;
  private View goBackView;
  private View shareView;
  private View moreQuickNavView;
  private View taxesProtocolView;
  private View lookAtShopView;

  /**
   * Requires source to be the inflated layout root of target. Each lookup searches source's
   * hierarchy for the id.
   */
  public YJGGoodsDetailFragment_ViewBinding(final YJGGoodsDetailFragment target, View source) {
    this.target = target;

    // Reused holder for each clickable view while its listener is attached and its reference is
    // stored.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class. The
    // quoted text names the field in that error.
    target.mRefreshLy = Utils.findRequiredViewAsType(source, R.id.ly_pull_refresh, "field 'mRefreshLy'", SmartRefreshLayout.class);
    target.mBannerLy = Utils.findRequiredViewAsType(source, R.id.ly_banner, "field 'mBannerLy'", ViewPager2.class);
    // Untyped lookup: the field is only a plain View, so any class of view with this id is
    // accepted.
    target.mPreSaleLy = Utils.findRequiredView(source, R.id.ly_pre_sale, "field 'mPreSaleLy'");
    target.mActiveNameTV = Utils.findRequiredViewAsType(source, R.id.tv_active_name, "field 'mActiveNameTV'", TextView.class);
    target.mActivePriceTV = Utils.findRequiredViewAsType(source, R.id.tv_active_price, "field 'mActivePriceTV'", TextView.class);
    target.mActiveLimitTV = Utils.findRequiredViewAsType(source, R.id.tv_active_limit, "field 'mActiveLimitTV'", TextView.class);
    target.mActiveStateLy = Utils.findRequiredView(source, R.id.ly_time, "field 'mActiveStateLy'");
    target.mActiveStateTV = Utils.findRequiredViewAsType(source, R.id.tv_active_state, "field 'mActiveStateTV'", TextView.class);
    target.mActiveTimerLy = Utils.findRequiredViewAsType(source, R.id.ly_active_timer, "field 'mActiveTimerLy'", TimerWidget.class);
    target.mCurrentBannerItemTV = Utils.findRequiredViewAsType(source, R.id.tv_current_banner_item, "field 'mCurrentBannerItemTV'", TextView.class);
    target.mAmountBannerItemTV = Utils.findRequiredViewAsType(source, R.id.tv_amount_banner_item, "field 'mAmountBannerItemTV'", TextView.class);
    target.mGoodsTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'mGoodsTitleTV'", TextView.class);
    target.mGoodsSubTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_goods_sub_title, "field 'mGoodsSubTitleTV'", TextView.class);
    target.mSerLimitTV = Utils.findRequiredViewAsType(source, R.id.tv_ser_limit, "field 'mSerLimitTV'", TextView.class);
    target.mPostageFreeTV = Utils.findRequiredViewAsType(source, R.id.tv_postage_free, "field 'mPostageFreeTV'", TextView.class);
    target.mPromotionsOfferTV = Utils.findRequiredViewAsType(source, R.id.tv_promotions_offer, "field 'mPromotionsOfferTV'", TextView.class);
    target.mPromotionsOfferSpannableTV = Utils.findRequiredViewAsType(source, R.id.tv_promotions_offer_spannable, "field 'mPromotionsOfferSpannableTV'", TextView.class);
    target.mPromotionsIntegralTV = Utils.findRequiredViewAsType(source, R.id.tv_promotions_integral, "field 'mPromotionsIntegralTV'", TextView.class);
    target.mOfferLy = Utils.findRequiredView(source, R.id.ly_offer, "field 'mOfferLy'");
    target.mSpecialLy = Utils.findRequiredView(source, R.id.ly_special, "field 'mSpecialLy'");
    target.mPromotionsIntegralSpannableTV = Utils.findRequiredViewAsType(source, R.id.tv_promotions_integral_spannable, "field 'mPromotionsIntegralSpannableTV'", TextView.class);
    target.mPromotionsSpecialTV = Utils.findRequiredViewAsType(source, R.id.tv_promotions_special, "field 'mPromotionsSpecialTV'", TextView.class);
    target.mPromotionsSpecialSpannableTV = Utils.findRequiredViewAsType(source, R.id.tv_promotions_special_spannable, "field 'mPromotionsSpecialSpannableTV'", TextView.class);
    target.mCouponsPromotionsLy = Utils.findRequiredView(source, R.id.ly_coupons_promotions, "field 'mCouponsPromotionsLy'");
    target.mShopDetailLy = Utils.findRequiredView(source, R.id.ly_shop_detail, "field 'mShopDetailLy'");
    target.mShopBusinessHoursTV = Utils.findRequiredViewAsType(source, R.id.tv_shop_business_hours, "field 'mShopBusinessHoursTV'", TextView.class);
    // The cast to RecyclerView decides what the layout must hold at this id, whatever the id's
    // prefix says.
    target.mPromiseListRV = Utils.findRequiredViewAsType(source, R.id.tv_promise_list, "field 'mPromiseListRV'", RecyclerView.class);
    target.mSerPromiseListRV = Utils.findRequiredViewAsType(source, R.id.tv_ser_promise_list, "field 'mSerPromiseListRV'", RecyclerView.class);
    target.mServicePromiseLy = Utils.findRequiredView(source, R.id.ly_service_promise, "field 'mServicePromiseLy'");
    target.mSerPromiseWithIntegralLy = Utils.findRequiredView(source, R.id.ly_ser_promise_with_integral, "field 'mSerPromiseWithIntegralLy'");
    target.mDeliveryLy = Utils.findRequiredView(source, R.id.ly_delivery, "field 'mDeliveryLy'");
    target.mDeliveryTV = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'mDeliveryTV'", TextView.class);
    target.mStandardsLy = Utils.findRequiredView(source, R.id.ly_standards, "field 'mStandardsLy'");
    // This view is both a field and a click target. The description names both, so a lookup
    // failure reports both.
    view = Utils.findRequiredView(source, R.id.tv_standards_spannable, "field 'mStandardsSpannableTV' and method 'onClick'");
    // castView checks the already-found view against TextView and throws on a mismatch.
    target.mStandardsSpannableTV = Utils.castView(view, R.id.tv_standards_spannable, "field 'mStandardsSpannableTV'", TextView.class);
    standardsSpannableView = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled. Every listener forwards the clicked view to the same target.onClick, so onClick
    // must tell sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTaxesRulesLy = Utils.findRequiredView(source, R.id.ly_taxes_rules, "field 'mTaxesRulesLy'");
    target.mGoodsPackagesLy = Utils.findRequiredView(source, R.id.ly_goods_packages, "field 'mGoodsPackagesLy'");
    target.mPreSaleDeliveryTV = Utils.findRequiredViewAsType(source, R.id.tv_pre_sale_delivery, "field 'mPreSaleDeliveryTV'", TextView.class);
    target.mPackagesListRV = Utils.findRequiredViewAsType(source, R.id.rv_packages_list, "field 'mPackagesListRV'", RecyclerView.class);
    target.mConsumePromptRV = Utils.findRequiredViewAsType(source, R.id.rv_consume_prompt, "field 'mConsumePromptRV'", RecyclerView.class);
    target.mCommentsAmountTV = Utils.findRequiredViewAsType(source, R.id.tv_comments_amount, "field 'mCommentsAmountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_at_comments, "field 'mLookAtCommentsTV' and method 'onClick'");
    target.mLookAtCommentsTV = Utils.castView(view, R.id.tv_look_at_comments, "field 'mLookAtCommentsTV'", TextView.class);
    lookAtCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLastCommentLy = Utils.findRequiredView(source, R.id.ly_last_comment, "field 'mLastCommentLy'");
    target.mCommentUserTV = Utils.findRequiredViewAsType(source, R.id.tv_comment_user, "field 'mCommentUserTV'", TextView.class);
    target.mCommentTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'mCommentTimeTV'", TextView.class);
    target.mCommentRatingLy = Utils.findRequiredViewAsType(source, R.id.ly_comment_rating, "field 'mCommentRatingLy'", ScaleRatingBar.class);
    target.mCommentContentTV = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'mCommentContentTV'", TextView.class);
    // The generic tv_text id resolves to whichever view with that id the search of source finds
    // first.
    target.mPullTipsTV = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mPullTipsTV'", TextView.class);
    target.mScrollerSV = Utils.findRequiredViewAsType(source, R.id.sv_scroller, "field 'mScrollerSV'", NestedScrollView.class);
    // Lookups that only attach a click handler start here. These views get no fragment field, only
    // the private reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_quick_nav, "method 'onClick'");
    moreQuickNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_taxes_protocol, "method 'onClick'");
    taxesProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_at_shop, "method 'onClick'");
    lookAtShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied locally and the field is nulled before anything is cleared. Any later
    // call then finds null and throws instead of clearing twice.
    YJGGoodsDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the fragment outlive its views without keeping them
    // reachable.
    target.mRefreshLy = null;
    target.mBannerLy = null;
    target.mPreSaleLy = null;
    target.mActiveNameTV = null;
    target.mActivePriceTV = null;
    target.mActiveLimitTV = null;
    target.mActiveStateLy = null;
    target.mActiveStateTV = null;
    target.mActiveTimerLy = null;
    target.mCurrentBannerItemTV = null;
    target.mAmountBannerItemTV = null;
    target.mGoodsTitleTV = null;
    target.mGoodsSubTitleTV = null;
    target.mSerLimitTV = null;
    target.mPostageFreeTV = null;
    target.mPromotionsOfferTV = null;
    target.mPromotionsOfferSpannableTV = null;
    target.mPromotionsIntegralTV = null;
    target.mOfferLy = null;
    target.mSpecialLy = null;
    target.mPromotionsIntegralSpannableTV = null;
    target.mPromotionsSpecialTV = null;
    target.mPromotionsSpecialSpannableTV = null;
    target.mCouponsPromotionsLy = null;
    target.mShopDetailLy = null;
    target.mShopBusinessHoursTV = null;
    target.mPromiseListRV = null;
    target.mSerPromiseListRV = null;
    target.mServicePromiseLy = null;
    target.mSerPromiseWithIntegralLy = null;
    target.mDeliveryLy = null;
    target.mDeliveryTV = null;
    target.mStandardsLy = null;
    target.mStandardsSpannableTV = null;
    target.mTaxesRulesLy = null;
    target.mGoodsPackagesLy = null;
    target.mPreSaleDeliveryTV = null;
    target.mPackagesListRV = null;
    target.mConsumePromptRV = null;
    target.mCommentsAmountTV = null;
    target.mLookAtCommentsTV = null;
    target.mLastCommentLy = null;
    target.mCommentUserTV = null;
    target.mCommentTimeTV = null;
    target.mCommentRatingLy = null;
    target.mCommentContentTV = null;
    target.mPullTipsTV = null;
    target.mScrollerSV = null;

    // Each listener captures target, so detaching it means the views no longer hold a path back to
    // the fragment after unbind.
    standardsSpannableView.setOnClickListener(null);
    standardsSpannableView = null;
    lookAtCommentsView.setOnClickListener(null);
    lookAtCommentsView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    moreQuickNavView.setOnClickListener(null);
    moreQuickNavView = null;
    taxesProtocolView.setOnClickListener(null);
    taxesProtocolView = null;
    lookAtShopView.setOnClickListener(null);
    lookAtShopView = null;
  }
}
