/*
 * Binds the detail fragment's views and clears them again, as a ButterKnife view binding. The
 * constructor finds each view by its resource id inside the inflated layout passed in as source,
 * checks its class and assigns it to the matching field on the fragment. No listeners are attached
 * here, so the fragment handles all user interaction itself. unbind sets every one of those fields
 * back to null, and it may be called only once per binding instance.
 */
package com.obvario.ecstore.service.shopdetails.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.willy.ratingbar.ScaleRatingBar;
import com.obvario.ecstore.R;

public class NewServiceShopDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound until unbind runs; null afterwards marks the bindings as
   * cleared.
   */
  private NewServiceShopDetailFragment target;

  /**
   * The source view must contain every id listed below. Each lookup throws as soon as an id is
   * missing or its view is not of the requested class, so removing a view from the layout or
   * changing its type fails here at bind time rather than later as a null field.
   */
  public NewServiceShopDetailFragment_ViewBinding(NewServiceShopDetailFragment target, View source) {
    this.target = target;

    // The quoted string is used only to name the field in the error message when the lookup fails.
    target.mInnerTabLy = Utils.findRequiredViewAsType(source, R.id.ly_tab_bar, "field 'mInnerTabLy'", CommonTabLayout.class);
    target.ivGoback = Utils.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightMore = Utils.findRequiredViewAsType(source, R.id.iv_right_more, "field 'ivRightMore'", ImageView.class);
    target.lyTitleBar = Utils.findRequiredViewAsType(source, R.id.ly_title_bar, "field 'lyTitleBar'", LinearLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    // The class argument must match the declared type of the target field, because the cast is
    // checked against it before assignment.
    target.lyRating = Utils.findRequiredViewAsType(source, R.id.ly_rating, "field 'lyRating'", ScaleRatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvAveragePrice = Utils.findRequiredViewAsType(source, R.id.tv_average_price, "field 'tvAveragePrice'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.lyShare = Utils.findRequiredViewAsType(source, R.id.ly_share, "field 'lyShare'", LinearLayout.class);
    target.tvBusinessHours = Utils.findRequiredViewAsType(source, R.id.tv_business_hours, "field 'tvBusinessHours'", TextView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.tvContractService = Utils.findRequiredViewAsType(source, R.id.tv_contract_service, "field 'tvContractService'", TextView.class);
    target.tvQuickTips = Utils.findRequiredViewAsType(source, R.id.tv_quick_tips, "field 'tvQuickTips'", TextView.class);
    target.lyPaymentBill = Utils.findRequiredViewAsType(source, R.id.ly_payment_bill, "field 'lyPaymentBill'", LinearLayout.class);
    target.discountDesc = Utils.findRequiredViewAsType(source, R.id.discount_desc, "field 'discountDesc'", TextView.class);
    target.lySum = Utils.findRequiredViewAsType(source, R.id.ly_sum, "field 'lySum'", CardView.class);
    // The collapsing toolbar, app bar and coordinator root are bound like any other view, so their
    // layout classes must stay exactly these types.
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    target.flNeedDealHolder = Utils.findRequiredViewAsType(source, R.id.fl_need_deal_holder, "field 'flNeedDealHolder'", FrameLayout.class);
    target.ly_empty_view = Utils.findRequiredViewAsType(source, R.id.ly_empty_view, "field 'ly_empty_view'", LinearLayout.class);
    target.coordinatorRoot = Utils.findRequiredViewAsType(source, R.id.coordinator_root, "field 'coordinatorRoot'", CoordinatorLayout.class);
    // The refresh layout comes from a library widget and is checked against its own class, just
    // like the platform views.
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SmartRefreshLayout.class);
    target.llHeadVIew = Utils.findRequiredViewAsType(source, R.id.ll_headview, "field 'llHeadVIew'", LinearLayout.class);
    target.ivCollecton = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollecton'", ImageView.class);
    // This list must stay in step with unbind: a field bound here but not cleared there keeps its
    // view reachable after unbinding.
    target.llTopHolder = Utils.findRequiredViewAsType(source, R.id.ll_top_holder, "field 'llTopHolder'", LinearLayout.class);
  }

  /**
   * Reads the target into a local and clears the field before touching any views, so a second call
   * finds null and throws IllegalStateException instead of running again.
   */
  @Override
  public void unbind() {
    NewServiceShopDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment drop its references to the old view hierarchy while the
    // fragment object itself lives on.
    target.mInnerTabLy = null;
    target.ivGoback = null;
    target.tvTitle = null;
    target.ivRightMore = null;
    target.lyTitleBar = null;
    target.tvShopName = null;
    target.tvCollection = null;
    target.ivShopLogo = null;
    target.lyRating = null;
    target.tvScore = null;
    target.tvAveragePrice = null;
    target.tvArea = null;
    target.tvShare = null;
    target.lyShare = null;
    target.tvBusinessHours = null;
    target.ivAddress = null;
    target.tvShopAddress = null;
    target.tvContractService = null;
    target.tvQuickTips = null;
    target.lyPaymentBill = null;
    target.discountDesc = null;
    target.lySum = null;
    target.collapsingToolbar = null;
    target.appBar = null;
    target.rcList = null;
    target.flNeedDealHolder = null;
    target.ly_empty_view = null;
    target.coordinatorRoot = null;
    target.swRefresh = null;
    target.llHeadVIew = null;
    target.ivCollecton = null;
    // Only fields are cleared, because this binding attached no listeners to any view.
    target.llTopHolder = null;
  }
}
