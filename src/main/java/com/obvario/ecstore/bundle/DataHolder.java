/*
 * Keeps one eagerly created, process-wide holder for a checkout product list so separate screens
 * can pass it along; the setter stores the given reference as is.
 */
package com.obvario.ecstore.bundle;

import com.obvario.ecstore.order.platform.bean2.CheckoutBean;

import java.util.List;

public class DataHolder {

  private static final DataHolder holder = new DataHolder();
  private List<CheckoutBean.ProductList> productList;

  public static DataHolder getInstance() {
    return holder;
  }

  public List<CheckoutBean.ProductList> getProductList() {
    return productList;
  }

  public void setProductList(List<CheckoutBean.ProductList> productList) {
    this.productList = productList;
  }
}
