/*
 * Builds and parses a paged goods-list request for a shop, choosing one of three remote methods
 * from whichever filters are set, and hands the parsed goods, brand and category lists to a
 * subclass. The setters only store values; getMethod, getParams and onSuccess read them each time
 * they run. Coupon id outranks search key, and search key outranks plain category browsing, both
 * in the choice of method and in how the category id is sent.
 */
package com.obvario.ecstore.goods.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.cate.model.BrandInfo;
import com.obvario.ecstore.cate.model.CateInfo;
import com.obvario.ecstore.goods.model.GoodsInfo;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GoodsListTask extends HttpTask {

    /**
     * Sort codes read by getParams; any other value sends no orderBy parameter.
     */
    public static final int SORT_DEFAULT = 0;
    public static final int SORT_SALES = 1;
    public static final int SORT_PRICE_ASC = 2;
    public static final int SORT_PRICE_DESC = 3;

    /**
     * A string filter counts as unset when StringUtil.isEmpty accepts it, and a null category
     * means no category filter.
     */
    private String mSearchKey;
    private String mCouponId;
    private CateInfo mCateInfo;
    private String mBrandId;
    private int mSort;

    /**
     * When empty, requests fall back to the shop id held by the ShareInfo singleton.
     */
    private String mShopId;

    public void setCateInfo(CateInfo cateInfo) {
        mCateInfo = cateInfo;
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    public void setBrandId(String brandId) {
        mBrandId = brandId;
    }

    public void setSort(int sort) {
        mSort = sort;
    }

    public void setCouponId(String couponId) {
        mCouponId = couponId;
    }

    public void setShopId(String shopId) {
        mShopId = shopId;
    }

    public GoodsListTask(Context context) {
        super(context);
    }

    /**
     * Picks the method by precedence: a coupon id gives the coupon item list, else a search key
     * gives goods search, else category browsing; e.g. coupon "c1" with key "tea" still gives
     * promotion.couponitems.
     */
    @Override
    public String getMethod() {
        if (StringUtil.isEmpty(mCouponId)) {
            if (StringUtil.isEmpty(mSearchKey)) {
                return "category.marketCategory";
            } else {
                return "item.listGoods";
            }
        } else {
            return "promotion.couponitems";
        }
    }

    @Override
    public ContentValues getParams() {
        ContentValues params = super.getParams();

        if (!StringUtil.isEmpty(mSearchKey)) {
            params.put("n", mSearchKey);
        }
        params.put("is_sup", 1);

        // Only plain category browsing (no coupon and no search key) looks at the category type to
        // pick the parameter name.
        if (mCateInfo != null) {
            String catId = mCateInfo.id;
            if (StringUtil.isEmpty(mCouponId)) {
                if (StringUtil.isEmpty(mSearchKey)) {
                    int type = mCateInfo.type;
                    // Types 0, 3 and 4 send shop_cat_id, type 1 sends extshop_cat_id and type 6
                    // sends BillNo; any other type adds no category parameter, and types 3 and 4
                    // add promotion_type even when the id is empty.
                    switch (type) {
                        case 1:
                            if (!StringUtil.isEmpty(catId)) {
                                params.put("extshop_cat_id", catId);
                            }
                            break;
                        case 0:
                            if (!StringUtil.isEmpty(catId)) {
                                params.put("shop_cat_id", catId);
                            }
                            break;
                        case 3:
                            params.put("promotion_type", "activity");
                            if (!StringUtil.isEmpty(catId)) {
                                params.put("shop_cat_id", catId);
                            }
                            break;
                        case 4:
                            params.put("promotion_type", "batchprice");
                            if (!StringUtil.isEmpty(catId)) {
                                params.put("shop_cat_id", catId);
                            }
                            break;
                        case 6:
                            if (!StringUtil.isEmpty(catId)) {
                                params.put("BillNo", catId);
                            }
                            break;
                    }
                } else {
                    // Searching within a category, and the coupon list below, send shop_cat_id
                    // whatever the category type.
                    if (!StringUtil.isEmpty(catId)) {
                        params.put("shop_cat_id", catId);
                    }
                }
            } else {
                if (!StringUtil.isEmpty(catId)) {
                    params.put("shop_cat_id", catId);
                }
            }
        }

        if (!StringUtil.isEmpty(mBrandId)) {
            params.put("brand_id", mBrandId);
        }

        if (!StringUtil.isEmpty(mCouponId)) {
            params.put("coupon_id", mCouponId);
        }

        // shop_id is always sent, from the explicit shop id or else the shared current shop.
        params.put("shop_id", StringUtil.isEmpty(mShopId) ? ShareInfo.getInstance().shopInfo.id : mShopId);

        switch (mSort) {
            case SORT_DEFAULT:
                params.put("orderBy", "order_sort asc");
                break;
            case SORT_SALES:
                params.put("orderBy", "sold_quantity desc");
                break;
            case SORT_PRICE_ASC:
                params.put("orderBy", "activity_price asc");
                break;
            case SORT_PRICE_DESC:
                params.put("orderBy", "activity_price desc");
                break;
        }
        return params;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject object) {
        // A missing or empty itemList yields an empty goods list, not an error.
        JSONArray list = object.optJSONArray("itemList");
        ArrayList<GoodsInfo> goodsInfos = new ArrayList<>();
        if (list != null && list.length() > 0) {
            for (int i = 0; i < list.length(); i++) {
                goodsInfos.add(new GoodsInfo(list.optJSONObject(i)));
            }
        }
        // mHasMore and mPageSize are inherited; a full page means another may follow, e.g. with
        // page size 20, 20 items gives true and 19 gives false.
        mHasMore = goodsInfos.size() >= mPageSize;

        ArrayList<BrandInfo> brandInfos = null;
        ArrayList<CateInfo> cateInfos = null;
        // Type 6 categories skip facet parsing, so onComplete gets null brand and category lists;
        // every other case gets non-null lists, each headed by a catch-all entry.
        if (mCateInfo == null || mCateInfo.type != 6) {
            cateInfos = new ArrayList<>();
                if (mCateInfo != null && mCateInfo.type == 1) {
                    // For type 1, catList is an object keyed by category id rather than an array.
                    // Each entry's code becomes the new category id. If catList is missing,
                    // no categories are added.
                    JSONObject mapcatList = object.optJSONObject("catList");
                    JSONArray catList = mapcatList == null ? null : mapcatList.optJSONArray(mCateInfo.id);
                    if (catList != null) {
                        for (int i = 0; i < catList.length(); i++) {
                            JSONObject obj = catList.optJSONObject(i);
                            CateInfo cate = new CateInfo(obj);
                            // Sub-categories inherit the parent's type so requests built from them
                            // keep the same parameter mapping.
                            cate.type = mCateInfo.type;
                            cate.name = obj.optString("name");
                            cate.id = obj.optString("code");
                            cateInfos.add(cate);
                        }
                    }
                } else {
                    // Other types get an array where an entry may hold its sub-categories under a
                    // key equal to its own cat_id; those children are flattened in, and an entry
                    // without children is added itself.
                    JSONArray catList = object.optJSONArray("catList");
                    if (catList != null && catList.length() > 0) {
                        for (int i = 0; i < catList.length(); i++) {
                            JSONObject obj = catList.optJSONObject(i);
                            JSONArray childs = obj.optJSONArray(obj.optString("cat_id"));
                            if (childs != null && childs.length() > 0) {
                                for (int j = 0; j < childs.length(); j++) {
                                    CateInfo cate = new CateInfo(childs.optJSONObject(j));
                                    if (mCateInfo != null) {
                                        cate.type = mCateInfo.type;
                                    }
                                    cateInfos.add(cate);
                                }
                            } else {
                                CateInfo cate = new CateInfo(obj);
                                if (mCateInfo != null) {
                                    cate.type = mCateInfo.type;
                                }
                                cateInfos.add(cate);
                            }
                        }
                    }
                }

                // The catch-all entry goes to index 0 after parsing; its id is the current
                // category id when no search key is set and a category is given, otherwise empty,
                // e.g. searching "tea" inside category "12" gives an empty id.
                CateInfo defaultCate = new CateInfo();
                defaultCate.name = "全部分类";
                if (mCateInfo != null) {
                    defaultCate.type = mCateInfo.type;
                }
                defaultCate.id = StringUtil.isEmpty(mSearchKey) && mCateInfo != null ? mCateInfo.id : "";
                cateInfos.add(0, defaultCate);

            // Brands are collected the same way, with a catch-all brand of empty id placed first;
            // an empty brand id sends no brand_id filter.
            brandInfos = new ArrayList<>();
            JSONArray brandData = object.optJSONArray("brandData");
            if (brandData != null && brandData.length() > 0) {
                for (int i = 0; i < brandData.length(); i++) {
                    BrandInfo info = new BrandInfo(brandData.optJSONObject(i));
                    brandInfos.add(info);
                }
            }
            BrandInfo brandInfo = new BrandInfo();
            brandInfo.id = "";
            brandInfo.name = "全部品牌";
            brandInfos.add(0, brandInfo);
        }
        onComplete(this, goodsInfos, brandInfos, cateInfos);
    }

    /**
     * Receives the results; the goods list is never null, while brand and category lists are null
     * only for type 6 categories.
     */
    public abstract void onComplete(GoodsListTask task, ArrayList<GoodsInfo> goodsInfos, ArrayList<BrandInfo> brandInfos, ArrayList<CateInfo> cateInfos);

}
