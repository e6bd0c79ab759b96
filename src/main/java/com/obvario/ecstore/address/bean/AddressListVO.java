/*
 * Carries an address list of AddressVO items together with a count pair, through plain getters and
 * setters with no logic.
 */
package com.obvario.ecstore.address.bean;

import com.obvario.ecstore.order.platform.bean.AddressVO;

import java.util.ArrayList;

public class AddressListVO {

    /**
     * Stays null until setCount is called.
     */
    private CountBean count;

    private ArrayList<AddressVO> list;

    public ArrayList<AddressVO> getList() {
        return list;
    }

    public void setList(ArrayList<AddressVO> list) {
        this.list = list;
    }

    public CountBean getCount() {
        return count;
    }

    public void setCount(CountBean count) {
        this.count = count;
    }

    /**
     * nowcount and maxcount are plain ints, 0 when unset; nothing here checks that nowcount stays
     * within maxcount.
     */
    public static class CountBean {
        private int nowcount;
        private int maxcount;

        public int getNowcount() {
            return nowcount;
        }

        public void setNowcount(int nowcount) {
            this.nowcount = nowcount;
        }

        public int getMaxcount() {
            return maxcount;
        }

        public void setMaxcount(int maxcount) {
            this.maxcount = maxcount;
        }
    }

}
