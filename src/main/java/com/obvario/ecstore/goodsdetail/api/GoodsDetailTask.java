/*
 * Requests the detail of one goods item and turns the JSON reply into a GoodsDetailInfo, plus at
 * most three comment entries, for the subclass's onComplete. getParams adds the item id set
 * through setGoodsId to the base request parameters. onSuccess merges the promotion tags, the rate
 * block and the shop block into that one info object. When the reply has no item object, it stores
 * an error message and calls onComplete with nulls instead.
 */
package com.obvario.ecstore.goodsdetail.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.comment.model.GoodsCommentInfo;
import com.obvario.ecstore.goods.model.GoodsPromotionInfo;
import com.obvario.ecstore.goodsdetail.model.GoodsDetailInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GoodsDetailTask extends HttpTask {

    /**
     * Sent as the item_id parameter; getParams reads it, so set it before the request parameters
     * are built.
     */
    private String mGoodsId;

    public void setGoodsId(String goodsId) {
        mGoodsId = goodsId;
    }

    public GoodsDetailTask(Context context) {
        super(context);
    }

    @Override
    public ContentValues getParams() {
        // Extends the base parameters rather than replacing them, so any common request fields set
        // by HttpTask stay in the request.
        ContentValues params = super.getParams();
        params.put("item_id", mGoodsId);
        return params;
    }

    @Override
    public String getMethod() {
        return "item.detail";
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask asyncTask, JSONObject json) {
        final JSONObject detailJson = json.optJSONObject("item");
        if (detailJson != null) {
            final GoodsDetailInfo goodsDetailInfo = new GoodsDetailInfo(detailJson, json);
            final JSONObject promotionTagJson = json.optJSONObject("promotionTag");

            if (promotionTagJson != null) {
                // The list is only created when a promotionTag object is present; without one,
                // promotionInfos keeps whatever GoodsDetailInfo's constructor gave it.
                goodsDetailInfo.promotionInfos = new ArrayList<>();

                final JSONArray xydiscountJson = promotionTagJson.optJSONArray("xydiscount");
                if (xydiscountJson != null && xydiscountJson.length() > 0) {
                    for (int i = 0; i < xydiscountJson.length(); i++) {
                        goodsDetailInfo.promotionInfos.add(new GoodsPromotionInfo(xydiscountJson.optJSONObject(i)));
                    }
                }
                JSONArray activityJson = promotionTagJson.optJSONArray("activity");
                if (activityJson != null && activityJson.length() > 0) {
                    for (int i = 0; i < activityJson.length(); i++) {
                        GoodsPromotionInfo promotionInfo = new GoodsPromotionInfo(activityJson.optJSONObject(i));
                        goodsDetailInfo.promotionInfos.add(promotionInfo);
                    }
                    // Only the first activity entry supplies the promotion time window and the
                    // purchase limits; later entries only add to promotionInfos.
                    final JSONObject activity = activityJson.optJSONObject(0);
                    if (activity != null) {
                        goodsDetailInfo.promotionStartTime = activity.optLong("start_time");
                        goodsDetailInfo.promotionEndTime = activity.optLong("end_time");
                        goodsDetailInfo.maxPromotionCount = activity.optInt("limitFreq");
                        goodsDetailInfo.limitCount = activity.optInt("limit_num");
                    }
                }
                final JSONArray batchpriceJson = promotionTagJson.optJSONArray("batchprice");
                if (batchpriceJson != null && batchpriceJson.length() > 0) {
                    for (int i = 0; i < batchpriceJson.length(); i++) {
                        goodsDetailInfo.promotionInfos.add(new GoodsPromotionInfo(batchpriceJson.optJSONObject(i)));
                    }
                    // This block runs after the activity block, so the first batchprice entry
                    // overwrites the limits. For example, activity limitFreq 2 and batchprice
                    // limitFreq 5 leave maxPromotionCount at 5, while the start and end times
                    // still come from the activity.
                    final JSONObject batchprice = batchpriceJson.optJSONObject(0);
                    if (batchprice != null) {
                        goodsDetailInfo.maxPromotionCount = batchprice.optInt("limitFreq");
                        goodsDetailInfo.limitCount = batchprice.optInt("limit_num");
                    }
                }
            }

            ArrayList<GoodsCommentInfo> commentInfos = null;
            final JSONObject rateJson = json.optJSONObject("rate");
            if (rateJson != null) {
                // The total comes from the item object, not from the rate object, and is only set
                // when a rate object exists.
                goodsDetailInfo.commentCount = detailJson.optInt("rate_count");
                JSONArray commentsJson = rateJson.optJSONArray("rate");
                if (commentsJson != null && commentsJson.length() > 0) {
                    // commentInfos stays null when rate is absent or its list is empty, so
                    // onComplete can receive null comments alongside a valid detail.
                    commentInfos = new ArrayList<>(commentsJson.length());
                    // only the first three comments are kept
                    for (int i = 0; i < commentsJson.length(); i++) {
                        GoodsCommentInfo commentInfo = new GoodsCommentInfo(commentsJson.optJSONObject(i));
                        commentInfos.add(commentInfo);
                        if (commentInfos.size() == 3) {
                            break;
                        }
                    }
                }
            }

            final JSONObject shopJson = json.optJSONObject("shop");
            // A ShopInfo is built even when the reply has no shop object, so
            // goodsDetailInfo.shopInfo is never null on this path.
            final ShopInfo shopInfo = new ShopInfo(shopJson);
            shopInfo.deliveryRangeFrom(json.optJSONObject("mglory"));
            goodsDetailInfo.shopInfo = shopInfo;
            onComplete(this, goodsDetailInfo, commentInfos);
        } else {
            // Uses the server's item_message as the error text and falls back to a fixed message
            // when that is empty. onComplete then gets null for both the info and the comments, so
            // implementations must check for null.
            setMessage(json.optString("item_message"));
            if (StringUtil.isEmpty(getMessage())) {
                setMessage("\u5546\u54c1\u8fc7\u671f\u4e0d\u5b58\u5728");
            }
            onComplete(this, null, null);
        }
    }

    public abstract void onComplete(GoodsDetailTask task, GoodsDetailInfo goodsDetailInfo, ArrayList<GoodsCommentInfo> commentInfos);
}
