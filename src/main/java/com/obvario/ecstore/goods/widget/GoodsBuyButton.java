/*
 * Shows one of several purchase controls for a goods entry inside a FrameLayout: a plus button, a
 * plus/minus stepper, a specs selector, a sold-out label or an add-to-cart text. setStyle picks
 * which one is visible and inflates the matching child the first time it is needed. Children
 * created earlier stay attached but are set GONE. Insets, text sizes and, for the three button
 * kinds, the sold-out state are kept in fields, so a child created later picks them up, and the
 * setters also push changes to children that already exist. Clicks go through onClick to a
 * GoodsBuyButtonHandler, which receives the current count.
 */
package com.obvario.ecstore.goods.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.goods.model.GoodsInfo;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.section.EdgeInsets;

public class GoodsBuyButton extends FrameLayout implements View.OnClickListener {

    /**
     * Style codes accepted by setStyle and setContentSize. 3 is not used, and any other value
     * hides every existing child without creating one.
     */
    public static final int STYLE_ADD_MINUS = 0;
    public static final int STYLE_ADD = 1;
    public static final int STYLE_SPECS = 2;
    public static final int STYLE_SOLD_OUT = 4;
    public static final int STYLE_SHOP_CART = 5;
    private GoodsAddItem mAddItem;
    private GoodsAddMinusItem mAddMinusItem;
    private GoodsSelectSpecsItem mSpecsItem;
    private TextView mSoldOutTextView;
    private TextView mCartTextView;
    /**
     * Per-style sizes in dip recorded by setContentSize, keyed by style code. The map is created
     * on first use.
     */
    private SparseArray<ContentSize> mContentSizes;
    /**
     * -1 matches no style, so the first setStyle call with any constant passes the change check
     * and builds its child.
     */
    private int mStyle = -1;
    /**
     * Count last given by setCount. It is reported to the handler on clicks, and only setCount
     * writes it.
     */
    private int mCount;
    private GoodsInfo mGoodsInfo;
    private boolean mSoldOut;
    private int mBorderColor;
    private int mBorderWidth;
    private int mTintColor;
    /**
     * Text sizes in sp, the default unit of TextView.setTextSize. They are applied when the
     * matching child is created and by the setters afterwards.
     */
    private int mShopcartTextSize = 11;
    private int mSpecsTextSize = 11;
    private int mSoldOutTextSize = 13;
    /**
     * Chooses both the enabled state and the red or grey background of the cart text.
     */
    private boolean mAddEnable = true;

    public GoodsBuyButton(Context context) {
        this(context, null);
    }

    public GoodsBuyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsBuyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Margins for each child; for the two text views, null means zero on every side.
     */
    private EdgeInsets mEdgeInsets;

