/*
 * Finds each widget of a checkout screen inside a source view, stores it in a field of the given
 * HomeCheckoutFragment, and sends clicks on seventeen of those views to the fragment's single
 * onViewClick method. The constructor does all of this in one pass, and it must finish before the
 * fragment touches any bound field. unbind is then called once to null the fragment's widget
 * fields and detach every click listener the constructor attached. Each clickable view is also
 * kept in a private View field here, so unbind can reach it even when the fragment has no field
 * for that view. A second unbind throws, because the first call clears the stored target.
 */
package com.obvario.ecstore.order.o2ohome.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obvario.ecstore.R;
import com.obvario.ecstore.order.layout.BottomSubmitLayout;
import com.obvario.ecstore.order.layout.CouponLayout;
import com.obvario.ecstore.order.layout.DistributeFeeLayout;
import com.obvario.ecstore.order.layout.GoodsTotalLayout;
import com.obvario.ecstore.order.layout.InvoiceLayout;
import com.obvario.ecstore.order.layout.NewComersLayout;
import com.obvario.ecstore.order.layout.PromotionLayout;
import com.obvario.ecstore.order.layout.RemarkLayout;

/**
 * Holds the fragment and the clickable views between construction and unbind. It implements
 * Unbinder so the owner can release everything through that one interface without knowing the
 * concrete fields.
 */
