/*
 * Asks with cart.stock whether a shop's cart can be settled, sending every goods line as checked.
 * resultFromJSONObject maps the reply code to one of three flags and returns true only for code 1.
 * onFail shows an alert chosen by those flags and then calls the abstract
 * onFail(SettleEnableTask), so callers can read isRest, isClosed and isOther.
 */
package com.obvario.ecstore.shopcart.api;

import android.content.ContentValues;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.event.ShopEvent;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.shopcart.model.ShopcartGoodsInfo;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.widget.dialog.AlertController;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SettleEnableTask extends HttpTask {

    private ShopcartInfo mShopcartInfo;

    private boolean mRest;//店铺休息

    private boolean mClosed;//店铺关闭

    private boolean mOther;//商品库存不足或已下架

    /**
     * Changes only the wording of the alert shown when mOther is set.
     */
    private boolean mAll;//是否批量购物车执行结算

    public boolean isRest() {
        return mRest;
    }

    public boolean isClosed() {
        return mClosed;
    }

    public boolean isOther() {
        return mOther;
    }

    public void setAll(boolean mAll) {
        this.mAll = mAll;
    }

    public SettleEnableTask(Context context, ShopcartInfo shopcartInfo){
        super(context);
        mShopcartInfo = shopcartInfo;
    }

    @Override
    public ContentValues getParams() {
        ContentValues cv = super.getParams();
        cv.put("shop_id", mShopcartInfo.shopInfo.id);
        cv.put("is_sup", 1);
        try {
            JSONArray array = new JSONArray();
            // Each line is sent with is_checked 1 whatever its own state; if a JSONException is
            // thrown, cart_params is left out.
            for(ShopcartGoodsInfo goodsInfo : mShopcartInfo.goodsInfos){
                JSONObject object = new JSONObject();
                object.put("cart_id", goodsInfo.cartId);
                object.put("is_checked", 1);
                array.put(object);
            }
            cv.put("cart_params", array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cv;
    }

    @Override
    public boolean resultFromJSONObject(JSONObject jsonObject) {
        if(super.resultFromJSONObject(jsonObject)){
            JSONObject result = processResult(jsonObject);
            int code = result.optInt("code");
            boolean error = false;
            // -5 sets mRest and -4 sets mClosed. Any other code except 1 sets mOther, including a
            // missing code, which optInt reads as 0.
            switch (code){
                case 1:
                    return true;

                case -5://店铺休息
                    mRest = true;
                    error = true;
                    break;

                case -4://店铺关闭
                    mClosed = true;
                    error = true;
                    break;

                default:
                    mOther =true;
                    error = true;
                    break;
            }

            if(error){
                setMessage(result.optString("msg"));
                // The posted status is REST when mRest is set and CLOSE otherwise, and the event
                // carries this shop's id.
                if(mRest || mClosed){//店铺关闭或者休息  购物车列表更新数据
                    EventBus.getDefault().post(new ShopEvent(this, ShopEvent.TYPE_SHOP_STATUS_CHANGE, mRest? ShopInfo.SHOP_STATUS_REST:ShopInfo.SHOP_STATUS_CLOSE, mShopcartInfo.shopInfo.id));
                }
            }
        }

        return false;
    }

    @Override
    public void onFail(HttpJsonAsyncTask httpJsonAsyncTask) {
        super.onFail(httpJsonAsyncTask);

        // When a flag is set, a one-button alert is shown. For mOther, the server message is
        // replaced by a fixed text whose wording depends on mAll. Any other failure shows the
        // stored message through Run.alert.
        if(mRest || mClosed || mOther){
            String message = getMessage();
            if(mOther){
                if(mAll) {
                    message = "购物车中存在库存不足或已下架商品，请返回店铺购物车修改！";
                }else {
                    message = "购物车中存在库存不足或已下架商品，请返回修改！";
                }
            }

            AlertController ac = AlertController.buildAlert(mContext, message ,"知道了");
            ac.setButtonTextColor(ContextCompat.getColor(mContext ,R.color.color_ff101b));
            ac.show();
        }else{
            Run.alert(mContext,this.getMessage());
        }

        // The abstract overload runs last, after the alert.
        onFail(this);
    }

    @Override
    public String getMethod() {
        return "cart.stock";
    }

    public abstract void onFail(SettleEnableTask task);
}
