/*
 * A sort-and-filter header that keeps the current sort code (0 default, 1 sales, 2 price
 * ascending, 3 price descending) and whether the brand tab or the category tab is active.
 * onFinishInflate binds the child views and routes their clicks through onClick to the sort, tab
 * and condition handlers, which restyle the views and call RightCateHeaderHandler. setStyle
 * switches between three layouts, ignoring changes that come within 150 ms of the last accepted
 * one. The condition style collapses the header into one summary line built from the sort,
 * category and brand texts, and a tap on that line returns to the normal style.
 */
package com.obvario.ecstore.cate.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;

import java.util.Locale;

@SuppressWarnings("ALL")
public class RightCateHeader extends LinearLayout implements View.OnClickListener {
    /**
     * Style codes passed to setStyle; onStyleChange picks which containers are visible for each.
     */
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_SORT_ONLY = 1;
    public static final int STYLE_CONDITION = 2;

    private LinearLayout mSortContainer;
    private TextView mDefaultTextView;
    private TextView mSalesTextView;
    private TextView mPriceTextView;
    private View mDivider;
    private FrameLayout mConditionContainer;
    private TextView mConditionTextView;
    private FrameLayout mFilterContainer;
    private TextView mCateTextView;
    private TextView mBrandTextView;
    private RightCateContainer mCateContainer;

    /**
     * True while the brand tab is active and false while the category tab is; it is also pushed
     * into mCateContainer.
     */
    private boolean mSelectBrand;
    /**
     * Sort code 0 to 3 as set by onClickSort and turned into text by getSortString.
     */
    private int mSort;
    private int mStyle;
    /**
     * Time of the last accepted style change; 0 means none has been accepted yet.
     */
    private long mTimeStamp;
    private RightCateHeaderHandler mRightCateHeaderHandler;

    public RightCateHeader(Context context) {
        super(context);
    }

    public RightCateHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightCateHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextView getCateTextView() {
        return mCateTextView;
    }

    public TextView getBrandTextView() {
        return mBrandTextView;
    }

    public int getSort() {
        return mSort;
    }

    public boolean isSelectBrand() {
        return mSelectBrand;
    }

    public void setStyle(int style) {
        long curTimeStamp = System.currentTimeMillis();
        // Accepts a change only if the style differs and this is the first change or 150 ms have
        // passed. For example, after a change accepted at t=1000, a call at t=1100 is dropped and
        // a call at t=1150 is applied.
        if (mStyle != style && (mTimeStamp == 0 || curTimeStamp - mTimeStamp >= 150)) {
            mStyle = style;
            mTimeStamp = curTimeStamp;
            onStyleChange();
        }
    }

