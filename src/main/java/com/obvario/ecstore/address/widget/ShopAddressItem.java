/*
 * A list row for a saved shop delivery address. It shows the address, contact name, title and
 * mobile number, plus a tick, an edit icon and an outside marker that callers reach through
 * getters to attach behaviour. setShowTick and setLast adjust margins so the address indent and
 * divider fit the row's position. Views are looked up in onFinishInflate and must exist before any
 * setter runs.
 */
package com.obvario.ecstore.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.address.bean.AddressListItem;
import com.obvario.ecstore.utils.SizeUtil;

import java.util.Locale;

public class ShopAddressItem extends RelativeLayout {
  private TextView mNameTextView;
  private TextView mAddressTextView;
  private TextView mMobileTextView;
  private TextView mSexTextView;
  private ImageView mEditTextView;
  private ImageView mTickImageView;
  private ImageView mOutsideImageView;
  private View mDivider;

  /**
   * Both flags start true, so the first call with true changes nothing; the inflated layout must
   * already match that state.
   */
  private boolean mShowTick = true;
  private boolean mLast = true;

  private AddressListItem mAddressInfo;

  public ShopAddressItem(Context context) {
    super(context);
  }

  public ShopAddressItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShopAddressItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ImageView getEditTextView() {
    return mEditTextView;
  }

  public ImageView getTickImageView() {
    return mTickImageView;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    mAddressTextView = findViewById(R.id.address);
    mEditTextView = findViewById(R.id.edit);
    mNameTextView = findViewById(R.id.name);
    mSexTextView = findViewById(R.id.sex);
    mMobileTextView = findViewById(R.id.mobile);
    mTickImageView = findViewById(R.id.tick);
    mOutsideImageView = findViewById(R.id.outside);
    mDivider = findViewById(R.id.divider);
  }

  public ImageView getOutsideImageView(){
    return  mOutsideImageView;
  }

  public void setShowTick(boolean show) {
    if (mShowTick != show) {
      this.mShowTick = show;
      mTickImageView.setVisibility(show ? View.VISIBLE : GONE);
      RelativeLayout.LayoutParams layoutParams = (LayoutParams) mAddressTextView.getLayoutParams();
      // When the tick is hidden, the address text gets a 25dp left margin in its place.
      layoutParams.leftMargin = mShowTick ? 0 : SizeUtil.pxFormDip(25, getContext());
    }
  }

  public void setAddressInfo(AddressListItem info) {
    this.mAddressInfo = info;
    // Without an exact address, the detail address is split on single spaces and only the second
    // part is shown. "A B C" shows "B", while fewer than three parts shows an empty string.
    if(mAddressInfo.getExactAddress()==null){
      String[] str=mAddressInfo.getDetailAddress().split(" ");
      String shopAddress="";
      if(str!=null&&str.length>=3){
        shopAddress=str[1];
      }
      mAddressTextView.setText(shopAddress);
    }else {
      // With an exact address, it is shown first, followed by two spaces and the detail address.
      mAddressTextView.setText(String.format(Locale.getDefault(), "%s  %s", mAddressInfo.getExactAddress() , mAddressInfo.getDetailAddress()));

    }
    mNameTextView.setText(mAddressInfo.getUserName());
    // A sex value that is missing or not a number falls back to 0 instead of failing the bind.
    try {
      mSexTextView.setText(getSexString(Integer.parseInt(mAddressInfo.getSex())));
    }catch (Exception e){
      mSexTextView.setText(getSexString(0));
    }
    mMobileTextView.setText(mAddressInfo.getMobile());
  }

  /**
   * 是否为最后一条
   *
   * @param last
   */
  public void setLast(boolean last) {
    if (this.mLast != last) {
      this.mLast = last;
      RelativeLayout.LayoutParams layoutParams = (LayoutParams) mDivider.getLayoutParams();
      // The last row's divider runs full width, and other rows indent it by 15dp.
      layoutParams.leftMargin = mLast ? 0 : SizeUtil.pxFormDip(15, getContext());
    }
  }

  /**
   * Only 0 maps to 先生, and every other value, including negative ones, maps to 女士.
   */
  public String getSexString(int sex) {
    if (sex == 0) {
      return "先生";
    } else {
      return "女士";
    }
  }
}
