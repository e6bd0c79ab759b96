/*
 * Main tab-bar screen with five tabs, driven partly by EventBus messages that switch tabs, hide
 * the bar, refresh the cart badge or reload shop status. The subscription lasts from onCreate to
 * onDestroy, and shake detection runs only between onResume and onPause. Shaking the phone or
 * choosing the member-code tab opens PartnerCodeFragment in its own activity, after a login if
 * needed; a shake by a logged-in user also plays a sound. The cart tab cannot be selected without
 * a login. Tab positions 1, 2 and 3 are fixed by the list order in getTabBarItemInfos and are
 * hard-coded throughout.
 */
package com.obvario.ecstore.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.cate.fragment.CateContainerFragment;
import com.obvario.ecstore.event.ShopEvent;
import com.obvario.ecstore.event.ShopcartEvent;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.home.api.ShopStatusTask;
import com.obvario.ecstore.home.fragment.HomeContainerFragment;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.home.widget.ShopHomeAdDialog;
import com.obvario.ecstore.me.fragment.MeFragment;
import com.obvario.ecstore.me.fragment.PartnerCodeFragment;
import com.obvario.ecstore.shopcart.fragment.ShopcartContainerFragment;
import com.obvario.ecstore.shopcart.utils.ShopcartHelper;
import com.obvario.ecstore.utils.ShakeHelper;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.obvario.ecstore.widget.LoginHandler;
import com.obvario.ecstore.widget.dialog.AlertController;
import com.obvario.ecstore.widget.tabBar.TabBarActivity;
import com.obvario.ecstore.widget.tabBar.TabBarItem;
import com.obvario.ecstore.widget.tabBar.TabBarItemInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class MainActivity extends TabBarActivity implements ShakeHelper.ShakeHandler {

    private ShopHomeAdDialog mShopHomeAdDailog;

    private ShakeHelper mShakeHelper;
    /**
     * Owned by onShake. It is released either by its completion listener or in onResume, whichever
     * comes first, and the field is nulled each time so it is never released twice.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Kept so that a repeated request for the same shop can be dropped while one is in flight, and
     * so a running request can be cancelled when no shop id is known.
     */
    private ShopStatusTask mShopStatusTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mShakeHelper = new ShakeHelper(this);
        mShakeHelper.setShakeHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Matched by the stop in onPause, so shakes are sensed only while this screen is in the
        // foreground.
        mShakeHelper.start();
        //停止声音
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Reloaded on every resume, since the cart may have changed on another screen; the badge
        // itself is set in onShopcartEvent.
        ShopcartHelper.sharedInstance().loadCartCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mShakeHelper.stop();
    }

    @Override
    public void onShake() {
        // A guest is sent to login first and gets the code screen afterwards, but without the
        // sound, which plays only on the logged-in path.
        if (AccountHelper.getInstance().isLogin()) {
            openPartnerCode();
            // A new player is created on every shake while logged in, replacing any previous one;
            // the completion listener releases it and drops the reference so onResume does not
            // stop a finished player.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = MediaPlayer.create(this, R.raw.yao);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                    if (mMediaPlayer == mediaPlayer) {
                        mMediaPlayer = null;
                    }
                }
            });
            mMediaPlayer.start();
        } else {
            Run.showLogin(MainActivity.this, new LoginHandler() {

                @Override
                public void onLogin() {
                    openPartnerCode();
                }

            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabBarEvent(TabBarEvent event) {
        // Type 0 selects the tab at event.getIndex(); type 1 hides or shows the bar, and the
        // background image copies the bar's visibility. Any other type is ignored.
        switch (event.getType()) {
            case 0:
                setCheckedPosition(event.getIndex());
                break;
            case 1:
                mTabBar.setVisibility(event.isHideTab() ? View.GONE : View.VISIBLE);
                if (mBackgroundView != null) {
                    mBackgroundView.setVisibility(mTabBar.getVisibility());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopcartEvent(ShopcartEvent event) {
        switch (event.getType()) {
            case ShopcartEvent.TYPE_SHOP_CART_COUNT_CHANGE:
                // Index 3 is the cart tab; the badge shows the count already held by
                // ShopcartHelper, turned into a string.
                setBadgeValue(String.valueOf(ShopcartHelper.sharedInstance().getShopcartCount()), 3);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopEvent(ShopEvent event) {
        switch (event.getType()) {
            case ShopEvent.TYPE_SHOP_LOAD_STATUS:
                loadShopStatus(event.getShopId());
                break;
        }
    }

    private void loadShopStatus(String shopId) {
        // An empty id falls back to the current shop. For example, with an empty id and
        // shopInfo.id "A", the id becomes "A". If a task for "A" is still executing, the method
        // returns; otherwise a new task for "A" is started.
        if (StringUtil.isEmpty(shopId) && ShareInfo.getInstance().shopInfo != null) {
            shopId = ShareInfo.getInstance().shopInfo.id;
        }
        if (!StringUtil.isEmpty(shopId)) {
            if (mShopStatusTask != null && mShopStatusTask.getShopId().equals(shopId)
                    && mShopStatusTask.isExecuting()) {
                //相同网络请求正在执行
                return;
            }
            mShopStatusTask = new ShopStatusTask(shopId);
            mShopStatusTask.start();
        } else {
            // With no id from the event or from ShareInfo, nothing is loaded and any earlier
            // request is cancelled.
            if (mShopStatusTask != null) {
                mShopStatusTask.cancel();
            }
        }
    }

    @SuppressWarnings("ResourceAsColor")
    @Override
    protected void initTabBar() {
        super.initTabBar();
        // The divider is hidden and the bar made transparent so only the tab_bg image,
        // center-cropped, shows behind the items.
        mDivider.setVisibility(View.GONE);
        mTabBar.setBackgroundColor(Color.TRANSPARENT);
        ImageView backgroundImageView = new ImageView(this);
        backgroundImageView.setImageResource(R.drawable.tab_bg);
        backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setBackgroundView(backgroundImageView);

        // Only the cart item at position 3 gets a badge: white text on the color_ff101b fill, with
        // a white stroke.
        TabBarItem item = mTabBarItems.get(3);
        item.initBadge();
        BadgeValueTextView badgeValueTextView = item.getBadgeValueTextView();
        badgeValueTextView.setPadding(pxFromDip(2), pxFromDip(1), pxFromDip(2), pxFromDip(1));

        badgeValueTextView.setTextColor(Color.WHITE);
        badgeValueTextView.setFillColor(ContextCompat.getColor(this, R.color.color_ff101b));
        badgeValueTextView.setStrokeColor(Color.WHITE);
        badgeValueTextView.setTextSize(9);
        badgeValueTextView.setStrokeWidth(pxFromDip(1));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) badgeValueTextView.getLayoutParams();
        // The negative left margin pulls the badge leftward over the cart icon.
        params.leftMargin = pxFromDip(-8);
    }

    @Override
    public int getNormalTitleColor() {
        return Color.parseColor("#666666");
    }

    @Override
    public int getCheckedTitleColor() {
        return ContextCompat.getColor(this, R.color.color_ff101b);
    }

    @Override
    public List<TabBarItemInfo> getTabBarItemInfos() {
        // The order here fixes the positions used elsewhere: 0 home, 1 category, 2 member code, 3
        // cart, 4 me. The category fragment registers its event bus as soon as it is built.
        List<TabBarItemInfo> infos = new ArrayList<>(5);

        TabBarItemInfo itemInfo = new TabBarItemInfo("首页", R.drawable.tab_home_n, R.drawable.tab_home_s, new HomeContainerFragment());
        infos.add(itemInfo);

        CateContainerFragment fragment = new CateContainerFragment();
        fragment.registerEventBus();
        itemInfo = new TabBarItemInfo("分类", R.drawable.tab_cate_n, R.drawable.tab_cate_s, fragment);
        infos.add(itemInfo);

        // The member-code tab has only a normal icon and no fragment; choosing it launches a
        // separate screen from onCheck.
        itemInfo = new TabBarItemInfo("会员码", R.drawable.tab_code_n);
        infos.add(itemInfo);

        itemInfo = new TabBarItemInfo("购物车", R.drawable.tab_shopcart_n, R.drawable.tab_shopcart_s, new ShopcartContainerFragment());
        infos.add(itemInfo);

        itemInfo = new TabBarItemInfo("我的易佳", R.drawable.tab_me_n, R.drawable.tab_me_s, new MeFragment());
        infos.add(itemInfo);

        return infos;
    }

    @Override
    public int getItemTextSize(int position) {
        return 12;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onConfigureItem(TabBarItem item, LinearLayout.LayoutParams params, int position) {
        // Every item is bottom-aligned, and the negative top margin lets its icon rise above the
        // bar's top edge; the cart and code items get extra padding.
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = pxFromDip(4);
        params.topMargin = pxFromDip(-4);
        //购物车
        if (position == 3) {
            item.getImageView().setPadding(0, 0, pxFromDip(3), 0);
        }
        //会员码
        if (position == 2) {
            item.setImageTextPadding(pxFromDip(5));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current fragment gets the first chance at every key; only if it does not consume the
        // key is back handled here.
        if (mCurrentFragment != null && mCurrentFragment.onKeyDown(keyCode, event))
            return true;
        //退出程序
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertController alert = AlertController.buildAlert(this, "是否退出" + getString(R.string.app_name), "取消", "确定");
            alert.setOnItemClickListener(new AlertController.OnItemClickListener() {

                @Override
                public void onItemClick(AlertController alert, int position) {
                    // Position 1 is the confirm button. moveTaskToBack only sends the app to the
                    // background, so this activity is not finished; cancelling does nothing.
                    if (position == 1)
                        moveTaskToBack(true);
                }

            });
            alert.setDestructivePosition(1);
            alert.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheck(int position) {
        // A logged-in user gets the code screen at once; a guest gets it after a successful login.
        if (position == 2) {//会员码
            if (AccountHelper.getInstance().isLogin()) {
                openPartnerCode();
            } else {
                Run.showLogin(MainActivity.this, new LoginHandler() {

                    @Override
                    public void onLogin() {
                        openPartnerCode();
                    }

                });
            }
        }
        //如果不是分类界面，关闭购物车弹出框
        if (position != 1) {
            // Any tab other than category closes the cart popup that the category fragment may
            // show. The instanceof check also covers a null fragment, and a fragment with no inner
            // category fragment is skipped.
            TabBarItemInfo itemInfo = mTabBarItemInfos.get(1);
            if (itemInfo.getFragment() instanceof CateContainerFragment) {
                CateContainerFragment cateContainerFragment = (CateContainerFragment) itemInfo.getFragment();
                if (cateContainerFragment.getCateFragment() != null) {
                    cateContainerFragment.getCateFragment().dismissShopcart();
                }
            }
        }
    }

    @Override
    public boolean shouldCheck(int position) {
        // Returning false blocks the switch to the cart for a guest. The login callback then
        // selects position 3 itself, so the tab opens only after a successful login.
        if (position == 3 && !AccountHelper.getInstance().isLogin()) {
            //如果点击购物车，没有登录直接引导登录
            Run.showLogin(MainActivity.this, new LoginHandler() {

                @Override
                public void onLogin() {
                    setCheckedPosition(3);
                }

            });

            return false;
        }

        return super.shouldCheck(position);
    }

    private void openPartnerCode() {
        Intent intent = AppBaseActivity.getIntentWithFragment(this,
                PartnerCodeFragment.class);
        startActivity(intent);
    }

    public View getShopcartView() {
        // Relies on the bar's child views following the tab order, so child 3 is the cart tab's
        // view.
        return mTabBar.getChildAt(3);
    }
}
