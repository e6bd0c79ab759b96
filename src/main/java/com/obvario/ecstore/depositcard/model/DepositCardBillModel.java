// Own class missing from the first commit (written from its caller DepositCardRecordListTask, OLD
// version): one line of a deposit card's bill, parsed from the "p_list" array of the card log
// reply the same way DepositCardModel parses the card list.
package com.obvario.ecstore.depositcard.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One bill row. The fields keep the reply's raw strings, and money and date are not parsed.
 */
public class DepositCardBillModel {

    public String name;  //消费门店
    public String money; //金额
    public String date;  //时间

    /** Never null: a null or empty array gives an empty list; non-object elements are skipped. */
    public static ArrayList<DepositCardBillModel> parseBillInfosArr(JSONArray array) {
        ArrayList<DepositCardBillModel> arr = new ArrayList<>();
        if (array == null) {
            return arr;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            DepositCardBillModel m = new DepositCardBillModel();
            // optString gives an empty string for a missing key, so a row with absent fields is
            // still added, with empty values.
            m.name = o.optString("mkt");
            m.money = o.optString("money");
            m.date = o.optString("date");
            arr.add(m);
        }
        return arr;
    }
}
