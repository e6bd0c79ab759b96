/*
 * Turns a filled-in GoodsCommentPageInfo into the request parameters for submitting an order's
 * ratings. getParams flattens three parts: the delivery rating (four scores fixed at 5, plus a
 * praise flag and the ticked reasons), the shop score, and a JSON array with one entry per goods
 * item. The page info is kept by reference and read only when getParams runs, so changes made to
 * it after construction are included.
 */
package com.obvario.ecstore.comment.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.comment.model.GoodsCommentInputInfo;
import com.obvario.ecstore.comment.model.GoodsCommentPageInfo;
import com.obvario.ecstore.comment.model.GoodsCommentReasonInfo;
import com.obvario.ecstore.comment.model.ImageUploadInfo;
import com.obvario.ecstore.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GoodsCommentSubmitTask extends HttpTask {
    private GoodsCommentPageInfo mInfo;
    private String mShopId;
    private String mOrderNo;

    public GoodsCommentSubmitTask(Context context, String shopId, String orderNo, GoodsCommentPageInfo info) {
        super(context);
        mShopId = shopId;
        mOrderNo = orderNo;
        mInfo = info;
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        params.put("shop_id",mShopId);
        params.put("tid",mOrderNo);

        // 配送评分
        int score = 5;
        params.put("tally_score",score);
        params.put("attitude_score",score);
        params.put("delivery_speed_score",score);
        params.put("logistics_service_score",score);

        StringBuilder deliveryContent = new StringBuilder();
        // satisfied is checked first, so if both flags were set is_praise is 1; with neither set,
        // no is_praise or delivery_content is sent. Ticked reasons are joined with commas, e.g.
        // ticked "fast" and "polite" give "fast,polite".
        if (mInfo.satisfied) {
            params.put("is_praise",1);
            for (GoodsCommentReasonInfo reason : mInfo.satisfiedReasons) {
                if (reason.tick) {
                    if (deliveryContent.length() > 0) {
                        deliveryContent.append(",");
                    }
                    deliveryContent.append(reason.reason);
                }
            }

        } else if (mInfo.satisfiedNot) {
            params.put("is_praise",2);
            for (GoodsCommentReasonInfo reason : mInfo.satisfiedNotReasons) {
                if (reason.tick) {
                    if (deliveryContent.length() > 0) {
                        deliveryContent.append(",");
                    }
                    deliveryContent.append(reason.reason);
                }
            }
        }
        // Sent only when at least one reason was ticked.
        if (deliveryContent.length() > 0) {
            params.put("delivery_content",deliveryContent.toString());
        }

        // 商家评分
        params.put("sj_score",mInfo.shopScore);


        JSONArray rates = new JSONArray();
        try {
            for (GoodsCommentInputInfo input : mInfo.inputInfos) {
                JSONObject inputJson = new JSONObject();

                // Each entry ties its score, text and pictures to a sub-order through subOrderNo.
                inputJson.put("oid", input.goodsInfo.subOrderNo);

                // 商品评分
                inputJson.put("score", input.score);

                // 商品评论
                if (!StringUtil.isEmpty(input.content)) {
                    inputJson.put("content", input.content);
                }

                // 商品评论图
                if (input.uploadInfos.size() > 0) {
                    StringBuilder thumbs = new StringBuilder();
                    // Every upload record's URL is appended in list order, comma-separated, the
                    // same way as the reasons.
                    for (ImageUploadInfo uploadInfo : input.uploadInfos) {
                        if (thumbs.length() > 0) {
                            thumbs.append(",");
                        }
                        thumbs.append(uploadInfo.imageURL);
                    }
                    inputJson.put("rate_pic", thumbs.toString());
                }
                rates.put(inputJson);
            }
            // Put only after the whole array is built; a JSONException skips this line, so the
            // request then goes out without a rates parameter.
            params.put("rates",rates.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    @Override
    public String getMethod() {
        return "member.rate.tradescore";
    }
}
