/*
 * Builds the request that binds a deposit card: callers set number and password before the task
 * runs, and getParams sends them as track and pwd.
 */
package com.obvario.ecstore.depositcard.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;

public abstract class DepositAddCardTask extends HttpTask {
    public String number;
    public String password;
    public DepositAddCardTask(Context context) {
        super(context);
    }

    @Override
    public String getMethod(){
        return "member.generalcard.bindCard";
    }

    @Override
    public ContentValues getParams() {
        // Adds to the inherited parameters instead of starting from an empty set.
        ContentValues params = super.getParams();
        params.put("track",number);
        params.put("pwd",password);
        return params;
    }
}
