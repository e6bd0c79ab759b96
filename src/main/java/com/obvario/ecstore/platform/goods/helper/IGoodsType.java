/*
 * Contract for filling a goods detail layout: four int getters report item positions,
 * initHeaderList builds the item list, getCartView exposes the cart view, and the remaining void
 * setters receive loaded data such as banners, name, promotions, coupons, sale state, prices,
 * stock and store status.
 */
package com.obvario.ecstore.platform.goods.helper;

import com.obvario.ecstore.base.network.CouponBean;
import com.obvario.ecstore.o2ohome.goods.bean.MerchantProductBean;
import com.obvario.ecstore.o2ohome.goods.bean.PromotionBean;
import com.obvario.ecstore.o2ohome.goods.bean.TypeOfOperationBean;
import com.obvario.ecstore.platform.goods.bean.GuiGeBean;
import com.obvario.ecstore.platform.goods.bean.PicBean;
import com.obvario.ecstore.platform.goods.bean.SaleStatus;
import com.obvario.ecstore.platform.goods.bean.ServiceBean;
import com.obvario.ecstore.platform.goods.view.ICartView;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;

import java.util.List;
import java.util.Map;

public interface IGoodsType {

    int getGoodsCommentPosition();

    int getGoodsDetailPosition();

    int getGoodsPosition();

    /**
     * GoodsType answers -1 here, while its other position getters answer 0 or 1.
     */
    int getIndicatePosition();
    /**
     * GoodsType calls this from its constructor, before its cart view exists.
     */
    void initHeaderList();

    void setBanner(List<PicBean> datas);

    void setGoodsName(MerchantProductBean data);

    void setAction(List<PromotionBean> data);
    void setPromotionTime(long startTime, long endTime);

    void setCoupon(List<CouponBean> data);

    void setSaleStatus(SaleStatus data);

    /**
     * GoodsType reads only whether this argument is null and decides from the promotions given to
     * setAction, so that call must come first there.
     */
    void setGroupStart(SaleStatus data);

    void setSaleNum(String productSaleNum);

    void setAreaSale(boolean b);



    /**
     * Prices arrive as doubles except packagePrice, which is a string.
     */
    void setPrice(double priceFinal, double oriPrice, String packagePrice, double marketPrice);

    void setCollectedState(boolean collect);

    void setShopInfo(List<ShopBean> shopBeans);

    void setGoodsInfo(String score, String commentCount);

    void setGoodsService(List<ServiceBean> data);

    void setComment(List<ShopCommentBean.DataBean.MpcListBean.ListObjBean> datas, int totalTize);

    void setPackInfo(List<GuiGeBean> guiGeBeans);

    /**
     * Returns the cart view that GoodsType's cart-related setters update.
     */
    ICartView getCartView();

    void setCardNum(int totalNum, int special, int rcommend);

    void setShareMoney(double v);

    void setBottonData(ShopDetailBean.DataBean dataBean);

    void setTotalPrice(double totalPrice);

    void setPeiSongPromotion(String string);
    void setCloseVideo();
    void setGuiGeInfo(Map<String, String> guiGeMap, String s);

    void setDiscount(double discount);

    void setCardPeiSong(double peisongfei);

    void setStockNum(int stockNum);

    void setOutDistance(boolean outDistance );

    void setPromotionType(int type);

    void setDaoJiaStoreStatus( boolean storeState);

    void setTypeOfOperation(TypeOfOperationBean typeOfOperation);
}
