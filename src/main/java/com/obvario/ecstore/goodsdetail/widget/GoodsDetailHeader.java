/*
 * Builds the top of a goods detail page from a GoodsDetailInfo: banner, name, prices, a promotion
 * countdown, attribute lines, and a buy button that changes how many of the item are in the
 * shopping cart. setInfo fills the views and then calls adjustShopcart, which picks the button's
 * style from stock, delivery range and cart count. The same method runs again on cart-load events,
 * on status changes of this goods' shop, and after each cart update completes. Cart changes need a
 * logged-in account; otherwise the login screen is shown and the same request runs once login
 * succeeds. EventBus delivers events only while the view is attached.
 */
package com.obvario.ecstore.goodsdetail.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps2d.model.LatLng;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.event.ShopEvent;
import com.obvario.ecstore.event.ShopcartEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.goods.widget.GoodsBuyButton;
import com.obvario.ecstore.goods.widget.GoodsSpecsDialog;
import com.obvario.ecstore.goodsdetail.model.GoodsDetailInfo;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.home.widget.BannerView;
import com.obvario.ecstore.shopcart.api.ShopcartUpdateTask;
import com.obvario.ecstore.shopcart.utils.ShopcartHelper;
import com.obvario.ecstore.shopcart.widget.ShopcartBottomView;
import com.obvario.ecstore.utils.AnimationUtils;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.TimeUtils;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.LoginHandler;
import com.obvario.ecstore.widget.section.EdgeInsets;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsDetailHeader extends LinearLayout {
    private BannerView mBannerView;

    private TagTextView mNameTextView;
    private TextView mSubtitleTextView;
    private TextView mDescTextView;
    private TextView mPriceTextView;
    private TextView mMarketPriceTextView;
    private TextView mTipTextView;
    private TextView mAddressTextView;
    private TextView mWeightTextView;
    private TextView mValidTimeTextView;
    private GoodsBuyButton mBuyButton;
    private GoodsDetailCountDownView mCountDownView;

    public GoodsDetailHeader(Context context) {
        super(context);
    }

    public GoodsDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mBannerView = (BannerView) findViewById(R.id.banner);
        mBannerView.getAdapter().setShouldAutoPlay(false);
        mBannerView.getAdapter().setShouldCycle(false);
        mCountDownView = (GoodsDetailCountDownView) findViewById(R.id.count_down);
        // The handler hides the countdown both when a running promotion ends and when setTimeStamp
        // gets a target that has already passed.
        mCountDownView.setCountDownHandler(new GoodsDetailCountDownView.GoodsDetailCountDownHandler() {
            @Override
            public void onCountDownFinish() {
                mCountDownView.setVisibility(GONE);
            }
        });
        mNameTextView = (TagTextView) findViewById(R.id.name);
        mSubtitleTextView = (TextView) findViewById(R.id.subtitle);
        mDescTextView = (TextView) findViewById(R.id.desc);
        mPriceTextView = (TextView) findViewById(R.id.price);
        mMarketPriceTextView = (TextView) findViewById(R.id.market_price);
        mTipTextView = (TextView) findViewById(R.id.tip);
        mBuyButton = (GoodsBuyButton) findViewById(R.id.buy_btn);
        int vInset = SizeUtil.pxFormDip(15, getContext());
        int hInset = SizeUtil.pxFormDip(10, getContext());
        mBuyButton.setEdgeInsets(new EdgeInsets(vInset, hInset, vInset, hInset));
        // The first argument is 0 and the other two are 70 and 20; the code gives no more about
        // them.
        mBuyButton.setContentSize(0, 70, 20);
        mBuyButton.setTintColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        mBuyButton.setBorderColor(Color.parseColor("#b3b3b3"));
        mBuyButton.setGoodsBuyButtonHandler(new GoodsBuyButton.GoodsBuyButtonHandler() {
            @Override
            public void onAdd(int count) {
                // adjustShopcart sets style 5 when the cart holds none of this item or the address
                // is outside delivery range, and a press then asks for exactly one. Otherwise the
                // request is the current count plus one, so a count of 2 sends 3 with add set to
                // true.
                if (mBuyButton.getStyle() == 5) {
                    shopcartAdd(1, true);
                } else {
                    shopcartAdd(count + 1, true);
                }
            }

            @Override
            public void onMinus(int count) {
                // The request is the current count minus one with add set to false, so a count of
                // 1 sends 0.
                shopcartAdd(count - 1, false);
            }

            @Override
            public void onSelectSpecs() {
                // The dialog reads mInfo, so this button only works after setInfo.
                new GoodsSpecsDialog(getContext(), mInfo).show();
            }
        });
        mAddressTextView = (TextView) findViewById(R.id.address);
        mWeightTextView = (TextView) findViewById(R.id.weight);
        mValidTimeTextView = (TextView) findViewById(R.id.valid_time);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps EventBus registrations balanced
        // when the view is attached and detached more than once.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopcartEvent(ShopcartEvent event) {
        // The mInfo check matters because a cart load can be broadcast before setInfo has run.
        if (event.getType() == ShopcartEvent.TYPE_SHOP_CART_LOAD && mInfo != null) {
            adjustShopcart();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopEvent(ShopEvent event) {
        if (event.getType() == ShopEvent.TYPE_SHOP_STATUS_CHANGE && mInfo != null) {
            String shopId = event.getShopId();
            // Only status changes for the shop of this goods count. The new status is written into
            // mInfo.shopInfo, so the shopcartEnable check inside adjustShopcart sees it.
            if (!StringUtil.isEmpty(shopId) && shopId.equals(mInfo.shopInfo.id)) {
                mInfo.shopInfo.status = event.getShopStatus();
                adjustShopcart();
            }
        }
    }

    public HorizontalSmoothRefreshLayout getRefreshLayout() {
        return mBannerView.getRefreshLayout();
    }

    private GoodsDetailInfo mInfo;

    public void setInfo(GoodsDetailInfo info) {
        mInfo = info;
        mBannerView.setImageURLs(mInfo.images);
        mNameTextView.setText(info.goodsName, "超市到家");
        mSubtitleTextView.setText(info.subtitle);
        mSubtitleTextView.setVisibility(StringUtil.isEmpty(info.subtitle) ? GONE : VISIBLE);
        mDescTextView.setText(info.getDesc());
        // Visibility follows the text the view holds after setText, so it tracks whatever getDesc
        // returned.
        mDescTextView.setVisibility(StringUtil.isEmpty(mDescTextView.getText()) ? GONE : VISIBLE);
        mPriceTextView.setText(info.getFormatPrice());
        mMarketPriceTextView.setText(info.getFormatMarketPrice());

        // Both promotion times must be positive. They go through DateUtil.getMicroTimestamp so
        // they can be compared with the TimeUtils clock. The countdown is shown only when now
        // falls in [start, end); outside that window this method leaves its visibility as it was.
        if (mInfo.promotionStartTime > 0 && mInfo.promotionEndTime > 0) {
            long currentTime = TimeUtils.getInstance().getTimeStamp();
            long startTime = DateUtil.getMicroTimestamp(mInfo.promotionStartTime);
            long endTime = DateUtil.getMicroTimestamp(mInfo.promotionEndTime);
            if (currentTime >= startTime && currentTime < endTime) {
                mCountDownView.setVisibility(VISIBLE);
                mCountDownView.setTimeStamp(endTime);
            }
        }

        // The load-more footer is added only when there is HTML detail content, so the
        // pull-to-view gesture appears only when there is something to show.
        if (!StringUtil.isEmpty(mInfo.html)) {
            getRefreshLayout().setDisableLoadMore(false);
            getRefreshLayout().setFooterView(new GoodsDetailHeaderLoadMoreFooter(getContext()));
        }

        // Empty attributes still show their label, followed by an empty value.
        mWeightTextView.setText("净含量：" + (StringUtil.isEmpty(mInfo.weight) ? "" : mInfo.weight));
        mAddressTextView.setText("产地：" + (StringUtil.isEmpty(mInfo.address) ? "" : mInfo.address));
        mValidTimeTextView.setText("有效期：" + (StringUtil.isEmpty(mInfo.validTime) ? "" : mInfo.validTime));
        adjustShopcart();
    }

    /**
     * Button style rules: no stock gives style 4; stock but outside the delivery range gives style
     * 5 with adding disabled; stock and inside the range gives style 0 when the cart already holds
     * the item, otherwise style 5, with adding enabled. The last line uses INVISIBLE rather than
     * GONE, so the button keeps its space when the shop does not allow cart use.
     */
    private void adjustShopcart() {
        LatLng where = ShareInfo.getInstance().getLatLng();
        boolean isInside = mInfo.shopInfo.isInside(where);
        int count = ShopcartHelper.sharedInstance().getCount(mInfo.goodsId, mInfo.shopInfo.id);
        mTipTextView.setText(isInside ? "" : "当前定位地址暂不配送");
        if (mInfo.store == 0) {
            mBuyButton.setStyle(4);
        } else {
            if (!isInside) {
                mBuyButton.setStyle(5);
                mBuyButton.setAddEnable(false);
            } else {
                mBuyButton.setStyle(count > 0 ? 0 : 5);
                mBuyButton.setAddEnable(true);
            }
        }
        mBuyButton.setCount(count);
        mBuyButton.setGoodsInfo(mInfo);
        mBuyButton.setVisibility(mInfo.shopInfo.shopcartEnable() ? VISIBLE : INVISIBLE);
    }

    /**
     * count and add are captured, so the request made after a successful login is the one asked
     * for before it.
     */
    private void shopcartAdd(final int count, final boolean add) {
        if (AccountHelper.getInstance().isLogin()) {
            shopcartAddAfterLogin(count, add);
        } else {
            Run.showLogin(getContext(), new LoginHandler() {
                @Override
                public void onLogin() {
                    shopcartAddAfterLogin(count, add);
                }
            });
        }
    }

    private void shopcartAddAfterLogin(final int count, final boolean add) {
        Context context = getContext();
        ShopcartUpdateTask updateTask = new ShopcartUpdateTask(context) {
            @Override
            public void onComplete(ShopcartUpdateTask task) {
                // The fly-to-cart animation runs only for adds, from the banner to the cart icon
                // of the nearest ShopcartBottomView. adjustShopcart runs after every completion to
                // bring the button up to date.
                if (task.isAdd()) {
                    ShopcartBottomView bottomView = getShopcartBottomView((ViewGroup) GoodsDetailHeader.this.getParent());
                    if (bottomView != null) {
                        AnimationUtils.shopcartAddAnimation((ViewGroup) bottomView.getParent(),
                                mInfo.imageURL,
                                mBannerView,
                                bottomView.getShopCartImageView());
                    }
                }
                adjustShopcart();
            }
        };
        updateTask.setSkuId(mInfo.skuId);
        updateTask.setGoodsCount(count);
        updateTask.setGoodsId(mInfo.goodsId);
        updateTask.setShopId(mInfo.shopInfo.id);
        updateTask.setGoodsPosition(2);
        updateTask.setAdd(add);
        updateTask.setShouldAlertErrorMsg(true);
        updateTask.start();
    }

    /**
     * Walks up the parent chain to an AppBaseContainer whose bottom view is a ShopcartBottomView.
     * A container with some other bottom view does not stop the search, and reaching a parent that
     * is not a ViewGroup returns null.
     */
    private ShopcartBottomView getShopcartBottomView(ViewGroup viewGroup) {
        if (viewGroup != null) {
            if (viewGroup instanceof AppBaseContainer) {
                View bv = ((AppBaseContainer) viewGroup).getBottomView();
                if (bv instanceof ShopcartBottomView) {
                    return (ShopcartBottomView) bv;
                }
                return getShopcartBottomView(viewGroup.getParent() instanceof ViewGroup ? (ViewGroup) viewGroup.getParent() : null);
            } else {
                return getShopcartBottomView(viewGroup.getParent() instanceof ViewGroup ? (ViewGroup) viewGroup.getParent() : null);
            }
        }
        return null;
    }
}
