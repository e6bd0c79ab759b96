/*
 * Builds the pay-at-store screen, where the user types an amount, the server works out the store's
 * offline discount, and one of the user's coupons for this shop can be taken off before moving on
 * to payment. When the view is first created, the shop id from the arguments drives two requests:
 * one for the store header and offline-discount banner, and one for the coupon list. Confirming on
 * the custom keyboard asks the server for the discounted amount, stores it in mPyaAmount, and
 * re-counts usable coupons. The coupon dialog's callback then recomputes the shown total. The
 * payment button packs all of this into a Trade and opens the payment screen.
 */
package com.obvario.ecstore.features.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.order.platform.model.Trade;
import com.obvario.ecstore.platform.goods.bean.CouponVO;
import com.obvario.ecstore.features.bean.vo.OfflineDiscountInfo;
import com.obvario.ecstore.features.bean.vo.StoreInfoVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.order.YJGPaymentFragment;
import com.obvario.ecstore.features.popup.PaymentKeyboardPopup;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listener.OnSimpleTextWatcher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import net.cachapa.expandablelayout.ExpandableLayout;

import timber.log.Timber;

public class StorePaymentFragment extends BaseFragment {

  /**
   * Argument key read in onLazyInitView; newInstance is the only place in this file that writes
   * it.
   */
  public static final String EXTRA_SHOP_ID = "shopId";

  @BindView(R.id.iv_picture)
  ImageView mStorePictureIV;
  @BindView(R.id.tv_name)
  TextView mStoreNameTV;
  @BindView(R.id.tv_desc)
  TextView mStoreDescTV;
  @BindView(R.id.et_amount)
  EditText mConsumeAmountET;
  @BindView(R.id.tv_tips)
  TextView mPaymentTipsTV;
  @BindView(R.id.btn_payment)
  StateButton mPaymentBtn;

  @BindView(R.id.ly_coupons)
  View mCouponsLy;
  @BindView(R.id.tv_expanded)
  TextView mExpandedCouponsTV;
  @BindView(R.id.tv_discount_amount)
  TextView mDiscountAmountTV;
  @BindView(R.id.tv_payment_amount)
  TextView mPaymentAmountTV;
  @BindView(R.id.coupon_count)
  TextView mCouponCountTV;
  @BindView(R.id.rv_coupons)
  RecyclerView mCouponsRV;
  @BindView(R.id.ly_expanded)
  ExpandableLayout mExpandedLy;

  @BindView(R.id.offline_discount_view) View mOfflineDiscountView;
  @BindView(R.id.offline_discount) TextView mOfflineTextView;
  @BindView(R.id.tv_quick_tips) TextView mOfflineTagTextView;
  @BindView(R.id.discount_desc) TextView mOfflineDescTextView;

  /**
   * Filled only from the store-info response, so it stays null in the Trade if that request has
   * not finished.
   */
  String shopId;
  String shopName;


  StorePayCouponDialog mDialog;
  /**
   * Holds the coupons from getCoupons and is replaced by the dialog's list in its callback.
   * updateCoupon and updateDiscountInfo read choice flags from whichever list is current.
   */
  List<CouponVO> mCouponArr = new ArrayList<>();
  CouponVO mChoiceCouponVO;
  StoreInfoVO mStoreInfoVO;


  /**
   * The server's pay amount after the offline discount, as text. It starts at "0.0" and is only
   * replaced by a successful discount response, so doPayment and updateDiscountInfo parse it as a
   * double.
   */
  public String mPyaAmount = "0.0";
  PaymentKeyboardPopup mPaymentKeyboardPopup;

  public static SupportFragment newInstance(String shopId) {
    Bundle args = new Bundle();
    args.putString(EXTRA_SHOP_ID, shopId);
    SupportFragment fragment = new StorePaymentFragment();
    fragment.setArguments(args);
    return fragment;
  }


