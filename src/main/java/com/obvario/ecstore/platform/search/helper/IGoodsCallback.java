package com.obvario.ecstore.platform.search.helper;

import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;

/** 搜索结果回调 */
public interface IGoodsCallback {

  /** 添加购物车并去商品详情 */
  void addAndGoToGoodsDetail(GoodsSearchBean.ProductList productList);

  /** 去商品详情 */
  void goToGoodsDetail(GoodsSearchBean.ProductList productList);

  /** 去商品所在店铺的店铺详情 */
  void goToShopDetail(GoodsSearchBean.ProductList productList);
}
