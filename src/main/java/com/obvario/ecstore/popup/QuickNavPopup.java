/*
 * Shows a quick-navigation menu at the bottom of the screen on a transparent backdrop, opened from
 * a fragment. Its entries lead to message center, home, mine and two markets-only destinations.
 * setGoodsType decides which entries are visible, and hideView can hide more afterwards. Each
 * entry click goes to an OnQuickNavListener when one is set; otherwise a private default runs. For
 * home and mine, that default pops the fragment stack and posts a TabBarEvent through EventBus.
 * The popup dismisses after any entry click.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.cmsformat.CmsFormatFragment;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.platform.goods.bean.GoodsDetail;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

public class QuickNavPopup extends BasePopupWindow {
    View mSearchLy;
    View mMessageLy;
    View mMineLy;
    View mHomeLy;

    View mMarketsCartLy;
    View mMarketsContractLy;

    /**
     * When non-null, it replaces the private defaults for every entry.
     */
    OnQuickNavListener mQuickNavListener;
    /**
     * Used by the default home, mine and message actions for stack pops and the login check, so it
     * must be non-null when those run.
     */
    BaseFragment mFragment;
    public void setOnQuickNavListener(OnQuickNavListener quickNavListener) {
        mQuickNavListener = quickNavListener;
    }

    public QuickNavPopup(Context context, BaseFragment fragment) {
        super(context);
        setOutSideDismiss(true);
        setBackgroundColor(Color.TRANSPARENT);
        setPopupGravity(Gravity.BOTTOM);
        mFragment = fragment;
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_quick_nav);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Grows from zero to full size around a pivot at 80% of its width and at its top edge; the
        // dismiss animation shrinks back to the same point.
        return SimpleAnimationUtils.getScaleAnimation(0f,1f,0f,1f,Animation.RELATIVE_TO_SELF,0.8f,Animation.RELATIVE_TO_SELF,0f);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getScaleAnimation(1f,0f,1f,0f,Animation.RELATIVE_TO_SELF,0.8f,Animation.RELATIVE_TO_SELF,0f);
    }
    /**
     * Kept so doGoHome can choose the markets or the main home page; it stays 0 until setGoodsType
     * is called.
     */
    int goodsType;
    public void setGoodsType(int goodsType){
        this.goodsType = goodsType;
        boolean b2c = goodsType == GoodsDetail.ItemBean.TYPE_NORMAL;
        boolean bService = goodsType ==GoodsDetail.ItemBean.TYPE_SERVICE;
        boolean bMarkets = goodsType ==GoodsDetail.ItemBean.TYPE_MARKETS;

        // Search is hidden for the normal, service and markets types and shown for any other
        // value. Markets swaps message and home for the two markets entries: TYPE_MARKETS hides
        // search, message and home, shows cart and contract, and leaves mine as it was.
        mSearchLy.setVisibility(b2c|| bService||bMarkets?View.GONE:View.VISIBLE);
        mMessageLy.setVisibility(bMarkets?View.GONE:View.VISIBLE);
        mHomeLy.setVisibility(bMarkets?View.GONE:View.VISIBLE);
        mMarketsCartLy.setVisibility(bMarkets?View.VISIBLE:View.GONE);
        mMarketsContractLy.setVisibility(bMarkets?View.VISIBLE:View.GONE);

        // Runs after the general rules and overrides them. With 7, message, home and mine are
        // shown, and search and both markets entries are hidden. This also re-shows entries an
        // earlier hideView hid, so hideView should follow setGoodsType.
        if (goodsType == 7){
            mMessageLy.setVisibility(View.VISIBLE);
            mHomeLy.setVisibility(View.VISIBLE);
            mSearchLy.setVisibility(View.GONE);
            mMineLy.setVisibility(View.VISIBLE);
            mMarketsCartLy.setVisibility(View.GONE);
            mMarketsContractLy.setVisibility(View.GONE);
        }
    }

    public void hideView(int type){
        // 0 hides message, 1 hides message and mine, and any other value changes nothing.
        switch (type){
            case 0:
                mMessageLy.setVisibility(View.GONE);
                break;
            case 1:
                mMessageLy.setVisibility(View.GONE);
                mMineLy.setVisibility(View.GONE);
                break;
        }

    }

    private void initView() {
        mMessageLy = findViewById(R.id.ly_message);
        mMessageLy.setOnClickListener(mListener);
        mHomeLy = findViewById(R.id.ly_home);
        mHomeLy.setOnClickListener(mListener);
        // Search gets the shared listener but has no case in its switch, so tapping it only
        // dismisses the popup.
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
        public void onClick(View v) {
            switch (v.getId()) {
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
                case R.id.ly_markets_cart:
                    if (mQuickNavListener != null) {
                        mQuickNavListener.doGoMarketsCart();
                    } else {
                        doGoMarketsCart();
                    }
                    break;
                case R.id.ly_markets_contract:
                    if (mQuickNavListener != null) {
                        mQuickNavListener.doMarketsContract();
                    } else {
                        doMarketsContract();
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
            // Runs for every click, including ids with no case, after the chosen action.
            dismiss();
        }
    };

    private void doGoMarketsCart(){

    }
    private void doMarketsContract(){

    }

    private void doGoHome() {
        // Markets goods return to the markets page's home tab. Any other type, including the unset
        // default 0, returns to the main page's home tab.
        if(goodsType == GoodsDetail.ItemBean.TYPE_MARKETS) {
            mFragment.popTo(CmsFormatFragment.class, false);
            // Carries the page type, event kind and tab index to whatever subscribes to
            // TabBarEvent once the stack has been popped.
            EventBus.getDefault().post(new TabBarEvent()
                    .setPageType(TabBarEvent.PAGE_MARKETS)
                    .setEventType(TabBarEvent.EVENT_TYPE_CHANGED)
                    .setIndex(CmsFormatFragment.TAB_INDEX_HOME));
        }else {
            mFragment.popTo(MainFragment.class, false);
            EventBus.getDefault().post(new TabBarEvent()
                    .setPageType(TabBarEvent.PAGE_HOME)
                    .setEventType(TabBarEvent.EVENT_TYPE_CHANGED)
                    .setIndex(MainFragment.TAB_INDEX_HOME));

        }
    }

    /**
     * Returns to the main page and selects its mine tab whatever the goods type is.
     */
    private void doGoMine() {
        mFragment.popTo(MainFragment.class, false);
        EventBus.getDefault().post(new TabBarEvent()
                .setPageType(TabBarEvent.PAGE_HOME)
                .setEventType(TabBarEvent.EVENT_TYPE_CHANGED)
                .setIndex(MainFragment.TAB_INDEX_MINE));
    }

    private void doGoMessageCenter() {
        AccountHelper.getInstance().doLoginIfNeed(mFragment, fragment -> {});
    }

    /**
     * A no-op adapter, so callers override only the entries they handle. Because a set listener
     * replaces all the defaults, entries left unoverridden do nothing beyond dismissing.
     */
    public static class OnSimpleQuickNavListener implements OnQuickNavListener{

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

    /**
     * One callback per clickable entry except search.
     */
    public interface OnQuickNavListener{
        void doGoMessageCenter();
        void doGoHome();
        void doGoMarketsCart();
        void doMarketsContract();
        void doGoMine();
    }
}
