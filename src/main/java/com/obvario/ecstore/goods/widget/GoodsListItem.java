/*
 * Shows one product row in a goods list and lets the user change its cart quantity in place.
 * setGoodsInfo fills the image, texts, promotion tags and sold-out state, and shows the buy button
 * only if the shop allows a cart; adjustShopcartBtn then reads the cached cart count to pick the
 * button style. Button callbacks go through shopcartAdd, which asks for login first when needed,
 * and then start a ShopcartUpdateTask. While attached, the view listens on the default EventBus
 * for cart operations on its goods id. When one arrives it re-reads the count and, for additions
 * from the list, plays the fly-to-cart animation toward the cart bar found higher in the view
 * tree.
 */
package com.obvario.ecstore.goods.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.event.ShopcartEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.goods.model.GoodsInfo;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.shopcart.api.ShopcartUpdateTask;
import com.obvario.ecstore.shopcart.utils.ShopcartHelper;
import com.obvario.ecstore.shopcart.widget.ShopcartBottomView;
import com.obvario.ecstore.utils.AnimationUtils;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.LoginHandler;
import com.obvario.ecstore.widget.section.EdgeInsets;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsListItem extends FrameLayout implements GoodsBuyButton.GoodsBuyButtonHandler{
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; onShopcartEvent ignores
     * events outside that span.
     */
    private boolean mAttachToWindow;

    /**
     * Optional shop for this row; its id keys cart counts and update requests. When it is null,
     * the shared ShareInfo shop decides button visibility and a null shop id is sent.
     */
    private ShopInfo mShopInfo;
    /**
     * Set by setGoodsInfo; it must be non-null before adjustShopcartBtn or any button callback
     * runs, since they read it without a check.
     */
    private GoodsInfo mGoodsInfo;
    private ImageView mGoodsImageView;
    private TextView mNameTextView;
    private TextView mDescTextView;
    private TextView mTagTextView;
    private TextView mPriceTextView;
    private TextView mMarketPriceTextView;
    private GoodsBuyButton mBuyButton;
    private GoodsMultiTag mMultiTag;
    private ImageView mSoldOutImageView;

    public GoodsListItem(@NonNull Context context) {
        super(context);
    }

    public GoodsListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsListItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachToWindow = true;
        // Paired with the unregister in onDetachedFromWindow so a detached row stops receiving
        // cart events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttachToWindow = false;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopcartEvent(ShopcartEvent event){
        // type 3: goods count changed
        if(mAttachToWindow && event.getType() == ShopcartEvent.TYPE_SHOP_CART_OPERATION){
            // Every attached row showing the same goods id reacts, so duplicates of one product in
            // a list all update together.
            if(mGoodsInfo != null && mGoodsInfo.goodsId.equals(event.getGoodsId())){
                // position 1: added from the goods list
                if(event.getGoodsPosition() == 1 && event.isAdd()){
                    ShopcartBottomView shopcartBottomView = getShopcartBottomView((ViewGroup)getParent());
                    if(shopcartBottomView != null){
                        // The image flies from this row's picture to the cart bar's icon, drawn
                        // inside the cart bar's parent, so it plays only when a ShopcartBottomView
                        // is found above this row.
                        AnimationUtils.shopcartAddAnimation((ViewGroup) shopcartBottomView.getParent(), mGoodsInfo.imageURL, mGoodsImageView, shopcartBottomView.getShopCartImageView());
                    }
                }

                // Runs for additions and removals alike, so the style and count follow the cached
                // cart state.
                adjustShopcartBtn();
            }
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mGoodsImageView = (ImageView) findViewById(R.id.img);
        mSoldOutImageView = (ImageView) findViewById(R.id.sold_out_img);
        mTagTextView = (TextView) findViewById(R.id.tag);
        mNameTextView = (TextView) findViewById(R.id.name);
        mDescTextView = (TextView) findViewById(R.id.desc);
        mPriceTextView = (TextView) findViewById(R.id.price);
        mMarketPriceTextView = (TextView) findViewById(R.id.market_price);
        mBuyButton = (GoodsBuyButton) findViewById(R.id.buy_btn);
        // The buy button calls back into onAdd, onMinus and onSelectSpecs through this handler.
        mBuyButton.setGoodsBuyButtonHandler(this);
        mMultiTag = (GoodsMultiTag) findViewById(R.id.multi_tag);

        // 10dp converted to pixels and applied equally on all four sides of the buy button.
        int margin = SizeUtil.pxFormDip(10, getContext());
        mBuyButton.setEdgeInsets(new EdgeInsets(margin, margin, margin, margin));
    }

    public GoodsBuyButton getBuyButton() {
        return mBuyButton;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        mShopInfo = shopInfo;
    }

    /**
     * Call only after inflation and with a non-null goodsInfo. Call setShopInfo first, because the
     * shop is read here for button visibility and the cart key and is not re-read later.
     */
    public void setGoodsInfo(GoodsInfo goodsInfo){
        mGoodsInfo = goodsInfo;
        Glide.with(getContext()).load(mGoodsInfo.imageURL).into(mGoodsImageView);

        mNameTextView.setText(mGoodsInfo.goodsName);
        mPriceTextView.setText(mGoodsInfo.getFormatPrice());
        mMarketPriceTextView.setText(mGoodsInfo.getFormatMarketPrice());

        // The single tag view is always hidden; promotions show through the multi-tag view
        // instead.
        mTagTextView.setVisibility(View.GONE);
        mMultiTag.setInfos(mGoodsInfo.promotionInfos);

        mDescTextView.setText(mGoodsInfo.getDesc());
        // Stock of zero or less counts as sold out: store 0 shows the sold-out image and passes
        // setSoldOut(true), while store 5 hides the image.
        mSoldOutImageView.setVisibility(mGoodsInfo.store > 0 ? View.GONE : View.VISIBLE);
        mBuyButton.setSoldOut(mGoodsInfo.store > 0 ? false : true);
        mBuyButton.setGoodsInfo(mGoodsInfo);
        boolean shopcartAvailableVisible = false;
        // The row's own shop wins, then the globally shared shop; with neither, the button stays
        // hidden.
        if(mShopInfo != null){
            shopcartAvailableVisible = mShopInfo.shopcartEnable();
        }else if(ShareInfo.getInstance().shopInfo != null){
            shopcartAvailableVisible = ShareInfo.getInstance().shopInfo.shopcartEnable();
        }
        mBuyButton.setVisibility(shopcartAvailableVisible ? VISIBLE : GONE);
        adjustShopcartBtn();
    }

    private void adjustShopcartBtn(){
        String shopId = mShopInfo != null ? mShopInfo.id : null;
        // Count comes from the local cart cache keyed by goods id and shop id, so it reflects the
        // last known cart, not a fresh server read.
        int count = ShopcartHelper.sharedInstance().getCount(mGoodsInfo.goodsId, shopId);
        // Products with specs always get the specs style whatever the count. Others show add-only
        // at count 0 and add/minus above 0; for example, count 2 gives the add/minus style showing
        // 2.
        if (mGoodsInfo.hasSpecs) {
            mBuyButton.setStyle(GoodsBuyButton.STYLE_SPECS);
        } else {
            mBuyButton.setStyle(count>0 ?  GoodsBuyButton.STYLE_ADD_MINUS: GoodsBuyButton.STYLE_ADD);
        }
        mBuyButton.setCount(count);
    }

    @Override
    public void onAdd(int goodsCount) {
        // When the button style is 1 the request asks for a count of 1 whatever goodsCount is;
        // otherwise it asks for one more, e.g. goodsCount 2 sends 3 with add=true.
        if (mBuyButton.getStyle() != 1) {
            shopcartAdd(goodsCount + 1, true);
        }else{
            shopcartAdd(1, true);
        }
    }

    @Override
    public void onMinus(int goodsCount) {
        // Sends the new total, not a delta: goodsCount 1 sends 0 with add=false.
        shopcartAdd(goodsCount - 1, false);
    }

    @Override
    public void onSelectSpecs() {
        new GoodsSpecsDialog(getContext(), mGoodsInfo.goodsId).show();
    }

    private void shopcartAdd(final int goodsCount, final boolean add){
        // When logged out, the count and direction are captured now and the same request runs
        // after login, so the value computed before login is sent unchanged.
        if(AccountHelper.getInstance().isLogin()){
            shopcartAddAfterLogin(goodsCount, add);
        }else{
            Run.showLogin(getContext(), new LoginHandler() {
                @Override
                public void onLogin() {
                    shopcartAddAfterLogin(goodsCount, add);
                }
            });
        }
    }

    private void shopcartAddAfterLogin(int goodsCount, boolean add){
        Context context = getContext();
        // Neither callback touches this view; the button refreshes only through adjustShopcartBtn,
        // reached from onShopcartEvent or setGoodsInfo.
        ShopcartUpdateTask task = new ShopcartUpdateTask(context){
            @Override
            public void onFail(HttpJsonAsyncTask who) {
                super.onFail(who);
            }

            @Override
            public void onComplete(ShopcartUpdateTask who) {
            }
        };
        String shopId = mShopInfo != null ? mShopInfo.id : null;
        task.setSkuId(mGoodsInfo.skuId);
        task.setGoodsCount(goodsCount);
        task.setGoodsId(mGoodsInfo.goodsId);
        task.setShopId(shopId);
        // The same value 1 that onShopcartEvent compares getGoodsPosition() against before playing
        // the add animation.
        task.setGoodsPosition(1);
        task.setAdd(add);
        task.setShouldAlertErrorMsg(true);
        task.start();
    }

    /**
     * 查找购物车容器View
     */
    private ShopcartBottomView getShopcartBottomView(ViewGroup parentView){
        // Climbs the parent chain one level per call. At an AppBaseContainer whose bottom view is
        // not a cart bar it keeps climbing from that container's parent, and it returns null once
        // a parent is null or not a ViewGroup.
        if(parentView != null){
            if(parentView instanceof AppBaseContainer){
                AppBaseContainer appBaseContainer = (AppBaseContainer)parentView;
                View bottomView = appBaseContainer.getBottomView();
                if(bottomView instanceof ShopcartBottomView){
                    return (ShopcartBottomView) bottomView;
                }else{
                    return getShopcartBottomView((ViewGroup) appBaseContainer.getParent());
                }
            }else{
                return parentView.getParent() instanceof ViewGroup ? getShopcartBottomView((ViewGroup) parentView.getParent()) : null;
            }
        }
        return null;
    }
}
