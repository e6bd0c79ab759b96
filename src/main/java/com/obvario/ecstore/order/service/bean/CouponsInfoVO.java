/*
 * Holds coupon results split into usable and unusable groups, each as a count plus an ordered map
 * from a String key to a list of DiscountVO, along with a usage marker and a list of codes.
 */
package com.obvario.ecstore.order.service.bean;

import com.obvario.ecstore.features.bean.vo.DiscountVO;

import java.util.LinkedHashMap;
import java.util.List;

public class CouponsInfoVO {

    /**
     * The counts are set separately from the maps, so nothing keeps them equal to the number of
     * listed entries.
     */
    private int count;//可用优惠券
    private int noCount;//不可用优惠券

    /**
     * LinkedHashMap keeps its keys in insertion order when iterated, so the groups come out in the
     * order they were added.
     */
    private LinkedHashMap<String, List<DiscountVO>> isList;
    private LinkedHashMap<String,List<DiscountVO>> noList;
    private Object is_use;
    private List<String> use_code;

    public Object getIs_use() {
        return is_use;
    }

    public void setIs_use(Object is_use) {
        this.is_use = is_use;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNoCount() {
        return noCount;
    }

    public void setNoCount(int noCount) {
        this.noCount = noCount;
    }

    public  LinkedHashMap<String, List<DiscountVO>> getIsList() { return  isList; }

    public void setIsList( LinkedHashMap<String, List<DiscountVO>> isList) { this.isList = isList; }

    public  LinkedHashMap<String, List<DiscountVO>> getNoList() {
        return noList;
    }

    public void setNoList( LinkedHashMap<String, List<DiscountVO>> noList) {
        this.noList = noList;
    }

    public List<String> getUse_code() {
        return use_code;
    }

    public void setUse_code(List<String> use_code) {
        this.use_code = use_code;
    }
}
