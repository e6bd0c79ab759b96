/*
 * Renders one goods card on the shop home page and adds that goods to the shopping cart from its
 * add button. setGoodsInfo binds a GoodsInfo and redraws only when the bound object changes or the
 * shop status read from the ShareInfo singleton changes. A click on the add button first makes
 * sure the user is logged in, then starts a ShopcartUpdateTask. The task's completion callback
 * checks that the card is still attached and still bound to the same goods before it plays a
 * fly-to-cart animation. The target of that animation depends on setCate and on which of the two
 * MainActivity classes hosts the card.
 */
package com.obvario.ecstore.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gcssloop.widget.RCRelativeLayout;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.base.activity.MainActivity;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.goods.model.GoodsInfo;
import com.obvario.ecstore.goods.model.GoodsPromotionInfo;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.shopcart.api.ShopcartUpdateTask;
import com.obvario.ecstore.shopcart.widget.ShopcartBottomView;
import com.obvario.ecstore.utils.AnimationUtils;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.LoginHandler;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

/**
 * 商家首页列表item
 */
public class ShopHomeGoodsListItem extends FrameLayout {

    private ImageView mGoodsImageView;
    private ImageView mHotImageView;
    private ImageView mSoldOutImageView;
    private TextView mTagTextView;
    private TextView mGoodsNameTextView;
    private TextView mPriceTextView;
    private TextView mMarketPriceTextView;
    private ImageView mAddImageView;
    private View mOverlayView;
    private RCRelativeLayout mContainer;
    private GoodsInfo mGoodsInfo;

    /**
     * Last shop status the card was drawn with; setGoodsInfo compares against it, so a status
     * change forces a redraw even when the same GoodsInfo is bound again.
     */
    private int mShopStatus;
    /**
     * When true, the add animation flies to a ShopcartBottomView found among the ancestors; when
     * false, it targets the hosting activity instead.
     */
    private boolean mCate;
    /**
     * Kept in step by the two window callbacks below, so the asynchronous cart callback can skip
     * animating a card that has left the view tree.
     */
    private boolean mAttachToWindow;


    public ShopHomeGoodsListItem(Context context) {
        super(context);
    }

