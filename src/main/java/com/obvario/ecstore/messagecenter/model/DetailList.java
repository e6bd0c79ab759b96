// One page of the OLD message list (member.message.detaillist; missing from the first commit,
// written from its callers MessageDetailListTask and MsgTwoFragment): the messages of the reply's
// "data" array, in order.
package com.obvario.ecstore.messagecenter.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class DetailList {

    public ArrayList<MessageData> messageDatas = new ArrayList<>();

    public DetailList(JSONObject jsonObject) {
        // A null object, or a missing "data" array, leaves the list empty rather than throwing.
        JSONArray array = jsonObject == null ? null : jsonObject.optJSONArray("data");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not objects are skipped, so list positions can differ from the
            // reply's.
            if (item != null) {
                messageDatas.add(new MessageData(item));
            }
        }
    }
}
