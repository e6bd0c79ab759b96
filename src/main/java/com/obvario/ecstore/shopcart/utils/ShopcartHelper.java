/*
 * A process-wide singleton that caches cart state and registers itself with EventBus when it is
 * created. Shop-change, cart-update, login and logout events start a cart load task, a cart count
 * task, or both. Starting a new task of either kind cancels the one already running. Outcomes are
 * announced by posting ShopcartEvent load or count-change events. Per shop, it keeps the
 * ShopcartInfo, a goodsId-to-quantity map and the pending update info, and setCount keeps the
 * quantity map and the cached cart in step. Two count fields exist, and mIsShopShopcart selects
 * which one is filled and returned.
 */
package com.obvario.ecstore.shopcart.utils;

import android.content.Context;

import com.obvario.ecstore.event.ShopEvent;
import com.obvario.ecstore.event.ShopcartEvent;
import com.obvario.ecstore.event.UserEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.shopcart.api.ShopcartCountTask;
import com.obvario.ecstore.shopcart.api.ShopcartTask;
import com.obvario.ecstore.shopcart.model.ShopcartGoodsInfo;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.shopcart.model.ShopcartUpdateInfo;
import com.obvario.ecstore.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopcartHelper {

    /**
     * Selects which count field loadCartCount fills and getShopcartCount returns; it starts as
     * true.
     */
    private boolean mIsShopShopcart = true;
    private int mShopShopcartCount;
    private int mNormalShopcartCount;
    private ShopcartCountTask mShopcartCountTask;

    //储存对应 不同shopId的shopcartInfo信息
    private HashMap<String,ShopcartInfo> mShopcartInfoMap;
    /**
     * Holds at most one pending update per shop id.
     */
    private HashMap<String,ShopcartUpdateInfo> mUpdatedInfos;
    /**
     * Maps shopId to a map of goodsId to quantity; a goods id that is absent means a quantity of
     * 0.
     */
    private HashMap<String,HashMap<String,Integer>> mGoodsCounts;
    private ShopcartTask mShopcartTask;

    private static ShopcartHelper mShopcartHelper;

    /**
     * Forces creation so the EventBus subscriptions are active before events are posted.
     */
    public static void init() {
        sharedInstance();
    }

    /**
     * The instance is created lazily under the class lock, so concurrent first callers share one
     * instance and the EventBus registration happens only once.
     */
    public static ShopcartHelper sharedInstance() {
        synchronized (ShopcartHelper.class) {
            if (mShopcartHelper == null) {
                mShopcartHelper = new ShopcartHelper();
            }
            return mShopcartHelper;
        }
    }

    private ShopcartHelper() {
        mShopcartInfoMap = new HashMap<>();
        mUpdatedInfos = new HashMap<>();
        mGoodsCounts = new HashMap<>();
        EventBus.getDefault().register(this);
    }

    //根据 ShopEvent 获取当前店铺的购物车信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopEvent(ShopEvent shopEvent) {
        switch (shopEvent.getType()) {
            case ShopEvent.TYPE_SHOP_CHANGE:
                // Reloads only when a current shop exists; the null id makes loadCartInfo use that
                // shop's id.
                if (ShareInfo.getInstance().shopInfo != null) {
                    loadCartInfo(null);
                }
                break;
        }
    }

    //获取购物车信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopcartEvent(ShopcartEvent shopcartEvent) {
        switch (shopcartEvent.getType()) {
            case ShopcartEvent.TYPE_SHOP_CART_UPDATE:
                loadCartInfo(shopcartEvent.getShopId(),shopcartEvent.isShouldAlertShopcartError(),shopcartEvent.getContext());
                // The count is refreshed only in shop-cart mode.
                if (mIsShopShopcart) {
                    loadCartCount();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent userEvent) {
        switch (userEvent.getType()) {
            case UserEvent.TYPE_LOGIN:
                if (ShareInfo.getInstance().shopInfo != null) {
                    loadCartInfo(null);
                }
                loadCartCount();
                break;
            case UserEvent.TYPE_LOGOUT:
                // After logout the user is no longer logged in, so this takes the branch that
                // clears the caches instead of starting a task.
                loadCartInfo(null);
                loadCartCount();
                break;
        }
    }

    public void loadCartInfo(String shopId) {
        loadCartInfo(shopId, false, null);
    }

    public void loadCartInfo(final String shopId, boolean shouldAlertErrorMsg, Context context) {
        // Any running load is cancelled first, so only one ShopcartTask is tracked at a time.
        if (mShopcartTask != null) {
            mShopcartTask.cancel();
        }
        if (AccountHelper.getInstance().isLogin()) {
            String shop_id = shopId;
            // An empty shopId falls back to the current shop; it stays empty if there is no
            // current shop.
            if (StringUtil.isEmpty(shop_id)) {
                ShopInfo shopInfo = ShareInfo.getInstance().shopInfo;
                if (shopInfo != null) {
                    shop_id = shopInfo.id;
                }
            }
            // A final copy is needed so the anonymous callback can post it.
            final String finalShopId = shop_id;
            mShopcartTask = new ShopcartTask(context) {
                @Override
                public void onComplete(ArrayList<ShopcartInfo> infos) {
                    EventBus.getDefault().post(new ShopcartEvent(ShopcartHelper.this, ShopcartEvent.TYPE_SHOP_CART_LOAD, finalShopId));
                    mShopcartTask = null;
                }

                @Override
                public void onFail(HttpJsonAsyncTask task) {
                    super.onFail(task);
                    // The shop id is read from the task here, so this must run before the
                    // reference is cleared on the next line.
                    EventBus.getDefault().post(new ShopcartEvent(ShopcartHelper.this, ShopcartEvent.TYPE_SHOP_CART_LOAD, mShopcartTask.getShopId()));
                    mShopcartTask = null;
                }
            };
            mShopcartTask.setShouldAlertErrorMsg(shouldAlertErrorMsg);
            mShopcartTask.setShopId(shop_id);
            mShopcartTask.start();
        } else {
            // When logged out, no request is made: both caches are emptied and a load event is
            // posted with the id exactly as passed, which may be null.
            mShopcartInfoMap.clear();
            mGoodsCounts.clear();
            EventBus.getDefault().post(new ShopcartEvent(this, ShopcartEvent.TYPE_SHOP_CART_LOAD, shopId));
        }
    }


    public void setShopShopcart(boolean isShopShopcart) {
        // Only a real mode change acts: listeners are told at once, reading the cached count for
        // the new mode, and then a fresh count is requested.
        if (mIsShopShopcart != isShopShopcart) {
            mIsShopShopcart = isShopShopcart;
            shopCartCountChange();

            // 切换缓存，重新获取数量
            loadCartCount();
        }
    }

    public void loadCartCount() {
        if (mShopcartCountTask != null) {
            mShopcartCountTask.cancel();
        }
        if (AccountHelper.getInstance().isLogin()) {
            boolean isShop = ShareInfo.getInstance().isShop;
            mShopcartCountTask = new ShopcartCountTask(isShop) {
                @Override
                public void onComplete(int shopcartCount) {
                    if (mIsShopShopcart) {
                        mShopShopcartCount = shopcartCount;
                    } else {
                        mNormalShopcartCount = shopcartCount;
                    }
                    mShopcartCountTask = null;
                    shopCartCountChange();
                }
            };
            mShopcartCountTask.start();
        } else {
            // When logged out, both counts are zeroed and listeners are notified.
            mNormalShopcartCount = 0;
            mShopShopcartCount = 0;
            shopCartCountChange();
        }
    }

    private void shopCartCountChange() {
        EventBus.getDefault().post(new ShopcartEvent(this, ShopcartEvent.TYPE_SHOP_CART_COUNT_CHANGE, null));
    }

    public int getShopcartCount() {
        if (mIsShopShopcart) {
            return mShopShopcartCount;
        } else {
            return mNormalShopcartCount;
        }
    }

    /**
     * Returns null for an empty id or a shop that is not cached.
     */
    public ShopcartInfo getShopcartInfo(String shopId) {
        if (!StringUtil.isEmpty(shopId)) {
            return mShopcartInfoMap.get(shopId);
        } else {
            return null;
        }
    }

    /**
     * Replaces the whole cache, rebuilding both maps keyed by shopInfo.id. A shop with no items
     * gets no quantity map, so getCount returns 0 for it.
     */
    public void setShopcartInfos(ArrayList<ShopcartInfo> shopcartInfos) {
        mShopcartInfoMap.clear();
        mGoodsCounts.clear();
        if (shopcartInfos != null) {
            HashMap<String,Integer> goodsIdsMap;
            for (ShopcartInfo shopcartInfo : shopcartInfos) {
                mShopcartInfoMap.put(shopcartInfo.shopInfo.id, shopcartInfo);

                if (shopcartInfo.goodsInfos != null && shopcartInfo.goodsInfos.size() > 0) {
                    goodsIdsMap = new HashMap<>(shopcartInfo.goodsInfos.size());
                    mGoodsCounts.put(shopcartInfo.shopInfo.id, goodsIdsMap);
                    for (ShopcartGoodsInfo goodsInfo : shopcartInfo.goodsInfos) {
                        goodsIdsMap.put(goodsInfo.goodsId, goodsInfo.count);
                    }
                }
            }
        }
    }

    /**
     * Replaces one shop's entry: an empty id is ignored and null removes the cart. The old
     * quantity map is dropped first, so a cart with no items leaves no quantities for that shop.
     */
    public void setShopcartInfo(ShopcartInfo shopcartInfo, String shopId) {
        if (StringUtil.isEmpty(shopId)) {
            return;
        }
        mGoodsCounts.remove(shopId);
        HashMap<String,Integer> goodsIdsMap;
        if (shopcartInfo != null) {
            mShopcartInfoMap.put(shopId, shopcartInfo);
            if (shopcartInfo.goodsInfos != null && shopcartInfo.goodsInfos.size() > 0) {
                goodsIdsMap = new HashMap<>(shopcartInfo.goodsInfos.size());
                mGoodsCounts.put(shopcartInfo.shopInfo.id, goodsIdsMap);
                for (ShopcartGoodsInfo goodsInfo : shopcartInfo.goodsInfos) {
                    goodsIdsMap.put(goodsInfo.goodsId, goodsInfo.count);
                }
            }
        } else {
            mShopcartInfoMap.remove(shopId);
        }
    }


    /**
     * Replacing an entry cancels the previous entry's task first; passing null only cancels and
     * removes it.
     */
    public void setUpdatedInfo(ShopcartUpdateInfo updateInfo, String shopId) {
        ShopcartUpdateInfo lastedInfo = mUpdatedInfos.get(shopId);
        if (lastedInfo != null) {
            lastedInfo.task.cancel();
        }
        if (updateInfo != null) {
            mUpdatedInfos.put(shopId, updateInfo);
        } else {
            mUpdatedInfos.remove(shopId);
        }
    }


    public ShopcartUpdateInfo getUpdateInfo(String shopId) {
        if (shopId == null) {
            return null;
        } else {
            return mUpdatedInfos.get(shopId);
        }
    }

    /**
     * Reads from the current shop in ShareInfo.
     */
    public int getCount(String goodsId) {
        return getCount(goodsId, ShareInfo.getInstance().shopInfo.id);
    }

    public int getCount(String goodsId, String shopId) {
        if (StringUtil.isEmpty(goodsId)) {
            return 0;
        }
        // An empty shopId falls back to the current shop, and the result is 0 if the id is still
        // empty or the goods id is not recorded.
        if (StringUtil.isEmpty(shopId)) {
            shopId = ShareInfo.getInstance().shopInfo.id;
        }
        if (StringUtil.isEmpty(shopId)) {
            return 0;
        }
        HashMap<String,Integer> goodsIdsMap = mGoodsCounts.get(shopId);
        if (goodsIdsMap != null) {
            Integer goodsCount = goodsIdsMap.get(goodsId);
            return goodsCount == null ? 0 : goodsCount;
        } else {
            return 0;
        }
    }

    public void setCount(int count, String goodsId) {
        setCount(count, goodsId, ShareInfo.getInstance().shopInfo.id);
    }

    public void setCount(int count, String goodsId, String shopId) {
        if (StringUtil.isEmpty(goodsId)) {
            return;
        }
        if (StringUtil.isEmpty(shopId)) {
            shopId = ShareInfo.getInstance().shopInfo.id;
        }
        if (StringUtil.isEmpty(shopId)) {
            return;
        }
        HashMap<String,Integer> goodsIdsMap = mGoodsCounts.get(shopId);
        if (goodsIdsMap == null) {
            goodsIdsMap = new HashMap<>();
            mGoodsCounts.put(shopId, goodsIdsMap);
        }
        // A zero count removes the entry instead of storing 0, which matches getCount reading a
        // missing entry as 0.
        if (count == 0) {
            goodsIdsMap.remove(goodsId);
        } else {
            goodsIdsMap.put(goodsId, count);
        }

        ShopcartInfo shopcartInfo = mShopcartInfoMap.get(shopId);
        if (shopcartInfo != null) {
            ShopcartGoodsInfo goodsInfo = shopcartInfo.goodsMap.get(goodsId);
            if (goodsInfo != null) {
                // totalCount shifts by the difference: a cached quantity of 2 set to 5 adds 3.
                // Goods not already in the cached cart only update the quantity map, and the cart
                // totals stay unchanged.
                shopcartInfo.totalCount += count - goodsInfo.count;
                goodsInfo.count = count;
                // A zero quantity removes the item from both the list and the map, keeping them in
                // step.
                if (goodsInfo.count == 0) {
                    shopcartInfo.goodsInfos.remove(goodsInfo);
                    shopcartInfo.goodsMap.remove(goodsId);
                }
                // When the last item goes, the shop's cart is dropped from the cache, so
                // getShopcartInfo then returns null.
                if (shopcartInfo.goodsInfos.size() == 0) {
                    mShopcartInfoMap.remove(shopId);
                }
            }

        }
    }
}
