/*
 * Shows a bottom-anchored quick-navigation popup whose entries depend on the goods type passed to
 * setGoodsType. Each tap goes to the matching OnQuickNavListener method when a listener is set,
 * otherwise to a built-in default, and the popup then dismisses. Search is never delegated and
 * always opens the search web page through the login check. The built-in home and mine defaults
 * pop the host fragment's stack back to a root fragment and post a TabBarEvent on EventBus so that
 * root switches to the right tab.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.features.base.BaseLoginIfNeed;
import com.obvario.ecstore.platform.goods.bean.GoodsDetail;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.features.supermarkets.SupermarketsFragment;
import com.obvario.ecstore.messagecenter.acitivity.MessageCenterActivity;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

public class QuickNavPopup extends BasePopupWindow {

    View mSearchLy;
    View mMessageLy;
    View mHomeLy;
    View mMarketsCartLy;
    View mMarketsContractLy;
    View mMineLy;

    /**
     * Stays 0 until setGoodsType is called; doGoHome reads it to choose the supermarket root or
     * the main root.
     */
    int goodsType;

    /**
     * The host fragment used for popTo and for opening the search page.
     */
    SupportFragment mFragment;

    /**
     * Callbacks that replace the built-in behaviour of five entries; the search entry has no
     * callback.
     */
    public interface OnQuickNavListener {
        void doGoMessageCenter();

        void doGoHome();

        void doGoMarketsCart();

        void doMarketsContract();

        void doGoMine();
    }

    /**
     * When set, this listener takes over all five entries at once, including any it leaves empty.
     */
    OnQuickNavListener mQuickNavListener;

    public void setOnQuickNavListener(OnQuickNavListener onQuickNavListener) {
        mQuickNavListener = onQuickNavListener;
    }

    /**
     * A no-op implementation to subclass when only some actions need custom handling; any method
     * not overridden makes its entry just close the popup.
     */
    public static class OnSimpleQuickNavListener implements OnQuickNavListener {

        @Override
        public void doGoMessageCenter() {

        }

        @Override
        public void doGoHome() {

        }

        @Override
        public void doGoMarketsCart() {

        }

        @Override
        public void doMarketsContract() {

        }

        @Override
        public void doGoMine() {

        }
    }

    public QuickNavPopup(Context context, SupportFragment fragment) {
        super(context);
        setOutSideDismiss(true);
        setBackgroundColor(Color.TRANSPARENT);
        setPopupGravity(Gravity.BOTTOM);

        mFragment = fragment;
        // initView runs after mFragment is stored, and mListener is already set because field
        // initialisers run before the constructor body.
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_quick_nav);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Scales from 0 to full size around a pivot at 80% of the width on the top edge, so the
        // popup grows out of a point near its top right.
        return SimpleAnimationUtils.getScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.8f,
                Animation.RELATIVE_TO_SELF, 0f);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // The reverse of the show animation, shrinking back to the same pivot.
        return SimpleAnimationUtils.getScaleAnimation(1f, 0, 1f, 0, Animation.RELATIVE_TO_SELF, 0.8f,
                Animation.RELATIVE_TO_SELF, 0f);
    }

    /**
     * Call this after construction to choose which entries show; the mine entry stays visible for
     * every type. With TYPE_MARKETS, search, message and home are gone and both market entries
     * show. With TYPE_NORMAL or TYPE_SERVICE, search and the market entries are gone and message
     * and home show. Any other value shows search, message and home.
     */
    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;

        boolean isStandard = GoodsDetail.ItemBean.TYPE_NORMAL == goodsType;
        boolean isService = GoodsDetail.ItemBean.TYPE_SERVICE == goodsType;
        boolean isSuperMarket = GoodsDetail.ItemBean.TYPE_MARKETS == goodsType;

        // 不是普通、服务或超市商品时 显示搜索
        mSearchLy.setVisibility((isService || isStandard || isSuperMarket) ? View.GONE : View.VISIBLE);

        // 不是超市 显示 消息中心和 平台首页
        mMessageLy.setVisibility(isSuperMarket ? View.GONE : View.VISIBLE);
        mHomeLy.setVisibility(isSuperMarket ? View.GONE : View.VISIBLE);

        // 商品类型是超市 则显示超市
        mMarketsCartLy.setVisibility(isSuperMarket ? View.VISIBLE : View.GONE);
        mMarketsContractLy.setVisibility(isSuperMarket ? View.VISIBLE : View.GONE);

    }

    /**
     * Every entry shares mListener, which branches on the clicked view's id.
     */
    private void initView() {

        mMessageLy = findViewById(R.id.ly_message);
        mMessageLy.setOnClickListener(mListener);


        mHomeLy = findViewById(R.id.ly_home);
        mHomeLy.setOnClickListener(mListener);

        mSearchLy = findViewById(R.id.ly_search);
        mSearchLy.setOnClickListener(mListener);

        mMarketsCartLy = findViewById(R.id.ly_markets_cart);
        mMarketsCartLy.setOnClickListener(mListener);

        mMarketsContractLy = findViewById(R.id.ly_markets_contract);
        mMarketsContractLy.setOnClickListener(mListener);

        mMineLy = findViewById(R.id.ly_mime);
        mMineLy.setOnClickListener(mListener);

    }


    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ly_message:
                    if (mQuickNavListener != null) {
                        mQuickNavListener.doGoMessageCenter();
                    } else {
                        doGoMessageCenter();
                    }
                    break;
                case R.id.ly_home:
                    if (mQuickNavListener != null) {
                        mQuickNavListener.doGoHome();
                    } else {
                        doGoHome();
                    }
                    break;
                // Search ignores any listener and always goes through the login helper with the
                // search URL and the host fragment.
                case R.id.ly_search:
                    BaseLoginIfNeed.getInstance()
                            .startWebPageIfLogin(Constant.web.URL_SEARCH, false, mFragment);
                    break;
                case R.id.ly_markets_contract:
                    if (mQuickNavListener != null) {
                        mQuickNavListener.doMarketsContract();
                    } else {
                        doMarketsContract();
                    }
                    break;
                case R.id.ly_markets_cart:
                    if (mQuickNavListener != null) {
                        mQuickNavListener.doGoMarketsCart();
                    } else {
                        doGoMarketsCart();
                    }
                    break;
                case R.id.ly_mime:
                    if (mQuickNavListener != null) {
                        mQuickNavListener.doGoMine();
                    } else {
                        doGoMine();
                    }
                    break;
            }

            // This runs after every branch, so any entry tap closes the popup even when its action
            // did nothing.
            dismiss();

        }
    };

    /**
     * Without a listener, the two market entries only close the popup, because these defaults are
     * empty.
     */
    private void doGoMarketsCart() {
    }

    private void doMarketsContract() {
    }

    /**
     * With goodsType TYPE_MARKETS, the stack pops back to SupermarketsFragment, which is kept
     * because the flag is false, and its home tab is selected. Any other type pops back to
     * MainFragment and selects its home tab.
     */
    private void doGoHome() {
        if (goodsType == GoodsDetail.ItemBean.TYPE_MARKETS) {
            mFragment.popTo(SupermarketsFragment.class, false);
            EventBus.getDefault()
                    .post(new TabBarEvent().setPageType(TabBarEvent.PAGE_MARKETS)
                            .setEventType(TabBarEvent.EVENT_TYPE_CHANGED)
                            .setIndex(SupermarketsFragment.TAB_INDEX_HOME));
        } else {
            mFragment.popTo(MainFragment.class, false);
            EventBus.getDefault()
                    .post(new TabBarEvent().setPageType(TabBarEvent.PAGE_HOME).setEventType(TabBarEvent.EVENT_TYPE_CHANGED).setIndex(MainFragment.TAB_INDEX_HOME));
        }

    }

    /**
     * MessageCenterActivity is started from the callback passed to doLoginIfNeed, so it opens only
     * when that helper invokes the callback.
     */
    private void doGoMessageCenter() {
        AccountHelper.getInstance()
                .doLoginIfNeed(
                        fragment -> getContext().startActivity(new Intent(getContext(), MessageCenterActivity.class)));

    }

    /**
     * Always returns to MainFragment and selects its mine tab, even for supermarket goods.
     */
    private void doGoMine() {
        mFragment.popTo(MainFragment.class, false);
        EventBus.getDefault()
                .post(new TabBarEvent().setPageType(TabBarEvent.PAGE_HOME).setEventType(TabBarEvent.EVENT_TYPE_CHANGED).setIndex(MainFragment.TAB_INDEX_MINE));
    }
}
