/*
 * Renders a coupon-style badge: a left text, a center divider and a right text over a styled
 * background. setPromotionType maps an external promotion code to one of seven styles, each
 * recorded in the internal type field as 1 to 7 and applying a background and text colors. Every
 * text setter stores its value and calls update. update decides, from the two texts and the
 * current type, which parts show and whether the whole badge is visible.
 */
package com.obvario.ecstore.platform.search.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;

public class CouponView extends LinearLayout {
  private RelativeLayout rlAll;
  private TextView tvLeft;
  private TextView tvRight;
  private View viewCenter;
  private View viewLeft;
  private View viewRigth;
  private String left;
  private String right;

  /**
   * Internal style number from 1 to 7, set by the setTypeX methods and unrelated to the values of
   * the TYPE_ constants. It is 0 until a style is applied.
   */
  private int type;

  public CouponView(Context context) {
    super(context);
    init();
  }

  public CouponView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    // Inflates the coupon layout and adds it as the only child. The setters rely on the rlAll,
    // tvLeft, viewCenter and tvRight references found here.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.coupon_view, null);
    rlAll = view.findViewById(R.id.rl_all);
    tvLeft = view.findViewById(R.id.tv_left);
    viewCenter = view.findViewById(R.id.view_center);
    tvRight = view.findViewById(R.id.tv_right);

