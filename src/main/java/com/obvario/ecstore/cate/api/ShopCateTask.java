/*
 * Requests the current shop's categories and turns the JSON reply into a flat list of CateInfo
 * entries, which it hands to the subclass's onComplete. getParams adds the shop id from ShareInfo
 * to the base request parameters, and getMethod names the remote method. onSuccess appends entries
 * in a fixed order: a promotion group, an xydiscount group, the ext_cat entries, then the cat
 * entries. Any part whose key is absent or empty is skipped.
 */
package com.obvario.ecstore.cate.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.cate.model.CateInfo;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ShopCateTask extends HttpTask {

    public abstract void onComplete(ArrayList<CateInfo> categories);

    public ShopCateTask(Context context) {
        super(context);
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        // Reads shopInfo from the shared ShareInfo, so it must be set before the task runs.
        params.put("shop_id", ShareInfo.getInstance().shopInfo.id);
        return params;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask httpJsonAsyncTask, JSONObject jsonObject) {
        ArrayList<CateInfo> categories = new ArrayList<>();

        // The promotion group is added only when activity or batchprice is true, with one child
        // per true flag. Both true gives two children; neither true adds no group at all.
        JSONObject promotionJsonObject = jsonObject.optJSONObject("promotion");
        if (promotionJsonObject != null) {
            boolean provideActivity = promotionJsonObject.optBoolean("activity");
            boolean batchPrice = promotionJsonObject.optBoolean("batchprice");
            if (provideActivity || batchPrice) {
                CateInfo promotion = new CateInfo(2);
                categories.add(promotion);
                promotion.subInfos = new ArrayList<>();
                if (provideActivity) {
                    promotion.subInfos.add(new CateInfo(3));
                }
                if (batchPrice) {
                    promotion.subInfos.add(new CateInfo(4));
                }
            }
        }
        JSONArray xydiscount = jsonObject.optJSONArray("xydiscount");
        if (xydiscount != null && xydiscount.length() > 0) {
            // Each array element becomes a child of type 6, with BillNo as id, popTitle as name
            // and labledescribe as desc. Missing fields become empty strings through optString.
            CateInfo xyDiscount = new CateInfo(5);
            categories.add(xyDiscount);
            xyDiscount.subInfos = new ArrayList<>(xydiscount.length());
            for (int index = 0; index < xydiscount.length(); index++) {
                JSONObject json = xydiscount.optJSONObject(index);
                CateInfo info = new CateInfo();
                info.type = 6;
                info.id = json.optString("BillNo");
                info.name = json.optString("popTitle");
                info.desc = json.optString("labledescribe");
                xyDiscount.subInfos.add(info);
            }
        }
        // ext_cat entries go at the top level, after both groups, each with type 1 and its code as
        // id.
        JSONArray deliveryCats = jsonObject.optJSONArray("ext_cat");
        if (deliveryCats != null && deliveryCats.length() > 0) {
            for (int index = 0; index < deliveryCats.length(); index++) {
                JSONObject json = deliveryCats.optJSONObject(index);
                CateInfo info = new CateInfo();
                info.name = json.optString("name");
                info.id = json.optString("code");
                info.type = 1;
                categories.add(info);
            }
        }
        JSONArray cats = jsonObject.optJSONArray("cat");
        if (cats != null && cats.length() > 0) {
            for (int index = 0; index < cats.length(); index++) {
                JSONObject json = cats.optJSONObject(index);
                // cat entries are parsed by CateInfo's JSON constructor and come last in the list.
                categories.add(new CateInfo(json));
            }
        }

        // Called once per successful reply, with an empty list when none of the keys hold data.
        onComplete(categories);
    }

    @Override
    public String getMethod() {
        return "category.marketCategory";
    }
}
