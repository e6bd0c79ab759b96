/*
 * Callbacks a promotion goods list uses to hand item actions back to its host: opening goods or
 * shop details, changing a cart count, and add-or-remove actions that also open details.
 */
package com.obvario.ecstore.platform.search.helper;

import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;

public interface IPromotionGoodsCallback {

  void goToGoodsDetail(GoodsSearchBean.ProductList productList);

  void updateCartNum(GoodsSearchBean.ProductList productList, int num);

  /** 添加购物车并去商品详情 */
  void addAndGoToGoodsDetail(GoodsSearchBean.ProductList productList);

  void removeAndGoToGoodsDetail(GoodsSearchBean.ProductList productList);

  void goToShopDetail(GoodsSearchBean.ProductList productList);
}
