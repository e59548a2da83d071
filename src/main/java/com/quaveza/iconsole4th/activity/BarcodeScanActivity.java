/*
 * Scans the camera feed for QR, Aztec and Data Matrix codes and hands a recognised login link to
 * BarcodeLoginRecognizeActivity, closing itself afterwards. The detector and camera are built only
 * after the first layout pass, because the preview size comes from the surface view's measured
 * size; the camera starts once the surface exists and camera permission is held. Detections go
 * through receiveDetections, which keeps the last value in mLastestBarcode to skip repeats.
 * Separately, the show-my-code button asks the cloud for a new QR id and shows its image in a
 * dialog, with mQrCodeImageView marking whether that dialog is still open.
 */
package com.quaveza.iconsole4th.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.gson.JsonElement;
import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Login with QR Code
 */
public class BarcodeScanActivity extends BaseActivity {

    /**
     * Built in initCameraSource after layout and null until then, which is why onDestroy checks
     * it.
     */
    CameraSource cameraSource;

    BarcodeDetector barcodeDetector;

    private SurfaceView cameraView;

    /**
     * Last decoded value, compared with each new detection so a code seen over many frames acts
     * once; onResume clears it.
     */
    String mLastestBarcode = "";

    private Runnable mRenewQrCodeImageRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Image view of the open my-code dialog, or null when no dialog is open or it was cancelled;
     * the QR callbacks load into it and retry only while it is set.
     */
    ImageView mQrCodeImageView = null;

