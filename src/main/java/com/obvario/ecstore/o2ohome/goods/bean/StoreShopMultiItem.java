/*
 * Wraps one row for a multi-type list adapter from the com.chad.library adapter library. The view
 * type is fixed at construction and returned by getItemType, and the row can carry a ticket list,
 * a rate list and a ShopVO.
 */
package com.obvario.ecstore.o2ohome.goods.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obvario.ecstore.platform.goods.bean.RateVO;

import java.util.List;

public class StoreShopMultiItem implements MultiItemEntity {

    /**
     * No setter exists, so the type chosen in the constructor stays fixed for the object's life.
     */
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public StoreShopMultiItem(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Writes the same field as setStoreTicketList, so either name can be used.
     */
    public void setTicketList(List<StoreShopVO.ShowAllBean> ticketList) {
        this.storeTicketList = ticketList;
    }

    /**
     * Writes the same field as setStoreRateList; the stored list is the caller's own reference.
     */
    public void setRateDataBeanList(List<RateVO> storeRateList) {
        this.storeRateList = storeRateList;
    }

    private List<StoreShopVO.ShowAllBean> storeTicketList;
    private List<RateVO> storeRateList;

    public List<StoreShopVO.ShowAllBean> getStoreTicketList() {
        return storeTicketList;
    }

    public void setStoreTicketList(List<StoreShopVO.ShowAllBean> storeTicketList) {
        this.storeTicketList = storeTicketList;
    }

    public List<RateVO> getStoreRateList() {
        return storeRateList;
    }

    public void setStoreRateList(List<RateVO> storeRateList) {
        this.storeRateList = storeRateList;
    }

    private ShopVO shopVO;

    public ShopVO getShopVO() {
        return shopVO;
    }

    public void setShopVO(ShopVO shopVO) {
        this.shopVO = shopVO;
    }
}