  /**
   * One handler serves all three click targets; the binding class wires each of them here through
   * a debouncing listener.
   */
  @OnClick({R.id.iv_goback, R.id.et_amount, R.id.btn_payment})
  void onClick(View v) {
    switch (v.getId()) {
      case R.id.et_amount:
        // The keyboard popup is built once and reused, so its confirm callback is set up only on
        // the first tap.
        if (null == mPaymentKeyboardPopup) {
          mPaymentKeyboardPopup = new PaymentKeyboardPopup(getContext());
          mPaymentKeyboardPopup.withEditText(mConsumeAmountET);
          mPaymentKeyboardPopup.mCallBack = new PaymentKeyboardPopup.ConfirmCallBack(){
            @Override
            public void confirm() {
              // Runs when the keyboard is confirmed. It asks for the discount, re-counts coupons
              // against the raw amount, and drops any chosen coupon both here and in the dialog.
              // The later server response counts coupons again against the discounted amount.
              mPaymentBtn.setEnabled(!TextUtils.isEmpty(mConsumeAmountET.getText().toString()));
              updateOfflineDiscount();
              updateCoupon(mConsumeAmountET.getText().toString().replace("￥", "").trim());
              mDiscountAmountTV.setText("请选择使用优惠券");
              mChoiceCouponVO = null;
              if(null != mDialog){
                mDialog.clear();
              }
            }
          };
        }
        mPaymentKeyboardPopup.showPopupWindow();
        break;
      case R.id.iv_goback:
        pop();
        break;
      case R.id.btn_payment:
        if(null != mPaymentKeyboardPopup) {
          mPaymentKeyboardPopup.dismiss();
        }
        doPayment();
        break;
    }
  }

  /**
   * Clears every coupon's choice flag and counts the coupons that CouponVO.isCouponsEnable accepts
   * for this amount text. Example: with three coupons, two of which pass, the counter shows 2. The
   * dialog also gets the same amount.
   */
  void updateCoupon(String text){
    int available = 0;
    for (CouponVO couponVO : mCouponArr) {
      couponVO.setChoice(false);
      if(CouponVO.isCouponsEnable(String.valueOf(couponVO.getLimit_money()), text)){
        available++;
      }
    }
    mCouponCountTV.setText("可用"+ available +"张");
    if (null != mDialog) {
      mDialog.setmTotalAmount(text);
    }
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();

    ImmersionBar.with(this)
        .titleBarMarginTop(R.id.ly_title_bar)
        .autoDarkModeEnable(true)
        .statusBarColor(R.color.color_white)
        .init();
  }

  @Override
  public void onLazyInitView(Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);

    // Arguments are assumed present, since newInstance always sets them.
    shopId = getArguments().getString(EXTRA_SHOP_ID);

