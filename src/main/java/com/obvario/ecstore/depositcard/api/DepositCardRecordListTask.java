/*
 * Loads the transaction log of one deposit card. The caller sets number, which is sent as track,
 * and the reply's p_list is parsed into bill models and handed to getDepositCardSuccess.
 */
package com.obvario.ecstore.depositcard.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.depositcard.model.DepositCardBillModel;
import com.obvario.ecstore.http.HttpJsonAsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class DepositCardRecordListTask extends HttpTask {
    public String number;
    public DepositCardRecordListTask(Context context) {
        super(context);
    }

    @Override
    public String getMethod(){
        return "member.generalcard.getCardLogs";
    }

    @Override
    public ContentValues getParams() {
        // Builds on the inherited parameters, so the base fields are kept alongside track.
        ContentValues params = super.getParams();
        params.put("track",number);
        return params;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
        // A missing p_list makes optJSONArray return null, which is passed on unchanged to
        // parseBillInfosArr.
        getDepositCardSuccess(DepositCardBillModel.parseBillInfosArr(data.optJSONArray("p_list")));
    }

    public abstract void getDepositCardSuccess(ArrayList<DepositCardBillModel> billsArr);

}