    addView(view);
  }

  /**
   * Promotion codes accepted by setPromotionType. Constant values do not match the internal style
   * numbers: TYPE_ENOUGH_ONE_TWO is 7 but selects style one, not style seven.
   */
  public static final int TYPE_ENOUGH_ONE_ONE = 1;
  public static final int TYPE_ENOUGH_ONE_TWO = 7;
  public static final int TYPE_ENOUGH_ONE_THREE = 8;
  public static final int TYPE_ENOUGH_EIGHT_ONE = 666;
  public static final int TYPE_ENOUGH_TWO_ONE = 1001;
  public static final int TYPE_ENOUGH_TWO_TWO =1002;
  public static final int TYPE_ENOUGH_TWO_THREE = 1003;
  public static final int TYPE_ENOUGH_TWO_FOUR =1004;

  public static final int TYPE_ENOUGH_THREE_ONE = 1005;
  public static final int TYPE_ENOUGH_THREE_TWO = 1006;
  public static final int TYPE_ENOUGH_THREE_THREE = 1007;
  public static final int TYPE_ENOUGH_FOUR_ONE =1018;
  public static final int TYPE_ENOUGH_FOUR_TWO =1019;
  public static final int TYPE_ENOUGH_FIVE_ONE =1016;
  public static final int TYPE_ENOUGH_FIVE_TWO =1017;
  public static final int TYPE_ENOUGH_SIX_ONE =1032;
  public static final int TYPE_ENOUGH_SIX_TWO =1033;
  public static final int TYPE_ENOUGH_SIX_THREE =1034;

  public static final int TYPE_LABEL = 10087;

  public static final int TYPE_ENOUGH_SEVEN_ONE=3400;

  /**
   * Only changes style and type and does not call update, so visibility set by earlier text stays
   * until the next text setter. Call it before setText: setText("a","b") then
   * setPromotionType(1001) leaves the left text showing, while the reverse order hides it.
   */
  public CouponView setPromotionType(int type) {
    switch (type) {
      case TYPE_ENOUGH_ONE_ONE:
      case TYPE_ENOUGH_ONE_TWO:
      case TYPE_ENOUGH_ONE_THREE:
        this.setTypeOne();
        break;
      case TYPE_ENOUGH_EIGHT_ONE:
        this.setTypeFive();
        break;
      case TYPE_ENOUGH_TWO_ONE:
      case TYPE_ENOUGH_TWO_TWO:
      case TYPE_ENOUGH_TWO_THREE:
      case TYPE_ENOUGH_TWO_FOUR:
      case TYPE_ENOUGH_SEVEN_ONE:
        this.setTypeSix();
        break;
      case TYPE_ENOUGH_THREE_ONE:
      case TYPE_ENOUGH_THREE_TWO:
      case TYPE_ENOUGH_THREE_THREE:
      case TYPE_ENOUGH_FIVE_ONE:
      case TYPE_ENOUGH_FIVE_TWO:
        this.setTypeTwo();
        break;
      case TYPE_ENOUGH_FOUR_ONE:
      case TYPE_ENOUGH_FOUR_TWO:
        this.setTypeThree();
        break;
      case TYPE_ENOUGH_SIX_ONE:
      case TYPE_ENOUGH_SIX_TWO:
      case TYPE_ENOUGH_SIX_THREE:
        this.setTypeFour();
        break;
      case TYPE_LABEL:
        this.setTypeSeven();
        break;
      // Unknown codes, including 0, fall back to style one.
      default:
        this.setTypeOne();
        break;
    }

    return this;
  }

  /**
   * Calls update twice. After the first call the old right text is still in place, so only the
   * second call produces the final layout.
   */
  public CouponView setText(String left, String right) {
    setLeftText(left);
    setRigthText(right);
    return this;
  }

  public CouponView setLeftText(String left) {
    this.left = left;
    update();
    return this;
  }

  public CouponView setRigthText(String right) {
    this.right = right;
    update();
    return this;
  }

  private void update() {
    // Both texts present: show both with the divider, except in style six, which shows only the
    // right text.
    if (!TextUtils.isEmpty(left) && !TextUtils.isEmpty(right)) {
      tvLeft.setText(left);
      tvLeft.setVisibility(View.VISIBLE);
      viewCenter.setVisibility(View.VISIBLE);
      tvRight.setText(right);
      tvRight.setVisibility(View.VISIBLE);
      switch (type) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
          break;
        case 6:
          viewCenter.setVisibility(View.GONE);
          tvLeft.setVisibility(View.GONE);
          break;
        default:
          break;
      }
      setVisibility(View.VISIBLE);
    } else {
      // Only the left text present: hide the right text and the divider.
      if (!TextUtils.isEmpty(left) && TextUtils.isEmpty(right)) {
        tvLeft.setText(left);
        tvLeft.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        viewCenter.setVisibility(View.GONE);
        switch (type) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          default:
            break;
        }
        setVisibility(View.VISIBLE);
      } else if (TextUtils.isEmpty(left) && !TextUtils.isEmpty(right)) {
        Log.e("szfdzf", "right:" + right+"  rlAll.getVisibility():"+rlAll.getVisibility());
        viewCenter.setVisibility(View.GONE);
        tvRight.setText(right);
        tvRight.setVisibility(View.VISIBLE);
        tvLeft.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
      } else {
        Log.e("szfdzf", "hahhfhfhfdh");
        // Both texts null or empty: the whole badge becomes GONE, so it takes no layout space.
        setVisibility(View.GONE);
      }
    }
  }

  public CouponView setTypeOne() {
    type = 1;
    rlAll.setBackgroundResource(R.drawable.bg_coupon_one);
    tvLeft.setTextColor(getContext().getResources().getColor(R.color.color_ff4050));
    tvRight.setTextColor(getContext().getResources().getColor(R.color.color_ff4050));
    return this;
  }

  public CouponView setTypeTwo() {
    type = 2;
    rlAll.setBackgroundResource(R.drawable.bg_coupon_two);
    tvLeft.setTextColor(getContext().getResources().getColor(R.color.color_ff5a00));
    tvRight.setTextColor(getContext().getResources().getColor(R.color.color_ff5a00));
    return this;
  }

  public CouponView setTypeThree() {
    type = 3;
    rlAll.setBackgroundResource(R.drawable.bg_coupon_three);
    tvLeft.setTextColor(getContext().getResources().getColor(R.color.color_09aec6));
    tvRight.setTextColor(getContext().getResources().getColor(R.color.color_09aec6));
    return this;
  }

  /**
   * Styles four and five recolor only the right text, so the left text keeps whatever color an
   * earlier style gave it.
   */
  public CouponView setTypeFour() {
    type = 4;
    rlAll.setBackgroundResource(R.drawable.bg_coupon_four);
    tvRight.setTextColor(getContext().getResources().getColor(R.color.color_c416c6));
    return this;
  }

  public CouponView setTypeFive() {
    type = 5;
    rlAll.setBackgroundResource(R.drawable.bg_coupon_five);
    tvRight.setTextColor(getContext().getResources().getColor(R.color.color_00b14f));
    return this;
  }

  /**
   * Same look as style one. It differs only by setting type 6, which makes update hide the left
   * text and divider.
   */
  public CouponView setTypeSix() {
    type = 6;
    rlAll.setBackgroundResource(R.drawable.bg_coupon_one);
    tvLeft.setTextColor(getContext().getResources().getColor(R.color.color_ff4050));
    tvRight.setTextColor(getContext().getResources().getColor(R.color.color_ff4050));
    return this;
  }

  /**
   * In update this style takes the default branch, so both texts show when present.
   */
  public CouponView setTypeSeven() {
    type = 7;
    rlAll.setBackgroundResource(R.drawable.bg_coupon_seven);
    tvLeft.setTextColor(getContext().getResources().getColor(R.color.color_ff4050));
    tvRight.setTextColor(getContext().getResources().getColor(R.color.color_ff4050));
    return this;
  }
}
