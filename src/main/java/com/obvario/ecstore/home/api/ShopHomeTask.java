/*
 * Requests a shop's decoration data and turns it into an ordered list of HomeInfo sections for the
 * home page, plus an optional popup ad. Callers set the shop id, and optionally the category flag,
 * before the request runs. getParams sends both, and the same flag later forces every goods block
 * into the recommend layout. onSuccess walks the data array in order, reads each entry's first
 * dialogData element and dispatches on the entry's name to build zero, one or two sections for
 * that entry. The finished list and the popup, or null, reach the subclass through onComplete.
 */
package com.obvario.ecstore.home.api;

import android.content.ContentValues;
import android.content.Context;

import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.goods.model.GoodsInfo;
import com.obvario.ecstore.home.model.AdInfo;
import com.obvario.ecstore.home.model.DialogAdInfo;
import com.obvario.ecstore.home.model.HomeInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.section.EdgeInsets;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ShopHomeTask extends HttpTask {
    /**
     * Sent as shop_id with the request; stays null until setShopId is called.
     */
    private String mShopId;

    public void setShopId(String mShopId) {
        this.mShopId = mShopId;
    }

    /**
     * When true, the request adds type=cat and every goods block in the reply is laid out as
     * recommended goods, because onSuccess forces showType to 2.
     */
    private boolean mCate;

    public void setCate(boolean mCate) {
        this.mCate = mCate;
    }

    public ShopHomeTask(Context context) {
        super(context);
    }

    @Override
    public ContentValues getParams() {
        // Builds on the base parameters from HttpTask; when mCate is false, type is left out
        // entirely rather than sent empty.
        ContentValues params = super.getParams();
        params.put("shop_id", mShopId);
        if (mCate) {
            params.put("type", "cat");
        }
        return params;
    }

    @Override
    public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
        // Sections in display order, matching the order of entries in the data array; an empty or
        // missing array leaves this empty, and it is still delivered.
        ArrayList<HomeInfo> homeInfos = new ArrayList<>();
        JSONArray dataArray = data.optJSONArray("data");
        // Each usable supadpop entry overwrites this, so the last one in the data wins; it stays
        // null when there is none.
        DialogAdInfo dialogAdInfo = null;
        if (dataArray != null && dataArray.length() > 0) {
            JSONArray array;
            JSONObject obj;
            JSONObject obj1;
            // Read once in pixels and reused by the layout math of several cases below.
            int windowWidth = SizeUtil.getWindowWidth(mContext);
            for (int i = 0; i < dataArray.length(); i++) {
                obj1 = dataArray.optJSONObject(i);
                // Entries without a non-empty dialogData array are passed over and add no section.
                array = obj1.optJSONArray("dialogData");
                if (array != null && array.length() > 0) {
                    String shopType = obj1.optString("name");
                    if (StringUtil.isEmpty(shopType)) {
                        return;
                    }
                    // Only the first dialogData element is read; from here obj1 points at that
                    // element instead of the entry, and any further elements are ignored.
                    obj1 = array.optJSONObject(0);
                    // Names not matched by any case fall through the switch and add nothing.
                    switch (shopType) {
                        case "supslider":
                        case "selads": {
                            array = obj1.optJSONArray("params");
                            if (array != null && array.length() > 0) {
                                JSONObject jsonObject;
                                // One banner section holds the whole slider, so numberOfItems is 1
                                // however many slides follow; it is added to the list before the
                                // slides are parsed, which keeps its place in the order.
                                HomeInfo homeInfo = new HomeInfo();
                                homeInfo.type = HomeInfo.TYPE_BANNER;
                                homeInfo.numberOfItems = 1;
                                homeInfos.add(homeInfo);
                                ArrayList<AdInfo> adInfos = new ArrayList<>(array.length());
                                for (int j = 0; j < array.length(); j++) {
                                    jsonObject = array.optJSONObject(j);
                                    if (jsonObject != null) {
                                        AdInfo adInfo = new AdInfo(jsonObject);
                                        adInfo.imageURL = jsonObject.optString("sliderImage");
                                        adInfo.typeId = jsonObject.optString("link");
                                        // Only the first slide's width and height set the banner
                                        // ratio: 750 and 300 give 750:300. If that first entry is
                                        // null or lacks two positive sizes, aspectRatio is left
                                        // unset.
                                        if (j == 0) {
                                            int width = jsonObject.optInt("width");
                                            int height = jsonObject.optInt("height");
                                            if (width > 0 && height > 0) {
                                                homeInfo.aspectRatio = String.format(Locale.getDefault(), "%d:%d", width, height);
                                            }
                                        }
                                        adInfos.add(adInfo);
                                    }
                                }
                                homeInfo.infos = adInfos;
                            }
                            break;
                        }
                        case "suptags": {
                            array = obj1.optJSONArray("params");
                            if (array != null && array.length() > 0) {
                                // Builds one tag section whose infos are plain title strings
                                // rather than AdInfo objects, with numberOfItems 0.
                                HomeInfo homeInfo = new HomeInfo();
                                homeInfo.type = HomeInfo.TYPE_TAG;
                                homeInfo.numberOfItems = 0;
                                homeInfos.add(homeInfo);
                                ArrayList<String> titles = new ArrayList<>(array.length());
                                for (int j = 0; j < array.length(); j++) {
                                    String title = array.optJSONObject(j).optString("title");
                                    // Empty titles are dropped, so infos can hold fewer entries
                                    // than params.
                                    if (!StringUtil.isEmpty(title)) {
                                        titles.add(title);
                                    }
                                }
                                homeInfo.infos = titles;
                            }
                            break;
                        }
                        case "supimageslider": {
                            // A missing level here, params, then bantype, then a non-empty url
                            // array, ends this case with no section.
                            obj = obj1.optJSONObject("params");
                            if (obj == null) {
                                break;
                            }
                            obj1 = obj.optJSONObject("bantype");
                            if (obj1 == null) {
                                break;
                            }
                            array = obj1.optJSONArray("url");
                            if (array == null || array.length() <= 0) {
                                break;
                            }
                            // selected picks one of seven layouts, 0 to 6, in the switch further
                            // down; any other value drops the whole block.
                            int selected = obj1.optInt("selected");
                            if (selected < 0 || selected > 6) {
                                break;
                            }
                            obj1.optInt("window_width");
                            ArrayList<AdInfo> adInfoArrayList = new ArrayList<>();
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject jsonObject = array.optJSONObject(j);
                                int width = jsonObject.optInt("width");
                                int height = jsonObject.optInt("height");
                                // size_x and size_y are read only when width and height are both
                                // 0. An image with width 0 and height 200 keeps those values and
                                // is then dropped by the next check.
                                if (width == 0 && height == 0) {
                                    width = jsonObject.optInt("size_x");
                                    height = jsonObject.optInt("size_y");
                                }
                                // Only images with two positive sizes are kept, which also
                                // guarantees a nonzero width for the height-over-width divisions
                                // in cases 2 and 4.
                                if (width > 0 && height > 0) {
                                    AdInfo adInfo = new AdInfo(jsonObject);
                                    adInfo.imageURL = jsonObject.optString("img");
                                    adInfo.typeId = jsonObject.optString("url_id");
                                    adInfo.aspectRatio = String.format(Locale.getDefault(), "%d:%d", width, height);
                                    adInfo.width = width;
                                    adInfo.height = height;
                                    adInfoArrayList.add(adInfo);
                                }
                            }
                            // When every image was dropped, no section is created at all.
                            if (adInfoArrayList.size() == 0) {
                                break;
                            }
                            // The section takes its title, more link and background from params,
                            // not from bantype.
                            HomeInfo homeInfo = new HomeInfo();
                            homeInfo.hasFooterDivider = true;
                            homeInfo.title = obj.optString("tagsname");
                            // A more link is attached only when url_type and link are both
                            // non-empty; the link becomes its typeId.
                            if (!StringUtil.isEmpty(obj.optString("url_type"))) {
                                String link = obj.optString("link");
                                if (!StringUtil.isEmpty(link)) {
                                    AdInfo adInfo = new AdInfo(obj);
                                    adInfo.typeId = link;
                                    homeInfo.moreAdInfo = adInfo;
                                }
                            }
                            homeInfo.backgroundImageURL = obj.optString("bgimg");
                            // Added before the layout switch fills it in, so it comes before any
                            // extra section that cases 4 and 6 append.
                            homeInfos.add(homeInfo);
                            switch (selected) {
                                // One column, and each image keeps the ratio of its own sizes.
                                case 0: {
                                    homeInfo.type = HomeInfo.TYPE_IMAGE_AD;
                                    homeInfo.numberOfItems = adInfoArrayList.size();
                                    homeInfo.numberOfColumn = 1;
                                    homeInfo.infos = adInfoArrayList;
                                    break;
                                }
                                case 1: {
                                    homeInfo.type = HomeInfo.TYPE_IMAGE_AD;
                                    // Two columns, with every image given the first image's ratio:
                                    // a 300x200 first image sets all of them to 300:200.
                                    AdInfo adInfo = adInfoArrayList.get(0);
                                    String ratio = String.format(Locale.getDefault(), "%d:%d", adInfo.width, adInfo.height);
                                    for (AdInfo adInfo1 : adInfoArrayList) {
                                        adInfo1.aspectRatio = ratio;
                                    }
                                    homeInfo.numberOfItems = adInfoArrayList.size();
                                    homeInfo.numberOfColumn = 2;
                                    homeInfo.infos = adInfoArrayList;
                                    break;
                                }
                                case 2: {
                                    homeInfo.type = HomeInfo.TYPE_MULTI_IMAGE_AD_3;
                                    AdInfo adInfo1 = adInfoArrayList.get(0);
                                    // One multi-image item whose height is half the window width
                                    // scaled by the first image's height over width: a 1080 window
                                    // and a 600x300 first image give 540 * 0.5 = 270.
                                    float hwRatio = (float) adInfo1.height / (float) adInfo1.width;
                                    homeInfo.itemHeight = (int) ((windowWidth / 2) * hwRatio);
                                    homeInfo.numberOfItems = 1;
                                    homeInfo.infos = adInfoArrayList;
                                    break;
                                }
                                case 3: {
                                    homeInfo.type = HomeInfo.TYPE_IMAGE_AD;
                                    // each pair of items takes the size of the first of the pair
                                    int index = 0;
                                    for (AdInfo adInfo : adInfoArrayList) {
                                        // index / 2 * 2 rounds down to an even index, so items 0
                                        // and 1 read item 0, items 2 and 3 read item 2, and an odd
                                        // fifth item at 4 reads itself.
                                        AdInfo temp = adInfoArrayList.get(index / 2 * 2);
                                        adInfo.aspectRatio = String.format(Locale.getDefault(), "%d:%d", temp.width, temp.height);
                                        index++;
                                    }
                                    homeInfo.numberOfItems = adInfoArrayList.size();
                                    homeInfo.numberOfColumn = 2;
                                    homeInfo.infos = adInfoArrayList;
                                    break;
                                }
                                case 4: {
                                    homeInfo.numberOfItems = 1;
                                    homeInfo.type = HomeInfo.TYPE_MULTI_IMAGE_AD_2;
                                    AdInfo firstAdInfo = adInfoArrayList.get(0);
                                    float hwRatio1 = (float) firstAdInfo.height / (float) firstAdInfo.width;
                                    // The first images share one item whose height is two thirds
                                    // of the window scaled by the first image's height over width:
                                    // 1080 gives 720, and a 400x200 first image gives 360.
                                    homeInfo.itemHeight = (int) ((windowWidth * 2 / 3) * hwRatio1);
                                    homeInfo.infos = adInfoArrayList;
                                    if (adInfoArrayList.size() > 2) {
                                        // subList is a live view, so it is copied before clear().
                                        // clear() then removes those images from adInfoArrayList,
                                        // which homeInfo.infos shares, leaving this section with
                                        // only the first two.
                                        List<AdInfo> subList = adInfoArrayList.subList(2, adInfoArrayList.size());
                                        ArrayList<AdInfo> list = new ArrayList<>(subList);
                                        subList.clear();
                                        // The remaining images, such as items 3 to 5 of 5, go into
                                        // a three-column section placed right after this one.
                                        HomeInfo restHomeInfo = new HomeInfo();
                                        restHomeInfo.numberOfColumn = 3;
                                        restHomeInfo.hasFooterDivider = true;
                                        restHomeInfo.type = HomeInfo.TYPE_IMAGE_AD;
                                        restHomeInfo.numberOfItems = list.size();
                                        restHomeInfo.infos = list;
                                        homeInfos.add(restHomeInfo);

                                        // The moved images all take the ratio of the first moved
                                        // image, not each their own.
                                        AdInfo adInfo2 = list.get(0);
                                        for (AdInfo adInfo : list) {
                                            adInfo.aspectRatio = String.format(Locale.getDefault(), "%d:%d", adInfo2.width, adInfo2.height);
                                        }
                                    }
                                    break;
                                }
                                case 5: {
                                    homeInfo.type = HomeInfo.TYPE_IMAGE_AD;
                                    int index = 0;
                                    for (AdInfo adInfo : adInfoArrayList) {
                                        // Same pairing rule as case 3, but in three columns, so
                                        // one row can mix sizes from two pairs: items 0, 1 and 2
                                        // read items 0, 0 and 2.
                                        AdInfo temp = adInfoArrayList.get(index / 2 * 2);
                                        adInfo.aspectRatio = String.format(Locale.getDefault(), "%d:%d", temp.width, temp.height);
                                        index++;
                                    }
                                    homeInfo.numberOfColumn = 3;
                                    homeInfo.numberOfItems = adInfoArrayList.size();
                                    homeInfo.infos = adInfoArrayList;
                                    break;
                                }
                                case 6: {
                                    // Shows two images in two columns; as in case 4, any images
                                    // past the second move to a new section, here with four
                                    // columns.
                                    homeInfo.numberOfItems = 2;
                                    homeInfo.numberOfColumn = 2;
                                    homeInfo.type = HomeInfo.TYPE_IMAGE_AD;
                                    homeInfo.infos = adInfoArrayList;

                                    if (adInfoArrayList.size() > 2) {
                                        List<AdInfo> subList = adInfoArrayList.subList(2, adInfoArrayList.size());
                                        ArrayList<AdInfo> list = new ArrayList<>(subList);
                                        subList.clear();
                                        HomeInfo restHomeInfo = new HomeInfo();
                                        restHomeInfo.numberOfColumn = 4;
                                        restHomeInfo.hasFooterDivider = true;
                                        restHomeInfo.type = HomeInfo.TYPE_IMAGE_AD;
                                        restHomeInfo.numberOfItems = list.size();
                                        restHomeInfo.infos = list;
                                        homeInfos.add(restHomeInfo);

                                        AdInfo adInfo2 = list.get(0);
                                        for (AdInfo adInfo : list) {
                                            adInfo.aspectRatio = String.format(Locale.getDefault(), "%d:%d", adInfo2.width, adInfo2.height);
                                        }

                                    }

                                    // Runs after the split, so only the two kept images get the
                                    // first image's ratio; the moved images already share their
                                    // own ratio from above.
                                    AdInfo adInfo2 = adInfoArrayList.get(0);
                                    for (AdInfo adInfo : adInfoArrayList) {
                                        adInfo.aspectRatio = String.format(Locale.getDefault(), "%d:%d", adInfo2.width, adInfo2.height);
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                        case "supadslider": {
                            obj = obj1.optJSONObject("params");
                            if (obj == null) {
                                break;
                            }
                            array = obj.optJSONArray("img");
                            if (array == null || array.length() <= 0) {
                                break;
                            }
                            HomeInfo homeInfo = new HomeInfo();
                            // One section of TYPE_MULTI_IMAGE_AD_1 holds every img entry as a
                            // single item.
                            homeInfo.type = HomeInfo.TYPE_MULTI_IMAGE_AD_1;
                            homeInfo.numberOfItems = 1;
                            homeInfos.add(homeInfo);
                            ArrayList<AdInfo> adInfos = new ArrayList<>(obj.length());
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject jsonObject = array.optJSONObject(j);
                                AdInfo adInfo = new AdInfo(jsonObject);
                                // These slides keep no sizes or aspect ratio, unlike the image
                                // slider cases.
                                adInfo.imageURL = jsonObject.optString("sliderImage");
                                adInfo.typeId = jsonObject.optString("link");
                                adInfos.add(adInfo);
                            }
                            homeInfo.infos = adInfos;
                            // Title, background and more link are read from params, the more link
                            // under the same two-field rule as the image slider.
                            homeInfo.title = obj.optString("title");
                            homeInfo.backgroundImageURL = obj.optString("bg_img");

                            if (!StringUtil.isEmpty(obj.optString("url_type"))) {
                                String link = obj.optString("link");
                                if (!StringUtil.isEmpty(link)) {
                                    AdInfo adInfo = new AdInfo(obj);
                                    adInfo.typeId = link;
                                    homeInfo.moreAdInfo = adInfo;
                                }
                            }
                            break;
                        }
                        case "supimagenav": {
                            obj = obj1.optJSONObject("params");
                            if (obj == null) {
                                break;
                            }
                            array = obj.optJSONArray("img");
                            if (array == null || array.length() <= 0) {
                                break;
                            }
                            HomeInfo homeInfo = new HomeInfo();
                            // Category nav section; each icon carries its title in name besides
                            // its image and link, and numberOfItems is 0.
                            homeInfo.type = HomeInfo.TYPE_CATE;
                            homeInfo.numberOfItems = 0;
                            homeInfos.add(homeInfo);
                            ArrayList<AdInfo> adInfos = new ArrayList<>(obj.length());
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject jsonObject = array.optJSONObject(j);
                                AdInfo adInfo = new AdInfo(jsonObject);
                                adInfo.name = jsonObject.optString("title");
                                adInfo.imageURL = jsonObject.optString("sliderImage");
                                adInfo.typeId = jsonObject.optString("link");
                                adInfos.add(adInfo);
                            }
                            homeInfo.infos = adInfos;
                            homeInfo.backgroundImageURL = obj.optString("bg_img");
                            break;
                        }
                        case "supadpop": {
                            obj = obj1.optJSONObject("params");
                            // An empty params object is treated the same as a missing one.
                            if (obj == null || obj.length() == 0) {
                                break;
                            }
                            dialogAdInfo = new DialogAdInfo(obj);

                            // Shrinks the popup to the window width from SizeUtil.dipFromPx, less
                            // 20, keeping its proportions: if that width is 360 the limit is 340,
                            // and a 680x400 ad scales by 0.5 to 340x200.
                            int maxWidth = (int) (SizeUtil.dipFromPx(windowWidth, mContext)) - 20;
                            if (dialogAdInfo.width > maxWidth) {
                                float ratio = (float) maxWidth / dialogAdInfo.width;
                                dialogAdInfo.width = maxWidth;
                                dialogAdInfo.height = (int) (dialogAdInfo.height * ratio);
                            }

                            // Height is checked after width, so an ad still too tall after the
                            // first scaling is scaled again by the height limit.
                            int maxHeight = (int) (SizeUtil.dipFromPx(SizeUtil.getWindowHeight(mContext), mContext)) - 20;
                            if (dialogAdInfo.height > maxHeight) {
                                float ratio = (float) maxHeight / dialogAdInfo.height;
                                dialogAdInfo.height = maxHeight;
                                dialogAdInfo.width = (int) (dialogAdInfo.width * ratio);
                            }
                            break;
                        }
                        case "supcoupon": {
                            obj = obj1.optJSONObject("params");
                            if (obj == null || obj.length() == 0) {
                                break;
                            }
                            int width = obj.optInt("width");
                            int height = obj.optInt("height");
                            // Becomes a one-column, one-item image ad only when both sizes are
                            // positive; its type is then set to coupons_center.
                            if (width > 0 && height > 0) {
                                AdInfo adInfo = new AdInfo(obj);
                                adInfo.imageURL = obj.optString("l_img");
                                adInfo.aspectRatio = String.format(Locale.getDefault(), "%d:%d", width, height);
                                adInfo.width = width;
                                adInfo.height = height;
                                adInfo.type = "coupons_center";
                                ArrayList<AdInfo> adInfos = new ArrayList<>();
                                adInfos.add(adInfo);
                                HomeInfo homeInfo = new HomeInfo();
                                homeInfo.numberOfColumn = 1;
                                homeInfo.numberOfItems = 1;
                                homeInfo.type = HomeInfo.TYPE_IMAGE_AD;
                                homeInfo.infos = adInfos;
                                homeInfos.add(homeInfo);
                            }
                            break;
                        }
                        case "supshowitems":
                        case "selitems": {
                            obj = obj1.optJSONObject("params");
                            if (obj == null) {
                                break;
                            }
                            int showType = obj.optInt("show_type");
                            // The category flag overrides the show_type from the server.
                            if (mCate) {
                                showType = 2;
                            }
                            JSONArray itemRows = obj.optJSONArray("itemrow");
                            String tagsName = obj.optString("tagsname");
                            JSONArray tags = obj.optJSONArray("tags");
                            // The block is dropped only when it has no goods rows and no title
                            // and, in addition, is a recommend block or has no tags; show_type 1
                            // with tags but no rows or title still yields a section.
                            if ((itemRows == null || itemRows.length() <= 0)
                                    && StringUtil.isEmpty(tagsName)) {
                                if (showType == 2 || (tags == null || tags.length() <= 0)) {
                                    break;
                                }
                            }
                            ArrayList<GoodsInfo> goodsInfos = new ArrayList<>();
                            // Each goods row becomes a GoodsInfo, in the order received.
                            if (itemRows != null && itemRows.length() > 0) {
                                for (int j = 0; j < itemRows.length(); j++) {
                                    goodsInfos.add(new GoodsInfo(itemRows.optJSONObject(j)));
                                }
                            }

                            // This first section keeps the title, more link and background whether
                            // or not an ad image follows.
                            HomeInfo homeInfo = new HomeInfo();
                            homeInfo.title = tagsName;
                            homeInfos.add(homeInfo);

                            // The more link here reads more_url_type and more_link, and the type
                            // is copied onto the AdInfo.
                            String itemsMoreType = obj.optString("more_url_type");
                            if (!StringUtil.isEmpty(itemsMoreType)) {
                                String link = obj.optString("more_link");
                                if (!StringUtil.isEmpty(link)) {
                                    AdInfo adInfo = new AdInfo(obj);
                                    adInfo.type = itemsMoreType;
                                    adInfo.typeId = link;
                                    homeInfo.moreAdInfo = adInfo;
                                }
                            }

                            homeInfo.backgroundImageURL = obj.optString("bg_img");

                            String adImage = obj.optString("ad_img");
                            // With an ad image, this section becomes a one-item banner and the
                            // goods move to a new section created below; without one, the title
                            // section itself holds the goods.
                            if (!StringUtil.isEmpty(adImage)) {
                                AdInfo adInfo = new AdInfo(obj);
                                adInfo.typeId = obj.optString("link");
                                adInfo.imageURL = adImage;

                                // The banner ratio is fixed by layout, 68:28 for recommend blocks
                                // and 72:21 otherwise, not read from the data.
                                adInfo.aspectRatio = showType == 2 ? "68:28" : "72:21";
                                ArrayList<AdInfo> adInfos = new ArrayList<>();
                                adInfos.add(adInfo);

                                homeInfo.infos = adInfos;
                                homeInfo.type = HomeInfo.TYPE_IMAGE_AD_EXT;
                                homeInfo.hasFooterDivider = true;
                                homeInfo.numberOfColumn = 1;
                                homeInfo.numberOfItems = 1;
                                // Recommend banners get 5 dp rounded corners and insets whose only
                                // nonzero value is 1 dp.
                                if (showType == 2) {
                                    adInfo.cornerRadius = SizeUtil.pxFormDip(5, mContext);
                                    EdgeInsets insets = new EdgeInsets(
                                            SizeUtil.pxFormDip(0, mContext),
                                            SizeUtil.pxFormDip(1, mContext),
                                            SizeUtil.pxFormDip(0, mContext),
                                            0);
                                    adInfo.insets = insets;
                                }

                                // the goods go into a separate section below the banner
                                homeInfo = new HomeInfo();
                                homeInfos.add(homeInfo);
                            }

                            // From here homeInfo is the goods section, either the new one after
                            // the banner or the title section.
                            if (showType == 2) {
                                homeInfo.type = HomeInfo.TYPE_RECOMMEND_GOODS;
                            } else {
                                homeInfo.type = HomeInfo.TYPE_SELECT_GOODS;
                            }

                            // Tags are attached as additionalInfos only for select goods;
                            // recommend goods ignore them.
                            if (homeInfo.type == HomeInfo.TYPE_SELECT_GOODS && tags != null && tags.length() > 0) {
                                ArrayList<AdInfo> adInfos = new ArrayList<>(tags.length());
                                for (int j = 0; j < tags.length(); j++) {
                                    JSONObject jsonObject = tags.optJSONObject(j);
                                    AdInfo adInfo = new AdInfo(jsonObject);
                                    adInfo.name = jsonObject.optString("title");
                                    adInfo.typeId = jsonObject.optString("link");
                                    adInfos.add(adInfo);
                                }
                                homeInfo.additionalInfos = adInfos;
                            }
                            homeInfo.infos = goodsInfos;

                            if (homeInfo.type == HomeInfo.TYPE_SELECT_GOODS) {
                                // Item height adds two lines of 14 sp text, 36 dp, one 16 sp line
                                // and a third of the window width, so a 1080 window contributes
                                // 360 px.
                                float v = StringUtil.getFontHeight(SizeUtil.pxFromSp(14, mContext)) * 2
                                        + SizeUtil.pxFormDip(36, mContext)
                                        + StringUtil.getFontHeight(SizeUtil.pxFromSp(16, mContext))
                                        + windowWidth / 3;

                                homeInfo.itemHeight = (int) v;
                                homeInfo.numberOfColumn = 3;
                                homeInfo.numberOfItems = goodsInfos.size();
                                // One more item is counted when tags are present, so 6 goods with
                                // tags report 7.
                                if (homeInfo.additionalInfos != null && homeInfo.additionalInfos.size() > 0) {
                                    homeInfo.numberOfItems++;
                                }
                            } else {
                                // Recommend goods report 0 items here while still carrying the
                                // goods list in infos.
                                homeInfo.numberOfItems = 0;
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Also reached with a missing or empty data array, which delivers an empty list and a null
        // popup.
        onComplete(homeInfos, dialogAdInfo);
    }

    @Override
    public String getMethod() {
        return "shop.decorate";
    }

    /**
     * Receives the sections in display order and the last popup found, or null.
     */
    public abstract void onComplete(ArrayList<HomeInfo> homeInfos, DialogAdInfo dialogAdInfo);
}
