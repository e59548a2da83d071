/*
 * Declares a native check whose library is loaded when the class first initializes.
 */
package com.talrelia.screensender.sender.app.ui.fragment;

class SafetyConfirmation {
    public static native int check(String appId,String pkgName);
    static {
            System.loadLibrary("Leo_SafetyConfirmation");
    }

    public SafetyConfirmation() {}
}