    /**
     * On the first call, inflates the plus button without attaching it, so it gets FrameLayout
     * params. It then applies the current insets and sold-out state before adding the button at
     * index 0, behind any existing children. Later calls do nothing.
     */
    public void getAddItem(){
        if(mAddItem==null){
            mAddItem = (GoodsAddItem) LayoutInflater.from(getContext()).inflate(R.layout.goods_add_item, GoodsBuyButton.this, false);
            mAddItem.setOnClickListener(this);
            mAddItem.setInsets(mEdgeInsets);
            mAddItem.getOverlayView().setVisibility(mSoldOut ? VISIBLE : INVISIBLE);
            mAddItem.setEnabled(!mSoldOut);
            addView(mAddItem, 0);
            invalidate();
        }
    }
    /**
     * Creates the stepper the same lazy way. Both its plus and minus views get this as listener,
     * so onClick tells them apart by identity.
     */
    public void getAddMinusItem() {
        if (mAddMinusItem == null) {
            mAddMinusItem = (GoodsAddMinusItem) LayoutInflater.from(getContext()).inflate(R.layout.goods_add_minus_item, this, false);
            mAddMinusItem.getAddView().setOnClickListener(this);
            mAddMinusItem.getMinusView().setOnClickListener(this);
            mAddMinusItem.setInsets(mEdgeInsets);
            mAddMinusItem.getOverlayView().setVisibility(mSoldOut ? VISIBLE : INVISIBLE);
            mAddMinusItem.getAddView().setEnabled(!mSoldOut);
            mAddMinusItem.getMinusView().setEnabled(!mSoldOut);
            addView(mAddMinusItem, 0);
        }
    }
    /**
     * Creates the specs selector lazily. Its label gets mSpecsTextSize, and the whole item is the
     * click target.
     */
    public void getSpecsItem() {
        if (mSpecsItem == null) {
            mSpecsItem = (GoodsSelectSpecsItem) LayoutInflater.from(getContext()).inflate(R.layout.goods_select_specs_item, GoodsBuyButton.this, false);
            mSpecsItem.setOnClickListener(this);
            mSpecsItem.setInsets(mEdgeInsets);
            mSpecsItem.getTextView().setTextSize(mSpecsTextSize);
            mSpecsItem.getOverlayView().setVisibility(mSoldOut ? VISIBLE : INVISIBLE);
            mSpecsItem.setEnabled(!mSoldOut);


            addView(mSpecsItem, 0);
        }
    }
    /**
     * Inflates the add-to-cart text lazily. It is enabled and coloured by mAddEnable rather than
     * by the sold-out state.
     */
    public void getCartTextView() {
        if (mCartTextView == null) {
            mCartTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.shopcart_add_item, GoodsBuyButton.this, false);
            mCartTextView.setEnabled(mAddEnable);
            mCartTextView.setTextSize(mShopcartTextSize);
            mCartTextView.setOnClickListener(this);
            // Installs a CornerBorderDrawable with 3 dip corners as the background. setAddEnable
            // later casts the background back to that type to recolour it.
            CornerBorderDrawable.setDrawable(mCartTextView,pxFromDip(3),ContextCompat.getColor(getContext(),mAddEnable?R.color.color_ff101b:R.color.color_bababa));
            // Inflating with this as parent but not attaching yields FrameLayout.LayoutParams,
            // which makes this cast hold. The margins and centre gravity are set before addView.
            LayoutParams layoutParams = (LayoutParams) mCartTextView.getLayoutParams();
            layoutParams.leftMargin = mEdgeInsets==null?0:mEdgeInsets.left;
            layoutParams.rightMargin = mEdgeInsets==null?0:mEdgeInsets.right;
            layoutParams.topMargin = mEdgeInsets==null?0:mEdgeInsets.top;
            layoutParams.bottomMargin = mEdgeInsets==null?0:mEdgeInsets.bottom;
            layoutParams.gravity = Gravity.CENTER;
            mCartTextView.setLayoutParams(layoutParams);

            addView(mCartTextView, 0);
        }
    }
    /**
     * Builds the sold-out label in code rather than by inflation. It is a fixed grey 70 by 20 dip
     * box with white centred text and no click listener.
     */
    public void getSoldOutTextView() {
        if (mSoldOutTextView == null) {
            mSoldOutTextView = new TextView(getContext());
            CornerBorderDrawable.setDrawable(mSoldOutTextView,pxFromDip(3),ContextCompat.getColor(getContext(),R.color.color_bababa));
            mSoldOutTextView.setTextColor(Color.WHITE);
            mSoldOutTextView.setText("已售完");
            mSoldOutTextView.setGravity(Gravity.CENTER);
            mSoldOutTextView.setTextSize(mSoldOutTextSize);
            LayoutParams layoutParams = new LayoutParams(pxFromDip(70), pxFromDip(20));
            layoutParams.leftMargin = mEdgeInsets==null?0:mEdgeInsets.left;
            layoutParams.rightMargin = mEdgeInsets==null?0:mEdgeInsets.right;
            layoutParams.topMargin = mEdgeInsets==null?0:mEdgeInsets.top;
            layoutParams.bottomMargin = mEdgeInsets==null?0:mEdgeInsets.bottom;
            layoutParams.gravity = Gravity.CENTER;
            addView(mSoldOutTextView, 0, layoutParams);
        }
    }

    public int getStyle() {
        return mStyle;
    }

    /**
     * Does nothing when style equals the current one. Otherwise it first shows only the existing
     * child matching the new style and sets the rest GONE, then creates that child if it was
     * missing. Example: the first switch from STYLE_ADD to STYLE_SPECS hides the plus button and
     * then inflates the specs item, which skips the visibility pass because it did not exist yet.
     */
    public void setStyle(int style) {
        if (mStyle != style) {
            mStyle = style;
            if (mAddItem != null) {
                mAddItem.setVisibility(mStyle == STYLE_ADD ? VISIBLE : GONE);
            }
            if (mAddMinusItem != null) {
                mAddMinusItem.setVisibility(mStyle == STYLE_ADD_MINUS ? VISIBLE : GONE);
            }
            if (mSpecsItem != null) {
                mSpecsItem.setVisibility(mStyle == STYLE_SPECS ? VISIBLE : GONE);
            }
            if (mCartTextView != null) {
                mCartTextView.setVisibility(mStyle == STYLE_SHOP_CART ? VISIBLE : GONE);
            }
            if (mSoldOutTextView != null) {
                mSoldOutTextView.setVisibility(mStyle == STYLE_SOLD_OUT ? VISIBLE : GONE);
            }
            // Creation runs after the visibility pass. Each builder returns at once when its child
            // already exists.
            switch (mStyle) {
                case STYLE_ADD:
                    getAddItem();
                    break;
                case STYLE_ADD_MINUS:
                    getAddMinusItem();
                    break;
                case STYLE_SPECS:
                    getSpecsItem();
                    break;
                case STYLE_SOLD_OUT:
                    getSoldOutTextView();
                    break;
                case STYLE_SHOP_CART:
                    getCartTextView();
                    break;
            }

        }
    }

    public void setGoodsInfo(GoodsInfo goodsInfo) {
        this.mGoodsInfo = goodsInfo;
    }


    /**
     * Compares by reference, so passing the same instance after changing its fields does nothing.
     * The three item views take the insets directly. The two text views have the margins in their
     * existing layout params rewritten in place, with null meaning zero.
     */
    public void setEdgeInsets(EdgeInsets edgeInsets) {
        if (edgeInsets != mEdgeInsets) {
            mEdgeInsets = edgeInsets;
            if (mAddItem != null) {
                mAddItem.setInsets(mEdgeInsets);
            }
            if (mAddMinusItem != null) {
                mAddMinusItem.setInsets(mEdgeInsets);
            }
            if (mSpecsItem != null) {
                mSpecsItem.setInsets(mEdgeInsets);
            }

            if (mCartTextView != null) {
                LayoutParams layoutParams = (LayoutParams) mCartTextView.getLayoutParams();
                layoutParams.leftMargin = mEdgeInsets==null?0:mEdgeInsets.left;
                layoutParams.rightMargin = mEdgeInsets==null?0:mEdgeInsets.right;
                layoutParams.topMargin = mEdgeInsets==null?0:mEdgeInsets.top;
                layoutParams.bottomMargin = mEdgeInsets==null?0:mEdgeInsets.bottom;
            }
            if (mSoldOutTextView != null) {
                LayoutParams layoutParams = (LayoutParams) mSoldOutTextView.getLayoutParams();
                layoutParams.leftMargin = mEdgeInsets==null?0:mEdgeInsets.left;
                layoutParams.rightMargin = mEdgeInsets==null?0:mEdgeInsets.right;
                layoutParams.topMargin = mEdgeInsets==null?0:mEdgeInsets.top;
                layoutParams.bottomMargin = mEdgeInsets==null?0:mEdgeInsets.bottom;
            }
        }
    }

    /**
     * Stores the count and shows it only in the stepper or the specs item, and only if the current
     * style's child exists. Other styles just keep the value for click callbacks. Example:
     * setCount(3) in STYLE_ADD_MINUS sets the stepper text to "3".
     */
    public void setCount(int count) {
        mCount = count;
        switch (mStyle) {
            case STYLE_ADD_MINUS:
                if (mAddMinusItem != null) {
                    mAddMinusItem.getCountTextView().setText(mCount + "");
                }
                break;
            case STYLE_SPECS:
                if (mSpecsItem != null) {
                    mSpecsItem.getCountTextView().setText(mCount + "");
                }
                break;

        }
    }

    public int getCount() {
        return mCount;
    }

    /**
     * On a change to sold out, shows the overlay and disables the three item views; on a change
     * back, it reverses this. The cart and sold-out text views are left as they are, and the
     * container itself is disabled along with them.
     */
    public void setSoldOut(boolean soldOut) {
        if (mSoldOut != soldOut) {
            mSoldOut = soldOut;
            if (mAddItem != null) {
                mAddItem.getOverlayView().setVisibility(mSoldOut ? VISIBLE : INVISIBLE);
                mAddItem.setEnabled(!mSoldOut);
            }
            if (mAddMinusItem != null) {
                mAddMinusItem.getOverlayView().setVisibility(mSoldOut ? VISIBLE : INVISIBLE);
                mAddMinusItem.getAddView().setEnabled(!mSoldOut);
                mAddMinusItem.getMinusView().setEnabled(!mSoldOut);
            }
            if (mSpecsItem != null) {
                mSpecsItem.getOverlayView().setVisibility(mSoldOut ? VISIBLE : INVISIBLE);
                mSpecsItem.setEnabled(!mSoldOut);
            }
            setEnabled(!mSoldOut);
        }
    }

    /**
     * Border colour, tint and border width are forwarded only to the stepper, and only if it
     * exists when the setter is called.
     */
    public void setBorderColor(int borderColor) {
        if (mBorderColor != borderColor) {
            mBorderColor = borderColor;
            if (mAddMinusItem != null) {
                mAddMinusItem.setBorderColor(mBorderColor);
            }
        }
    }

    public void setTintColor(int tintColor) {
        if (mTintColor != tintColor) {
            mTintColor = tintColor;
            if (mAddMinusItem != null) {
                mAddMinusItem.setTintColor(mTintColor);
            }
        }
    }

    public void setBorderWidth(int borderWidth) {
        if (mBorderWidth != borderWidth) {
            mBorderWidth = borderWidth;
            if (mAddMinusItem != null) {
                mAddMinusItem.setBorderWidth(mBorderWidth);
            }
        }
    }

    public void setShopcartTextSize(int size) {
        if (mShopcartTextSize != size) {
            this.mShopcartTextSize = size;
            if (mCartTextView != null) {
                mCartTextView.setTextSize(mShopcartTextSize);
            }
        }
    }

    public void setSpecsTextSize(int size) {
        if (mSpecsTextSize != size) {
            this.mSpecsTextSize = size;
            if (mSpecsItem != null) {
                mSpecsItem.getTextView().setTextSize(mSpecsTextSize);
            }
        }
    }

    public void setSoldOutTextSize(int size) {
        if (mSoldOutTextSize != size) {
            this.mSoldOutTextSize = size;
            if (mSoldOutTextView != null) {
                mSoldOutTextView.setTextSize(mSoldOutTextSize);
            }
        }
    }

    /**
     * Updates enablement and swaps the cart background between the red and grey colour resources.
     * The cast relies on getCartTextView having installed a CornerBorderDrawable.
     */
    public void setAddEnable(boolean enable) {
        if (mAddEnable != enable) {
            this.mAddEnable = enable;
            if (mCartTextView != null) {
                mCartTextView.setEnabled(mAddEnable);
                CornerBorderDrawable drawable = (CornerBorderDrawable) mCartTextView.getBackground();
                drawable.setBackgroundColor(ContextCompat.getColor(getContext(),mAddEnable?R.color.color_ff101b:R.color.color_bababa));
            }
        }
    }

    private GoodsBuyButtonHandler mGoodsBuyButtonHandler;

    public void setGoodsBuyButtonHandler(GoodsBuyButtonHandler l) {
        mGoodsBuyButtonHandler = l;
    }

    /**
     * Records width and height in dip for the style, replacing any earlier entry. Only
     * STYLE_ADD_MINUS resizes a view here, converting both values to pixels, and only when the
     * stepper already exists.
     */
    public void setContentSize(int style, int width, int height) {
        if (mContentSizes == null)
            mContentSizes = new SparseArray<>();
        mContentSizes.put(style, new ContentSize(width, height));

        switch (style) {
            case STYLE_ADD_MINUS:
                if (mAddMinusItem != null) {
                    mAddMinusItem.setSize(pxFromDip(width), pxFromDip(height));
                }
                break;
        }
    }

    /**
     * Converts dip to pixels through SizeUtil with this view's context.
     */
    private int pxFromDip(float dip) {
        return SizeUtil.pxFormDip(dip, getContext());
    }

    /**
     * Width and height pair, in dip as passed to setContentSize.
     */
    private class ContentSize {
        public int width;
        public int height;

        public ContentSize() { }

        public ContentSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

    }

    private Handler mHandler = new Handler();

    /**
     * Matches the clicked view by identity against each child. The plus button, the cart text and
     * the stepper's plus report onAdd, the stepper's minus reports onMinus, and the specs item
     * asks for spec selection. With no handler set, clicks are ignored. The stepper is checked for
     * null before its sub-views are read.
     */
    public void onClick(View v) {
        if (v==mAddItem||v==mCartTextView) {
            addDelay();
        } else if (mAddMinusItem != null && v == mAddMinusItem.getAddView()) {
            addDelay();
        } else if (mAddMinusItem != null && v == mAddMinusItem.getMinusView()) {
            minusDelay();
        } else if (v == mSpecsItem) {
            if (mGoodsBuyButtonHandler != null) {
                mGoodsBuyButtonHandler.onSelectSpecs();
            }
        }
    }

    /**
     * Passes the current count unchanged. The count only changes if the caller later calls
     * setCount.
     */
    private void addDelay() {
        if (mGoodsBuyButtonHandler != null) {
            mGoodsBuyButtonHandler.onAdd(mCount);
        }
    }

    private void minusDelay() {
        if (mGoodsBuyButtonHandler != null) {
            mGoodsBuyButtonHandler.onMinus(mCount);
        }
    }

    /**
     * Callback for purchase actions; onAdd and onMinus receive the count held before the click.
     */
    public interface GoodsBuyButtonHandler {
        void onAdd(int currentCount);
        void onMinus(int currentCount);
        void onSelectSpecs();
    }

}
