/*
 * Requests the member's deposit card list and passes the parsed cards and the reported total to
 * the subclass through getDepositCardSuccess. getParams is not overridden, so the request carries
 * only what HttpTask supplies.
 */
package com.obvario.ecstore.depositcard.api;

import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.depositcard.model.DepositCardModel;
import com.obvario.ecstore.http.HttpJsonAsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class DepositCardListTask extends HttpTask {
    public int type;
    public DepositCardListTask(Context context) {
        super(context);
    }

    @Override
    public String getMethod(){
        return "member.generalcard.getList";
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
        // optJSONArray yields null and optInt yields 0 when p_list or p_count is missing.
        getDepositCardSuccess(DepositCardModel.parseCardModelArr(data.optJSONArray("p_list")),data.optInt("p_count"));
    }

    public abstract void getDepositCardSuccess(ArrayList<DepositCardModel> cardsArr,int cardCount);

}
