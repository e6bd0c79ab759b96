/*
 * Carries an address change whose kind (delete, edit, add or select) is the BaseEvent type. It can
 * also hold an id, the full AddressVO and an address count. getAddressId falls back to the
 * AddressVO's own id when no explicit id was set.
 */
package com.obvario.ecstore.event;

import com.obvario.ecstore.order.platform.bean.AddressVO;
import com.obvario.ecstore.utils.StringUtil;

public class AddressEvent extends BaseEvent {
    /**
     * 删除地址
     */
    public static final int TYPE_DELETE_ADDRESS = 0;
    /**
     * 编辑地址
     */
    public static final int TYPE_EDIT_ADDRESS = 1;
    /**
     * 添加地址
     */
    public static final int TYPE_ADD_ADDRESS = 2;
    /**
     * 选择地址
     */
    public static final int TYPE_SELECT_ADDRESS = 3;
    private String mAddressId;
    private AddressVO mAddressInfo;
    /**
     * Stays 0 unless setAddressCount is called.
     */
    private int mAddressCount;

    public AddressEvent(Object sender, int type) {
        super(sender, type);
    }

    public String getAddressId() {
        // An explicit id wins. With only setAddressInfo(vo) called, the result is vo.getAddr_id();
        // with neither set, mAddressId is returned as is.
        if (StringUtil.isEmpty(mAddressId) && mAddressInfo != null) {
            return mAddressInfo.getAddr_id();
        }
        return mAddressId;
    }

    public void setAddressId(String addressId) {
        this.mAddressId = addressId;
    }

    public int getAddressCount() {
        return mAddressCount;
    }

    public void setAddressCount(int addressCount) {
        this.mAddressCount = addressCount;
    }

    public void setAddressInfo(AddressVO address) {
        this.mAddressInfo = address;
    }

    public AddressVO getAddressInfo() {
        return mAddressInfo;
    }
}
