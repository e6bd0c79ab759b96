/*
 * Shows the goods that a coupon can be used on in one shop. It reads the shop id and coupon from
 * the arguments, then fills the title and a usage tip. It then loads the shop list. When that
 * finishes, it updates the shared shop state, embeds a GoodsListFragment filtered by the coupon id
 * with its own cart turned off, and attaches a cart bar. The back, shop and search buttons share
 * one click handler.
 */
package com.obvario.ecstore.goods.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.chaoliu.spanlite.SpanBuilder;
import com.chaoliu.spanlite.SpanLite;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.fragment.AppBaseFragment;
import com.obvario.ecstore.coupon.model.CouponInfo;
import com.obvario.ecstore.event.ShopEvent;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.features.supermarkets.SupermarketsFragment;
import com.obvario.ecstore.home.api.ShopListTask;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.shopcart.widget.ShopcartBottomView;
import com.obvario.ecstore.utils.StringUtil;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class CouponesGoodsFragment extends AppBaseFragment implements View.OnClickListener {

    /**
     * Read from the "coupon" argument. Its id filters the embedded list and its intro is the
     * highlighted part of the usage tip.
     */
    private CouponInfo mCouponInfo;
    private String mShopId;

    /**
     * Created only inside the shop-list callback, so it stays null until the list loads or if
     * loading fails; onDestroy checks for that.
     */
    private ShopcartBottomView mShopcartBottomView;

    /**
     * Launches the page as its own activity. It uses the same "shopId" and "coupon" keys as
     * newInstance, so initialize reads both launch paths the same way.
     */
    @Deprecated
    public static void open(Context context, CouponInfo couponInfo, String shopId) {
        Intent intent = AppBaseActivity.getIntentWithFragment(context, CouponesGoodsFragment.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("coupon", couponInfo);
        context.startActivity(intent);
    }

    public static SupportFragment newInstance(String shopId, CouponInfo couponInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putParcelable("coupon", couponInfo);
        CouponesGoodsFragment fragment = new CouponesGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean showNavigationBar() {
        return false;
    }

    /**
     * Assigned only in the shop-list callback.
     */
    GoodsListFragment mGoodsListFragment;

    /**
     * Runs on every return to visibility, so the white status bar with dark icons is applied again
     * after other pages have changed it.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(getContainer())
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    protected void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.coupones_goods_fragment);

        mShopId = getExtraStringFromBundle("shopId");
        mCouponInfo = (CouponInfo) getExtraParcelableFromBundle("coupon");
        // Stops only when both inputs are missing; one of the two is enough to go on.
        if (StringUtil.isEmpty(mShopId) && mCouponInfo == null) {
            Run.alert(getContext(), "数据异常，请确认传参是否正确");
            return;
        }

        // Without an explicit shop id, the page uses the currently shared shop.
        if (StringUtil.isEmpty(mShopId)) {
            mShopId = ShareInfo.getInstance().shopInfo.id;
        }

        TextView textView = (TextView) findViewById(R.id.title);
        // The title prefers the cached shop's name and falls back to the coupon's shopName. If
        // neither is available, the layout's own text stays.
        ShopInfo shopInfo = ShareInfo.getInstance().getShopInfo(mShopId);
        if (shopInfo != null) {
            textView.setText(shopInfo.name);
        } else if (mCouponInfo != null) {
            textView.setText(mCouponInfo.shopName);
        }
        // The tip is built from three spans, and only the middle one (the coupon intro) is drawn
        // in the red color.
        SpanLite.with((TextView) findViewById(R.id.tv_use_tip))
                .append(SpanBuilder.Builder("以下商品可用").build())
                .append(SpanBuilder.Builder(mCouponInfo.intro).drawTextColor(getResources().getColor(R.color.color_ff101b)).build())
                .append(SpanBuilder.Builder("的优惠券").build())
                .active();

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.shop).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);

        ShopListTask task = new ShopListTask(getContext()) {
            @Override
            public void onComplete(ArrayList<ShopInfo> shopInfos, ShopInfo shopInfo) {
                // Makes the shop matching mShopId the current shared shop. If no entry matches,
                // the previous current shop is kept, but the shared list is still replaced, even
                // with a null or empty result.
                if (shopInfos != null && !shopInfos.isEmpty()) {
                    for (ShopInfo info : shopInfos) {
                        if (info.id.equals(mShopId)) {
                            ShareInfo.getInstance().shopInfo = info;
                            break;
                        }
                    }
                }
                ShareInfo.getInstance().shopInfos = shopInfos;

                // The setters run before the transaction adds the child, because the child reads
                // them in its initialize. With the cart turned off, the child adds no cart bar and
                // gives this fragment to its category fragment as the page to navigate from.
                mGoodsListFragment = new GoodsListFragment();
                mGoodsListFragment.setShopId(mShopId);
                mGoodsListFragment.setCouponId(mCouponInfo.id);
                mGoodsListFragment.setShouldShowShopcart(false);
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.ly_container, mGoodsListFragment);
                // Allowing state loss lets the commit go through even if the async result arrives
                // after the host has saved its state, instead of throwing.
                fragmentTransaction.commitAllowingStateLoss();

                // Turning off clipping lets the bottom cart bar draw beyond the container's
                // bounds.
                getContainer().setClipChildren(false);
                setBottomView(R.layout.shop_cart_bottom_view);
                mShopcartBottomView = (ShopcartBottomView) getBottomView();
                mShopcartBottomView.setShopId(mShopId);
                mShopcartBottomView.setFragment(CouponesGoodsFragment.this);
                mShopcartBottomView.setPageFragment(CouponesGoodsFragment.this);
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                // Runs after the default failure handling and shows the task's message.
                Run.alert(CouponesGoodsFragment.this.getContext(), task.getMessage());
            }
        };
        task.setShouldShowLoadingDialog(true);
        // The location comes from the current shared shop, read before the callback can replace
        // that shop.
        task.setLatLng(ShareInfo.getInstance().shopInfo.latLng);
        task.start();
    }

    @Override
    public void onDestroy() {
        if (mShopcartBottomView != null) {
            mShopcartBottomView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Handles the back, shop and search buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
            case R.id.shop:
                // Pops back to MainFragment, keeping it, and opens the supermarkets page. The two
                // events then switch the tab bar to the markets home tab and select this page's
                // shop.
                startWithPopTo(new SupermarketsFragment(), MainFragment.class, false);

                EventBus.getDefault().post(new TabBarEvent()
                        .setPageType(TabBarEvent.PAGE_MARKETS)
                        .setEventType(TabBarEvent.EVENT_TYPE_CHANGED)
                        .setIndex(SupermarketsFragment.TAB_INDEX_HOME));

                EventBus.getDefault().post(new ShopEvent(this, ShopEvent.TYPE_SHOP_SELECT, mShopId));
                break;
            case R.id.search:
                // Opens the search page scoped to the same shop.
                start(GoodsSearchFragment.newInstance(mShopId));
                break;
        }
    }
}
