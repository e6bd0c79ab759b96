/*
 * Holds one advertisement's display data and turns a tap on it into navigation, chosen by its type
 * string. open either pushes a fragment onto parentFragment or, when that is null, starts a screen
 * through the target's static open with a Context. It returns true when one of its branches opened
 * something. Types it does not handle return false. The JSON constructor fills only type and
 * is_sup; subclasses fill the image and link fields.
 */
package com.obvario.ecstore.home.model;

import android.content.Context;

import com.obvario.ecstore.cate.fragment.CateFragment;
import com.obvario.ecstore.cate.model.CateInfo;
import com.obvario.ecstore.coupon.dialog.HomeGetCouponDialog;
import com.obvario.ecstore.features.base.BaseLoginIfNeed;
import com.obvario.ecstore.features.goods.GoodsDetailWrapFragment;
import com.obvario.ecstore.goods.fragment.GoodsListFragment;
import com.obvario.ecstore.goodsdetail.fragment.GoodsDetailContainerFragment;
import com.obvario.ecstore.me.fragment.PartnerCodeFragment;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.web.fragment.AppWebFragment;
import com.obvario.ecstore.widget.section.EdgeInsets;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONObject;

public class AdInfo {
    public String Id;
    public String aspectRatio;
    public String type;
    public String name;
    public String imageURL;
    /**
     * Link target read by open: a web address for the web types, a goods path for "item", and a
     * URL with a query string for the category types.
     */
    public String typeId;
    /**
     * Checked only when the parent is a PartnerCodeFragment: 1 opens GoodsDetailContainerFragment,
     * any other value opens GoodsDetailWrapFragment.
     */
    public int is_sup;
    public int cornerRadius;
    public EdgeInsets insets;

    public int width;
    public int height;

    public AdInfo() {

    }

    public AdInfo(JSONObject jsonObject) {
        type = jsonObject.optString("url_type");
        is_sup = jsonObject.optInt("is_sup");
        // When url_type is absent or empty, more_url_type supplies the type instead.
        if (StringUtil.isEmpty(type)) {
            type = jsonObject.optString("more_url_type");
        }
    }

    public boolean open(Context context) {
        // Passing no fragment sends every branch down its Context-based open path.
        return open(context, null);
    }

    /**
     * 打开广告
     *
     * @param context
     * @param parentFragment 父Fragment ,用于直接启动新的Fragment,传null则需要新开Activity
     * @return 是否成功打开
     */
    public boolean open(Context context, SupportFragment parentFragment) {

        switch (type) {
            case "custom":
            case "activity":
            case "get_coupons":
            case "article": {
                // An empty typeId skips to break, so open returns false.
                if (!StringUtil.isEmpty(typeId)) {
                    if (parentFragment != null) {
                        // With a fragment, the page opens through the login-if-needed helper;
                        // without one, AppWebFragment opens it directly.
                        BaseLoginIfNeed.getInstance().startWebPageIfLogin(typeId, false, parentFragment);
                    } else {
                        AppWebFragment.open(context, typeId);
                    }
                    return true;
                }
            }
            break;

            case "item": {  //type === "item"是商品

                if (!StringUtil.isEmpty(typeId)) {
                    // Removes the goods route prefix, so "#/goods/123" becomes "123". A typeId
                    // made only of the prefix ends up empty and returns false.
                    String goodsId = typeId.replace("#/goods/", "");
                    if (!StringUtil.isEmpty(goodsId)) {
                        if (parentFragment != null) {
                            if (parentFragment instanceof PartnerCodeFragment) {
                                if (1 == is_sup) {
                                    parentFragment.start(GoodsDetailContainerFragment.newInstance(goodsId,null));
                                } else {
                                    parentFragment.start(GoodsDetailWrapFragment.newInstance(goodsId));
                                }
                            } else {
                                parentFragment.start(GoodsDetailContainerFragment.newInstance(goodsId,null));
                            }
                        } else {
                            GoodsDetailContainerFragment.open(context, goodsId);
                        }
                        return true;
                    }
                }
            }
            break;

            case "gallery":     //分类
            case "goods_cat": { //分类

                if (!StringUtil.isEmpty(typeId)) {
                    // The category ids come only from the query string; a typeId without "?"
                    // returns false at once.
                    int index = typeId.indexOf("?");
                    if (index == -1) {
                        return false;
                    } else {
                        String substring = typeId.substring(index + 1);
                        // Example: "...?cat_id=5&n=9" gives shopCatId "5" and catId "9", which
                        // opens GoodsListFragment for 9 with a CateInfo id of 5. With only
                        // "cat_id=5", CateFragment opens for 5.
                        String[] params = substring.split("&");
                        String shopCatId = null;
                        String catId = null;

                        if (params.length > 0) {
                            for (String param : params) {
                                String[] keyValue = param.split("=");
                                // Pairs without exactly one "=" are skipped. cat_id and
                                // shop_cat_id both fill shopCatId, so whichever comes later wins.
                                if (keyValue.length == 2) {
                                    switch (keyValue[0]) {
                                        case "cat_id":
                                        case "shop_cat_id": {
                                            shopCatId = keyValue[1];
                                        }
                                        break;

                                        case "n": {
                                            catId = keyValue[1];
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        if (StringUtil.isEmpty(shopCatId) && StringUtil.isEmpty(catId)) {
                            //没有分组id，也没有商品分类id
                        } else {
                            if (StringUtil.isEmpty(catId)) {
                                if (parentFragment != null) {
                                    parentFragment.start(CateFragment.newInstance(shopCatId, true));
                                } else {
                                    CateFragment.open(context, shopCatId, true);
                                }
                            } else {
                                CateInfo cateInfo = new CateInfo();
                                cateInfo.id = shopCatId;
                                if (parentFragment != null) {
                                    parentFragment.start(GoodsListFragment.newInstance(catId, cateInfo, null, true, null));
                                } else {
                                    GoodsListFragment.open(context, catId, cateInfo, null, true);
                                }
                            }
                        }
                    }
                }
            }
            break;

            // Shows the coupon dialog without checking typeId and reports success; parentFragment
            // is passed on even when null.
            case "coupons_center": {  //领券中心
                HomeGetCouponDialog getCouponDialog = new HomeGetCouponDialog(context);
                getCouponDialog.setFragment(parentFragment);
                getCouponDialog.show();
                return true;
            }
        }
        return false;
    }
}
