/*
 * Fetches a product's comments in one request and shows them as five tabs (all, good, medium, bad,
 * with pictures), each a GoodsCommentFragment, with a shop cart bar below. initialize reads the
 * arguments and starts the load. On success mInfos is stored and onLoadFinish builds the tabs,
 * which calls back into getTitles and getFragments, so both need mInfos to be set first. A failed
 * load sets the page's fail state, and onReloadPage runs the request again. The overflow menu
 * opens a quick navigation popup that can jump to the home screen's mine tab or the supermarket
 * bag, or call the shop.
 */
package com.obvario.ecstore.comment.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.fragment.PageFragment;
import com.obvario.ecstore.comment.api.GoodsCommentListTask;
import com.obvario.ecstore.comment.model.GoodsCommentInfo;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.platform.goods.bean.GoodsDetail;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.features.popup.QuickNavPopup;
import com.obvario.ecstore.features.supermarkets.SupermarketsFragment;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.shopcart.widget.ShopcartBottomView;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class GoodsCommentPageFragment extends PageFragment {

    /**
     * Puts shopInfo into the bundle even when it is null, whereas open skips a null shop.
     */
    public static SupportFragment newInstance(String goodsId, ShopInfo shopInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        bundle.putParcelable("shopInfo", shopInfo);
        GoodsCommentPageFragment fragment = new GoodsCommentPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Deprecated
    public static void open(Context context, String goodsId,ShopInfo shopInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        if (shopInfo != null)
            bundle.putParcelable("shopInfo", shopInfo);
        // Runs the fragment inside a host activity via an intent, instead of the fragment stack
        // used by newInstance.
        context.startActivity(AppBaseActivity.getIntentWithFragment(context, GoodsCommentPageFragment.class).putExtras(bundle));
    }

    private String mGoodsId;
    int mGoodsType;
    QuickNavPopup mQuickNavPopup;
    private ShopInfo mShopInfo;
    private ShopcartBottomView mShopcartBottomView;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Applied each time the page becomes visible, so the white status bar and the container's
        // top margin come back after another page has changed them.
        ImmersionBar.with(this)
                .titleBarMarginTop(getContainer())
                .statusBarColor(R.color.color_white)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initialize(inflater, container, savedInstanceState);
        setTitle("评论详情");
        getNavigationBar().setShowBackButton(true).setOnClickListener((view) -> pop());
        getContainer().setClipChildren(false);
        mGoodsId = getExtraStringFromBundle("goodsId");
        // Neither entry point above puts "goodsType" into the bundle, so it reads -1 unless a
        // caller adds the key.
        mGoodsType = getExtraIntFromBundle("goodsType", -1);
        mShopInfo = (ShopInfo) getExtraParcelableFromBundle("shopInfo");
        // Tabs and the bottom bar are built only after the request succeeds, not here.
        onReloadPage();
    }

    private ArrayList<ArrayList<GoodsCommentInfo>> mInfos;

    @Override
    public String[] getTitles() {
        // Each title is a label and a count on two lines; for example, 12 good comments give
        // "好评\n12". mInfos must hold at least five lists in this order (all, good, medium, bad,
        // pictures).
        return new String[]{"全部\n" + mInfos.get(0).size(), "好评\n" + mInfos.get(1).size(), "中评\n" + mInfos.get(2).size(), "差评\n" + mInfos.get(3).size(), "晒图\n" + mInfos.get(4).size()};
    }

    @Override
    public Fragment[] getFragments() {
        Fragment[] fragments = new Fragment[5];
        for (int i = 0; i < 5; i++) {
            GoodsCommentFragment fragment = new GoodsCommentFragment();
            fragment.setGoodsId(mGoodsId);
            // The page receives the same list whose size appears in its tab title, and its index
            // doubles as the type that picks the page's empty view.
            fragment.setCommentInfos(mInfos.get(i));
            fragment.setType(i);
            fragments[i] = fragment;
        }
        return fragments;
    }

    @Override
    public void onDestroy() {
        // The bottom view exists only after a successful load, so it may still be null here.
        if (mShopcartBottomView != null) {
            mShopcartBottomView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onReloadPage() {
        // The loading state is shown before the request, and onComplete or onFail replaces it.
        setPageLoading(true);
        loadCommentList();
    }

    private void loadCommentList() {
        GoodsCommentListTask task = new GoodsCommentListTask(mContext) {
            @Override
            public void onComplete(GoodsCommentListTask task, ArrayList<ArrayList<GoodsCommentInfo>> infos) {
                setPageLoading(false);
                // mInfos must be set before onLoadFinish, because reloadTabLayout reads it through
                // getTitles and getFragments.
                mInfos = infos;
                onLoadFinish();
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                // The base handling runs first, then the page switches to its fail state so the
                // user can trigger onReloadPage.
                super.onFail(task);
                setPageLoadFail(true);
            }
        };
        task.setGoodsId(mGoodsId);
        task.start();
    }

    private void onLoadFinish() {
        mTabLayout.setTextsize(13);
        setTabLayoutHeight(50);
        getNavigationBar().setNavigationRightItem(null, getDrawable(R.drawable.more_dark)).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showQuickNavPopup(v);
            }
        });
        // The window width from SizeUtil.dipFromPx is split five ways so the five tabs fill the
        // row; a width of 360 gives 72 per tab.
        mTabLayout.setTabWidth(SizeUtil.dipFromPx(SizeUtil.getWindowWidth(mContext), mContext) / 5f);
        reloadTabLayout();
        getContainer().setClipChildren(false);
        // The bottom view is inflated from this layout and then cast, so the layout's root must be
        // a ShopcartBottomView.
        setBottomView(R.layout.shop_cart_bottom_view);
        mShopcartBottomView = (ShopcartBottomView) getBottomView();
        mShopcartBottomView.setFragment(this);
        // The bar is given this page's shop from the arguments and told not to follow shop
        // changes.
        mShopcartBottomView.setShouldObserveShopChange(false);
        mShopcartBottomView.setShopInfo(mShopInfo);
        mShopcartBottomView.setPageFragment(this);
        // Each tab's title view is reached through the parent of its message view, and multi-line
        // mode lets the "\n" in the titles break into two lines.
        for (int i = 0; i < 5; i++) {
            ((TextView) ((ViewGroup) mTabLayout.getMsgView(i).getParent()).findViewById(R.id.tv_tab_title)).setSingleLine(false);
        }
    }

    private void showQuickNavPopup(View view) {
        // The popup and its listener are created on first use only; later taps show the same
        // instance again.
        if (mQuickNavPopup == null) {
            mQuickNavPopup = new QuickNavPopup(getContext(), this);
            mQuickNavPopup.setGoodsType(GoodsDetail.ItemBean.TYPE_MARKETS);
            mQuickNavPopup.setOnQuickNavListener(new QuickNavPopup.OnSimpleQuickNavListener() {
                @Override
                public void doGoMine() {
                    // Returns to MainFragment and keeps it; once the pop is done, a TabBarEvent
                    // tells it to select the mine tab.
                    popTo(MainFragment.class, false, () -> EventBus.getDefault().post(new TabBarEvent()
                            .setPageType(0)
                            .setEventType(0)
                            .setIndex(MainFragment.TAB_INDEX_MINE)));
                }

                @Override
                public void doGoMarketsCart() {
                    // Pops back to a SupermarketsFragment already in the stack; otherwise a new
                    // one is started while the stack is popped down to MainFragment.
                    if (findFragment(SupermarketsFragment.class) != null) {
                        popTo(SupermarketsFragment.class, false);
                    } else {
                        startWithPopTo(new SupermarketsFragment(), MainFragment.class, false);
                    }
                    // This event is posted right away, not after the navigation finishes, and asks
                    // the supermarket screen to select its shopping bag tab.
                    EventBus.getDefault().post(new TabBarEvent()
                            .setPageType(1)
                            .setEventType(0)
                            .setIndex(SupermarketsFragment.TAB_INDEX_SHOPPING_BAG));
                }

                @Override
                public void doMarketsContract() {
                    // Nothing happens without a shop. When the globally shared shop has the same
                    // id, its phone numbers are used; otherwise this page's shop's numbers are
                    // used.
                    if (mShopInfo != null) {
                        if (ShareInfo.getInstance().shopInfo != null) {
                            if (mShopInfo.id.equals(ShareInfo.getInstance().shopInfo.id)) {
                                AppUtil.makePhoneCall(getContext(), ShareInfo.getInstance().shopInfo.customerServicePhones.toArray(new String[0]));
                            } else {
                                AppUtil.makePhoneCall(getContext(), mShopInfo.customerServicePhones.toArray(new String[0]));
                            }
                        } else {
                            AppUtil.makePhoneCall(getContext(), mShopInfo.customerServicePhones.toArray(new String[0]));
                        }
                    }
                }
            });
        }
        // Set on every show, moving the popup 12 dp up from its anchor view.
        mQuickNavPopup.setOffsetY(-ScreenUtil.dp2px(12));
        mQuickNavPopup.showPopupWindow(view);
    }
}
