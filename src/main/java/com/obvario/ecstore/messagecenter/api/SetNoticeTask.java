/*
 * Sends the "member.message.setting" request either as a read, when isGet is true, or as an update
 * carrying type and type_val. The flag is checked when the parameters are built, so the flag and
 * the values must be set before then.
 */
package com.obvario.ecstore.messagecenter.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;

public abstract class SetNoticeTask extends HttpTask {
    private String type;
    private int type_val;
    private boolean isGet = false;


    public SetNoticeTask(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_val(int type_val) {
        this.type_val = type_val;
    }

    public void setGet(boolean get) {
        isGet = get;
    }

    @Override
    public ContentValues getParams() {
        ContentValues param = super.getParams();
        // A read sends only the base parameters. An update adds both fields, and type_val goes as
        // 0 if it was never set.
        if (!isGet) {
            param.put("type", type);
            param.put("type_val", type_val);
        }
        return param;
    }

    @Override
    public String getMethod() {
        return "member.message.setting";
    }
}
