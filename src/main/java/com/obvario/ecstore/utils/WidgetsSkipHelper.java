/*
 * Dispatches a CMS Link to the screen it points at by starting fragments on the host fragment
 * passed to the constructor. skipFragment first normalizes the link type. For category types it
 * tries the O2O, B2B and BBC sub-links in that order and returns after the first one that carries
 * app data. Otherwise it reads the link's own app data and runs each keyword test in turn. These
 * tests are independent ifs, so a type matching several keywords starts several screens. The
 * target often depends on whether the host, or for searches its previous fragment, is a shop
 * details or arrival-shop page.
 */
package com.obvario.ecstore.utils;

import android.os.Build;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvario.ecstore.arrivalshop.fragment.ArrivalShopCmsFragment;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.cmsformat.CmsFormatFragment;
import com.obvario.ecstore.coupon.fragment.GetCouponFragment;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.group.GroupFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsSearchFragment;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.NewHomeShopAllCateFragment;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.platform.cate.fragment.PlatformClassificationContainerFragment;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.home.bean.Link;
import com.obvario.ecstore.platform.membercode.fragment.MemberCodeFragment;
import com.obvario.ecstore.platform.search.fragment.NewPlatformSearchResultFragment;
import com.obvario.ecstore.platform.search.fragment.all.SearchAllGoodsResultFragment;
import com.obvario.ecstore.platform.search.fragment.all.SearchAllHomeResultFragment;
import com.obvario.ecstore.seckill.fragment.SeckillFragment;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class WidgetsSkipHelper {
    /**
     * Host fragment whose start, popTo and getPreFragment drive every navigation here; its
     * concrete class chooses between shop-scoped and platform-wide targets.
     */
    private BaseFragment mFragment;

    public WidgetsSkipHelper(BaseFragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * A null link or empty type does nothing; the category and id branches below assume app data
     * shaped like a query string with the separators they search for.
     */
    public void skipFragment(Link link) {
        if (link == null) return;

        String type = link.getType();
        if (StringUtil.isEmpty(type)) return;
        {
            //有|时取|前面的信息进行匹配
            String[] split = type.split("[|]");
            // Only a type with exactly one "|" is cut: "a|b" becomes "a", while "a|b|c" keeps the
            // whole string, so the later keyword tests see every part.
            type = split.length == 2 ? split[0] : type;
            //直接跳转到店铺内的类目
            if (type.contains("类目")) {
                Link.O2OLink o2OLink = link.getO2O();
                if (o2OLink != null && o2OLink.getAppData() != null && !o2OLink.getAppData().isEmpty()) {
                    String appData = o2OLink.getAppData();
                    // The category id is the text between the first "=" and the first "&", so
                    // "?cateId=31&type=x" gives "31"; app data needs an "=" before an "&" for this
                    // slice.
                    String cateId = appData.substring(appData.indexOf("=") + 1, appData.indexOf("&"));
                    // Inside shop details the category opens in the current page through
                    // intoAllCate rather than as a new fragment.
                    if (mFragment instanceof HomeShopDetailsFragment) {
                        //  http://o2o.shop.example/c/142-1?cateId=752&type=commodityCate

                        //店铺详情内跳转至店铺内类目
                        String shopId = ((HomeShopDetailsFragment) mFragment).getShopId();
                        ((HomeShopDetailsFragment) mFragment).intoAllCate(cateId);
                    } else if (mFragment instanceof ArrivalShopCmsFragment) {
                        String shopId = ((ArrivalShopCmsFragment) mFragment).getShopId();
                       if (appData.contains("parentId")){
                           // parentId runs from after "parentId=" to the last "&", so
                           // "cateId=9&parentId=4&level=3" yields "4"; level=2 opens the category
                           // list without it, level=3 passes it, and any other level opens
                           // nothing.
                           String parentId = appData.substring(appData.indexOf("parentId=") + 9, appData.lastIndexOf("&"));
                           if (appData.contains("level=2")) {
                               //跳转全部商品
                               mFragment.start(NewHomeShopAllCateFragment.getInstance(shopId, cateId));
                           } else if(appData.contains("level=3")){
                               mFragment.start(NewHomeShopAllCateFragment.getInstance(shopId,parentId, cateId));
                           }
                       }else {
                           //跳转全部商品
                           mFragment.start(NewHomeShopAllCateFragment.getInstance(shopId, cateId));
                       }

                    }else {
                        // Outside both shop pages the id goes to SearchAllHomeResultFragment; this
                        // return and the one after the branch both end the method, so the generic
                        // handling below never runs for an O2O category.
                        mFragment.start(SearchAllHomeResultFragment.newInstance(cateId,"",true));
                        return;
                    }
                    return;
                }

                //配送至门店 的类目
                //搜索
                Link.B2BLink b2bLink = link.getB2B();
                // Reached only when the O2O sub-link had no app data; shop pages search within the
                // shop by category id, and other hosts open the retail category result with mode
                // 2.
                if (b2bLink != null && b2bLink.getAppData() != null && !b2bLink.getAppData().isEmpty()) {
                    String appData = b2bLink.getAppData();
                    String cateId = appData.substring(appData.indexOf("=") + 1, appData.indexOf("&"));
                    if (mFragment instanceof HomeShopDetailsFragment) {
                        //  http://o2o.shop.example/c/142-1?cateId=752&type=commodityCate

                        //店铺详情内跳转至店铺内搜索
                        String shopId = ((HomeShopDetailsFragment) mFragment).getShopId();
                        mFragment.start(HomeShopDetailsSearchFragment.newInstance(shopId,cateId));
                    } else if (mFragment instanceof ArrivalShopCmsFragment) {
                        String shopId = ((ArrivalShopCmsFragment) mFragment).getShopId();
                        mFragment.start(HomeShopDetailsSearchFragment.newInstance(shopId,cateId));
                    }else {
                        //零售 分类结果
                        mFragment.start(SearchAllGoodsResultFragment.newInstance(2, cateId, true));
                    }
                    return;
                }
                //分销、微商城
                Link.BBCLink bbcLink = link.getBBC();
                // Third and last category source. For a CmsFormatFragment host the page type picks
                // the result mode: 4 gives 2, 5 gives 1, 6 gives 3, and any other page type starts
                // nothing but still returns.
                if (bbcLink != null && bbcLink.getAppData() != null && !bbcLink.getAppData().isEmpty()) {
                    String appData = bbcLink.getAppData();
                    String cateId = appData.substring(appData.indexOf("=") + 1, appData.indexOf("&"));
                    if (mFragment instanceof HomeShopDetailsFragment) {
                        //  http://o2o.shop.example/c/142-1?cateId=752&type=commodityCate

                        //店铺详情内跳转至店铺内搜索
                        String shopId = ((HomeShopDetailsFragment) mFragment).getShopId();
                        mFragment.start(HomeShopDetailsSearchFragment.newInstance(shopId,cateId));
                    } else if (mFragment instanceof ArrivalShopCmsFragment) {
                        String shopId = ((ArrivalShopCmsFragment) mFragment).getShopId();
                        mFragment.start(HomeShopDetailsSearchFragment.newInstance(shopId,cateId));
                    }  else if (mFragment instanceof CmsFormatFragment) {
                        int pageType = ((CmsFormatFragment) mFragment).getPageType();
                        //分销 分类结果
                       if (pageType == 4){
                           mFragment.start(SearchAllGoodsResultFragment.newInstance(2, cateId, true));
                       }else if (pageType == 5){
                           //自定义页面的商品 的 类别
                           mFragment.start(SearchAllGoodsResultFragment.newInstance(1, cateId, true));
                       } else if (pageType == 6){
                           //微商城
                           mFragment.start(SearchAllGoodsResultFragment.newInstance(3, cateId, true));
                       }
                    } else {
                        //微商城 分类结果

                        mFragment.start(SearchAllGoodsResultFragment.newInstance(2, cateId, true));
                    }
                    return;
                }

            }
            // Category types whose sub-links have no app data fall through to here and are tested
            // against the keywords below like any other type; empty link app data stops
            // everything.
            String appData = link.getAppData();
            if (StringUtil.isEmpty(appData)) return;

            // Each .html marker is checked separately, so app data containing several markers
            // starts several screens; screens tied to the account pass their start as the callback
            // of doLoginIfNeed instead of starting directly.
            if (type.contains("站内页")) {
                if (appData.contains("seckill.html")) {
                    //秒杀页面
                    mFragment.start(new SeckillFragment());
                }
                if (appData.contains("my-group.html")) {
                    //拼团
                    AccountHelper.getInstance().doLoginIfNeed(mFragment, fragment -> mFragment.start(new GroupFragment()));

                }
                if (appData.contains("coupons-list.html")) {
                    //领券中心
                    AccountHelper.getInstance().doLoginIfNeed(mFragment, fragment -> mFragment.start(new GetCouponFragment()));

                }
                if (appData.contains("membershipCode.html")) {
                    //会员码
                    AccountHelper.getInstance().doLoginIfNeed(mFragment, fragment -> mFragment.start(new MemberCodeFragment()));

                }

                if (appData.contains("category.html")) {
                    //分类
                    mFragment.popTo(MainFragment.class, false);
                    // Pops back to MainFragment, keeping it, before posting the TabBarEvent, so
                    // the tab switch is aimed at the main screen that is then on top; here the
                    // index selects the discover tab.
                    EventBus.getDefault().post(new TabBarEvent().setPageType(TabBarEvent.PAGE_HOME).setEventType(TabBarEvent.EVENT_TYPE_CHANGED).setIndex(MainFragment.TAB_INDEX_DISCOVER));

                }
                if (appData.contains("cart.html")) {
                    //进入购物车
                    AccountHelper.getInstance().doLoginIfNeed(mFragment, fragment -> {
                        mFragment.popTo(MainFragment.class, false);
                        EventBus.getDefault().post(new TabBarEvent().setPageType(TabBarEvent.PAGE_HOME).setEventType(TabBarEvent.EVENT_TYPE_CHANGED).setIndex(MainFragment.TAB_INDEX_CART));

                    });
                }
                if (appData.contains("my/home.html")) {
                    //我的（这个在图片机构体内的my.html）
                    mFragment.popTo(MainFragment.class, false);
                    EventBus.getDefault().post(new TabBarEvent().setPageType(TabBarEvent.PAGE_HOME).setEventType(TabBarEvent.EVENT_TYPE_CHANGED).setIndex(MainFragment.TAB_INDEX_MINE));

                }
                if (appData.contains("community.html")) {
                    //邻里说页面
                    mFragment.start(PlatformClassificationContainerFragment.newInstance(true, "3"));
                }
                //站内页
            }
            if (type.contains("页面")) {
                // Needs more than three characters; the page id is everything after the first
                // "id=", so "pages.html?id=6" yields "6".
                if (appData.length() <= 3) {
                    Timber.e("连接为空");
                    return;
                }
                //页面
                //跳转连接格式:http://bbc.shop.example/pages.html?id=6",
                String id = appData.substring(appData.indexOf("id=") + 3, appData.length());
                mFragment.start(CmsFormatFragment.newInstance(id));
            }
            if (type.contains("商品")) {
                // Needs more than seven characters; the item id starts at indexOf("itemId=") + 7
                // and runs to the end, so "detail.html?itemId=28024" gives "28024".
                if (appData.length() <= 7) {
                    Timber.e("连接为空");
                    return;
                }
                //商品
                //跳转连接格式:http://mall.shop.example/pages/goods/detail.html?itemId=28024",
                String itemId = appData.substring(appData.indexOf("itemId=") + 7, appData.length());
                mFragment.start(GoodsDetailFragment.newInstance(itemId));
            }
            if (type.contains("搜索页")) {
                // Needs more than eight characters; the keyword is taken raw after "keyword=",
                // with no URL decoding, unlike the banner path in WidgetJumpHelper.
                if (appData.length() <= 8) {
                    Timber.e("连接为空");
                    return;
                }
                //搜索
                //跳转连接格式:http://bbc.shop.example/search.html?keyword=蓝莓",
                String keyWord = appData.substring(appData.indexOf("keyword=") + 8, appData.length());
                // Host type decides scope: shop details and arrival-shop pages search inside their
                // shop. Any other host checks its previous fragment on the stack, and a shop page
                // found there scopes the search to that shop; otherwise the platform-wide search
                // opens.
                if (mFragment instanceof HomeShopDetailsFragment) {
                    String shopId = ((HomeShopDetailsFragment) mFragment).getShopId();
                    // The literal keyword "全部" opens the shop's full category view instead of a
                    // search.
                    if ("全部".equals(keyWord)) {
                        ((HomeShopDetailsFragment) mFragment).intoAllCate("");
                    } else {
                        //店铺详情内跳转至店铺内搜索
                        mFragment.start(HomeShopDetailsSearchFragment.newInstance(shopId, keyWord, 0));
                    }
                } else if (mFragment instanceof ArrivalShopCmsFragment) {
                    //跳转至到店
                    String shopId = ((ArrivalShopCmsFragment) mFragment).getShopId();
                    if ("全部".equals(keyWord)) {
                        mFragment.start(NewHomeShopAllCateFragment.getInstance(shopId));
                    } else {
                        //店铺详情内跳转至店铺内搜索
                        mFragment.start(HomeShopDetailsSearchFragment.newInstance(shopId, keyWord, 0));
                    }
                } else {
                    //跳转至零售接口
                    ISupportFragment preFragment = mFragment.getPreFragment();
                    //处理店内模板上级页面不同levels获取父级页面不同方式
                    if (preFragment instanceof HomeShopDetailsFragment) {
                        String shopId = ((HomeShopDetailsFragment) preFragment).getShopId();
                        mFragment.start(HomeShopDetailsSearchFragment.newInstance(shopId, keyWord, 0));

                    } else if (preFragment instanceof ArrivalShopCmsFragment) {
                        String shopId = ((ArrivalShopCmsFragment) preFragment).getShopId();
                        mFragment.start(HomeShopDetailsSearchFragment.newInstance(shopId, keyWord, 0));

                    } else {
                        mFragment.start(NewPlatformSearchResultFragment.newInstance(keyWord));
                    }

                }


                //搜索页
            }
            if (type.contains("自定义")) {
                //自定义
                if (appData.startsWith("xcx:")) {
                    // App data starting with "xcx:" loses that four-character prefix and the rest
                    // becomes the mini program path, e.g. "xcx:pages/a" gives "pages/a".
                    checkoutCmbWXPay(appData.substring(appData.indexOf("xcx:") + 4, appData.length()));
                    return;
                }
                if (appData.contains("isNeedUT=1")) {
                    // Inside the login callback, the token and the cached mobile from the
                    // "com.obvario.user.mobile" preference (empty string if absent) are appended
                    // with "&", relying on the URL already having a query, as its isNeedUT=1
                    // parameter implies.
                    AccountHelper.getInstance().doLoginIfNeed(mFragment, fragment -> {
                        String ut = AccountHelper.getInstance().getToken();
                        String mobile = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.mobile", "");
                        mFragment.start(H5WebFragment.getInstance(urlSwitch(appData) + "&ut=" + ut + "&mobile=" + mobile));
                    });
                } else {
                    mFragment.start(H5WebFragment.getInstance(urlSwitch(appData)));
                }
            }

            if (type.contains("进店")) {
                // App data here must be a bare decimal store id; Long.parseLong throws
                // NumberFormatException for anything else.
                long storeId = Long.parseLong(appData);    //链接为店铺id
                mFragment.start(ArrivalShopCmsFragment.getInstance(storeId));
            }
        }
    }

    public String urlSwitch(String url) {
        return !url.startsWith("http") ? "https://" + url : url;
    }

    /**
     * Launches a mini program through an IWXAPI built for the host's context. A "from=app"
     * parameter is joined with "?" or "&" depending on whether the path already has a query:
     * "pages/a" becomes "pages/a?from=app", and "pages/a?b=1" becomes "pages/a?b=1&from=app".
     */
    private void checkoutCmbWXPay(String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(mFragment.getContext(), "WX_APP_ID_PLACEHOLDER");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ID_PLACEHOLDER";  //填小程序原始id
        req.path = path.contains("?") ? path + "&from=app" : path + "?from=app";
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版 0正式  1测试 2体验
        // On devices where isEMUI() is true at API level 29 (Q) or above, openWXApp runs twice
        // before the request is sent; other devices send it directly.
        if (isEMUI() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            api.openWXApp();
            api.openWXApp();
        }
        api.sendReq(req);
    }

    /**
     * True only when Build.MANUFACTURER matches one fixed vendor string, ignoring case; any other
     * value, including null, gives false.
     */
    public static boolean isEMUI() {
        //厂商
        String manufacturer = Build.MANUFACTURER;
        if ("HUAWEI".equalsIgnoreCase(manufacturer)) {//华为
            return true;
        }
        return false;
    }
}
