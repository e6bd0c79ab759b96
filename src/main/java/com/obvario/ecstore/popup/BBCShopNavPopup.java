/*
 * Bottom popup with three shortcuts back to the main screen's tabs: home, cart and the user's own
 * page. Construction wires the shared click listener and, for a logged-in user, requests the cart
 * count for the badge. Each shortcut posts a MainTabSelectEvent carrying its tab index and then
 * pops the host fragment's stack back to MainFragment. Every tap also dismisses the popup.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.bean.ResultCode;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.event.MainTabSelectEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.widget.BadgeValueTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class BBCShopNavPopup extends BasePopupWindow {

    /**
     * Host fragment used to bind the cart request to its lifecycle and to pop the stack back to
     * MainFragment.
     */
    BaseFragment mFragment;
    /**
     * These three fields hold, in order, the ly_home, ly_cart and ly_me entries bound in initView.
     */
    View mMessageLy;
    View mCustomerServiceLy;
    View mStoreQualification;
    /**
     * Badge that shows the cart item count.
     */
    BadgeValueTextView mMessageBadgeTV;

    public BBCShopNavPopup(Context context, BaseFragment fragment) {
        super(context);
        setOutSideDismiss(true);
        setOutSideTouchable(true);
        setBackgroundColor(Color.TRANSPARENT);
        setPopupGravity(Gravity.BOTTOM);

        mFragment = fragment;

        // Runs after mFragment is set, because the cart request binds to that fragment.
        initView();
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_bbc_shop_nav);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Grows from zero to full size around a pivot at 0.8 of the popup's width and at its top
        // edge; the dismiss animation reverses it.
        return SimpleAnimationUtils.getScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.8F, 1, 0.0F);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 1, 0.8F, 1, 0.0F);
    }

    private void initView() {
        mMessageLy = findViewById(R.id.ly_home);
        mMessageLy.setOnClickListener(mListener);
        mCustomerServiceLy = findViewById(R.id.ly_cart);
        mCustomerServiceLy.setOnClickListener(mListener);
        mStoreQualification = findViewById(R.id.ly_me);
        mStoreQualification.setOnClickListener(mListener);

        mMessageBadgeTV = (BadgeValueTextView) findViewById(R.id.tv_message_badge);

        getCartCount();
    }

    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ly_home:
                    doGoHome();
                    break;
                case R.id.ly_cart:
                    doGoCart();
                    break;
                case R.id.ly_me:
                    doGoMine();
                    break;
            }
            // Dismisses after any click, once the navigation has already started.
            dismiss();
        }
    };


    /**
     * 获取购物车数量
     */
    private void getCartCount() {
        // Logged-out users send no request, so the badge keeps its layout text.
        if (!AccountHelper.getInstance().isLogin()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("platformId", "3");
        params.put("companyId", "2100001");
        // The session id is read from stored preferences and defaults to an empty string when none
        // is saved.
        params.put("sessionId", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", ""));

        RetrofitClient.getInstance().getNewApiService().getCartCount(params)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultCode<Integer>>() {
                    @Override
                    public void accept(ResultCode<Integer> code) throws Exception {
                        // A null result or a count of zero or less leaves the badge unchanged; 7
                        // shows "7" and 100 shows "99+".
                        if (code != null && code.getData() > 0) {
                            if (code.getData() > 99) {
                                mMessageBadgeTV.setText("99+");
                            } else {
                                mMessageBadgeTV.setText(code.getData() + "");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged, at info level.
                        Timber.i(throwable, throwable.getMessage());
                    }
                });
    }


    /**
     * 回到首页事件
     */
    private void doGoHome() {
        // The event carries the home tab index to its subscribers; popTo with false then removes
        // every fragment above MainFragment and keeps MainFragment itself.
        EventBus.getDefault().post(new MainTabSelectEvent(MainFragment.TAB_INDEX_HOME));
        // Without a host fragment the event is still posted, but no pop happens.
        if (mFragment != null) {
            mFragment.popTo(MainFragment.class, false);
        }
    }

    /**
     * 回到我的页面
     */
    private void doGoMine() {
        // Same pattern as doGoHome, with the mine tab index.
        EventBus.getDefault().post(new MainTabSelectEvent(MainFragment.TAB_INDEX_MINE));
        if (mFragment != null) {
            mFragment.popTo(MainFragment.class, false);
        }
    }

    /**
     * 回到购物车
     */
    private void doGoCart() {
        // Same pattern as doGoHome, with the cart tab index.
        EventBus.getDefault().post(new MainTabSelectEvent(MainFragment.TAB_INDEX_CART));
        if (mFragment != null) {
            mFragment.popTo(MainFragment.class, false);
        }
    }


}
