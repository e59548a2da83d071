/*
 * Only getters are shown, so the fields are filled from outside the class, and the three strings
 * stay null until then.
 */
package com.quaveza.icp4th.wxapi;

/**
 * WeChat's reply to sns/oauth2/access_token. errcode is absent, so 0, on success.
 */
public class WeiXinToken {
    /**
     * Stays 0 unless the data that fills this object overwrites it.
     */
    int errcode = 0;
    String access_token;
    String openid;
    String unionid;

    public int getErrcode() {
        return errcode;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
