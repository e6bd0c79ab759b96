/*
 * Holds a page of ratings: a total count, the rating list, and a map from user id to nickname.
 * getRate fills in missing nicknames from that map each time it is read, changing the RateVO
 * objects in place, so later reads see the filled values.
 */
package com.obvario.ecstore.platform.goods.bean;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

public class RateInfoVO {

    private int total_results;
    // user_id -> 昵称
    private Map<String, String> userName;

    private List<RateVO> rate;

    public Map<String, String> getUserName() {
        return userName;
    }

    public void setUserName(Map<String, String> userName) {
        this.userName = userName;
    }

    public int getTotal_results() {
        return total_results;
    }

    public void setTotal_results(int total_results) {
        this.total_results = total_results;
    }

    // 昵称为空的评价用 userName 中的昵称补全
    public List<RateVO> getRate() {
        // With a null or empty list or map nothing is changed, and rate is returned as it is,
        // possibly null.
        if (rate != null && !rate.isEmpty() && userName != null && !userName.isEmpty()) {
            for (RateVO rateVO : rate) {
                if (TextUtils.isEmpty(rateVO.getNick()) && userName != null) {
                    // A user id missing from the map makes Map.get return null, so that nickname
                    // stays empty.
                    rateVO.setNick(userName.get(rateVO.getUser_id()));
                }
            }
        }
        return rate;
    }

    public void setRate(List<RateVO> rate) {
        this.rate = rate;
    }


}
