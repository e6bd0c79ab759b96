/*
 * Carries an order change whose type is TYPE_SYSTEM_CANCELED or TYPE_UPDATE_DATA. It also holds an
 * operation code, an order number and a changed-tab flag. The constructors set more of these in
 * turn, leaving mOperation at 0 and mOrderNo null when they are omitted. The fields are public as
 * well as exposed through getters.
 */
package com.obvario.ecstore.event;

public class OrderEvent extends BaseEvent {
    public static final int TYPE_SYSTEM_CANCELED = 1;      // 订单超时
    public static final int TYPE_UPDATE_DATA = 99;      // 更新数据

    public int mOperation;
    public String mOrderNo;
    /**
     * False by default and set only through setChangedTab or direct field access.
     */
    public boolean changedTab;


    public OrderEvent(Object sender, int type) {
        super(sender, type);
    }

    public OrderEvent(Object sender, int type, String orderNo) {
        super(sender, type);
        this.mOrderNo = orderNo;
    }

    public OrderEvent(Object sender, int type, int operation, String orderNo) {
        super(sender, type);
        mOperation = operation;
        mOrderNo = orderNo;
    }

    public int getOperation() {
        return mOperation;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public boolean isChangedTab() {
        return changedTab;
    }

    public void setChangedTab(boolean changedTab) {
        this.changedTab = changedTab;
    }
}
