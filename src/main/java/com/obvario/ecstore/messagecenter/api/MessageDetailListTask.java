/*
 * Builds a paged request for the detail list of one message type and turns the JSON reply into a
 * DetailList, which it hands to onComplete. Callers set the type and the page with the setters,
 * because getParams reads those fields each time it is called.
 */
package com.obvario.ecstore.messagecenter.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.messagecenter.model.DetailList;

import org.json.JSONObject;

/**
 *  消息详情列表
 */

public abstract class MessageDetailListTask extends HttpTask {
    private String type;
    private int page;

    public MessageDetailListTask(Context context) {
        super(context);
    }

    @Override
    public ContentValues getParams() {
        ContentValues param = super.getParams();
        param.put("type",type);
        param.put("page_no",page);
        // The page size is fixed at 10, so only the type and the page number vary between
        // requests.
        param.put("page_size",10);
        return param;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the value sent as page_no; if it is never called, the page stays 0.
     */
    public void setPageOn(int page) {
        this.page = page;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask caller, JSONObject result) {
        // The raw JSON is parsed here, so subclasses never see it and receive only the DetailList
        // model in onComplete.
        DetailList info = new DetailList(result);
        onComplete(info);
    }

    @Override
    public String getMethod() {
        return "member.message.detaillist";
    }

    public abstract void onComplete(DetailList detailsList);
}
