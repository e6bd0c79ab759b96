// FEATURES reply of an order list (missing from the first commit; written from its callers
// YJGOrderListFragment and YJGConsumeOrderListFragment): the trades, each holding its orders.
package com.obvario.ecstore.features.bean.vo;

import java.util.List;

/**
 * There are two levels: each trade holds its own list of orders, so a flat order list means
 * walking both.
 */
public class OrderInfoVO {

    private List<TradesBean> trades;

    public List<TradesBean> getTrades() {
        return trades;
    }

    public void setTrades(List<TradesBean> trades) {
        this.trades = trades;
    }

    public static class TradesBean {
        /**
         * This is null when a trade arrives without an orders key.
         */
        private List<OrderVO> orders;

        public List<OrderVO> getOrders() {
            return orders;
        }

        public void setOrders(List<OrderVO> orders) {
            this.orders = orders;
        }
    }
}
