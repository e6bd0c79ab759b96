/*
 * Abstract request for the "member.message.list" method that adds nothing to the base parameters.
 * A caller such as MsgTopFragment subclasses it anonymously and handles the JSON reply itself.
 */
package com.obvario.ecstore.messagecenter.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;

/**
 * 首页消息列表
 */
public abstract class GetMessageTask extends HttpTask {

    public GetMessageTask(Context context) {
        super(context);
    }

    @Override
    public ContentValues getParams() {
        return super.getParams();
    }

    @Override
    public String getMethod() {
        return "member.message.list";
    }
}
