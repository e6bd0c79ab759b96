/*
 * One home page section. The type constant chooses its layout; infos and additionalInfos are
 * untyped lists of its items; and column count, item height and an optional "more" ad tune how it
 * is shown.
 */
package com.obvario.ecstore.home.model;

import android.view.ViewGroup;

import java.util.List;

public class HomeInfo {
    /**
     * A new HomeInfo has type 0 until it is set, so an unset section counts as unknown.
     */
    public static final int TYPE_NOT_KNOW = 0;
    public static final int TYPE_BANNER = 1;       // 轮播
    public static final int TYPE_IMAGE_AD = 2;     // 图片广告，单个
    public static final int TYPE_TAG = 3;          // 标签
    public static final int TYPE_CATE = 4;         // 九宫格
    public static final int TYPE_MULTI_IMAGE_AD_1 = 5;    // 一行一个
    public static final int TYPE_MULTI_IMAGE_AD_2 = 6;    // 一行两个
    public static final int TYPE_MULTI_IMAGE_AD_3 = 7;    // 一行三个
    public static final int TYPE_RECOMMEND_GOODS = 8;    // 推荐商品
    public static final int TYPE_SELECT_GOODS = 9;        // 精选商品
    public static final int TYPE_IMAGE_AD_EXT = 20;

    public String title;
    public int type;
    public String backgroundImageURL;
    public List infos;
    public String aspectRatio;
    public boolean hasFooterDivider;
    /**
     * The default of one column makes items stack vertically unless a section asks for more.
     */
    public int numberOfColumn = 1;

    public int numberOfItems;

    public AdInfo moreAdInfo;
    /**
     * The default height lets each item size itself; a fixed pixel value overrides it.
     */
    public int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public List additionalInfos;
}
