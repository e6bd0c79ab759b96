/*
 * Changes the quantity of one SKU through cart.addSup and keeps ShopcartHelper and EventBus
 * listeners in step. Building the task shows the loading dialog. onStart records a
 * ShopcartUpdateInfo holding the pending count under the goods id, and both onSuccess and onFail
 * clear that entry. On success the helper count is set and two ShopcartEvents are posted; on
 * failure the dialog is dismissed and a ShopEvent is posted. The setters must be called before the
 * request starts, because getParams and onStart read the fields.
 */
package com.obvario.ecstore.shopcart.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.event.ShopEvent;
import com.obvario.ecstore.event.ShopcartEvent;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.shopcart.model.ShopcartUpdateInfo;
import com.obvario.ecstore.shopcart.utils.ShopcartHelper;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class ShopcartUpdateTask extends HttpTask{

    private int mGoodsPosition;

    private boolean mAdd;

    /**
     * These values are passed in the operation event, and only POSITION_HOME changes the request,
     * sending update 0 instead of 1.
     */
    public final static int POSITION_HOME = 0;

    public final static int POSITION_LIST = 1;

    public final static int POSITION_DETAIL = 2;

    public final static int POSITION_SHOP_CART = 3;

    private String mSkuId;

    private String mGoodsId;

    private String mShopId;

    private int mGoodsCount;

    public void setSkuId(String skuId) {
        mSkuId = skuId;
    }

    public void setGoodsId(String goodsId) {
        mGoodsId = goodsId;
    }

    public void setShopId(String shopId) {
        mShopId = shopId;
    }

    public void setGoodsCount(int goodsCount) {
        mGoodsCount = goodsCount;
    }

    public void setAdd(boolean add) {
        mAdd = add;
    }

    public void setGoodsPosition(int goodsPosition) {
        mGoodsPosition = goodsPosition;
    }

    public String getSkuId() {
        return mSkuId;
    }

    public String getGoodsId() {
        return mGoodsId;
    }

    public String getShopId() {
        return mShopId;
    }

    public int getGoodsCount() {
        return mGoodsCount;
    }

    public boolean isAdd() {
        return mAdd;
    }

    public int getGoodsPosition() {
        return mGoodsPosition;
    }

    public ShopcartUpdateTask(Context context) {
        super(context);
        DialogUtil.showLoadingDialog(context);
    }

    @Override
    public ContentValues getParams() {
        ContentValues cv = super.getParams();
        // With no shop id set, the current shop from ShareInfo is used; the helper call and the
        // events below read this value.
        if(mShopId == null  && ShareInfo.getInstance().shopInfo!=null){
            mShopId = ShareInfo.getInstance().shopInfo.id;
        }
        cv.put("mode","cart");
        cv.put("is_sup", 1);
        cv.put("sku_id", mSkuId);
        cv.put("quantity", mGoodsCount);
        // needInvalid is 1 when adding and 0 otherwise.
        cv.put("needInvalid", mAdd ? 1:0);
        cv.put("update", mGoodsPosition == POSITION_HOME? 0:1);
        return cv;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask httpJsonAsyncTask, JSONObject jsonObject) {
        // The pending entry from onStart is cleared before the new count is stored under the goods
        // id and shop id.
        ShopcartHelper.sharedInstance().setUpdatedInfo(null, mGoodsId);
        ShopcartHelper.sharedInstance().setCount(mGoodsCount, mGoodsId, mShopId);
        EventBus.getDefault().post(new ShopcartEvent(this, ShopcartEvent.TYPE_SHOP_CART_UPDATE, mShopId, true, mContext));
        // The second event carries the add flag, the position, the count and the goods id for
        // listeners that react to the specific operation.
        EventBus.getDefault().post(new ShopcartEvent(this, ShopcartEvent.TYPE_SHOP_CART_OPERATION, mShopId, mAdd, mGoodsPosition, mGoodsCount, mGoodsId));
        onComplete(this);
    }

    @Override
    public void onFail(HttpJsonAsyncTask httpJsonAsyncTask) {
        super.onFail(httpJsonAsyncTask);
        DialogUtil.dismissLoadingDialog();
        ShopcartHelper.sharedInstance().setUpdatedInfo(null, mGoodsId);


        EventBus.getDefault().post(new ShopEvent(this, 4 , mShopId));
    }

    @Override
    public void onStart(HttpJsonAsyncTask httpJsonAsyncTask) {
        super.onStart(httpJsonAsyncTask);

        // Without a goods id, no pending update is recorded.
        if(!StringUtil.isEmpty(mGoodsId)) {
            ShopcartUpdateInfo updateInfo = new ShopcartUpdateInfo();
            updateInfo.task = this;
            updateInfo.updatedCount = mGoodsCount;
            ShopcartHelper.sharedInstance().setUpdatedInfo(updateInfo, mGoodsId);
        }
    }

    @Override
    public String getMethod() {
        return "cart.addSup";
    }

    public abstract void onComplete(ShopcartUpdateTask task);
}
