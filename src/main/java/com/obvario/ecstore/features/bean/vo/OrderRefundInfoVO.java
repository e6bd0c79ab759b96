// FEATURES reply of the refund list (missing from the first commit; written from its callers
// YJGOrderRefundFragment): one page of refunds (afterData).
package com.obvario.ecstore.features.bean.vo;

import java.util.List;

public class OrderRefundInfoVO {

    /**
     * This holds one page only. It is null when the reply lacks afterData, so check it before
     * adding rows.
     */
    private List<OrderRefundVO> afterData;

    public List<OrderRefundVO> getAfterData() {
        return afterData;
    }

    public void setAfterData(List<OrderRefundVO> afterData) {
        this.afterData = afterData;
    }
}