    private Button btnShowMyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scan);
        cameraView = findViewById(R.id.cameraView);
        btnShowMyCode = findViewById(R.id.btnShowMyCode);
        // Tints the scan frame with the theme colour; Color.parseColor throws
        // IllegalArgumentException if that string is not a colour it understands.
        if (findViewById(R.id.ivScanFrame) != null && findViewById(R.id.ivScanFrame) instanceof ImageView) {
            ((ImageView) findViewById(R.id.ivScanFrame)).setColorFilter(Color.parseColor(LogoUtil.getThemeColor()));
        }
        setupActionbar();
        // The request starts before the dialog is built, so the image is loaded only if
        // mQrCodeImageView is set by the time the response arrives.
        btnShowMyCode.setOnClickListener((view) -> {
            //request qr init
            requestQrLoginUid();
            //Show qr dialog
            showMyCodeDialog();
            mHandler.postDelayed(mRenewQrCodeImageRunnable, 60000);
        });

        // View移動後才能用cameraSource的資訊繪製
        cameraView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes initCameraSource run once, on the first
                // layout, when cameraView already has its real width and height.
                cameraView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initCameraSource();
            }
        });
    }

    private void showMyCodeDialog() {

        View inflate = getLayoutInflater().inflate(R.layout.layout_barcode_scan__qrcode_image_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        mQrCodeImageView = inflate.findViewById(R.id.ivQrCodeImage);

        builder.setView(inflate);

        // Cancelling clears the handle, which stops image loading and the retry in
        // requestQrLoginUid.
        builder.setOnCancelListener((di) -> {
            mQrCodeImageView = null;
        });

        builder.show();
    }

    private void requestQrLoginUid() {
        // 我想要一個QR code登入，為我產生id與image
        CloudControl.qrcodeInit(new BSCallback() {

            @Override
            public void onSuccess(@Nullable JsonElement jsonResponse) {
                // Only an object response with a primitive qr_uniqid is used; any other shape is
                // ignored and the dialog stays empty.
                if (jsonResponse != null && jsonResponse.isJsonObject()) {
                    if (jsonResponse.getAsJsonObject().has("qr_uniqid") && jsonResponse.getAsJsonObject().get("qr_uniqid").isJsonPrimitive()) {
                        // The new id is sent at once with the current renew token and no callback,
                        // so its result is not observed here; its image URL is then loaded into
                        // the dialog if it is still open.
                        String qrUid = jsonResponse.getAsJsonObject().get("qr_uniqid").getAsString();
                        // 登入資訊(透過伺服器直接與雲端做連動)
                        CloudControl.qrcodeRecognize(UserProfile.getUserProfile().getBsRenewToken(), qrUid, null);
                        // get url from api

                        if (mQrCodeImageView != null) {
                            Picasso.with(mContext).load(CloudControl.qrcodeImageUrl(qrUid)).into(mQrCodeImageView);
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull String errMsg) {
                // Clears any pending renew post, then, only while the dialog is open, schedules a
                // new request after 60000 ms; the delayed task checks the handle again, so
                // cancelling in the meantime ends the retries.
                mHandler.removeCallbacks(mRenewQrCodeImageRunnable);
                if (mQrCodeImageView == null) {
                    return;
                }
                mHandler.postDelayed(mRenewQrCodeImageRunnable, 60000);
                mHandler.postDelayed(() -> {
                    if (mQrCodeImageView != null) {
                        requestQrLoginUid(); // re-try
                    }
                }, 60000);
            }
        });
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
        pageTitleTextView.setText(R.string.strPageTitleScanQrCodeToLogin);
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

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default back handling.
        mContext.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting lets the code that was scanned last be recognised again after returning to
        // this screen.
        mLastestBarcode = "";
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraSource != null) {
            cameraSource.release();
        }
        if (barcodeDetector != null) {
            barcodeDetector.release();
        }
    }

    /**
     * Builds the detector for the three 2D formats and a camera source at 15 fps with autofocus,
     * sized from cameraView, and ties the camera to the surface's lifecycle; the detector's
     * processor receives each batch of results.
     */
    void initCameraSource() {
        barcodeDetector = new BarcodeDetector.Builder(mContext)
                .setBarcodeFormats(Barcode.AZTEC | Barcode.QR_CODE | Barcode.DATA_MATRIX)
                .build();
        cameraSource = new CameraSource.Builder(mContext, barcodeDetector)
                .setRequestedPreviewSize(cameraView.getHeight(), cameraView.getWidth())
                .setRequestedFps(15.0f)
                .setAutoFocusEnabled(true).build();

        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // Without camera permission the method returns and the preview never starts;
                    // an IOException from start is only logged.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // TODO: Consider calling
                        //    ActivityCompat#requestPermissions
                        // here to request the missing permissions, and then overriding
                        //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                        //                                          int[] grantResults)
                        // to handle the case where the user grants the permission. See the documentation
                        // for ActivityCompat#requestPermissions for more details.
                        return;
                    }
                    cameraSource.start(cameraView.getHolder());
                } catch (IOException e) {
                    Log.e("CAMERA SOURCE", e.getMessage());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stops the preview along with the surface; releasing both objects is left to
                // onDestroy.
                cameraSource.stop();
            }
        });

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                // Only the first detected item is looked at; an empty batch or a blank value is
                // skipped.
                if (barcodes.size() == 0) {
                    return;
                }
                // barcodes.valueAt(0) 取出第一個取得的值
                String barcode = barcodes.valueAt(0).displayValue;
                if (barcode == null || barcode.length() == 0) {
                    return;
                }
                // remove repeat msg
                if (mLastestBarcode.equals(barcode)) {
                    return;
                }
                // Recorded before the URL check, so an unrelated code is also remembered and
                // ignored until a different one is seen.
                mLastestBarcode = barcode;

                // Only strings that start with the fixed login URL prefix and end in .html count.
                // The whole string is passed as the QR_UID extra and the recognize screen cuts the
                // id from it; this screen then finishes, so back does not return to the scanner.
                if (mLastestBarcode.length() > 0 && mLastestBarcode.startsWith("https://api.device-cloud.example/v2/qr/url/") && mLastestBarcode.endsWith(".html")) {

                    Intent intent = new Intent(mContext, BarcodeLoginRecognizeActivity.class);
                    intent.putExtra(BarcodeLoginRecognizeActivity.QR_UID, mLastestBarcode);
                    startActivity(intent);
                    mContext.finish();
                }


            }
        });
    }
}
