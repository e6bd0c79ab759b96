/*
 * Swipeable cart row that shows one goods entry and turns quantity changes into cart update
 * requests. The owner must call setFragment and setShopcartInfo before setGoodsInfo, because
 * binding reads the cart type and a tap on the row uses the fragment to open goods detail.
 * setGoodsInfo fills the views, works out the visibility of the market price, sold-out overlay and
 * settlement tip, and wires the BuyWidget. A changed quantity passes a login check and then goes
 * to ShopcartUpdateTask, whose completion posts a ShopcartEvent. Deletion, from the swipe menu's
 * delete button or from going below the widget's minimum, is handed to the
 * ShopcartGoodsListItemHandler.
 */
package com.obvario.ecstore.shopcart.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.event.ShopcartEvent;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.goods.widget.GoodsMultiTag;
import com.obvario.ecstore.goodsdetail.fragment.GoodsDetailContainerFragment;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.shopcart.api.ShopcartUpdateTask;
import com.obvario.ecstore.shopcart.model.ShopcartGoodsInfo;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.business.BuyWidget;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class ShopcartGoodsListItem extends SwipeMenuLayout {

    private ImageView mGoodsImageView;
    private TextView mNameTextView;
    private TextView mSpecsTextView;
    private TextView mPriceTextView;
    private TextView mMarketPriceTextView;
    private GoodsMultiTag mMultiTag;
    private BuyWidget mBuyWidgetLy;
    private TextView mDiscountCountTextView;
    private TextView mDiscountTitleTextView;
    private TextView mOriginTitleTextView;
    private TextView mDiscountPriceTextView;
    private FrameLayout mSoldOutContainer;
    private ImageView mSoldOutImageView;
    private TextView mDeleteTextView;
    private View mDivider;
    private TextView mCountTextView;
    private TextView mSettlementTipsTV;

    /**
     * Receives delete requests; while it is null, both delete triggers do nothing.
     */
    private ShopcartGoodsListItemHandler mShopcartGoodsListItemHandler;
    /**
     * Section and index are only stored and returned, so the owner can find the matching goods
     * when a delete request arrives.
     */
    private int mSection;
    private int mIndex;
    /**
     * Starts false, so the divider margin is only changed when the row first becomes last or later
     * changes back.
     */
    private boolean mLast;
    SupportFragment mFragment;

    public void setFragment(SupportFragment fragment) {
        mFragment = fragment;
    }

    public interface ShopcartGoodsListItemHandler {
        void onDelete(ShopcartGoodsListItem item);
    }

    /**
     * Must run before setGoodsInfo, which reads mShopcartInfo.type while binding.
     */
    public void setShopcartInfo(ShopcartInfo shopcartInfo) {
        if (mShopcartInfo != shopcartInfo) {
            mShopcartInfo = shopcartInfo;
        }
    }

    public ShopcartGoodsListItem(Context context) {
        super(context);
    }

    public ShopcartGoodsListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopcartGoodsListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mGoodsImageView = findViewById(R.id.img);
        mNameTextView = findViewById(R.id.name);
        mSpecsTextView = findViewById(R.id.specs);
        mPriceTextView = findViewById(R.id.price);
        mMarketPriceTextView = findViewById(R.id.market_price);
        mMultiTag = findViewById(R.id.multi_tag);
        mSoldOutContainer = findViewById(R.id.sold_out);
        mSoldOutImageView = findViewById(R.id.sold_out_img);
        mDeleteTextView = findViewById(R.id.delete);
        mDeleteTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (mShopcartGoodsListItemHandler != null) {
                    mShopcartGoodsListItemHandler.onDelete(ShopcartGoodsListItem.this);
                }
            }
        });
        mDivider = findViewById(R.id.divider);
        findViewById(R.id.container).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only TYPE_NORMAL carts open goods detail, so taps on rows of other cart types do
                // nothing; this relies on setGoodsInfo and setFragment having run.
                if (mShopcartInfo.type == ShopcartInfo.TYPE_NORMAL) {
                    mFragment.start(GoodsDetailContainerFragment.newInstance(mGoodsInfo.goodsId, mShopcartInfo.shopInfo.id));
                }
            }
        });
        mBuyWidgetLy = findViewById(R.id.ly_buy_widget);
        mSettlementTipsTV = findViewById(R.id.tv_settlement_tips);
    }

    private ShopcartInfo mShopcartInfo;
    private ShopcartGoodsInfo mGoodsInfo;

    public void setGoodsInfo(ShopcartGoodsInfo goodsInfo) {
        mGoodsInfo = goodsInfo;
        mNameTextView.setText(mGoodsInfo.goodsName);
        mMultiTag.setInfos(mGoodsInfo.promotionInfos);
        // setInfos always receives the list, but the tag row shows only when promotion infos exist
        // and the count is nonzero.
        mMultiTag.setVisibility(null != mGoodsInfo.promotionInfos && mGoodsInfo.count != 0 ? View.VISIBLE : View.GONE);
        ImageLoaderUtil.displayImage(mGoodsImageView, mGoodsInfo.imageURL);
        mSpecsTextView.setText("规格：" + mGoodsInfo.specs);
        mSpecsTextView.setVisibility(StringUtil.isEmpty(mGoodsInfo.specs) ? View.GONE : View.VISIBLE);
        // The struck-through market price shows only when limitFreq is non-empty, the count has
        // reached maxPromotionCount and originalPrice parses above zero; with maxPromotionCount 2
        // and originalPrice "9.90", a count of 2 shows it and a count of 1 hides it.
        boolean showMarketPrice = !TextUtils.isEmpty(mGoodsInfo.limitFreq)
                && mGoodsInfo.count >= mGoodsInfo.maxPromotionCount
                && StringUtil.parseFloat(mGoodsInfo.originalPrice) > 0f;
        mPriceTextView.setText(PriceUtils.formatPrice(mGoodsInfo.price));
        // OR-ing keeps the existing paint flags, so applying this on every bind only sets the
        // strike-through flag again.
        mMarketPriceTextView.setPaintFlags(mMarketPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mMarketPriceTextView.setText(mGoodsInfo.getFormatMarketPrice());
        mMarketPriceTextView.setVisibility(showMarketPrice ? VISIBLE : GONE);
        // Goods that are off sale always show the not-on-sale badge; goods on sale show the
        // sold-out badge only when store is 0 or less, and INVISIBLE otherwise keeps its layout
        // space.
        if (mGoodsInfo.onSale) {
            mSoldOutImageView.setImageResource(R.drawable.goods_sold_out);
            mSoldOutImageView.setVisibility(mGoodsInfo.store > 0 ? INVISIBLE : VISIBLE);
        } else {
            mSoldOutImageView.setImageResource(R.drawable.not_on_sale);
            mSoldOutImageView.setVisibility(VISIBLE);
        }
        // Must follow the badge step because it reads the badge's visibility; TYPE_OUTSIDE carts
        // get the overlay even for goods in stock.
        if (mSoldOutImageView.getVisibility() == VISIBLE || mShopcartInfo.type == ShopcartInfo.TYPE_OUTSIDE) {
            mSoldOutContainer.setVisibility(VISIBLE);
        } else {
            mSoldOutContainer.setVisibility(INVISIBLE);
        }
        // The change listener is detached while count and inventory are loaded and attached again
        // afterwards, so any change callback from these setters does not reach shopcartAdd during
        // binding.
        mBuyWidgetLy.setOnChangeValueListener(null);
        mBuyWidgetLy.setCurrentNumber(mGoodsInfo.count);
        mBuyWidgetLy.setInventory(mGoodsInfo.store);
        // Inventory and buy-max warnings only alert, while going below the minimum counts as a
        // delete request.
        mBuyWidgetLy.setOnWarnListener(new BuyWidget.OnSimpleWareListener() {
            @Override
            public void onWarningForInventory(int inventory) {
                super.onWarningForInventory(inventory);
                Run.alert(getContext(), "已超过最大库存数量");
            }

            @Override
            public void onWarningForBuyMax(int max) {
                super.onWarningForBuyMax(max);
                Run.alert(getContext(), "您当前所购买的商品，已超出活动档期内可购买数量");
            }

            @Override
            public void onWarningForBuyMin(int min) {
                super.onWarningForBuyMin(min);
                if (mShopcartGoodsListItemHandler != null) {
                    mShopcartGoodsListItemHandler.onDelete(ShopcartGoodsListItem.this);
                }
            }
        });
        // isAdd compares the new value with the bound count: with count 3, a change to 4 sends
        // true and a change to 2 sends false. mGoodsInfo.count is not updated here, so it keeps
        // its value until the row is bound again.
        mBuyWidgetLy.setOnChangeValueListener((currentValue, originValue) -> {
            shopcartAdd(currentValue, currentValue > mGoodsInfo.count);
        });
        //结算提示
        mSettlementTipsTV.setText(!TextUtils.isEmpty(mGoodsInfo.limitFreq)
                && mGoodsInfo.count > mGoodsInfo.maxPromotionCount
                ? String.format("含有%d件原价商品", mGoodsInfo.count - mGoodsInfo.maxPromotionCount) : "");
        // The tip is set only when the count exceeds maxPromotionCount under a non-empty
        // limitFreq; for example count 5 with a maximum of 3 gives "含有2件原价商品", otherwise the text
        // is empty and visibility is derived from that text.
        mSettlementTipsTV.setVisibility(TextUtils.isEmpty(mSettlementTipsTV.getText()) ? View.GONE : View.VISIBLE);
    }

    private void shopcartAdd(int count, boolean isAdd) {
        // The update runs only once doLoginIfNeed invokes the callback; the fragment argument is
        // ignored.
        AccountHelper.getInstance().doLoginIfNeed(fragment -> shopcartAddAfterLogin(count, isAdd));
    }

    private void shopcartAddAfterLogin(int count, boolean isAdd) {
        // The shop id is null when no cart info has been set.
        String id = mShopcartInfo != null ? mShopcartInfo.shopInfo.id : null;
        ShopcartUpdateTask task = new ShopcartUpdateTask(getContext()) {
            @Override
            public void onComplete(ShopcartUpdateTask httpJsonAsyncTask) {
                // On success this row's views are left as they are; a ShopcartEvent of
                // TYPE_SHOPCART_UPDATE_GOODS_COUNT is posted on the default EventBus with
                // getShopId(), so the row only changes when it is bound again.
                EventBus.getDefault().post(new ShopcartEvent(ShopcartGoodsListItem.this, ShopcartEvent.TYPE_SHOPCART_UPDATE_GOODS_COUNT, getShopId()));
            }

            @Override
            public void onFail(HttpJsonAsyncTask httpJsonAsyncTask) {
                super.onFail(httpJsonAsyncTask);
            }
        };
        // The task sends the sku, goods and shop ids with the new absolute count and the add flag,
        // and alerts any error message to the user.
        task.setSkuId(mGoodsInfo.skuId);
        task.setGoodsCount(count);
        task.setGoodsId(mGoodsInfo.goodsId);
        task.setShopId(id);
        task.setGoodsPosition(1);
        task.setAdd(isAdd);
        task.setShouldAlertErrorMsg(true);
        task.start();
    }

    public void setShopcartGoodsListItemHandler(ShopcartGoodsListItemHandler shopcartGoodsListItemHandler) {
        mShopcartGoodsListItemHandler = shopcartGoodsListItemHandler;
    }

    public int getSection() {
        return mSection;
    }

    public void setSection(int section) {
        mSection = section;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setLast(boolean last) {
        if (mLast != last) {
            mLast = last;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mDivider.getLayoutParams();
            // The last row's divider runs edge to edge; every other row's divider is inset by 15dp
            // converted to pixels.
            lp.leftMargin = mLast ? 0 : SizeUtil.pxFormDip(15, getContext());
        }
    }
}
