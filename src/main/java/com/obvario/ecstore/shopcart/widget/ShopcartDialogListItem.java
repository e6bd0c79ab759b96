/*
 * Renders one goods row in the cart dialog and lets the user change its quantity. The row shows
 * name, price, a tip for items over the promotion limit, a stock or off-sale status, and a
 * GoodsBuyButton. Button taps send a ShopcartUpdateTask tagged with goods position 3. The row
 * re-renders only from TYPE_SHOP_CART_OPERATION events carrying that position and its goods id,
 * and asks its handler to delete it once the count reaches zero. setShopcartInfo must come before
 * setGoodsInfo or any button tap, since both read the cart's shop id.
 */
package com.obvario.ecstore.shopcart.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.event.ShopcartEvent;
import com.obvario.ecstore.goods.widget.GoodsBuyButton;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.shopcart.api.ShopcartUpdateTask;
import com.obvario.ecstore.shopcart.model.ShopcartGoodsInfo;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.shopcart.model.ShopcartUpdateInfo;
import com.obvario.ecstore.shopcart.utils.ShopcartHelper;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.section.EdgeInsets;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopcartDialogListItem extends RelativeLayout {

    private TextView mNameTextView;
    private TextView mSpecsTextView;
    private TextView mStatusTextView;
    private TextView mPriceTextView;
    private TextView mTipTextView;
    private GoodsBuyButton mBuyButton;

    private ShopcartGoodsInfo mGoodsInfo;
    private ShopcartInfo mShopcartInfo;
    private ShopcartDialogListItemHandler mShopcartDialogListItemHandler;
    /**
     * Set only between attach and detach; events arriving outside that window are ignored.
     */
    private boolean mAttachToWindow;

    public interface ShopcartDialogListItemHandler {
        public void onItemDelete(ShopcartDialogListItem listItem);
    }

    public void setShopcartDialogListItemHandler(ShopcartDialogListItemHandler shopcartDialogListItemHandler) {
        this.mShopcartDialogListItemHandler = shopcartDialogListItemHandler;
    }

    public ShopcartDialogListItem(Context context) {
        super(context);
    }

    public ShopcartDialogListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopcartDialogListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * EventBus registration is paired with attach and detach, so removed rows stop receiving cart
     * events and are not held by the bus.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mAttachToWindow = true;

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mAttachToWindow = false;

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopcartEvent(ShopcartEvent event) {
        if (mAttachToWindow) {
            // Position 3 matches the value this row passes to setGoodsPosition, so only operations
            // started from the dialog list are handled here.
            if (event.getType() == ShopcartEvent.TYPE_SHOP_CART_OPERATION &&
                    event.getGoodsPosition() == 3) {

                // The event's count overwrites the local count. A positive count re-renders the
                // row, and zero or less hands the row to the handler for removal.
                if (mGoodsInfo != null && mGoodsInfo.goodsId.equals(event.getGoodsId())) {
                    int count = event.getGoodsCount();
                    mGoodsInfo.count = count;

                    if (count > 0) {
                        setGoodsInfo(mGoodsInfo);
                    } else {
                        if (mShopcartDialogListItemHandler != null) {
                            mShopcartDialogListItemHandler.onItemDelete(this);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mNameTextView = findViewById(R.id.name);
        mSpecsTextView = findViewById(R.id.specs);
        mPriceTextView = findViewById(R.id.price);
        mTipTextView = findViewById(R.id.tip);
        mStatusTextView = findViewById(R.id.status);

        mBuyButton = findViewById(R.id.buy_btn);
        int paddingLeft = SizeUtil.pxFormDip(15, getContext());
        int paddingRight = SizeUtil.pxFormDip(10, getContext());
        mBuyButton.setEdgeInsets(new EdgeInsets(paddingLeft, paddingRight, paddingLeft, paddingRight));
        mBuyButton.setContentSize(0, 70, 20);
        mBuyButton.setTintColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        mBuyButton.setBorderWidth(SizeUtil.pxFormDip(0.5f, getContext()));
        mBuyButton.setBorderColor(Color.parseColor("#b3b3b3"));
        mBuyButton.setStyle(0);
        // Minus sends count - 1 with add false, and plus sends count + 1 with add true; for
        // example, count 2 gives 1 on minus and 3 on plus. Spec selection does nothing in this
        // row.
        mBuyButton.setGoodsBuyButtonHandler(new GoodsBuyButton.GoodsBuyButtonHandler() {
            @Override
            public void onMinus(int count) {
                shopcartAddAfterLogin(count - 1, false);
            }

            @Override
            public void onAdd(int count) {
                shopcartAddAfterLogin(count + 1, true);
            }

            @Override
            public void onSelectSpecs() {
            }
        });
    }

    /**
     * Example tip: maxPromotionCount 2 and count 5 give "含有3件原价商品", and a limit of 0 shows no tip.
     * The button's count is read from ShopcartHelper rather than from the row's own count.
     */
    public void setGoodsInfo(ShopcartGoodsInfo goodsInfo) {
        mGoodsInfo = goodsInfo;

        mNameTextView.setText(mGoodsInfo.goodsName);
        mPriceTextView.setText(PriceUtils.formatPrice(mGoodsInfo.totalPrice));
        mSpecsTextView.setVisibility(GONE);
        mTipTextView.setText(mGoodsInfo.maxPromotionCount > 0 && mGoodsInfo.count > mGoodsInfo.maxPromotionCount ? String.format(Locale.getDefault(), "含有%d件原价商品", mGoodsInfo.count - mGoodsInfo.maxPromotionCount) : "");
        if (mGoodsInfo.onSale) {
            // For goods on sale, the remaining stock is shown only when the cart count exceeds it.
            mStatusTextView.setText(mGoodsInfo.count > mGoodsInfo.store ? String.format(Locale.getDefault(), "该商品仅剩库存%d件", mGoodsInfo.store) : "");
        } else {
            mStatusTextView.setText("该商品已下架");
        }
        mBuyButton.setGoodsInfo(mGoodsInfo);
        mBuyButton.setCount(ShopcartHelper.sharedInstance().getCount(mGoodsInfo.goodsId, mShopcartInfo.shopInfo.id));
    }

    public void setShopcartInfo(ShopcartInfo shopcartInfo) {
        mShopcartInfo = shopcartInfo;
    }

    /**
     * A request to drop to zero is skipped when the helper already records an update to zero for
     * this goods.
     */
    private void shopcartAddAfterLogin(int num, boolean add) {
        if (num == 0) {
            ShopcartUpdateInfo info = ShopcartHelper.sharedInstance().getUpdateInfo(mGoodsInfo.goodsId);
            if (info != null && info.updatedCount == 0) {
                return;
            }
        }

        Context context = getContext();

        // Success does nothing here because the row changes through the operation event. A failure
        // posts an UPDATE event so listeners reload this shop's cart.
        ShopcartUpdateTask task = new ShopcartUpdateTask(context) {
            @Override
            public void onComplete(ShopcartUpdateTask task) {

            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);

                EventBus.getDefault().post(new ShopcartEvent(ShopcartDialogListItem.this, ShopcartEvent.TYPE_SHOP_CART_UPDATE, ShopcartDialogListItem.this.mShopcartInfo.shopInfo.id));
            }
        };
        task.setSkuId(mGoodsInfo.skuId);
        task.setGoodsCount(num);
        task.setGoodsId(mGoodsInfo.goodsId);
        task.setShopId(mShopcartInfo.shopInfo.id);
        task.setGoodsPosition(3);
        task.setAdd(add);
        task.setShouldAlertErrorMsg(true);
        task.start();
    }
}
