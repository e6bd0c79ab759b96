/*
 * Loads the data for the comment-writing page of one order and hands it to the abstract
 * onComplete, wrapped in a GoodsCommentPageInfo built from the whole response.
 */
package com.obvario.ecstore.comment.api;

import android.content.ContentValues;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.comment.model.GoodsCommentPageInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;

import org.json.JSONObject;

public abstract class GoodsCommentPageTask extends HttpTask {
    private String mOrderNo;

    public GoodsCommentPageTask(String orderNo) {
        super();
        mOrderNo = orderNo;
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        // The order number given to the constructor fills both the tid and the oid parameter.
        params.put("tid",mOrderNo);
        params.put("oid",mOrderNo);
        return params;
    }

    @Override
    public String getMethod() {
        return "member.rate.createrate";
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject json) {
        onComplete(new GoodsCommentPageInfo(json));
    }


    public abstract void onComplete(GoodsCommentPageInfo goodsInfo);
}
