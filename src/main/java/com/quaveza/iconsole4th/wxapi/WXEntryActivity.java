/*
 * Receives callbacks from the WeChat client through the WeChat Open SDK and passes authorization
 * results to the rest of the app. On creation it builds an IWXAPI with an app ID chosen by
 * comparing an MD5 digest of a package's signing certificate with a fixed value, registers that
 * ID, and hands the launching intent to the SDK, which then calls onReq or onResp. Auth responses
 * are posted on the default EventBus as a WeiXin event, and the activity finishes after every
 * response. The static getters expose the chosen app ID and secret to other code.
 */
package com.quaveza.iconsole4th.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.events.WeiXin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = WXEntryActivity.class.toString();


    /**
     * Resolved once, when the class loads, through App.getAppContext(), so the application context
     * must exist before this class is first used.
     */
    private static String WECHAT_APPID = App.getAppContext().getString(R.string.wechat_app_id);
    private static String WECHAT_SECRET = App.getAppContext().getString(R.string.wechat_app_secret);

    //CN 的 Wechat AppID & SECRET
    private static String WECHAT_APPID_CN = App.getAppContext().getString(R.string.wechat_app_id_cn);
    private static String WECHAT_SECRET_CN = App.getAppContext().getString(R.string.wechat_app_secret_cn);

    private IWXAPI wxAPI;

	/*
	 * Chooses the CN or the default WeChat credentials by the signing certificate's MD5
	 */
    public static String getAppID() {
        // Each call recomputes the certificate digest, because isCN does not cache it.
        if (isCN()) {
            return WECHAT_APPID_CN;
        } else {
            return WECHAT_APPID;
        }
    }

    public static String getSecret() {
        if (isCN()) {
            return WECHAT_SECRET_CN;
        } else {
            return WECHAT_SECRET;
        }
    }

    /**
     * True only when the digest equals one fixed lowercase hex value; any other digest, including
     * the empty result getMD5 returns on failure, selects the default credentials.
     */
    private static boolean isCN() {
        String encode = getMD5();
        if (encode.equals("c407fd53eda3eaebe9cfb1ea3e27caa2")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hashes the first signing certificate of the named package with MD5 and returns it as
     * lowercase hex. If the package is missing, has no signatures or hashing fails, it logs the
     * error and returns an empty string.
     */
    private static String getMD5() {
        try {
            Signature[] sigs = App.getAppContext().getPackageManager().getPackageInfo("com.quaveza.icp4th",
                    PackageManager.GET_SIGNATURES).signatures;
            if (sigs.length > 0) {
                Signature sig = sigs[0];

                // Compute the MD5 hash of the signature.
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(sig.toByteArray());
                // byte2HexFormatted returns uppercase, so the result is lowercased to match the
                // form compared in isCN.
                String encodedDirectly = byte2HexFormatted(md.digest()).toLowerCase();
                Log.e("PACKAGE MD5  -->>>>>>>>>>>>", encodedDirectly);
                return encodedDirectly;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        return "";
    }

    /**
     * Builds two uppercase hex digits per byte; an empty array gives an empty string.
     */
    public static String byte2HexFormatted(byte[] arr) {

        StringBuilder str = new StringBuilder(arr.length * 2);

        for (int i = 0; i < arr.length; i++) {

            // Integer.toHexString sign-extends negative bytes, e.g. -1 becomes ffffffff, so the
            // next steps pad short results and keep only the last two digits: 5 gives 05 and -1
            // gives ff.
            String h = Integer.toHexString(arr[i]);

            int l = h.length();

            if (l == 1)
                h = "0" + h;

            if (l > 2)
                h = h.substring(l - 2, l);

            str.append(h.toUpperCase());

        }

        return str.toString();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create the API from WXAPIFactory and register the app
        wxAPI = WXAPIFactory.createWXAPI(this, getAppID(), true);
        wxAPI.registerApp(getAppID());


        // The SDK parses the launching intent and calls onReq or onResp on this activity.
        wxAPI.handleIntent(getIntent(), this);
    }

    // Handles an intent delivered by the WeChat client while this activity is alive
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent makes getIntent return the new intent instead of the one that started the
        // activity.
        setIntent(intent);
        wxAPI.handleIntent(getIntent(), this);
        Log.i(TAG, "WXEntryActivity onNewIntent");
    }

    // Called for a request sent by WeChat to this app
    @Override
    public void onReq(BaseReq req) {
        Log.i(TAG, "WXEntryActivity onReq:" + req);
    }

    // Called with WeChat's response to a request of this app; auth results are posted as a WeiXin event
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            Log.i(TAG, "WX Send Msg");
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Log.i(TAG, "WX Send Auth");

            // The cast holds because the type check above identifies an auth response; its code
            // field carries the authorization code.
            SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
            WeiXin weixinEvent = new WeiXin(1, resp.errCode, sendAuthResp.code);
            // Subscribers to WeiXin on the default bus receive the error code and the
            // authorization code.
            EventBus.getDefault().post(weixinEvent);
        }
      // This runs for every response type, so the activity closes once WeChat has answered.
      finish();
    }
}
