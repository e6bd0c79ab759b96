/*
 * Requests the comments of one goods item and splits the response into five lists, one per rating
 * category, which are delivered together through the abstract onComplete. The caller sets the
 * goods id with setGoodsId before starting the task, and getParams sends that id with the method
 * named by getMethod. onSuccess reads five response sections in a fixed order, so the index of
 * each list in the result equals the matching TYPE_ constant.
 */
package com.obvario.ecstore.comment.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.comment.model.GoodsCommentInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 *   商品评论列表接口
 */

public abstract class GoodsCommentListTask extends HttpTask {
    /**
     * These values double as indexes into the outer list passed to onComplete: 0 all, 1 good, 2
     * middle, 3 bad, 4 with pictures.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_GOODS = 1;
    public static final int TYPE_MIDDLE = 2;
    public static final int TYPE_BAD = 3;
    public static final int TYPE_IMG = 4;

    public void setGoodsId(String goodsId) {
        mGoodsId = goodsId;
    }

    public void setType(int type) {
        mType = type;
    }

    public GoodsCommentListTask(Context context) {
        super(context);
    }

    private String mGoodsId;
    private int mType;

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();
        params.put("item_id",mGoodsId);
        params.put("service_type",TYPE_ALL);
        return params;
    }

    @Override
    public String getMethod() {
        return "item.rate";

    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task,JSONObject json) {

        // The capacity of 5 matches the five category lists added below. Each list is added to the
        // outer list before it is filled, so a missing section still leaves an empty list in its
        // slot and the outer list always has five entries.
        ArrayList<ArrayList<GoodsCommentInfo>> lists = new ArrayList<>(5);

        // 全部
        ArrayList<GoodsCommentInfo> allList = new ArrayList<>();
        lists.add(allList);
        // Each section is an object whose "rate" array holds the comments; a missing section or an
        // empty array leaves the list empty. Example: a response holding only rateGood with two
        // entries gives list sizes 0, 2, 0, 0, 0.
        JSONObject rateDataJson = json.optJSONObject("rateData");
        if (rateDataJson != null) {
            JSONArray array = rateDataJson.optJSONArray("rate");
            if (array!=null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    allList.add(new GoodsCommentInfo(array.optJSONObject(i)));
                }
            }
        }

        // 好评
        ArrayList<GoodsCommentInfo> goodList = new ArrayList<>();
        lists.add(goodList);
        rateDataJson = json.optJSONObject("rateGood");
        if (rateDataJson != null) {
            JSONArray array = rateDataJson.optJSONArray("rate");
            if (array!=null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    goodList.add(new GoodsCommentInfo(array.optJSONObject(i)));
                }
            }
        }

        // 中评
        ArrayList<GoodsCommentInfo> middleList = new ArrayList<>();
        lists.add(middleList);
        rateDataJson = json.optJSONObject("rateNeutral");
        if (rateDataJson != null) {
            JSONArray array = rateDataJson.optJSONArray("rate");
            if (array!=null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    middleList.add(new GoodsCommentInfo(array.optJSONObject(i)));
                }
            }
        }

        // 差评
        ArrayList<GoodsCommentInfo> badList = new ArrayList<>();
        lists.add(badList);
        rateDataJson = json.optJSONObject("rateBad");
        if (rateDataJson != null) {
            JSONArray array = rateDataJson.optJSONArray("rate");
            if (array!=null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    badList.add(new GoodsCommentInfo(array.optJSONObject(i)));
                }
            }
        }

        // 有图
        ArrayList<GoodsCommentInfo> imgList = new ArrayList<>();
        lists.add(imgList);
        rateDataJson = json.optJSONObject("ratePic");
        if (rateDataJson != null) {
            JSONArray array = rateDataJson.optJSONArray("rate");
            if (array!=null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    imgList.add(new GoodsCommentInfo(array.optJSONObject(i)));
                }
            }
        }

        // Called once, after all five lists are built, passing this task along with them.
        onComplete(this, lists);
    }


    abstract public void onComplete(GoodsCommentListTask task,ArrayList<ArrayList<GoodsCommentInfo>> infos);
}
