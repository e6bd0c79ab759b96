/*
 * A list row that shows a PoiInfo's title, address snippet and distance. The text colours reflect
 * whether the place is supported. Child views are looked up once in onFinishInflate, so the row
 * must come from a layout containing those ids before setPoiInfo is called.
 */
package com.obvario.ecstore.address.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.address.model.PoiInfo;

public class AddressSearchItem extends RelativeLayout {

  private TextView mNameTextView;

  private TextView mAddressTextView;

  private TextView mDistanceTextView;

  private View mDivider;

  private PoiInfo mPoiInfo;

  public AddressSearchItem(Context context) {
    super(context);
  }

  public AddressSearchItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AddressSearchItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    mNameTextView = findViewById(R.id.name);
    mAddressTextView = findViewById(R.id.address);
    mDistanceTextView = findViewById(R.id.distance);
    mDivider = findViewById(R.id.divider);
  }

  public void setPoiInfo(PoiInfo poiInfo) {
    // Rebinding is skipped when the same instance is passed again, so changes made inside an
    // already bound PoiInfo do not refresh the row.
    if (this.mPoiInfo != poiInfo) {
      this.mPoiInfo = poiInfo;
      mNameTextView.setText(poiInfo.poiItem.getTitle());
      mAddressTextView.setText(mPoiInfo.poiItem.getSnippet());
      mDistanceTextView.setText(mPoiInfo.distance);
      // Supported places get the normal dark title and grey address, and unsupported ones show
      // both in a lighter grey.
      mNameTextView.setTextColor( mPoiInfo.support ? ContextCompat.getColor(getContext(), R.color.color_333333) : Color.parseColor("#bababa"));
      mAddressTextView.setTextColor(Color.parseColor(mPoiInfo.support ? "#999999" : "#bababa"));
    }
  }
}
