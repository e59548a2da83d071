/*
 * Lets the user choose single-tap or double-tap counting and a sensitivity on a seek bar, then
 * starts StepCounterTrainingActivity with the derived sensitivity and mode and finishes. Choosing
 * a mode reconfigures the seek bar's range, labels and default position. While resumed, the
 * activity listens for BLE events and closes itself when the current peripheral disconnects.
 * Cancel drops the BLE connection and closes the screen.
 */
package com.quaveza.iconsole4th.activity.step_counter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEPeripheral;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.sign_seekbar.SignSeekBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 踏步機開始設置的介面 (模式及靈敏度設置)
 */
public class StepCounterSettingActivity extends BaseActivity {

    private Button btnModeSingle;
    private Button btnModeDouble;
    private Button btnStart;
    private ImageButton btnCancel;
    private SignSeekBar sbSensitive;
    private TextView txvModeTitle;
    private TextView txvModeDesc;
    /**
     * Set on the first Start press so that repeated presses before finish() cannot launch training
     * twice.
     */
    boolean bGoNext = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_counter_setting);
        initView();
    }

    private void initView() {
        sbSensitive = findViewById(R.id.sbSensitive);
        txvModeTitle = findViewById(R.id.txvModeTitle);
        txvModeDesc = findViewById(R.id.txvModeDesc);
        btnModeSingle = findViewById(R.id.btnModeSingle);
        btnModeDouble = findViewById(R.id.btnModeDouble);
        btnStart = findViewById(R.id.btnStart);
        btnCancel = findViewById(R.id.btnCancel);

        // Single mode starts selected, but the seek bar keeps its layout-defined range until a
        // mode button is pressed.
        btnModeSingle.setSelected(true);
        btnModeSingle.setOnClickListener(modeBtnOnClickListener);
        btnModeDouble.setOnClickListener(modeBtnOnClickListener);

        sbSensitive.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
                sbSensitive.getProgress();
            }

            @Override
            public void getProgressOnActionUp(SignSeekBar seekBar, int progress, float progressFloat) {
                sbSensitive.getProgress();
            }

            @Override
            public void getProgressOnFinally(SignSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
                sbSensitive.getProgress();
            }
        });

        btnStart.setOnClickListener((View v) -> {
            // Sensitivity is derived as (progress + 8) / 10 in single mode and (progress + 3) / 10
            // in double mode. Example: single at progress 2 gives 1.0, and double at progress 3
            // gives 0.6. Across the configured ranges, single spans 0.8–2.2 and double spans
            // 0.3–1.1; TRAINING_MODE is 1 for single and 2 for double.
            int progress = sbSensitive.getProgress();
            if (btnModeSingle.isSelected()) {
                progress += 8;
            } else {
                progress += 3;
            }
            double trainingSensitive = ((double) progress) / 10f;
            if (!bGoNext) {
                bGoNext = true;
                Intent intent = new Intent(mContext, StepCounterTrainingActivity.class);
                intent.putExtra("TRAINING_SENSITIVE", trainingSensitive);
                intent.putExtra("TRAINING_MODE", (btnModeSingle.isSelected()) ? 1 : 2);
                startActivity(intent);
                finish();
            }
        });

        btnCancel.setOnClickListener((View v) -> {
            try {
                // Any exception from cancelling is printed, and the screen still finishes.
                BLEManager.getInstance().cancelPeripheralConnection();
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        });
    }

    //按鈕监听对象
    View.OnClickListener modeBtnOnClickListener = (View v) -> {
        // Shared by both mode buttons, so the clicked button becomes the only selected one. Single
        // mode gets range 0–14 in 14 sections with a default of 2 (sensitivity 1.0). Double mode
        // gets range 0–8 in 8 sections with a default of 3 (sensitivity 0.6).
        btnModeSingle.setSelected(false);
        btnModeDouble.setSelected(false);
        v.setSelected(true);

        String[] values;
        if (v == btnModeSingle) {
            txvModeTitle.setText(R.string.str_step_counter_setting__1_tap_1_count);
            txvModeDesc.setText(R.string.str_step_counter_setting__1_tap_1_count_desc);

            values = getResources().getStringArray(R.array.step_counter_setting_sensor_seekbar_signle);
            sbSensitive.getConfigBuilder()
                    .max(14f)
                    .min(0f)
                    .sectionCount(14)
                    .bottomSidesLabels(values)
                    .build();
            sbSensitive.setProgress(2f);
            sbSensitive.invalidate();
        } else {
            txvModeTitle.setText(R.string.str_step_counter_setting__2_taps_1_count);
            txvModeDesc.setText(R.string.str_step_counter_setting__2_taps_1_count_desc);

            values = getResources().getStringArray(R.array.step_counter_setting_sensor_seekbar_double);
            sbSensitive.getConfigBuilder()
                    .max(8f)
                    .min(0f)
                    .sectionCount(8)
                    .bottomSidesLabels(values)
                    .build();
            sbSensitive.setProgress(3f);
            sbSensitive.invalidate();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Receives BLE events only between onResume and onPause.
        BLEManager.getInstance().registerEventBus(this);
    }

    @Override
    public void onPause() {
        BLEManager.getInstance().unregisterEventBus(this);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void bleDidDisconnectPeripheral(BLEPeripheral peripheral) {
        if (peripheral == BLEManager.getInstance().getPeripheral()) {
            Toast.makeText(mContext, String.format(getString(R.string.fmtBluetoothDisconnected), peripheral.getName()), Toast.LENGTH_LONG).show();
            mContext.finish();
        }
    }

}
