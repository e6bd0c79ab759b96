/*
 * Turns a banner link string into a screen change on the fragment given at construction. The link
 * is percent-decoded first. Search links become an in-shop or platform keyword search, depending
 * on which fragment hosts the banner. Any other link opens in the web view fragment after
 * urlSwitch makes it absolute.
 */
package com.obvario.ecstore.utils;

import android.text.TextUtils;

import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsSearchFragment;
import com.obvario.ecstore.platform.search.fragment.NewPlatformSearchResultFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import timber.log.Timber;

public class WidgetJumpHelper {
    private BaseFragment mFragment;

    public WidgetJumpHelper(BaseFragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * banner跳转
     * */
    public void linkJump(String banner_link) {
        if (TextUtils.isEmpty(banner_link)) return;

        try {
            // Decoding happens before the keyword is cut out, so the search screens receive
            // decoded text; a malformed percent escape throws IllegalArgumentException, which the
            // catch below only prints.
            String linkUrl = URLDecoder.decode(banner_link, "utf-8");
            // After the length guard the keyword is everything after "keyword=" to the end; for
            // "x/search.html?keyword=tea" the start is indexOf + 8, yielding "tea".
            if (linkUrl.contains("/search.html")) {
                //搜索
                if (linkUrl.length() <= 8) {
                    Timber.e("连接为空");
                    return;
                }

                //跳转连接格式:http://bbc.shop.example/search.html?keyword=%E8%93%9D%E8%8E%93",
                String keyWord = linkUrl.substring(linkUrl.indexOf("keyword=") + 8, linkUrl.length());
                if (mFragment instanceof HomeShopDetailsFragment) {
                    //店铺详情内跳转至店铺内搜索
                    String shopId = ((HomeShopDetailsFragment) mFragment).getShopId();
                    mFragment.start(HomeShopDetailsSearchFragment.newInstance(shopId, keyWord, 0));
                } else {
                    //跳转至零售接口
                    mFragment.start(NewPlatformSearchResultFragment.newInstance(keyWord));
                }
            } else {
                //H5页面
                mFragment.start(H5WebFragment.getInstance(urlSwitch(linkUrl)));
            }

        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public String urlSwitch(String url) {
        return !url.startsWith("http") ? "https://" + url : url;
    }
}
