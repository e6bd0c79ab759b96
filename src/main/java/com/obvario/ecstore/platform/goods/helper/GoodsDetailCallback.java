/*
 * Declares eleven void callbacks for goods detail actions such as going to the shop, opening all
 * comments, cart add/update/delete, coupons, refresh, share and fav; seven of them take the
 * GoodsDetailBean they act on.
 */
package com.obvario.ecstore.platform.goods.helper;

import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;

public interface GoodsDetailCallback {


    void goToShop();

    void gotoAllComment();
    void choiceGuiGe(GoodsDetailBean parentBean);
    void updateCart(GoodsDetailBean goodsDetailBean,int type);
    void addCard(GoodsDetailBean goodsDetailBean);
    void delCart(GoodsDetailBean goodsDetailBean);
    void showCouponList(GoodsDetailBean parentBean);
    void refreshPage();
    void share();
    void fav(GoodsDetailBean goodsDetailBean);
    void shoPromotionPop(GoodsDetailBean goodsDetailBean);

}
