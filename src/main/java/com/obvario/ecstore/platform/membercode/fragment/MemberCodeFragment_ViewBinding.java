/*
 * Copies views from a fragment's layout into the fields of a MemberCodeFragment and sends clicks
 * on seven of those views to that fragment's single onClick method. The constructor takes the
 * fragment and the root view of its layout. It looks up each view by resource id, checks its type
 * and assigns it to a field on the fragment. For each clickable view it also keeps the plain View
 * in a private field of this class, so that unbind can later remove its listener. Call unbind
 * once, when the views are no longer used: it clears every field and listener it set, and a second
 * call throws.
 */
package com.obvario.ecstore.platform.membercode.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.youth.banner.Banner;

public class MemberCodeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this object fills. Setting it to null in unbind is what marks the
   * bindings as cleared, and unbind checks that on every call.
   */
  private MemberCodeFragment target;

  /**
   * The seven fields below hold the clickable views as plain View objects. They exist only so
   * unbind can detach the listeners it attached. They are not read anywhere else in this class.
   */
  private View mCloseView;
  private View mCardContainerView;
  private View mDepositCardContainerView;
  private View mIntegralContainerView;
  private View mCouponesView;
  private View mScanView;
  private View mQrCodeView;

  /**
   * Each required lookup fails with an exception if the id is not in source or the view is of the
   * wrong class. The quoted description string is there to name the missing field in that error
   * message. The fragment fields are assigned one by one, so the fragment has no usable state
   * until the constructor returns.
   */
  public MemberCodeFragment_ViewBinding(final MemberCodeFragment target, View source) {
    this.target = target;

    // A reused local for each clickable view. The view is found without a type, cast to its field
    // type and stored both on the fragment and in a private field here, and then it gets a
    // listener.
    View view;
    target.mTvDepositCardAmount =
        Utils.findRequiredViewAsType(
            source, R.id.tv_deposit_card_amount, "field 'mTvDepositCardAmount'", TextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", TextView.class);
    target.mVip =
        Utils.findRequiredViewAsType(
            source, R.id.iv_vip, "field 'mVip'", ImageView.class);
    target.mValidTime = Utils.findRequiredViewAsType(source, R.id.valid_time, "field 'mValidTime'", TextView.class);
    target.mConsumePerYear = Utils.findRequiredViewAsType(source, R.id.consume_per_year, "field 'mConsumePerYear'", TextView.class);
    target.mRebate = Utils.findRequiredViewAsType(source, R.id.rebate, "field 'mRebate'", TextView.class);
    target.mCard = Utils.findRequiredViewAsType(source, R.id.card, "field 'mCard'", TextView.class);
    target.mIntegral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'mIntegral'", TextView.class);
    target.mCardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'mCardNumber'", TextView.class);
    // For clickable views the lookup and the cast are two separate calls. The untyped View must be
    // kept for listener removal, and the description names both the field and the click method for
    // error reporting.
    view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClick'");
    target.mClose =
        Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
    mCloseView = view;
    // The debouncing listener drops rapid repeat clicks before it forwards one to doClick. Every
    // clickable view forwards to the same target.onClick, which receives the clicked view and must
    // tell the views apart itself, for example by id.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.mLyTop =
        Utils.findRequiredViewAsType(
            source, R.id.ly_top, "field 'mLyTop'", FrameLayout.class);
    target.mLyTitleBar =
        Utils.findRequiredViewAsType(
            source, R.id.ly_title_bar, "field 'mLyTitleBar'", LinearLayout.class);
    target.mAvatar =
        Utils.findRequiredViewAsType(
            source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mTvMemberGrowthValue =
        Utils.findRequiredViewAsType(
            source, R.id.tv_member_growth_value, "field 'mTvMemberGrowthValue'", TextView.class);
    target.mTvYearMonetary =
        Utils.findRequiredViewAsType(
            source, R.id.tv_year_monetary, "field 'mTvYearMonetary'", TextView.class);
    target.mLlYearMonetary =
        Utils.findRequiredViewAsType(
            source, R.id.ll_year_monetary, "field 'mLlYearMonetary'", LinearLayout.class);
    target.mLlMemberGrowthValue =
        Utils.findRequiredViewAsType(
            source, R.id.ll_member_growth_value, "field 'mLlMemberGrowthValue'", LinearLayout.class);
    target.mTvTextRebate =
        Utils.findRequiredViewAsType(
            source, R.id.tv_text_rebate, "field 'mTvTextRebate'", TextView.class);
    target.mRebateContainer =
        Utils.findRequiredViewAsType(
            source, R.id.rebate_container, "field 'mRebateContainer'", LinearLayout.class);
    target.mTvTextCard =
        Utils.findRequiredViewAsType(
            source, R.id.tv_text_card, "field 'mTvTextCard'", TextView.class);
    // The card container follows the same pattern as the close button: it is cast to a
    // LinearLayout field, kept for unbind, and its clicks are routed to the shared onClick.
    view = Utils.findRequiredView(source, R.id.card_container, "field 'mCardContainer' and method 'onClick'");
    target.mCardContainer =
        Utils.castView(view, R.id.card_container, "field 'mCardContainer'", LinearLayout.class);
    mCardContainerView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.mTvTextDepositCard =
        Utils.findRequiredViewAsType(
            source, R.id.tv_text_deposit_card, "field 'mTvTextDepositCard'", TextView.class);
    // Deposit card container, bound and made clickable in the same way as the card container
    // above.
    view = Utils.findRequiredView(source, R.id.deposit_card_container, "field 'mDepositCardContainer' and method 'onClick'");
    target.mDepositCardContainer =
        Utils.castView(view, R.id.deposit_card_container, "field 'mDepositCardContainer'", LinearLayout.class);
    mDepositCardContainerView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.mTvTextIntegral =
        Utils.findRequiredViewAsType(
            source, R.id.tv_text_integral, "field 'mTvTextIntegral'", TextView.class);
    // Integral container, bound with the same lookup, cast, keep and listen steps.
    view = Utils.findRequiredView(source, R.id.integral_container, "field 'mIntegralContainer' and method 'onClick'");
    target.mIntegralContainer =
        Utils.castView(view, R.id.integral_container, "field 'mIntegralContainer'", LinearLayout.class);
    mIntegralContainerView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.mTip =
        Utils.findRequiredViewAsType(
            source, R.id.tip, "field 'mTip'", TextView.class);
    // The coupon text view is clickable too. The badge view bound just after it only displays and
    // gets no listener.
    view = Utils.findRequiredView(source, R.id.coupones, "field 'mCoupones' and method 'onClick'");
    target.mCoupones =
        Utils.castView(view, R.id.coupones, "field 'mCoupones'", TextView.class);
    mCouponesView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // The type check makes sure the view at this id is a BadgeValueTextView, the app's own widget,
    // and not just any TextView.
    target.mCouponesCount =
        Utils.findRequiredViewAsType(
            source, R.id.coupones_count, "field 'mCouponesCount'", BadgeValueTextView.class);
    view = Utils.findRequiredView(source, R.id.scan, "field 'mScan' and method 'onClick'");
    target.mScan =
        Utils.castView(view, R.id.scan, "field 'mScan'", TextView.class);
    mScanView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // The type check needs the view at this id to be a Banner from the com.youth.banner library.
    target.mBanner =
        Utils.findRequiredViewAsType(
            source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mContainer =
        Utils.findRequiredViewAsType(
            source, R.id.container, "field 'mContainer'", ScrollView.class);
    target.mTvTitleName=Utils.findRequiredViewAsType(source,R.id.tv_title_name,"field 'mTvTitleName'", TextView.class);
    target.mLlMemberInfoBg=Utils.findRequiredViewAsType(source,R.id.ll_member_info_bg,"field 'mLlMemberInfoBg'", LinearLayout.class);
    target.mLlMemberInfoTopBg=Utils.findRequiredViewAsType(source,R.id.ll_member_info_top_bg,"field 'mLlMemberInfoTopBg'", LinearLayout.class);
    target.mLlCardInfo=Utils.findRequiredViewAsType(source,R.id.ll_card_info,"field 'mLlCardInfo'", LinearLayout.class);
    // The QR code image is the seventh and last clickable view. Clicks on it go to the same
    // onClick as the others.
    view = Utils.findRequiredView(source, R.id.qrcode, "field 'mQrCodeIV' and method 'onClick'");
    target.mQrCodeIV=Utils.castView(view,R.id.qrcode,"field 'mQrCodeIV'",ImageView.class);
    mQrCodeView = view;
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onClick(p0);
              }
            });
  }

  @Override
  public void unbind() {
    MemberCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field stops the fragment from holding views after unbind. Each field set
    // in the constructor has a matching line here, so any new binding needs both.
    target.mTvDepositCardAmount = null;
    target.mMobile = null;
    target.mVip = null;
    target.mValidTime = null;
    target.mConsumePerYear = null;
    target.mRebate = null;
    target.mCard = null;
    target.mIntegral = null;
    target.mCardNumber = null;
    target.mClose = null;
    target.mLyTop = null;
    target.mLyTitleBar = null;
    target.mAvatar = null;
    target.mTvMemberGrowthValue = null;
    target.mTvYearMonetary = null;
    target.mLlYearMonetary = null;
    target.mLlMemberGrowthValue = null;
    target.mTvTextRebate = null;
    target.mRebateContainer = null;
    target.mTvTextCard = null;
    target.mCardContainer = null;
    target.mTvTextDepositCard = null;
    target.mDepositCardContainer = null;
    target.mTvTextIntegral = null;
    target.mIntegralContainer = null;
    target.mTip = null;
    target.mCoupones = null;
    target.mCouponesCount = null;
    target.mScan = null;
    target.mBanner = null;
    target.mContainer = null;
    target.mTvTitleName=null;
    target.mLlMemberInfoBg=null;
    target.mLlMemberInfoTopBg=null;
    target.mLlCardInfo=null;
    target.mQrCodeIV =null;

    // Each anonymous listener captures the fragment, so a listener is removed from its view before
    // the kept reference is dropped. These calls rely on the constructor having finished, since
    // these fields are never null before unbind.
    mCloseView.setOnClickListener(null);
    mCloseView = null;
    mCardContainerView.setOnClickListener(null);
    mCardContainerView = null;
    mDepositCardContainerView.setOnClickListener(null);
    mDepositCardContainerView = null;
    mIntegralContainerView.setOnClickListener(null);
    mIntegralContainerView = null;
    mCouponesView.setOnClickListener(null);
    mCouponesView = null;
    mScanView.setOnClickListener(null);
    mScanView = null;
    mQrCodeView.setOnClickListener(null);
    mQrCodeView = null;

  }
}
