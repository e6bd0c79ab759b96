// Reply of the WeChat OAuth access_token call (getWXToken). Missing from the first commit;
// written from its caller WXLoginItem.
package com.obvario.ecstore.login.bean;

/**
 * The field names follow the reply's keys, which is why access_token is in snake case.
 */
public class WXAccessTokenBean {

    private String access_token;
    private String openid;
    /**
     * Can be null; the code never requires a value here.
     */
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