    public int getStyle() {
        return mStyle;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setRightCateHeaderHandler(RightCateHeaderHandler rightCateHeaderHandler) {
        mRightCateHeaderHandler = rightCateHeaderHandler;
    }

    public RightCateContainer getCateContainer() {
        return mCateContainer;
    }

    /**
     * Every id looked up here must exist in the inflated layout, because the later calls on these
     * views have no null checks.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSortContainer = findViewById(R.id.sort_container);
        mDefaultTextView = mSortContainer.findViewById(R.id.sort_default);
        mSalesTextView = mSortContainer.findViewById(R.id.sort_sales);
        mPriceTextView = mSortContainer.findViewById(R.id.sort_price);
        mDivider = findViewById(R.id.divider);
        mConditionContainer = findViewById(R.id.condition_container);
        mConditionTextView = findViewById(R.id.condition);
        mFilterContainer = findViewById(R.id.bottom_container);
        mCateTextView = findViewById(R.id.cate);
        mBrandTextView = findViewById(R.id.brand);
        findViewById(R.id.sort_default).setOnClickListener(this);
        findViewById(R.id.sort_sales).setOnClickListener(this);
        // Price clicks are taken on the whole price_container, so onClick and onClickSort compare
        // against that id rather than the price text's id.
        findViewById(R.id.price_container).setOnClickListener(this);
        findViewById(R.id.cate_layout).setOnClickListener(this);
        findViewById(R.id.brand_layout).setOnClickListener(this);
        mConditionContainer.setOnClickListener(this);
        mCateContainer = findViewById(R.id.cate_container);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.sort_default:
            case R.id.sort_sales:
            case R.id.price_container:
                onClickSort(id);
                break;
            case R.id.cate_layout:
                onClickCate();
                break;
            case R.id.brand_layout:
                onClickBrand();
                break;
            case R.id.condition_container:
                onClickCondition();
                break;
        }
    }

    /**
     * Maps the tapped id to a sort code. Price toggles: from 2 it goes to 3, and from any other
     * code, 3 included, it goes to 2. A repeat tap on default or sales is dropped because the code
     * is unchanged.
     */
    private void onClickSort(int id) {
        int sort = 0;
        if (id == R.id.sort_default) {
            sort = 0;
        } else if (id == R.id.sort_sales) {
            sort = 1;
        } else if (id == R.id.price_container) {
            if (mSort == 2) {
                sort = 3;
            } else {
                sort = 2;
            }
        }
        if (mSort == sort) {
            return;
        }
        // Without a handler the tap is dropped entirely, so mSort and the colors stay as they
        // were.
        if (mRightCateHeaderHandler != null) {
            mSort = sort;
            // The handler is called after mSort is updated, so it can read the new value through
            // getSort.
            mRightCateHeaderHandler.onSortChange();
            int selectedColor = ContextCompat.getColor(getContext(), R.color.color_ff101b);
            int normalColor = ContextCompat.getColor(getContext(), R.color.color_333333);
            mDefaultTextView.setTextColor(id == R.id.sort_default ? selectedColor : normalColor);
            mSalesTextView.setTextColor(id == R.id.sort_sales ? selectedColor : normalColor);
            mPriceTextView.setTextColor(id == R.id.price_container ? selectedColor : normalColor);
            int priceRes = R.drawable.price_normal;
            if (sort == 2) {
                priceRes = R.drawable.price_asc;
            } else if (sort == 3) {
                priceRes = R.drawable.price_desc;
            }
            Drawable priceDrawable = ContextCompat.getDrawable(getContext(), priceRes);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // intrinsic size first.
            priceDrawable.setBounds(0, 0, priceDrawable.getIntrinsicWidth(), priceDrawable.getIntrinsicHeight());
            mPriceTextView.setCompoundDrawables(null, null, priceDrawable, null);
        }
    }

    /**
     * Has no effect if the brand tab is already active; otherwise it restyles both tabs, switches
     * the container to brand mode, reloads it and notifies the handler.
     */
    private void onClickBrand() {
        if (mSelectBrand) {
            return;
        }
        mSelectBrand = true;
        mCateTextView.setBackground(null);
        mCateTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        mBrandTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_select_rect_bg));
        mBrandTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff101b));
        mCateContainer.setSelectBrand(true);
        mCateContainer.reloadData();
        if (mRightCateHeaderHandler != null) {
            mRightCateHeaderHandler.onSelectedStateChange();
        }
    }

    /**
     * Mirror of onClickBrand: it only acts while the brand tab is active.
     */
    private void onClickCate() {
        if (!mSelectBrand) {
            return;
        }
        mSelectBrand = false;
        mBrandTextView.setBackground(null);
        mBrandTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        mCateTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_select_rect_bg));
        mCateTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff101b));
        mCateContainer.setSelectBrand(false);
        mCateContainer.reloadData();
        if (mRightCateHeaderHandler != null) {
            mRightCateHeaderHandler.onSelectedStateChange();
        }
    }

    /**
     * Only leaves the condition style, so it is still subject to the 150 ms throttle in setStyle.
     */
    private void onClickCondition() {
        if (mStyle == STYLE_CONDITION) {
            setStyle(STYLE_NORMAL);
        }
    }

    /**
     * Applies visibility for the current mStyle; a value outside the three constants leaves every
     * view as it is.
     */
    private void onStyleChange() {
        switch (mStyle) {
            case STYLE_NORMAL: {
                mConditionContainer.setVisibility(GONE);
                mSortContainer.setVisibility(VISIBLE);
                mFilterContainer.setVisibility(VISIBLE);
                // In the normal style the category container is shown only when it reports
                // visibleEnable.
                boolean enable = mCateContainer.visibleEnable();
                mCateContainer.setVisibility(enable ? VISIBLE : GONE);
                break;
            }
            case STYLE_SORT_ONLY: {
                mConditionContainer.setVisibility(GONE);
                mSortContainer.setVisibility(VISIBLE);
                mFilterContainer.setVisibility(GONE);
                mCateContainer.setVisibility(GONE);
                break;
            }
            case STYLE_CONDITION: {
                mConditionContainer.setVisibility(VISIBLE);
                mSortContainer.setVisibility(GONE);
                mFilterContainer.setVisibility(GONE);
                mCateContainer.setVisibility(GONE);
                String brand = mBrandTextView.getText().toString();
                // When the brand text is still the plain label "品牌", the summary shows "全部品牌" in
                // its place.
                if ("品牌".equals(brand)) {
                    brand = "全部品牌";
                }
                // With mSort 2 and the default brand label, the summary reads "价格从低到高 - <category
                // text> - 全部品牌".
                String condition = String.format(Locale.getDefault(), "%s - %s - %s",
                        getSortString(), mCateTextView.getText().toString(), brand);
                mConditionTextView.setText(condition);
                break;
            }
        }
    }

    private String getSortString() {
        String sortStr;
        switch (mSort) {
            case 0:
                sortStr = "综合";
                break;
            case 1:
                sortStr = "销量";
                break;
            case 2:
                sortStr = "价格从低到高";
                break;
            case 3:
                sortStr = "价格从高到低";
                break;
            // Reached only if mSort holds a value outside 0 to 3.
            default:
                sortStr = "价格";
        }
        return sortStr;
    }

    /**
     * 重置到默认状态
     */
    public void reset() {
        // Unlike onClickCate, it neither reloads mCateContainer nor notifies the handler, and it
        // does not touch mSort or the style.
        mSelectBrand = false;
        mBrandTextView.setBackground(null);
        mBrandTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        mCateTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_select_rect_bg));
        mCateTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff101b));
        mCateContainer.setSelectBrand(false);
    }

    /**
     * Callbacks for the parent: onSortChange after mSort changes, onSelectedStateChange after the
     * brand/category tab switches.
     */
    public interface RightCateHeaderHandler {
        void onSortChange();

        void onSelectedStateChange();
    }
}
