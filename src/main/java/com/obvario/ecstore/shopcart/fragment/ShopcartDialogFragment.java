/*
 * Shows the current shop's cart as a panel over a dimmed background, with the list height fitted
 * to the number of items. The shop id comes from ShareInfo or setShopId, and the cart comes from
 * the ShopcartHelper cache, which is refreshed by TYPE_SHOP_CART_LOAD events received on the main
 * thread. A caller calls show() before the fragment resumes so that the enter animation plays, and
 * if no cart is cached, loading starts when that animation ends. dismiss plays the exit animation
 * and then tells the handler, because the fragment does not remove itself. The clear button sends
 * ShopcartClearTask and, on success, empties the cache entry, broadcasts a load event and
 * dismisses.
 */
package com.obvario.ecstore.shopcart.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.AppBaseFragment;
import com.obvario.ecstore.event.ShopcartEvent;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.shopcart.api.ShopcartClearTask;
import com.obvario.ecstore.shopcart.model.ShopcartGoodsInfo;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.shopcart.utils.ShopcartHelper;
import com.obvario.ecstore.shopcart.widget.ShopcartDialogListItem;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.YJGPageLoadingView;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Desc: shopcart dialog fragment
 */

public class ShopcartDialogFragment extends AppBaseFragment implements View.OnClickListener {

    /**
     * Called once dismissing is finished, either after the exit animation or at once when not
     * animated, so the owner can take the fragment away.
     */
    public interface ShopcartDialogFragmentHandler {
        void onDismiss(ShopcartDialogFragment shopcartDialogFragment);
    }

