/*
 * Completes a QR-code login for a code that was already scanned or opened as a link. onCreate
 * reads the code from the QR_UID extra or, failing that, the intent's data string, cuts the id out
 * of it and wires the recognize button. Pressing the button refreshes the token first and only
 * then sends the id with the renew token through CloudControl.qrcodeRecognize; either result
 * closes the screen. The network callback turns the same button on and off as connectivity comes
 * and goes.
 */
package com.quaveza.iconsole4th.activity;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.interfaces.SimpleCallback;
import com.google.gson.JsonElement;

/**
 * 登入時，啟動此Activity.
 */
public class BarcodeLoginRecognizeActivity extends BaseActivity {
    /**
     * Extra key whose value is the whole scanned string, as BarcodeScanActivity puts it, not just
     * the id; onCreate extracts the id from it.
     */
    public static final String QR_UID = "__qr__uid__";

    private ImageView ivImage;

    private Button btnRecognize;

    /**
     * Id sent by submitCode; left empty when the scanned string cannot be split, and it is still
     * sent as is.
     */
    String qrUID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_login_recognize);
        btnRecognize = findViewById(R.id.btnRecognize);
        ivImage = findViewById(R.id.ivImage);
        // 使用夾帶的資訊，或是連結
        String qrCode = getIntent().getStringExtra(QR_UID);
        // An intent without the extra, such as one opened from a link, falls back to its data URI
        // string.
        if (qrCode == null) {
            qrCode = getIntent().getDataString();
        }

        // Neither source gives a code, so there is nothing to recognize and the screen closes
        // before the button is wired.
        if (qrCode == null) {
            finish();
            return;
        }
        // 如果偵測到url
        int slashPos = qrCode.lastIndexOf("/");
        // Keeps the text between the last slash and the last five characters, which drops a
        // trailing .html. For "x/abc.html" (length 10, slash at 1) the id is substring(2, 5) =
        // "abc"; with no slash, or a slash inside the last five characters, the id is empty.
        if (qrCode.length() > 4 && slashPos >= 0 && slashPos < qrCode.length() - 5) {
            qrUID = qrCode.substring(slashPos + 1, qrCode.length() - 5);
        } else {
            qrUID = "";
        }

        // 初始化
        initLoginButton();

        // Without a token the warning dialog closes the screen once it is answered; onCreate still
        // goes on to set up the action bar.
        if (!UserProfile.getUserProfile().hasToken()) {
            showSimpleDialog(getString(R.string.str_warning), "No token available.", () -> finish());
        }
        setupActionbar();
    }

    private void setupActionbar() {
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        View cv = LayoutInflater.from(this).inflate(R.layout.layout_custom_actionbar, null);
        ab.setCustomView(cv);
        ab.setDisplayShowCustomEnabled(true);
        TextView pageTitleTextView = (TextView) cv.findViewById(R.id.txvTitle);
        ImageButton leftBtn = (ImageButton) cv.findViewById(R.id.ibLeft);
        ImageButton rightBtn = (ImageButton) cv.findViewById(R.id.ibRight1);
        pageTitleTextView.setText(R.string.strPageTitleQrCodeLogin);
        leftBtn.setImageResource(R.drawable.ic_cancel);
        rightBtn.setImageResource(R.drawable.selector_btn_right_arrow);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rightBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Refreshes the token once on entry; each press refreshes again and calls submitCode from the
     * refresh callback, so the renew token is read only after the refresh has called back.
     */
    private void initLoginButton() {
        //更新 Token
        FlowControl.getInstance().refreshToken();
        // 按下按鈕
        btnRecognize.setEnabled(true);
        btnRecognize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlowControl.getInstance().refreshToken(new SimpleCallback() {
                    @Override
                    public void onCallback() {
                        submitCode();
                    }
                });
            }
        });
    }

    /**
     * Success shows a done toast and an error shows the server message; both finish the activity,
     * so a failed attempt needs a new scan.
     */
    private void submitCode() {
        String token = UserProfile.getUserProfile().getBsRenewToken();
        CloudControl.qrcodeRecognize(token, qrUID, new BSCallback() {
            @Override
            public void onSuccess(@Nullable JsonElement jsonResponse) {
                toast(getString(R.string.strDone));
                finish();
            }

            @Override
            public void onError(@NonNull String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Becoming available re-runs initLoginButton, which re-enables the button and refreshes the
     * token; losing the network disables the button and tells the user why.
     */
    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            initLoginButton();
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            // disable 按鈕
            btnRecognize.setEnabled(false);
            toast("Needs network connection to login.");
        }

        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            final boolean unmetered = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        }
    };


}
