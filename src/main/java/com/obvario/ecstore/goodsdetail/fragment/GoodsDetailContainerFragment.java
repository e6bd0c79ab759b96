/*
 * Shows one goods item as two vertically paged pages: the info page and the web detail page. Each
 * page is a lazily created FrameLayout into which a child fragment is attached or detached as the
 * pager attaches or detaches that page. initialize reads the goods and shop ids, sets up the
 * shopping-cart bottom bar and starts a cart request that posts an update event. When the info
 * page loads, its handler passes the HTML to the web page, or keeps it in mHtml until that page
 * exists, and hands the shop info to the bottom bar. Back returns to the info page before leaving.
 */
package com.obvario.ecstore.goodsdetail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.fragment.AppBaseFragment;
import com.obvario.ecstore.event.ShopcartEvent;
import com.obvario.ecstore.goodsdetail.model.GoodsDetailInfo;
import com.obvario.ecstore.shopcart.api.ShopcartTask;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.shopcart.widget.ShopcartBottomView;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.TimeUtils;
import com.obvario.ecstore.widget.viewpager.VerticalViewPager;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailContainerFragment extends AppBaseFragment {

    private VerticalViewPager mViewPager;

    private FrameLayout mGoodsDetailInfoContainer;
    private GoodsDetailInfoFragment mGoodsDetailInfoFragment;
    private FrameLayout mGoodsDetailWebContainer;
    private GoodsDetailWebFragment mGoodsDetailWebFragment;
    private boolean mFullScreen = false;
    private ShopcartBottomView mShopcartBottomView;

    private String mGoodsId;
    private String mShopId;

    /**
     * Null until the info fragment reports a loaded detail. It lets a web fragment created after
     * that load still receive the HTML.
     */
    private String mHtml = null;

    /**
     * The "goodsId" and "shopId" keys must match the ones initialize reads back.
     */
    public static SupportFragment newInstance(String mGoodsId, String mShopId) {
        GoodsDetailContainerFragment fragment = new GoodsDetailContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", mGoodsId);
        bundle.putString("shopId", mShopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Deprecated
    public static void open(Context context, String goodsId) {
        open(context, goodsId, null);
    }

    /**
     * Starts a new activity that hosts this fragment and passes the ids as intent extras under the
     * same keys newInstance uses. The one-argument overload passes a null shop id.
     */
    @Deprecated
    public static void open(Context context, String goodsId, String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        bundle.putString("shopId", shopId);
        context.startActivity(AppBaseActivity.getIntentWithFragment(context, GoodsDetailContainerFragment.class)
                .putExtras(bundle));
    }

    @Override
    protected void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TimeUtils.getInstance().updateTime();
        setContentView(R.layout.goods_detail_container_fragment);

        mGoodsId = getExtraStringFromBundle("goodsId");
        mShopId = getExtraStringFromBundle("shopId");

        setBottomView(R.layout.shop_cart_bottom_view);
        mShopcartBottomView = (ShopcartBottomView) getBottomView();
        // The shop id is only handed to the bottom bar when it is non-empty.
        if (!StringUtil.isEmpty(mShopId)) {
            mShopcartBottomView.setShopId(mShopId);
        }
        mShopcartBottomView.setShouldObserveShopChange(false);
        mShopcartBottomView.setFragment(this);
        mShopcartBottomView.setPageFragment(this);

        // The loaded cart list is not used here. Completion only posts a cart-update event for
        // this page's shop id, with the task itself as the event source.
        ShopcartTask task = new ShopcartTask(getContext()) {
            @Override
            public void onComplete(ArrayList<ShopcartInfo> shopcartInfos) {
                EventBus.getDefault().post(new ShopcartEvent(this, ShopcartEvent.TYPE_SHOP_CART_UPDATE, GoodsDetailContainerFragment.this.mShopId));
            }
        };
        task.setShopId(mShopId);
        task.start();

        mViewPager = (VerticalViewPager) findViewById(R.id.view_pager);
        mViewPager.setShouldAutoPlay(false);
        mViewPager.setAdapter(new GoodsDetailContainerAdapter());
        getContainer().setClipChildren(false);
    }

    @Override
    protected boolean showNavigationBar() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ImmersionBar.with(this).titleBarMarginTop(getContainer()).statusBarColor(R.color.color_white).autoDarkModeEnable(true).init();
        // The child fragments are created lazily by the adapter, so either may still be null at
        // this point; each one also gets the flag when it is created.
        if (mGoodsDetailInfoFragment != null) {
            mGoodsDetailInfoFragment.setFullScreen(mFullScreen);
        }

        if (mGoodsDetailWebFragment != null) {
            mGoodsDetailWebFragment.setFullScreen(mFullScreen);
        }
    }

    @Override
    public void back() {
        // A created info fragment that is not visible means the web page is showing, so back
        // scrolls to the info page instead of closing. If the info fragment was never created,
        // normal back handling runs.
        if (mGoodsDetailInfoFragment != null && !mGoodsDetailInfoFragment.isVisible()) {
            mViewPager.scrollTo(0, true);
        } else {
            super.back();
        }
    }

    @Override
    public void onDestroy() {
        // Lets the bottom bar release its own resources before the fragment itself is destroyed.
        if (mShopcartBottomView != null) {
            mShopcartBottomView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Serves a fixed two-page layout and reuses one container view per page. The container ids are
     * the targets of the child fragment transactions, so each id must be unique within this
     * fragment's view tree.
     */
    private class GoodsDetailContainerAdapter extends VerticalViewPager.Adapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public View getView(View convertView, int position, int flag) {
            switch (position) {
                case 0:
                    if (mGoodsDetailInfoContainer == null) {
                        mGoodsDetailInfoContainer = new FrameLayout(mContext);
                        mGoodsDetailInfoContainer.setId(R.id.left_container);
                    }
                    return mGoodsDetailInfoContainer;

                case 1:
                    if (mGoodsDetailWebContainer == null) {
                        mGoodsDetailWebContainer = new FrameLayout(mContext);
                        mGoodsDetailWebContainer.setId(R.id.right_container);
                    }
                    return mGoodsDetailWebContainer;
            }

            // Any position other than 0 or 1 gets no view.
            return null;
        }

        @Override
        public int getViewType(int position) {
            // Both pages report the same view type, because each page returns its own cached
            // container instead of recycling convertView.
            return 0;
        }

        @Override
        public void onAttachToParent(View view, int position, int flag) {
            switch (position) {
                case 0:
                    // Created once and kept across detach and re-attach, so the handler and goods
                    // id are set only on first creation.
                    if (mGoodsDetailInfoFragment == null) {
                        mGoodsDetailInfoFragment = new GoodsDetailInfoFragment();
                        mGoodsDetailInfoFragment.setGoodsId(mGoodsId);
                        mGoodsDetailInfoFragment.setFullScreen(mFullScreen);
                        mGoodsDetailInfoFragment.setGoodsDetailInfoHandler(new GoodsDetailInfoFragment.GoodsDetailInfoHandler() {
                            @Override
                            public void onSeeWebDetail() {
                                mViewPager.scrollTo(1, true);
                            }

                            @Override
                            public void onLoadDetail(GoodsDetailInfo info) {
                                // Keeps the HTML even when the web page does not exist yet; a web
                                // fragment created later reads mHtml at construction.
                                mHtml = info.html;
                                mShopcartBottomView.setShopInfo(info.shopInfo);

                                if (mGoodsDetailWebFragment != null) {
                                    mGoodsDetailWebFragment.setHtml(mHtml);
                                }
                            }
                        });
                    }

                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    // A fragment detached by onDetachToParent is re-attached, and one never added
                    // is added into its container. When it is already attached, an empty
                    // transaction is committed.
                    if (mGoodsDetailInfoFragment.isDetached()) {
                        transaction.attach(mGoodsDetailInfoFragment);
                    } else if (!mGoodsDetailInfoFragment.isAdded()) {
                        transaction.add(mGoodsDetailInfoContainer.getId(), mGoodsDetailInfoFragment);
                    }
                    // Allows committing after the host's state has been saved; the change may then
                    // be lost if the state is restored.
                    transaction.commitAllowingStateLoss();
                    break;

                case 1:
                    if (mGoodsDetailWebFragment == null) {
                        mGoodsDetailWebFragment = new GoodsDetailWebFragment();
                        mGoodsDetailWebFragment.setHtml(mHtml);
                        mGoodsDetailWebFragment.setFullScreen(mFullScreen);
                        mGoodsDetailWebFragment.setGoodsDetailWebHandler(new GoodsDetailWebFragment.GoodsDetailWebHandler() {
                            @Override
                            public void onBack() {
                                mViewPager.scrollTo(0, true);
                            }
                        });
                    }

                    transaction = getChildFragmentManager().beginTransaction();
                    if (mGoodsDetailWebFragment.isDetached()) {
                        transaction.attach(mGoodsDetailWebFragment);
                    } else if (!mGoodsDetailWebFragment.isAdded()) {
                        transaction.add(mGoodsDetailWebContainer.getId(), mGoodsDetailWebFragment);
                    }
                    transaction.commitAllowingStateLoss();
                    break;
            }
        }

        @Override
        public void onDetachToParent(View view, int position, int flag) {
            FragmentTransaction transaction;
            switch (position) {
                case 0:
                    if (mGoodsDetailInfoFragment != null) {
                        transaction = getChildFragmentManager().beginTransaction();
                        // Detaching removes the fragment's view but keeps the instance in the
                        // child manager, so onAttachToParent can attach it again with its state.
                        transaction.detach(mGoodsDetailInfoFragment);
                        transaction.commitAllowingStateLoss();
                    }
                    break;

                case 1:
                    if (mGoodsDetailWebFragment != null) {
                        transaction = getChildFragmentManager().beginTransaction();
                        transaction.detach(mGoodsDetailWebFragment);
                        transaction.commitAllowingStateLoss();
                    }
                    break;
            }
        }
    }
}
