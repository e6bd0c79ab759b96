/*
 * Abstract HTTP request for the remote method "member.message.del", which passes the inherited
 * request parameters through unchanged, so a concrete subclass must complete it.
 */
package com.obvario.ecstore.messagecenter.api;

import android.content.ContentValues;

import com.obvario.ecstore.base.api.HttpTask;

/**
 * *清除消息
 */
public abstract class ClsMsgTask extends HttpTask {

    @Override
    public ContentValues getParams() {
        return super.getParams();
    }

    @Override
    public String getMethod() {
        return "member.message.del";
    }
}
