/*
 * Sale flags and sale counts per product id. SaleStatusBean is an inner, non-static class, so each
 * instance needs an enclosing SaleStatus.
 */
package com.obvario.ecstore.platform.goods.bean;

import java.util.List;

public class SaleStatus {
    public List<SaleStatusBean> dataList;


    public class SaleStatusBean {
        public String mpId;
        public int canSale;
        public int saleNum;
    }
}
