/*
 * Holds the whole review page: delivery details, the satisfied or dissatisfied choice with its
 * reason lists, and one GoodsCommentInputInfo per ordered product. setOrderInfo must run before
 * isComplete, uploadAgain or onDestroy, since those loop over inputInfos, which is null until
 * then. Each product's upload handler forwards to this object's onComplete. That method notifies
 * the handler given to setUploadHandler only when no image on any product is still uploading.
 */
package com.obvario.ecstore.comment.model;

import android.content.Context;

import com.obvario.ecstore.order.model.OrderGoodsInfo;
import com.obvario.ecstore.order.model.OrderInfo;
import com.obvario.ecstore.utils.DateUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsCommentPageInfo {
    public int shopScore = 5;
    public String deliveryStaffName;
    public String reachTime;
    public boolean satisfied;
    public boolean satisfiedNot;
    public ArrayList<GoodsCommentInputInfo> inputInfos;
    public ArrayList<GoodsCommentReasonInfo> satisfiedNotReasons;
    public ArrayList<GoodsCommentReasonInfo> satisfiedReasons;

    private ImageUploadHandler mUploadHandler;

    public GoodsCommentPageInfo(JSONObject json) {
        JSONObject deliverJson = json.optJSONObject("deliver");
        // Without a deliver object, deliveryStaffName and reachTime stay null.
        if (deliverJson != null) {
            deliveryStaffName = deliverJson.optString("deliveryman");
            reachTime = DateUtil.formatTime(deliverJson.optLong("time"), "MM月dd日 HH:mm") + "送达";
        }

        JSONObject suggestJson = json.optJSONObject("suggest_type");

        // Both reason lists are created before the null check, so they are never null, only empty
        // when suggest_type or its arrays are absent.
        satisfiedReasons = new ArrayList<>();
        satisfiedNotReasons = new ArrayList<>();

        if (suggestJson != null) {
            JSONArray jsonArray = suggestJson.optJSONArray("satisfied");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    GoodsCommentReasonInfo reasonInfo = new GoodsCommentReasonInfo();
                    reasonInfo.reason = jsonArray.optString(i);
                    satisfiedReasons.add(reasonInfo);
                }
            }

            jsonArray = suggestJson.optJSONArray("dissatisfied");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    GoodsCommentReasonInfo reasonInfo = new GoodsCommentReasonInfo();
                    reasonInfo.reason = jsonArray.optString(i);
                    satisfiedNotReasons.add(reasonInfo);
                }
            }
        }
    }

    public void setUploadHandler(ImageUploadHandler uploadHandler) {
        mUploadHandler = uploadHandler;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        // Calling this again replaces every input entry, dropping the earlier text, scores and
        // images.
        inputInfos = new ArrayList<>(orderInfo.goodsInfos.size());
        for (OrderGoodsInfo goodsInfo : orderInfo.goodsInfos) {
            GoodsCommentInputInfo inputInfo = new GoodsCommentInputInfo();
            inputInfo.goodsInfo = goodsInfo;
            // A separate handler per product lets each product report its own uploads, while the
            // decision to notify the page waits for all of them.
            inputInfo.uploadHandler = new ImageUploadHandler() {
                @Override
                public void onComplete() {
                    GoodsCommentPageInfo.this.onComplete();
                }
            };
            inputInfos.add(inputInfo);
        }
    }

    /**
     * Returns false while any image is uploading or has failed, and true when all have finished or
     * there are no images at all; with two products, one image done and one failed, the result is
     * false.
     */
    public boolean isComplete() {
        for (GoodsCommentInputInfo inputInfo : inputInfos) {
            for (ImageUploadInfo uploadInfo : inputInfo.uploadInfos) {
                if (uploadInfo.uploadFail || uploadInfo.uploading) {
                    return false;
                }
            }
        }
        return true;
    }

    private void onComplete() {
        if (!hasUploading() && mUploadHandler != null) {
            mUploadHandler.onComplete();
        }
    }

    private boolean hasUploading() {
        for (GoodsCommentInputInfo inputInfo : inputInfos) {
            for (ImageUploadInfo uploadInfo : inputInfo.uploadInfos) {
                if (uploadInfo.uploading) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasFail() {
        for (GoodsCommentInputInfo inputInfo : inputInfos) {
            for (ImageUploadInfo uploadInfo : inputInfo.uploadInfos) {
                if (uploadInfo.uploadFail) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Cancels every stored task and drops the reference; the uploading and uploadFail flags are
     * not touched here.
     */
    public void onDestroy() {
        for (GoodsCommentInputInfo inputInfo : inputInfos) {
            for (ImageUploadInfo uploadInfo : inputInfo.uploadInfos) {
                if (uploadInfo.task != null) {
                    uploadInfo.task.cancel();
                    uploadInfo.task = null;
                }
            }
        }
    }

    /**
     * Retries by calling uploadImage on each product, which restarts only images that are not
     * uploading and have no server URL.
     */
    public void uploadAgain(Context context) {
        for (GoodsCommentInputInfo inputInfo : inputInfos) {
            inputInfo.uploadImage(context);
        }
    }
}