    mConsumeAmountET.addTextChangedListener(new OnSimpleTextWatcher(){
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Only an emptied field resets the totals, coupon count and dialog here. Non-empty input
        // is priced only when the keyboard is confirmed.
        if(TextUtils.isEmpty(s)){
          mPaymentAmountTV.setText("￥0.00");
          mOfflineTextView.setText("￥0.00");
          mDiscountAmountTV.setText("请选择使用优惠券");
          mPaymentBtn.setEnabled(!TextUtils.isEmpty(mConsumeAmountET.getText().toString()));
          updateCoupon("0.00");
          if(null != mDialog){
            mDialog.clear();
          }
        }
      }
    });

    getStoreInfo(shopId);
    getCoupons(shopId);
  }

  void updateOfflineDiscount(){
    // The "￥" symbol is stripped before the amount is sent, so the amount may carry that prefix in
    // the field.
    String amount = mConsumeAmountET.getText().toString().replace("￥", "").trim();
    if(TextUtils.isEmpty(amount)){
      mPaymentAmountTV.setText("￥0.00");
      mOfflineTextView.setText("￥0.00");
      mDiscountAmountTV.setText("请选择使用优惠券");
      return;
    }
    // Each confirm sends a new request. The subscription is bound to DESTROY_VIEW so that a late
    // reply does not touch views that have been released.
    showLoading();
    RetrofitClient.getInstance().getApiService().getPaymentBillDiscountInfo(shopId, amount)
        .map(new ResultTransformFunction<>())
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          hideLoading();
          mOfflineTextView.setText("-￥" + response.getPaybill_discount_fee());

          // Concatenating with an empty string turns the numeric pay amount into the text form
          // kept in mPyaAmount. The coupons are then re-counted and the total redrawn against this
          // discounted value.
          this.mPyaAmount = response.getPay_amount() + "";
          updateCoupon(mPyaAmount);
          updateDiscountInfo();
        }, throwable -> {
          hideLoading();
          showToast(throwable.getMessage());
          // A failed discount lookup disables payment until the next confirmation re-enables it.
          mPaymentBtn.setEnabled(false);
          Timber.e(throwable, throwable.getMessage());
        });
  }

  private void getStoreInfo(String id) {
    showLoading();
    RetrofitClient.getInstance().getApiService().getStoreInfo(id)
        .map(new ResultTransformFunction<>())
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(storeVO -> {
          hideLoading();
          // Stored before the header is drawn; doPayment refuses to continue while this is still
          // null.
          mStoreInfoVO = storeVO;
          StoreInfoVO.ShopInfoBean storeInfoVO = storeVO.getShop_info();
          if (null != storeInfoVO) {
            Glide.with(getContext())
                .load(storeInfoVO.getShop_logo())
                .placeholder(R.drawable.image_placeholder)
                .fitCenter()
                .into(mStorePictureIV);
            shopName = storeInfoVO.getShop_name();
            mStoreNameTV.setText(storeInfoVO.getShop_name());
            mStoreDescTV.setText(storeInfoVO.getShop_descript());
          }

          OfflineDiscountInfo offlineDiscountInfo = mStoreInfoVO.getOfflinepaybill_info();
          if(null != offlineDiscountInfo && !TextUtils.isEmpty(offlineDiscountInfo.prom_type)){

            String tag = new String();
            // Maps prom_type "0", "1" and "2" to label text. Any other value leaves the label
            // empty, but the banner is still shown.
            switch (offlineDiscountInfo.prom_type){
              case "0":
                tag = "满折";
                break;
              case "1":
                tag = "满减";
                break;
              case "2":
                tag = "随机立减";
                break;
            }

            mOfflineDiscountView.setVisibility(View.VISIBLE);
            mOfflineTagTextView.setText(tag);
            mOfflineDescTextView.setText(offlineDiscountInfo.offlinepaybill_desc);

          } else {
            mOfflineDiscountView.setVisibility(View.GONE);
          }

          mPaymentTipsTV.setText(mStoreInfoVO.getBonus_hint());
          // The hint row is hidden whenever the bonus hint is empty.
          mPaymentTipsTV.setVisibility(TextUtils.isEmpty(mStoreInfoVO.getBonus_hint()) ? View.GONE : View.VISIBLE);
        },throwable -> {
          hideLoading();
          Timber.e(throwable, throwable.getMessage());
        });
  }

  private void getCoupons(String id) {
    // Page 1 with Integer.MAX_VALUE as the page size fetches all coupons of type 2 for this shop
    // in one request. Errors are only logged.
    RetrofitClient.getInstance().getApiService().getMyCouponsByType(2, id, 1, Integer.MAX_VALUE)
        .map(new ResultTransformFunction<>())
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          List<CouponVO> coupons = response.getData();
          if (coupons != null && !coupons.isEmpty()) {
            // A non-empty result replaces the list and builds the dialog; with no coupons, mDialog
            // stays null, which is why the other methods null-check it.
            mCouponArr = coupons;
            bindPaybillCoupons(coupons);
          } else {
            mDiscountAmountTV.setVisibility(View.GONE);
          }
    }, throwable -> Timber.e(throwable, throwable.getMessage()));
  }

  private void bindPaybillCoupons(List<CouponVO> vos) {
    // Creates the dialog for this list. Its callback takes the dialog's list, with choice flags
    // set, as the new mCouponArr, then recomputes the totals and closes.
    mDialog = new StorePayCouponDialog(getContext(), vos, this);
    mDialog.mCallBack = new StorePayCouponDialog.CouponCallBack() {
      @Override
      public void callBack(List<CouponVO> mCouponArr) {
        StorePaymentFragment.this.mCouponArr = mCouponArr;
        updateDiscountInfo();
        mDialog.dismiss();
      }
    };

    CornerBorderDrawable drawable = new CornerBorderDrawable();
    drawable.setBorderWidth(SizeUtil.pxFormDip(1, getContext()));
    drawable.setBorderColor(getContext().getResources().getColor(R.color.color_ff101b));
    drawable.setCornerRadius(SizeUtil.pxFormDip(3, getContext()));
    drawable.attachView(mCouponCountTV);

    // Before any amount is entered the counter shows the full list size; updateCoupon later
    // replaces it with the count that applies to the amount.
    mCouponCountTV.setText("可用"+ vos.size() +"张");
    mCouponsLy.setVisibility(vos.size() == 0 ? View.GONE : View.VISIBLE);

    mCouponsLy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mDialog.show();
      }
    });
  }

  private void updateDiscountInfo() {
    // Resets first, then takes the last coupon in the list that is flagged as chosen, so at most
    // one deduction is applied.
    mChoiceCouponVO = null;

    for (CouponVO couponVO : mCouponArr) {
      if(couponVO.isChoice()){
        mChoiceCouponVO = couponVO;
      }
    }

    mPaymentAmountTV.setText(PriceUtils.formatPrice(mPyaAmount));

    if(null != mChoiceCouponVO){
      // Example: a pay amount of "90.0" and a deduction of "10" give 80.0, formatted by
      // PriceUtils. Both values are parsed as doubles, so the deduction must be numeric text.
      double amountAfterCoupon = Double.parseDouble(mPyaAmount) - Double.parseDouble(mChoiceCouponVO.getDeduct_money());
      mDiscountAmountTV.setText(String.format("- ￥%s", mChoiceCouponVO.getDeduct_money()));
      mPaymentAmountTV.setText(PriceUtils.formatPrice(amountAfterCoupon));
    } else {
      mDiscountAmountTV.setText("请选择使用优惠券");
    }
  }

  private void doPayment() {
    // The entered amount is checked before anything else; zero, negative or empty input (as parsed
    // by StringUtil) stops here with a toast.
    double consumeAmount = StringUtil.parseDouble(mConsumeAmountET.getText().toString().replace("￥", "").trim());
    if (consumeAmount <= 0) {
      showToast("无效的金额，请确认金额是否有效");
      return;
    }

    Trade trade = new Trade();
    trade.setType(Trade.TYPE_PAYMENT_BILL);
    trade.setShopId(shopId);
    trade.setShopName(shopName);
    // Without store info there is no timeout to set, so the fetch is retried and the user must tap
    // pay again.
    if (null == mStoreInfoVO) {
      showToast("店铺信息加载失败，请重试");
      getStoreInfo(shopId);
      return;
    }
    // The interval is in minutes and is turned into milliseconds; for example, 15 gives 900000.
    trade.setTimeout(mStoreInfoVO.getIntervalTime() * 60 * 1000);
    if(mChoiceCouponVO!=null) {
      trade.setCouponId(mChoiceCouponVO.getCoupon_id());
      trade.setCouponCode(mChoiceCouponVO.getCoupon_code());
      trade.setDiscountFree(Double.parseDouble(mChoiceCouponVO.getDeduct_money()));
      // The total is the raw entered amount minus the coupon; for example, 100 with a 10 deduction
      // gives 90.
      trade.setTotalAmount(consumeAmount - Double.parseDouble(mChoiceCouponVO.getDeduct_money()));
    } else {
      trade.setTotalAmount(consumeAmount);
    }

    // The pay and unpaid amounts start from the server's discounted figure and, when a coupon is
    // chosen, are lowered by its deduction.
    trade.setPayAmount(Double.parseDouble(mPyaAmount));
    trade.setUnpaidTotalAmount(Double.parseDouble(mPyaAmount));
    if (mChoiceCouponVO!=null) {
      double pyaAmount = Double.parseDouble(mPyaAmount) - Double.parseDouble(mChoiceCouponVO.getDeduct_money());
      trade.setPayAmount(pyaAmount);
      trade.setUnpaidTotalAmount(pyaAmount);
    }
    start(YJGPaymentFragment.newInstance(trade));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_store_payment;
  }

}