public class HomeCheckoutFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * released, and unbind relies on that to reject a second call.
   */
  private HomeCheckoutFragment target;

  /**
   * Each private View field below keeps one view that got a click listener in the constructor.
   * unbind reads these fields to remove the listeners, so each one must be assigned before unbind
   * runs or that call fails on null.
   */
  private View view2131755537;

  private View view2131755756;

  private View view2131755773;

  private View view2131755696;

  private View view2131755777;

  private View view2131755771;

  private View view2131755781;

  private View view2131755731;

  private View view2131756937;

  private View view2131757895;

  private View view2131758040;

  private View view2131757719;

  private View view2131757723;

  private View view2131757739;

  private View view2131757733;

  private View view2131757735;

  private View view2131757737;

  /**
   * Binds in a fixed top-to-bottom order. If any lookup fails, the constructor throws at that
   * point, and the fields bound before it stay set on the fragment. target is final because every
   * anonymous listener below captures it.
   */
  public HomeCheckoutFragment_ViewBinding(final HomeCheckoutFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a fragment field and a click listener, so the lookup is
    // done once and the same object gets the cast and the listener.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is not found in source or the view is not of the given class. A layout change that drops or
    // retypes a widget therefore fails here at bind time rather than later in the fragment.
    target.llTopTab = Utils.findRequiredViewAsType(source, R.id.ll_top_tab, "field 'llTopTab'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'tvConsignee'", TextView.class);
    target.tv_consignee_phone = Utils.findRequiredViewAsType(source, R.id.tv_consignee_phone, "field 'tv_consignee_phone'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvDistributeAddress = Utils.findRequiredViewAsType(source, R.id.tv_distribute_address, "field 'tvDistributeAddress'", TextView.class);
    target.tv_distribute_address_bubble = Utils.findRequiredViewAsType(source, R.id.tv_distribute_address_bubble, "field 'tv_distribute_address_bubble'", TextView.class);
    // Done in two steps, unlike the plain lookups: the untyped view is kept for the listener and
    // the unbind cleanup, and castView checks the type for the fragment's field. The description
    // names both the field and the method, so an error message points at both.
    view = Utils.findRequiredView(source, R.id.rl_distribute_address_info, "field 'rlDistributeAddressInfo' and method 'onViewClick'");
    target.rlDistributeAddressInfo = Utils.castView(view, R.id.rl_distribute_address_info, "field 'rlDistributeAddressInfo'", RelativeLayout.class);
    // Kept so unbind can detach this exact listener later. Without it the listener, and through it
    // the fragment, would stay reachable from the view.
    view2131755537 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been released on the main thread. A quick double tap therefore reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seventeen listeners call the same method with the clicked view. onViewClick has to
        // tell the views apart from p0, for example by its id.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClick'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view2131755756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_show_bubble, "field 'ly_show_bubble' and method 'onViewClick'");
    target.ly_show_bubble = Utils.castView(view, R.id.ly_show_bubble, "field 'ly_show_bubble'", LinearLayout.class);
    view2131755773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Bound without a listener, so clicks on this layout do not reach onViewClick even though
    // nearby bubble views do.
    target.ly_bubble_bg = Utils.findRequiredViewAsType(source, R.id.ly_bubble_bg, "field 'ly_bubble_bg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reach_time, "field 'tvReachTime' and method 'onViewClick'");
    target.tvReachTime = Utils.castView(view, R.id.tv_reach_time, "field 'tvReachTime'", TextView.class);
    view2131755696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The field receives the view with id tv_qw_reach_time_title. When the layout changes, that id
    // has to stay in step with this field.
    target.tvReachTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_qw_reach_time_title, "field 'tvReachTimeTitle'", TextView.class);
    target.llOrderConfirmHeader = Utils.findRequiredViewAsType(source, R.id.ll_order_confirm_header, "field 'llOrderConfirmHeader'", FrameLayout.class);
    target.tvZiTiShopName = Utils.findRequiredViewAsType(source, R.id.tv_ziti_shop_name, "field 'tvZiTiShopName'", TextView.class);
    target.tvZiTiAddress = Utils.findRequiredViewAsType(source, R.id.tv_ziti_address, "field 'tvZiTiAddress'", TextView.class);
    // Same pattern as the other clickable widgets: one lookup, a typed field on the fragment, a
    // stored reference and a debounced listener.
    view = Utils.findRequiredView(source, R.id.tv_contact_mobile, "field 'tvContactMobile' and method 'onViewClick'");
    target.tvContactMobile = Utils.castView(view, R.id.tv_contact_mobile, "field 'tvContactMobile'", TextView.class);
    view2131755777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ziti_reach_time, "field 'tvZiTiReachTime' and method 'onViewClick'");
    target.tvZiTiReachTime = Utils.castView(view, R.id.tv_ziti_reach_time, "field 'tvZiTiReachTime'", TextView.class);
    view2131755771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llOrderConfirmHeaderMe = Utils.findRequiredViewAsType(source, R.id.ll_order_confirm_header_me, "field 'llOrderConfirmHeaderMe'", LinearLayout.class);
    target.llTopInfo = Utils.findRequiredViewAsType(source, R.id.ll_top_info, "field 'llTopInfo'", LinearLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopType = Utils.findRequiredViewAsType(source, R.id.tv_shop_type, "field 'tvShopType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_prescription, "field 'llPrescription' and method 'onViewClick'");
    target.llPrescription = Utils.castView(view, R.id.ll_prescription, "field 'llPrescription'", LinearLayout.class);
    view2131755781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvPrescriptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_prescription_title, "field 'tvPrescriptionTitle'", TextView.class);
    target.tvPrescriptionDesc = Utils.findRequiredViewAsType(source, R.id.tv_prescription_desc, "field 'tvPrescriptionDesc'", TextView.class);
    target.tvAddPrescription = Utils.findRequiredViewAsType(source, R.id.tv_add_prescription, "field 'tvAddPrescription'", TextView.class);
    target.tvMultiCount = Utils.findRequiredViewAsType(source, R.id.tv_multi_count, "field 'tvMultiCount'", TextView.class);
    // The multi-goods row is clickable as a whole. The cover images and count inside it are bound
    // separately below, without listeners.
    view = Utils.findRequiredView(source, R.id.rl_multi_goods_item, "field 'rlMultiGoodsItem' and method 'onViewClick'");
    target.rlMultiGoodsItem = Utils.castView(view, R.id.rl_multi_goods_item, "field 'rlMultiGoodsItem'", RelativeLayout.class);
    view2131755731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // RoundedImageView comes from an external library, so the layout must declare that class at
    // this id or the type check fails.
    target.ivGoodsCover = Utils.findRequiredViewAsType(source, R.id.iv_goods_cover, "field 'ivGoodsCover'", RoundedImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsSpecs = Utils.findRequiredViewAsType(source, R.id.tv_goods_specs, "field 'tvGoodsSpecs'", TextView.class);
    target.tvMedicalType = Utils.findRequiredViewAsType(source, R.id.tv_medical_type, "field 'tvMedicalType'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_market_price, "field 'tvGoodsMarketPrice'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    target.rlOnceShopInfo = Utils.findRequiredViewAsType(source, R.id.rl_once_shop_info, "field 'rlOnceShopInfo'", RelativeLayout.class);
    target.tvGoodsTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_total_price, "field 'tvGoodsTotalPrice'", TextView.class);
    target.dflDistributeFee = Utils.findRequiredViewAsType(source, R.id.dfl_distribute_fee, "field 'dflDistributeFee'", DistributeFeeLayout.class);
    target.tvPackerFee = Utils.findRequiredViewAsType(source, R.id.tv_packer_fee, "field 'tvPackerFee'", TextView.class);
    // The field is checked as a FrameLayout although its name starts like the LinearLayout fields.
    // The fragment's declared type must accept a FrameLayout for the assignment to compile.
    target.llPackerFee = Utils.findRequiredViewAsType(source, R.id.fl_packer_fee, "field 'llPackerFee'", FrameLayout.class);
    target.gtlGoodsTotal = Utils.findRequiredViewAsType(source, R.id.gtl_goods_total, "field 'gtlGoodsTotal'", GoodsTotalLayout.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.cl_coupon, "field 'couponLayout'", CouponLayout.class);
    target.nclNewComers = Utils.findRequiredViewAsType(source, R.id.ncl_new_comers, "field 'nclNewComers'", NewComersLayout.class);
    target.promotionLayout = Utils.findRequiredViewAsType(source, R.id.pl_layout, "field 'promotionLayout'", PromotionLayout.class);
    target.rlRemark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'rlRemark'", RemarkLayout.class);
    target.ilInvoice = Utils.findRequiredViewAsType(source, R.id.il_invoice, "field 'ilInvoice'", InvoiceLayout.class);
    // The custom layout classes here are bound only as views. How they fill themselves is up to
    // those classes and the fragment.
    target.bslSubmit = Utils.findRequiredViewAsType(source, R.id.bsl_submit, "field 'bslSubmit'", BottomSubmitLayout.class);
    // Taken as a plain View with no type check, so any widget class at this id is accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.tv_support_reservation = Utils.findRequiredViewAsType(source, R.id.tv_support_reservation, "field 'tv_support_reservation'", TextView.class);
    // From here on the views are found only to attach a listener: the fragment keeps no field for
    // them, and the private View fields are their only references. The descriptions mention only
    // the method for that reason.
    view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onViewClick'");
    view2131756937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_go_home, "method 'onViewClick'");
    view2131757895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_let_me, "method 'onViewClick'");
    view2131758040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The self-pickup address row and its arrow below each get their own listener. A tap on either
    // reaches onViewClick, each with its own view as p0.
    view = Utils.findRequiredView(source, R.id.rl_ziti_address_info, "method 'onViewClick'");
    view2131757719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ziti_address_arrow, "method 'onViewClick'");
    view2131757723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choice_coupons, "method 'onViewClick'");
    view2131757739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The submit action is debounced like the rest, which keeps a fast double tap from calling
    // onViewClick twice for one press.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClick'");
    view2131757733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dismiss_bubble, "method 'onViewClick'");
    view2131757735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Pairs with iv_dismiss_bubble above. Both go through onViewClick, which decides how the
    // bubble changes.
    view = Utils.findRequiredView(source, R.id.tv_show_bubble, "method 'onViewClick'");
    view2131757737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Each of the three lookups is required and throws if missing, so none of them is null here
    // and the filtering drops nothing. The list always holds three images in the order cover 1, 2,
    // 3, which the fragment can index by position.
    target.ivMultiCovers = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_multi_cover_1, "field 'ivMultiCovers'", RoundedImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_multi_cover_2, "field 'ivMultiCovers'", RoundedImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_multi_cover_3, "field 'ivMultiCovers'", RoundedImageView.class));
  }

  /**
   * Must run once, after the views are no longer needed, so the fragment stops holding widgets
   * that belong to a discarded view tree.
   */
  @Override
  public void unbind() {
    // Works on a local copy so the field can be cleared first. The check below makes a repeated
    // call fail loudly instead of nulling fields a second time.
    HomeCheckoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means any later unbind sees null and throws.
    this.target = null;

    // Every field the constructor assigned on the fragment is reset. Fragment code that reads one
    // of them after unbind gets null, so it must check or avoid such reads.
    target.llTopTab = null;
    target.llContainer = null;
    target.tvConsignee = null;
    target.tv_consignee_phone = null;
    target.tvMobile = null;
    target.tvDistributeAddress = null;
    target.tv_distribute_address_bubble = null;
    target.rlDistributeAddressInfo = null;
    target.tvAdd = null;
    target.ly_show_bubble = null;
    target.ly_bubble_bg = null;
    target.tvReachTime = null;
    target.tvReachTimeTitle = null;
    target.llOrderConfirmHeader = null;
    target.tvZiTiShopName = null;
    target.tvZiTiAddress = null;
    target.tvContactMobile = null;
    target.tvZiTiReachTime = null;
    target.llOrderConfirmHeaderMe = null;
    target.llTopInfo = null;
    target.tvShopName = null;
    target.tvShopType = null;
    target.llPrescription = null;
    target.tvPrescriptionTitle = null;
    target.tvPrescriptionDesc = null;
    target.tvAddPrescription = null;
    target.tvMultiCount = null;
    target.rlMultiGoodsItem = null;
    target.ivGoodsCover = null;
    target.tvGoodsName = null;
    target.tvGoodsSpecs = null;
    target.tvMedicalType = null;
    target.tvGoodsPrice = null;
    target.tvGoodsMarketPrice = null;
    target.tvGoodsCount = null;
    target.rlOnceShopInfo = null;
    target.tvGoodsTotalPrice = null;
    target.dflDistributeFee = null;
    target.tvPackerFee = null;
    target.llPackerFee = null;
    target.gtlGoodsTotal = null;
    target.couponLayout = null;
    target.nclNewComers = null;
    target.promotionLayout = null;
    target.rlRemark = null;
    target.ilInvoice = null;
    target.bslSubmit = null;
    target.emptyView = null;
    target.tv_support_reservation = null;
    // Drops the fragment's reference to the cover image list. The three images in it are not
    // listed among the fields below.
    target.ivMultiCovers = null;

    // Removing each listener breaks the link from the view to the anonymous listener and so to the
    // captured fragment. Each field is then nulled so this object no longer holds the view either.
    view2131755537.setOnClickListener(null);
    view2131755537 = null;
    view2131755756.setOnClickListener(null);
    view2131755756 = null;
    view2131755773.setOnClickListener(null);
    view2131755773 = null;
    view2131755696.setOnClickListener(null);
    view2131755696 = null;
    view2131755777.setOnClickListener(null);
    view2131755777 = null;
    view2131755771.setOnClickListener(null);
    view2131755771 = null;
    view2131755781.setOnClickListener(null);
    view2131755781 = null;
    view2131755731.setOnClickListener(null);
    view2131755731 = null;
    // The views that have no fragment field are released the same way. These private fields are
    // the only place they can be reached from here.
    view2131756937.setOnClickListener(null);
    view2131756937 = null;
    view2131757895.setOnClickListener(null);
    view2131757895 = null;
    view2131758040.setOnClickListener(null);
    view2131758040 = null;
    view2131757719.setOnClickListener(null);
    view2131757719 = null;
    view2131757723.setOnClickListener(null);
    view2131757723 = null;
    view2131757739.setOnClickListener(null);
    view2131757739 = null;
    view2131757733.setOnClickListener(null);
    view2131757733 = null;
    view2131757735.setOnClickListener(null);
    view2131757735 = null;
    // Last of the seventeen listeners. A clickable view added to the constructor needs a matching
    // pair of lines here, or its listener keeps the fragment reachable after unbind.
    view2131757737.setOnClickListener(null);
    view2131757737 = null;
  }
}
