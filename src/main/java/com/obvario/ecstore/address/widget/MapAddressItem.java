/*
 * A map-screen list row for a PoiInfo that can be marked as the current location. When current,
 * the title, address and icon turn red and a current-location label appears. An outside marker is
 * shown for entries that are neither supported nor current. Both setters skip work when their
 * value is unchanged.
 */
package com.obvario.ecstore.address.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.address.model.PoiInfo;

public class MapAddressItem extends RelativeLayout {
  private TextView mTitleTextView;
  private TextView mAddressTextView;
  private TextView mCurrentTextView;
  private ImageView mImageView;
  private View mDivider;
  private View mOutsideView;

  private PoiInfo mPoiInfo;

  /**
   * Starts true, so a freshly inflated row treats setCurrent(true) as a no-op; the layout's
   * initial look must therefore match the current state.
   */
  private boolean mCurrent = true;

  public MapAddressItem(Context context) {
    super(context);
  }

  public MapAddressItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MapAddressItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    mTitleTextView = findViewById(R.id.title);
    mAddressTextView = findViewById(R.id.address);
    mCurrentTextView = findViewById(R.id.current);
    mImageView = findViewById(R.id.icon);
    mDivider = findViewById(R.id.divider);
    mOutsideView = findViewById(R.id.outside);
  }

  public void setCurrent(boolean current) {
    if (this.mCurrent != current) {
      this.mCurrent = current;
      // Marking the row current turns the title and address red and swaps in the red icon;
      // clearing it restores the normal colours and the grey icon.
      mTitleTextView.setTextColor(current ? Color.parseColor("#ff2832") : ContextCompat.getColor(getContext(), R.color.color_333333));
      mAddressTextView.setTextColor(Color.parseColor(mCurrent ? "#ff2832" : "#666666"));
      mImageView.setImageResource(mCurrent ? R.mipmap.map_red_min : R.mipmap.map_gray_min);
      mCurrentTextView.setText(mCurrent ? "当前位置" : "");
    }
  }

  public void setPoiInfo(PoiInfo poiInfo) {
    if (this.mPoiInfo != poiInfo) {
      this.mPoiInfo = poiInfo;
      mTitleTextView.setText(poiInfo.poiItem.getTitle());
      mAddressTextView.setText(mPoiInfo.poiItem.getSnippet());
      // The outside marker uses mCurrent as it is at this moment and setCurrent never touches it,
      // so setCurrent must be called before setPoiInfo for the marker to be right.
      mOutsideView.setVisibility((mPoiInfo.support || mCurrent) ?  View.INVISIBLE : View.VISIBLE);
    }
  }
}
