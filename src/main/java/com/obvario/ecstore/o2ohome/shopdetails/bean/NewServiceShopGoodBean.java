package com.obvario.ecstore.o2ohome.shopdetails.bean;

import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;

/**
 * The goods of a service shop (searchList: search/rest/searchList.do), a search result in the
 * plain envelope.
 */
public class NewServiceShopGoodBean {

    private String code;
    private String message;
    /**
     * Null until set, so code and message can arrive without any search result.
     */
    private GoodsSearchBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public GoodsSearchBean getData() {
        return data;
    }

    public void setData(GoodsSearchBean data) {
        this.data = data;
    }
}
