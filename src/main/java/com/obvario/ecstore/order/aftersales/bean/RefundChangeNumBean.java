/*
 * Pairs a record id with a product item count; both are primitives, so unset values read 0, and
 * neither setter rejects negative numbers.
 */
package com.obvario.ecstore.order.aftersales.bean;

public class RefundChangeNumBean {
    private int productItemNum;
    private long id;

    public void setProductItemNum(int productItemNum) {
        this.productItemNum = productItemNum;
    }

    public int getProductItemNum() {
        return productItemNum;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

}