    @Override
    protected void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.shopcart_dialog_fragment);
        // The container is made transparent so that only the background view dims the screen
        // behind the panel.
        getContainer().setBackgroundColor(Color.TRANSPARENT);
        mContentView = (LinearLayout) findViewById(R.id.content);
        mBackgroundView = findViewById(R.id.background);
        mPageLoadingView = (YJGPageLoadingView) findViewById(R.id.page_loading);
        mBackgroundView.setOnClickListener(this);
        mAdapter = new ShopcartDialogAdapter(mContext);
        // Registered here and unregistered in onDestroy, so cart events reach this fragment for
        // its whole view lifetime.
        EventBus.getDefault().register(this);

        ShopInfo shopInfo = ShareInfo.getInstance().shopInfo;
        if (shopInfo != null) {
            // This overwrites any id passed to setShopId before initialize whenever ShareInfo
            // holds a shop.
            mShopId = shopInfo.id;
        }
        // The cache can return null when this shop's cart is not loaded yet, and adjustHeight then
        // leaves the height alone until the load event arrives.
        mShopcartInfo = ShopcartHelper.sharedInstance().getShopcartInfo(mShopId);
        adjustHeight(false);

        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.clear).setOnClickListener(this);
    }

    /**
     * Height in dp is 40 for the header plus 55 per item, counting at most 5 items. For example, 3
     * items give 40+165=205dp and 8 items give 40+275=315dp. A null cart returns without changing
     * anything.
     */
    private void adjustHeight(boolean animate) {
        int height = 0;
        if (mShopcartInfo != null) {
            height += 40;
            int count = 0;
            for (ShopcartGoodsInfo goodsInfo : mShopcartInfo.goodsInfos) {
                height += 55;
                count++;
                if (count >= 5) {
                    break;
                }
            }
        } else {
            return;
        }

        // An unchanged height returns early, so no animation restarts needlessly.
        if (mCurrentHeight == height) {
            return;
        }

        int targetHeight = height;
        if (animate) {
            // A running animator is cancelled so that two animators never write the height
            // together, and the new one starts from the last value it reached.
            if (mValueAnimator != null && mValueAnimator.isRunning()) {
                mValueAnimator.cancel();
            }

            mValueAnimator = ValueAnimator.ofInt(mCurrentHeight, targetHeight);
            mValueAnimator.setDuration(200);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer value = (Integer) animation.getAnimatedValue();
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
                    lp.height = pxFromDip(value);
                    mContentView.setLayoutParams(lp);
                    // mCurrentHeight holds dp, and each frame converts it to px for the layout
                    // params.
                    mCurrentHeight = value;
                }
            });
            mValueAnimator.start();
        } else {
            // The height is written directly into the layout params, and mCurrentHeight is updated
            // at once so that a later animated change starts from this value.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
            lp.height = pxFromDip(targetHeight);
            mCurrentHeight = targetHeight;
        }
    }

    @Override
    protected boolean showNavigationBar() {
        return false;
    }

    private LinearLayout mContentView;
    private View mBackgroundView;
    private YJGPageLoadingView mPageLoadingView;
    private ListView mListView;
    private ShopcartDialogAdapter mAdapter;
    private String mShopId;
    private ShopcartInfo mShopcartInfo;
    private ShopcartDialogFragmentHandler mShopcartDialogFragmentHandler;
    /**
     * Set by show() and cleared in onResume, so the enter animation plays once per show() call.
     */
    private boolean mShouldAnimate;
    private ValueAnimator mValueAnimator;
    /**
     * Last applied panel height in dp, with 0 meaning not yet sized.
     */
    private int mCurrentHeight;

    public void setShopcartDialogFragmentHandler(ShopcartDialogFragmentHandler shopcartDialogFragmentHandler) {
        mShopcartDialogFragmentHandler = shopcartDialogFragmentHandler;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class ShopcartDialogAdapter extends AbsListViewAdapter {

        public ShopcartDialogAdapter(Context context) {
            super(context);
        }

        @Override
        public int numberOfItemInSection(int section) {
            // A null cart gives zero rows, and the empty view is switched off below.
            return mShopcartInfo == null ? 0 : mShopcartInfo.goodsInfos.size();
        }

        @Override
        public View getViewForIndexPath(int position, int sectionIndex, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(ShopcartDialogFragment.this.mContext).inflate(R.layout.shopcart_dialog_list_item, parent, false);
                ((ShopcartDialogListItem)convertView).setShopcartDialogListItemHandler(new ShopcartDialogListItem.ShopcartDialogListItemHandler() {
                    @Override
                    public void onItemDelete(ShopcartDialogListItem shopcartDialogListItem) {
                        // The rows are refreshed after an item reports its deletion. An empty cart
                        // dismisses the panel, and fewer than 5 items shrinks the height. At 5 or
                        // more the height stays at the 315dp cap.
                        notifyDataSetChanged();
                        if(mShopcartInfo == null || mShopcartInfo.goodsInfos == null || mShopcartInfo.goodsInfos.size() == 0){
                            dismiss(true);
                            return;
                        }

                        if(mShopcartInfo.goodsInfos.size() < 5){
                            adjustHeight(true);
                        }
                    }
                });
            }
            ShopcartGoodsInfo shopcartGoodsInfo = mShopcartInfo.goodsInfos.get(position);
            ShopcartDialogListItem listItem = (ShopcartDialogListItem)convertView;
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams)listItem.getLayoutParams();
            // The row height is fixed at 55dp to match the per-item amount used by adjustHeight.
            lp.height = pxFromDip(55);
            // Each row gets the whole cart as well as its own item, which the row uses for its
            // delete handling.
            listItem.setShopcartInfo(mShopcartInfo);
            listItem.setGoodsInfo(shopcartGoodsInfo);
            return convertView;
        }

        @Override
        protected boolean shouldDisplayEmptyView() {
            return false;
        }
    }

    public void setShopId(String shopId){
        // TextUtils.equals treats two nulls as equal, so passing the same id does nothing.
        if(!TextUtils.equals(shopId, mShopId)){
            mShopId = shopId;
            // Before initialize only the id is stored, and the view-dependent refresh is skipped.
            if(isInit()){
                mShopcartInfo = ShopcartHelper.sharedInstance().getShopcartInfo(mShopId);
                mAdapter.notifyDataSetChanged();
                if (mShopcartInfo == null) {
                    // With no cached cart for the new shop, a load is requested, and its event
                    // fills the list.
                    onReloadPage();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopcartEvent(ShopcartEvent event){
        // Other event types are ignored. This event is also posted by this fragment's own clear,
        // after which the cart is null and adjustHeight does nothing.
        if(event.getType() == ShopcartEvent.TYPE_SHOP_CART_LOAD){
            setPageLoading(false);
            mShopcartInfo = ShopcartHelper.sharedInstance().getShopcartInfo(mShopId);
            mAdapter.notifyDataSetChanged();
            adjustHeight(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.background:
                dismiss(true);
                break;
            case R.id.clear:
                shopcartClear();
                break;
        }
    }

    private void shopcartClear() {
        // A null or empty cart has nothing to clear, so no request is sent.
        if (mShopcartInfo == null || mShopcartInfo.goodsInfos.size() <= 0) {
            return;
        }

        ShopcartClearTask shopcartClearTask = new ShopcartClearTask(mContext, mShopcartInfo){

            @Override
            public void onSuccess(HttpJsonAsyncTask request, JSONObject jsonData) {
                // On success the local cart is emptied and the cache entry is dropped, then a load
                // event tells listeners, including this fragment, to refresh before the panel
                // closes.
                if(mShopcartInfo != null){
                    mShopcartInfo.clear();
                    mShopcartInfo = null;
                }
                ShopcartHelper.sharedInstance().setShopcartInfo(null, mShopId);
                EventBus.getDefault().post(new ShopcartEvent(ShopcartDialogFragment.this, ShopcartEvent.TYPE_SHOP_CART_LOAD, mShopId));
                dismiss(true);
            }
        };
        // The task shows its own loading dialog and error alerts, so a failure leaves the panel
        // open.
        shopcartClearTask.setShouldAlertErrorMsg(true);
        shopcartClearTask.setShouldShowLoadingDialog(true);
        shopcartClearTask.start();
    }

    @Override
    protected void onReloadPage() {
        // Without a shop id no request is made, and only the list is redrawn.
        if(StringUtil.isEmpty(mShopId)){
            if(mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }else{
            // The loading view stays visible until onShopcartEvent receives the load event.
            setPageLoading(true);
            ShopcartHelper.sharedInstance().loadCartInfo(mShopId);
        }
    }

    @Override
    public void setPageLoading(boolean loading) {
        mPageLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The enter animation runs only after show(), and the cart loads at its end if it was not
        // cached.
        if (mShouldAnimate) {
            mShouldAnimate = false;
            final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.action_sheet_enter);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mShopcartInfo == null) {
                        onReloadPage();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mContentView.startAnimation(animation);

            // The background fades in over the same duration as the panel's enter animation.
            AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
            aa.setDuration(animation.getDuration());
            mBackgroundView.startAnimation(aa);
        }
    }

    public void dismiss(boolean animated) {
        // The height animation is stopped so that it no longer resizes the panel during the exit.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }

        if (animated) {
            final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.action_sheet_exit);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The handler is told only after the exit animation ends, so the owner removes
                    // the fragment after it has finished animating.
                    if (mShopcartDialogFragmentHandler != null) {
                        mShopcartDialogFragmentHandler.onDismiss(ShopcartDialogFragment.this);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mContentView.startAnimation(animation);

            AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
            aa.setDuration(animation.getDuration());
            mBackgroundView.startAnimation(aa);
        } else {
            if (mShopcartDialogFragmentHandler != null) {
                mShopcartDialogFragmentHandler.onDismiss(ShopcartDialogFragment.this);
            }
        }
    }

    /**
     * Only sets a flag, which onResume reads, so this has to be called before the fragment resumes
     * for the enter animation to play.
     */
    public void show() {
        mShouldAnimate = true;
    }
}
