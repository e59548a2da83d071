/*
 * Event holder filled once in the constructor. Type and code have getters; the error code is
 * reachable only through its package-visible field.
 */
package com.quaveza.iconsole4th.events;

/**
 * Posted by WXEntryActivity with WeChat's reply to a request; type 1 is a sign-in (SendAuth),
 * whose code LoginActivity trades for an access token. errCode is WeChat's, 0 for success.
 */
public class WeiXin {

    int mType = 0;
    int mErrCode = 0;
    String mCode = null;

    public WeiXin(int type, int errCode, String code) {
        mType = type;
        mErrCode = errCode;
        mCode = code;
    }

    public int getType() {
        return mType;
    }

    public String getCode() {
        return mCode;
    }
}
