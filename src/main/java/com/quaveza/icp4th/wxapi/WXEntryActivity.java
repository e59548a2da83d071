/*
 * Receives WeChat SDK callbacks and passes WeChat login results to the rest of the app. The app ID
 * and secret come from one of two resource pairs, chosen by comparing the MD5 hash of the
 * installed package's first signing certificate with a fixed value. onCreate builds and registers
 * the API with the chosen ID, then hands it the launching intent; onNewIntent hands it later
 * intents. onResp turns an auth response into a WeiXin event on the default EventBus and closes
 * the activity after every response.
 */
package com.quaveza.icp4th.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.events.WeiXin;
import com.quaveza.icp4th.R;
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
	 * All four strings are read through App.getAppContext() when the class initializes, so that
	 * context must exist before this class is first touched.
	 */
	private static String
	WECHAT_APPID = App.getAppContext().getString(R.string.wechat_app_id),
	WECHAT_SECRET = App.getAppContext().getString(R.string.wechat_app_secret),
	WECHAT_APPID_CN = App.getAppContext().getString(R.string.wechat_app_id_cn),
	WECHAT_SECRET_CN = App.getAppContext().getString(R.string.wechat_app_secret_cn)
	;
	
	/**
	 * isCN runs on every call, so each call hashes the signature again.
	 */
	public static String getAppID() {
		if( isCN() ) {
			return WECHAT_APPID_CN;
		}
		return WECHAT_APPID;
	}
	public static String getSecret() {
		if( isCN() ) {
			return WECHAT_SECRET_CN;
		}
		return WECHAT_SECRET;
	}
	
	private IWXAPI wxAPI;	
	
    /**
     * A failed lookup makes getMD5 return an empty string, which never matches, so the non-CN pair
     * is used.
     */
    private static boolean isCN() {
        String mCN = "c407fd53eda3eaebe9cfb1ea3e27caa2";
        String md5 = getMD5();
        
        if(md5.equals(mCN)) 
        	return true;
        
        return false;
    }		
    
    private static String getMD5() {
        try {
            // The package name is fixed here, and only the first signature is hashed.
            Signature[] sigs = App.getAppContext().getPackageManager().getPackageInfo("com.quaveza.icp4th", PackageManager.GET_SIGNATURES).signatures;
            if (sigs.length > 0) {
                Signature sig = sigs[0];
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(sig.toByteArray());
                // byte2HexFormatted returns uppercase text, so it is lowercased to match the
                // lowercase constant in isCN.
                String s = byte2HexFormatted(md.digest()).toLowerCase();
                Log.e("PACKAGE MD5  -->>>>>>>>>>>>", s);			        
		        return s;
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
     * Integer.toHexString sign-extends negative bytes; for example, -1 gives "ffffffff", which is
     * cut to "ff", and 5 gives "5", which is padded to "05". Each byte yields two characters, so a
     * 16-byte MD5 gives 32.
     */
    public static String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
        }
        return str.toString();
    }		
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	// onNewIntent uses the wxAPI field set here.
    	wxAPI = WXAPIFactory.createWXAPI(this, getAppID(), true);
    	wxAPI.registerApp(getAppID());
        
        wxAPI.handleIntent(getIntent(), this);        
    }    
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	wxAPI.handleIntent(intent, this); 
        Log.i(TAG, "WXEntryActivity onNewIntent");
    }    
    
    @Override
    public void onReq(BaseReq arg0) {
    	Log.i(TAG, "WXEntryActivity onReq:" + arg0);
    }
    
    @Override
    public void onResp(BaseResp res) {

    	if(res.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
    		Log.i(TAG, "WX Send Msg");	
    	}    	
    	else if(res.getType() == ConstantsAPI.COMMAND_SENDAUTH) {    		
        	Log.i(TAG, "WX Send Auth");    		
        	
        	// This cast relies on the COMMAND_SENDAUTH type check above.
        	SendAuth.Resp sa_res = (SendAuth.Resp)res;
        	
        	WeiXin wx_event = new WeiXin(
        			ConstantsAPI.COMMAND_SENDAUTH,
        			res.errCode, 
        			sa_res.code);
        	EventBus.getDefault().post(wx_event);        	
    	}
    	
    	// This runs for every response type, after any event is posted.
    	finish();
    }
}
