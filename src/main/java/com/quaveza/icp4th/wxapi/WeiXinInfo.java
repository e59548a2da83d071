/*
 * Package-private fields with getters only; the fields stay null unless something outside the
 * class fills them.
 */
package com.quaveza.icp4th.wxapi;

/**
 * WeChat's reply to sns/userinfo: the user's nickname and avatar URL.
 */
public class WeiXinInfo {
    String nickname;
    String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
