/*
 * Groups mall shop listing data: a category list with a separate count, an area map, a shop list
 * with a separate total, a street list and an order list. The counts are independent ints, so
 * setting catList or shopList does not update catCount or shop_all, and callers must keep them
 * consistent.
 */
package com.obvario.ecstore.features.bean.vo;

import com.obvario.ecstore.platform.goods.bean.ShopVO;

import java.util.LinkedHashMap;
import java.util.List;

public class MallShopInfoVO {

    private String pid;
    private int catCount;
    private List<MallShopCatVO> catList;
    /**
     * A LinkedHashMap keeps entries in insertion order, so iteration follows the order in which
     * values were put in.
     */
    private LinkedHashMap<String, String> area_data;
    private int shop_all;
    /**
     * Lists are stored and returned by reference, and each stays null until its setter runs.
     */
    private List<ShopVO> shopList;
    private List<StreetVO> street_data;
    private List<MallShopOrderVO> orderList;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getCatCount() {
        return catCount;
    }

    public void setCatCount(int catCount) {
        this.catCount = catCount;
    }

    public List<MallShopCatVO> getCatList() {
        return catList;
    }

    public void setCatList(List<MallShopCatVO> catList) {
        this.catList = catList;
    }

    public LinkedHashMap<String, String> getArea_data() {
        return area_data;
    }

    public void setArea_data(LinkedHashMap<String, String> area_data) {
        this.area_data = area_data;
    }

    public int getShop_all() {
        return shop_all;
    }

    public void setShop_all(int shop_all) {
        this.shop_all = shop_all;
    }

    public List<ShopVO> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopVO> shopList) {
        this.shopList = shopList;
    }

    public List<StreetVO> getStreet_data() {
        return street_data;
    }

    public void setStreet_data(List<StreetVO> street_data) {
        this.street_data = street_data;
    }

    public List<MallShopOrderVO> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<MallShopOrderVO> orderList) {
        this.orderList = orderList;
    }
}
