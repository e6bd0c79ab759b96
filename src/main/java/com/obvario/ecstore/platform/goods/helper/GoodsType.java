/*
 * Fills a goods detail screen from loaded data, using a list of item views and one cart view. Most
 * setters take the GoodsDetailBean held by an item view chosen by fixed index (0 for banners, 1
 * for the main goods fields, 2 for coupons), change some fields and hand it back with setData.
 * Cart-related values go straight to cartView, and a few setters update both. The views list
 * starts empty and initHeaderList here only logs, so items must be in views before any index-based
 * setter runs, or get throws IndexOutOfBoundsException.
 */
package com.obvario.ecstore.platform.goods.helper;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.obvario.ecstore.base.network.CouponBean;
import com.obvario.ecstore.o2ohome.goods.bean.MerchantProductBean;
import com.obvario.ecstore.o2ohome.goods.bean.PromotionBean;
import com.obvario.ecstore.o2ohome.goods.bean.TypeOfOperationBean;
import com.obvario.ecstore.platform.goods.bean.GoodsBannerBean;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.bean.GuiGeBean;
import com.obvario.ecstore.platform.goods.bean.PicBean;
import com.obvario.ecstore.platform.goods.bean.SaleStatus;
import com.obvario.ecstore.platform.goods.bean.ServiceBean;
import com.obvario.ecstore.platform.goods.view.ICartView;
import com.obvario.ecstore.platform.goods.view.IGoodItemView;
import com.obvario.ecstore.platform.goods.view.OnPayViewClickListener;
import com.obvario.ecstore.platform.goods.view.ShopCartView2;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;
import com.obvario.ecstore.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class GoodsType implements IGoodsType {
    /**
     * Item views addressed by position; the index-based setters need at least two entries, and
     * setCoupon needs three.
     */
    protected List<IGoodItemView> views;
    /**
     * Created once by initCartView during construction; setters forward cart, price, stock and
     * store values to it.
     */
    protected ICartView cartView;
    protected SupportFragment fragment;
    protected Context context;
    protected OnPayViewClickListener listener;
    protected LinearLayout container;
    protected GoodsDetailCallback callback;

    /**
     * Fields are assigned before the two init calls because initCartView reads listener;
     * initHeaderList runs first, so cartView is still null while it executes.
     */
    public GoodsType(LinearLayout container, Context context, SupportFragment fragment, OnPayViewClickListener listener, GoodsDetailCallback callback) {
        this.views = new ArrayList<>();
        this.container = container;
        this.callback = callback;
        this.listener = listener;
        this.context = context;
        this.fragment = fragment;
        initHeaderList();
        initCartView(this.context);
    }

    /**
     * Being protected, this can be overridden to supply another ICartView; the listener is
     * attached here, so it must be set before this call.
     */
    protected void initCartView(Context context) {
        cartView = new ShopCartView2(context);
        cartView.setListener(listener);
    }

    /**
     * Only logs here and leaves views empty; items must be added elsewhere before the setters
     * below index into views.
     */
    public void initHeaderList() {

        Log.e("szfdzf", "initHeaderList");
    }

    @Override
    public int getGoodsCommentPosition() {
        return 0;
    }

    @Override
    public void setGoodsName(MerchantProductBean merchantProductBean) {
        Log.e("szfdzf", "setGoodsName  " + merchantProductBean.getSubtitle());
        // Reads the bean from item 1, overwrites title, description, operate type, point flag and
        // expiry, then hands the same bean back.
        GoodsDetailBean goodsDetailBean = views.get(1).getData();
        goodsDetailBean.goodsTitle = merchantProductBean.getChineseName();
        goodsDetailBean.goodsDesc = merchantProductBean.getSubtitle();
        goodsDetailBean.productOperateType = merchantProductBean.getProductOperateType();
        // isPoint is true only for the value 1; for example 0 or 2 both give false.
        goodsDetailBean.isPoint = merchantProductBean.getIsPoint() == 1 ? true : false;
        goodsDetailBean.youxiaoqi = merchantProductBean.getServiceProductExpiryValue();
        views.get(1).setData(goodsDetailBean);
    }

    @Override
    public void setAction(List<PromotionBean> promotionbean) {
        // A null list throws here from toString before anything is stored.
        Log.e("szfdzf", "setAction:" + promotionbean.toString());
        GoodsDetailBean goodsDetailBean = views.get(1).getData();
        goodsDetailBean.promotionIcons = promotionbean;
        views.get(1).setData(goodsDetailBean);
    }

    @Override
    public void setCoupon(List<CouponBean> data) {
        Log.e("szfdzf", "setCoupon");
        // Coupons live in item 2, and this is the only setter that uses that index; a null data
        // list is stored and then throws at the size() call below.
        GoodsDetailBean goodsDetailBean = views.get(2).getData();
        goodsDetailBean.coupons = data;
        Log.e("szfdzf", "setCoupon:" + goodsDetailBean.coupons.size());
        views.get(2).setData(goodsDetailBean);
    }

    @Override
    public void setSaleStatus(SaleStatus saleStatus) {
        Log.e("szfzf", "setSaleStatus");
        GoodsDetailBean goodsDetailBean = views.get(1).getData();
        // When saleStatus, its list or the list contents are missing, isXiaJia keeps its previous
        // value but is still pushed to item 1 and the cart. Only the first entry counts: canSale 0
        // gives true, any other value or a null first entry gives false.
        if (saleStatus != null && saleStatus.dataList != null && saleStatus.dataList.size() > 0) {
            SaleStatus.SaleStatusBean saleStatusBean = saleStatus.dataList.get(0);
            if (saleStatusBean != null && saleStatusBean.canSale == 0) {
                goodsDetailBean.isXiaJia = true;
            } else {
                goodsDetailBean.isXiaJia = false;
            }
        }
        views.get(1).setData(goodsDetailBean);
        cartView.setStatus(goodsDetailBean.isXiaJia);
    }


    @Override
    public void setGroupStart(SaleStatus saleStatus) {
        GoodsDetailBean goodsDetailBean = views.get(1).getData();
        // Only the nullness of saleStatus is read; the decision uses promotionIcons, which
        // setAction fills, so setAction must run first or the loop throws on a null list.
        long currentTime = System.currentTimeMillis();
        // Stays true when saleStatus is null or there are no promotions. Example: start times in
        // the past then in the future give false; the reverse order gives true.
        boolean isStart = true;
        if (saleStatus != null) {
            // the result follows the last promotion in the list
            for (PromotionBean bean : goodsDetailBean.promotionIcons) {
                if (currentTime < bean.startTime) {
                    isStart = false;
                } else {
                    isStart = true;
                }
            }
        }
        cartView.setIsStart(isStart);
    }


    @Override
    public void setSaleNum(String productSaleNum) {
        Log.e("szfzf", "setSaleNum");
        // saleNum is stored as the string received, with no parsing.
        GoodsDetailBean goodsDetailBean = views.get(1).getData();
        goodsDetailBean.saleNum = productSaleNum;
        views.get(1).setData(goodsDetailBean);
    }

    @Override
    public void setAreaSale(boolean b) {
        Log.e("szfzf", "setAreaSale");
        GoodsDetailBean goodsDetailBean = views.get(1).getData();
        // This area flag is a separate field from isXiaJia, which setSaleStatus sets.
        goodsDetailBean.canSale = b;
        views.get(1).setData(goodsDetailBean);

    }

    @Override
    public void setPrice(double priceFinal, double originalPrice, String packagePrice, double marketPrice) {
        Log.e("szfzf", "setPrice" + priceFinal + "  originalPrice:" + originalPrice + " packagePrice:" + packagePrice);
        GoodsDetailBean goodsDetailBean = views.get(1).getData();
        goodsDetailBean.price = priceFinal;
        goodsDetailBean.originPrice = originalPrice;
        // packagePrice arrives as a string and goes through GoodsDetailBean.getPackagePrice before
        // being stored.
        goodsDetailBean.packagePrice = GoodsDetailBean.getPackagePrice(packagePrice);
        goodsDetailBean.marketPrice = marketPrice;
        Log.e("szfzf", "setPrice----" + goodsDetailBean.price + "  originalPrice:" + goodsDetailBean.originPrice);
        views.get(1).setData(goodsDetailBean);
    }

    @Override
    public void setCollectedState(boolean collect) {
        Log.e("szfzf", "setCollectedState");
        GoodsDetailBean goodsDetailBean = views.get(1).getData();
        goodsDetailBean.isFav = collect;
        views.get(1).setData(goodsDetailBean);

    }


    /**
     * setShopInfo, setGoodsInfo, setGoodsService, setComment and setGuiGeInfo only log in this
     * class; their data reaches neither views nor cartView.
     */
    @Override
    public void setShopInfo(List<ShopBean> shopBeans) {
        Log.e("szfdzf", "setShopInfo");
    }


    @Override
    public void setGoodsInfo(String score, String commentCount) {
        Log.e("szfdzf", "setGoodsInfo:" + score);
    }

    @Override
    public void setGoodsService(List<ServiceBean> data) {
        Log.e("szfdzf", "setGoodsService");
    }


    @Override
    public void setComment(List<ShopCommentBean.DataBean.MpcListBean.ListObjBean> datas, int totalTize) {
        Log.e("szfdzf", "setComment");
    }

    @Override
    public void setPackInfo(List<GuiGeBean> guiGeBeans) {
        Log.e("szfdzf", "setPackInfo:" + guiGeBeans.toString());
        // The spec list goes only to the cart view; a null list throws in the log line above
        // first.
        cartView.setPackInfo(guiGeBeans);
    }

    @Override
    public ICartView getCartView() {
        return cartView;
    }

    @Override
    public void setCardNum(int totalNum, int special, int rcommend) {
        // Only totalNum and special are forwarded to the cart view.
        cartView.setCardNum(totalNum, special);
    }

    @Override
    public void setShareMoney(double v) {
        GoodsDetailBean goodsDetailBean = views.get(1).getData();
        // Only a positive amount writes sharePrice, as a label around the formatted amount; zero
        // or a negative value leaves any earlier label in place while the bean is still handed
        // back.
        if (v > 0) {
            goodsDetailBean.sharePrice = "分享赚" + StringUtil.getPrice(v) + "元";
        }
        views.get(1).setData(goodsDetailBean);
    }

    @Override
    public void setBottonData(ShopDetailBean.DataBean dataBean) {
        // setStoreState gets true only when storeStatus is exactly "1"; null or any other string
        // gives false, but a null dataBean throws.
        cartView.setStoreState("1".equals(dataBean.getStoreStatus()));

    }

    @Override
    public void setTotalPrice(double totalPrice) {
        cartView.setTotalPrice(totalPrice);
    }

    @Override
    public void setPeiSongPromotion(String string) {
        cartView.setPeiSongPromotion(string);
    }

    @Override
    public void setGuiGeInfo(Map<String, String> guiGeMap, String s) {
        Log.e("szfdzf", "setGuiGeInfo guiGeMap:" + guiGeMap.toString() + "  currGuiGe：" + s);
    }

    @Override
    public void setDiscount(double discount) {
        cartView.setDiscount(discount);
    }

    @Override
    public void setCardPeiSong(double peisongfei) {
        cartView.setCartPeiSong(peisongfei);
    }

    @Override
    public void setStockNum(int stockNum) {
        Log.e("szfdzfL>>>>>", "stockNum:" + stockNum);
        // Stock goes to both the cart view and item 1 so the two agree.
        cartView.setStockNum(stockNum);
        GoodsDetailBean goodsDetailBean = views.get(1).getData();
        goodsDetailBean.stockNum = stockNum;
        views.get(1).setData(goodsDetailBean);

    }

    /**
     * Left empty here, as are setPromotionTime and setCloseVideo.
     */
    @Override
    public void setOutDistance(boolean b) {

    }

    @Override
    public void setPromotionType(int type) {
        cartView.setGroupType(type);
    }

    @Override
    public void setDaoJiaStoreStatus(boolean storeStatus) {
        // As with stock, the store state is kept in the cart view and item 1 alike.
        cartView.setStoreState(storeStatus);
        GoodsDetailBean goodsDetailBean = views.get(1).getData();
        goodsDetailBean.storeState = storeStatus;
        views.get(1).setData(goodsDetailBean);
    }

    @Override
    public void setTypeOfOperation(TypeOfOperationBean typeOfOperationBean) {
        GoodsDetailBean goodsDetailBean = views.get(1).getData();
        goodsDetailBean.typeOfOperation = typeOfOperationBean;
        views.get(1).setData(goodsDetailBean);
    }

    /**
     * getGoodsDetailPosition and getGoodsCommentPosition both answer 0 and getGoodsPosition
     * answers 1, whatever views holds.
     */
    @Override
    public int getGoodsDetailPosition() {
        return 0;
    }

    @Override
    public int getGoodsPosition() {
        return 1;
    }

    /**
     * Converts each PicBean into a GoodsBannerBean on item 0, copying picture URL, video URL,
     * video flag and play time.
     */
    @Override
    public void setBanner(List<PicBean> datas) {
        GoodsDetailBean goodsDetailBean = views.get(0).getData();
        // A null list adds nothing but the bean is still handed back.
        if(datas!=null){
            for(PicBean bean:datas){
                GoodsBannerBean goodsBannerBean = new GoodsBannerBean();
                goodsBannerBean.pictureUrl = bean.pictureUrl;
                goodsBannerBean.videoUrl = bean.videoUrl;
                goodsBannerBean.isVideo = bean.isVideo;
                goodsBannerBean.playTime = bean.playTime;
                // Appends without clearing, so a second call with the same two pictures leaves
                // four banners; bannerBeans must already be non-null.
                goodsDetailBean.bannerBeans.add(goodsBannerBean);
            }
        }
        views.get(0).setData(goodsDetailBean);
    }

    @Override
    public void setPromotionTime(long startTime, long endTime) {

    }

    @Override
    public void setCloseVideo() {

    }

    @Override
    public int getIndicatePosition() {
        // Answers -1, unlike the other position getters.
        return -1;
    }
}