    public ShopHomeGoodsListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopHomeGoodsListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttachToWindow = false;
    }

    public void setCate(boolean cate) {
        mCate = cate;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mGoodsImageView = findViewById(R.id.img);
        mHotImageView = findViewById(R.id.hot);
        mSoldOutImageView = findViewById(R.id.sold_out_img);
        mTagTextView = findViewById(R.id.tag);
        mGoodsNameTextView = findViewById(R.id.title);
        mPriceTextView = findViewById(R.id.price);
        mMarketPriceTextView = findViewById(R.id.market_price);
        mAddImageView = findViewById(R.id.add);
        mOverlayView = findViewById(R.id.overlay);
        mContainer = findViewById(R.id.container);

        // A logged-in user adds the goods at once; otherwise the same add runs from the login
        // callback, and only after a login succeeds.
        mAddImageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (AccountHelper.getInstance().isLogin()) {
                    shopcartAddAfterLogin();
                } else {
                    Run.showLogin(getContext(), new LoginHandler() {
                        @Override
                        public void onLogin() {
                            shopcartAddAfterLogin();
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads mGoodsInfo at call time, so after a login detour the goods added are whichever goods
     * the card is bound to when the login finishes.
     */
    private void shopcartAddAfterLogin() {
        final Context context = getContext();
        ShopcartUpdateTask task = new ShopcartUpdateTask(context) {
            @Override
            public void onComplete(ShopcartUpdateTask completedTask) {
                //判断控件是否已经从View Tree中移除
                //GoodsInfo对象是否已经被别的对象赋值
                //赋值的是不是目标对象
                if (mAttachToWindow && mGoodsInfo != null && mGoodsInfo.goodsId.equals(completedTask.getGoodsId())) {
                    if (mCate) {
                        // The search starts at the parent and walks upward; if no
                        // ShopcartBottomView is found, no animation plays, although the cart
                        // update has already completed.
                        ShopcartBottomView shopcartBottomView = getShopcartBottomView((ViewGroup) getParent());
                        if (shopcartBottomView != null) {
                            AnimationUtils.shopcartAddAnimation((ViewGroup) shopcartBottomView.getParent(), mGoodsInfo.imageURL, mGoodsImageView, shopcartBottomView.getShopCartImageView());
                        }
                    } else {
                        // These two instanceof checks are independent rather than else-if, because
                        // they test two distinct classes that share the simple name MainActivity.
                        if (context instanceof MainActivity) {
                            MainActivity activity = (MainActivity) context;
                            AnimationUtils.shopcartAddAnimation(activity.getContainer(), mGoodsInfo.imageURL, mGoodsImageView, activity.getShopcartView());
                        }

                        if (context instanceof com.obvario.ecstore.MainActivity) {
                            com.obvario.ecstore.MainActivity activity = (com.obvario.ecstore.MainActivity) context;
                            // The start point is the centre of the goods image on screen: its
                            // top-left corner plus half its measured width and height.
                            int[] startLocation = new int[2];
                            int[] endLocation = new int[2];
                            mGoodsImageView.getLocationOnScreen(startLocation);
                            startLocation[0] += mGoodsImageView.getMeasuredWidth()/2;
                            startLocation[1] += mGoodsImageView.getMeasuredHeight()/2;
                            // Integer math: with a display width of 1080, 1080/4*2 + 1080/4/2 =
                            // 540 + 135 = 675, the centre of the third of four equal columns; the
                            // y end lies half of 56dp above the bottom of the display.
                            endLocation[0] = ScreenUtil.getDisplayWidth() / 4 * 2 + ScreenUtil.getDisplayWidth() / 4 / 2;
                            endLocation[1] = ScreenUtil.getDisplayHeight() - ScreenUtil.dp2px(56) / 2;
                            AnimationUtils.addGoodsAnima(context, mGoodsInfo.imageURL, startLocation, endLocation);
                        }
                    }
                }
            }
        };
        //添加到购物车的行为
        task.setSkuId(mGoodsInfo.skuId);
        task.setGoodsCount(1);
        task.setGoodsId(mGoodsInfo.goodsId);
        task.setShopId(ShareInfo.getInstance().shopInfo.id);
        task.setGoodsPosition(0);
        task.setAdd(true);
        task.setShouldAlertErrorMsg(true);
        task.start();
    }


    /**
     * Edits the image's ConstraintLayout params in place without reassigning them, so a ratio
     * string such as "1:1" applies the next time the image is laid out. The image's direct parent
     * must be a ConstraintLayout, or the cast fails.
     */
    public void setAspectRatio(String dimensionRatio) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mGoodsImageView.getLayoutParams();
        params.dimensionRatio = dimensionRatio;
    }

    /**
     * Each call climbs one level. At an AppBaseContainer, its bottom view is returned if it is a
     * ShopcartBottomView; otherwise the search goes on upward. It returns null once a parent is
     * not a ViewGroup, as at the view root.
     */
    private ShopcartBottomView getShopcartBottomView(ViewGroup viewGroup) {
        if (viewGroup != null) {
            if (viewGroup instanceof AppBaseContainer) {
                AppBaseContainer appBaseContainer = (AppBaseContainer) viewGroup;
                View bottomView = appBaseContainer.getBottomView();
                if (bottomView instanceof ShopcartBottomView) {
                    return (ShopcartBottomView) bottomView;
                } else {
                    return getShopcartBottomView(appBaseContainer.getParent() instanceof ViewGroup ? (ViewGroup) appBaseContainer.getParent() : null);
                }
            } else {
                return getShopcartBottomView(viewGroup.getParent() instanceof ViewGroup ? (ViewGroup) viewGroup.getParent() : null);
            }
        }
        return null;
    }


    public RCRelativeLayout getContainer() {
        return mContainer;
    }

    public void setGoodsInfo(GoodsInfo goodsInfo) {
        // Falls back to the previously drawn status when ShareInfo holds no shop, so a missing
        // shop never triggers a redraw on its own.
        int shopStatus = ShareInfo.getInstance().shopInfo != null ? ShareInfo.getInstance().shopInfo.getStatus() : mShopStatus;
        if (goodsInfo != mGoodsInfo || shopStatus != mShopStatus) {
            mGoodsInfo = goodsInfo;
            mShopStatus = shopStatus;
            mHotImageView.setVisibility(mGoodsInfo.isHot ? VISIBLE : GONE);
            ImageLoaderUtil.displayImage(mGoodsImageView, goodsInfo.imageURL);


            // A store count of 0 or below shows the sold-out badge. The overlay copies this
            // visibility further down, so store 0 shows both the badge and the overlay, and store
            // 5 hides both.
            mSoldOutImageView.setVisibility(goodsInfo.store > 0 ? GONE : VISIBLE);
            // Only the first promotion's title is shown; a null or empty promotion list hides the
            // tag.
            if (goodsInfo.promotionInfos != null && goodsInfo.promotionInfos.size() > 0) {
                GoodsPromotionInfo promotionInfo = goodsInfo.promotionInfos.get(0);
                mTagTextView.setVisibility(VISIBLE);
                mTagTextView.setText(promotionInfo.title);
            } else {
                mTagTextView.setVisibility(GONE);
            }

            mGoodsNameTextView.setText(goodsInfo.goodsName);
            mPriceTextView.setText(goodsInfo.getFormatPrice());
            mMarketPriceTextView.setText(goodsInfo.getFormatMarketPrice());

            mOverlayView.setVisibility(mSoldOutImageView.getVisibility());

            ShopInfo shopInfo = ShareInfo.getInstance().shopInfo;
            // The add button is shown only when a shop is present and reports that its shopcart is
            // enabled.
            mAddImageView.setVisibility(shopInfo != null && shopInfo.shopcartEnable() ? View.VISIBLE : View.GONE);
        }
    }
}
