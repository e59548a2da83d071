/*
 * Sets up an interval workout before it starts. An IntervalSettingAdapter in the ListView holds
 * the durations, levels and RPMs for the high-intensity and rest phases, and a number picker sets
 * the cycle count. Whenever the adapter reports an edit or the cycle count changes, the two
 * durations are read back from the adapter and cycles × (high + rest) is shown in txvTimer. Go
 * copies every phase value out of the adapter and passes them, with the cycle count, to
 * LMIntervalWorkoutActivity as intent extras, then closes this page. A BLE listener, registered in
 * onCreate and removed in onDestroy, calls stopWorkout when the peripheral disconnects.
 */
package com.quaveza.iconsole4th.activity.lateral;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEManagerListener;
import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.WorkoutStatus;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseWorkoutActivity;
import com.quaveza.iconsole4th.adapter.IntervalSettingAdapter;
import com.quaveza.iconsole4th.interfaces.OnNumberPickListener;
import com.quaveza.iconsole4th.interfaces.SimpleCallback;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.quaveza.iconsole4th.view.CircleView2;

import java.util.List;
import java.util.Map;

public class LMIntervalSetupActivity extends BaseWorkoutActivity {
    private TextView txvStage;
    private CircleView2 cvTimerCircle;
    private TextView txvTimer;
    private TextView txvTimerTitle;
    private TextView txvTotalTimeTitle;
    private TextView txvTotalTime;
    private RelativeLayout layoutCirclePane;
    private TextView txvCycles;
    private RelativeLayout layoutCycles;
    private TextView txvLevelTitle;
    private TextView txvLevel;
    private RelativeLayout layoutLevel;
    private RelativeLayout layout1;
    private ListView lvSettings;
    private Button btnGo;
    private IntervalSettingAdapter mIntervalSettingAdapter = null;
    private RelativeLayout layoutSettingPane;
    private RelativeLayout layoutRoot;

    /**
     * Starts at 3 and is changed only by the cycles picker, which also passes each new value to
     * the adapter through setCycles.
     */
    private int mCycles = 3;
    int mWarmUpDuration = 0;
    /**
     * These phase defaults are overwritten from the adapter in prepareUI and again on Go, so the
     * adapter's values, not these, reach the workout.
     */
    int mHighIntensityDuration = 60;
    int mRestDuration = 180;
    int mHighIntensityLevel = 10;
    int mRestLevel = 1;
    int mHighIntensityRpm = 80;
    int mRestRpm = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lminterval_setup);

        txvStage = (TextView) findViewById(R.id.txvStage);
        cvTimerCircle = (CircleView2) findViewById(R.id.cvTimerCircle);
        txvTimer = (TextView) findViewById(R.id.txvTimer);
        txvTimerTitle = (TextView) findViewById(R.id.txvTimerTitle);
        txvTotalTimeTitle = (TextView) findViewById(R.id.txvTotalTimeTitle);
        txvTotalTime = (TextView) findViewById(R.id.txvTotalTime);
        layoutCirclePane = (RelativeLayout) findViewById(R.id.layoutCirclePane);
        txvCycles = (TextView) findViewById(R.id.txvCycles);
        layoutCycles = (RelativeLayout) findViewById(R.id.layoutCycles);
        txvLevelTitle = (TextView) findViewById(R.id.txvLevelTitle);
        txvLevel = (TextView) findViewById(R.id.txvLevel);
        layoutLevel = (RelativeLayout) findViewById(R.id.layoutLevel);
        layout1 = (RelativeLayout) findViewById(R.id.layout1);
        lvSettings = (ListView) findViewById(R.id.lvSettings);
        btnGo = (Button) findViewById(R.id.btnGo);
        layoutSettingPane = (RelativeLayout) findViewById(R.id.layoutSettingPane);
        layoutRoot = (RelativeLayout) findViewById(R.id.layoutRoot);

        // Registered here and removed in onDestroy, so disconnects are handled for as long as this
        // page exists.
        BLEManager.getInstance().registerListener(bleManagerListener);
        // Keeps the display awake while this window is shown.
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setupInitActionbar();
        prepareUI();
    }

    @Override
    protected void onDestroy() {
        BLEManager.getInstance().unregisterListener(bleManagerListener);
        super.onDestroy();
    }

    private void setupInitActionbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        View actionbarView = LayoutInflater.from(this).inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(actionbarView);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = (TextView) actionbarView.findViewById(R.id.txvTitle);
        ImageButton ibLeft = (ImageButton) actionbarView.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = (ImageButton) actionbarView.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = (ImageButton) actionbarView.findViewById(R.id.ibRight2);

        txvTitle.setText(R.string.strPageTitleInterval);

        ibLeft.setImageResource(R.drawable.selector_btn_left_arrow);
        ibRight1.setImageResource(R.drawable.ic_three_dots);

        ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is removed before the connection is cancelled. The disconnect this
                // causes therefore does not reach this page's own handler, with its toast and
                // stopWorkout.
                BLEManager.getInstance().unregisterListener(bleManagerListener);
                BLEManager.getInstance().getPeripheral().setListener(null);
                BLEManager.getInstance().cancelPeripheralConnection();
                finish();
            }
        });

        ibRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ibRight2.setVisibility(View.INVISIBLE);
    }

    private void prepareUI() {
        // The total-time labels stay hidden, and the computed total appears in txvTimer instead.
        txvTotalTimeTitle.setVisibility(View.INVISIBLE);
        txvTotalTime.setVisibility(View.INVISIBLE);

        mIntervalSettingAdapter = new IntervalSettingAdapter(mContext);

        if (WorkoutStatus.getInstance().isLateral())
            mIntervalSettingAdapter.setLateralMode();
        mIntervalSettingAdapter.setCycles(mCycles);
        lvSettings.setAdapter(mIntervalSettingAdapter);

        // The adapter calls back after a setting is edited. Only row 1 is read here, with Value1
        // as the high-intensity duration and Value2 as the rest duration, because only they change
        // the total.
        mIntervalSettingAdapter.setCallback(new SimpleCallback() {
            @Override
            public void onCallback() {
                List<Map<String, Number>> values = mIntervalSettingAdapter.getValues();
                mHighIntensityDuration = values.get(1).get("Value1").intValue();
                mRestDuration = values.get(1).get("Value2").intValue();
                // With durations 60 and 180 and 3 cycles this gives 3 × 240 = 720, which
                // UnitUtil.timeString formats for display.
                int value = mCycles * (mHighIntensityDuration + mRestDuration);
                txvTimer.setText(UnitUtil.timeString(value));
            }
        });

        layoutCycles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Treadmills allow up to 10 cycles, and all other machines allow up to 90.
                int maxCycles = 90;

                if (WorkoutStatus.getInstance().isTreadmill())
                    maxCycles = 10;

                // The picker is zero-based from the minimum 1. The current selection is mCycles -
                // 1, and a pick at index i means i + 1 cycles, so 3 cycles sit at index 2.
                showNumberPicker(getString(R.string.str_cycles), null, 1, maxCycles, 1, mCycles - 1, new OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        mCycles = index + 1;
                        txvCycles.setText(String.format("%d", mCycles));

                        // The adapter gets the new count before its values are read back, so the
                        // total shown uses whatever the adapter holds after setCycles.
                        mIntervalSettingAdapter.setCycles(mCycles);
                        List<Map<String, Number>> values = mIntervalSettingAdapter.getValues();
                        mHighIntensityDuration = values.get(1).get("Value1").intValue();
                        mRestDuration = values.get(1).get("Value2").intValue();

                        int value = mCycles * (mHighIntensityDuration + mRestDuration);
                        txvTimer.setText(UnitUtil.timeString(value));
                    }
                });
            }
        });

        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All six phase values are copied here, because the callback and the picker update
                // only the two durations. Row 2 holds the levels and row 3 the RPMs, with Value1
                // for high intensity and Value2 for rest.
                List<Map<String, Number>> values = mIntervalSettingAdapter.getValues();
                mHighIntensityDuration = values.get(1).get("Value1").intValue();
                mHighIntensityLevel = values.get(2).get("Value1").intValue();
                mHighIntensityRpm = values.get(3).get("Value1").intValue();
                mRestDuration = values.get(1).get("Value2").intValue();
                mRestLevel = values.get(2).get("Value2").intValue();
                mRestRpm = values.get(3).get("Value2").intValue();

                goWorkout();
            }
        });

        // The same total is computed once during setup, so the timer shows a value before any
        // edit.
        List<Map<String, Number>> values = mIntervalSettingAdapter.getValues();
        mHighIntensityDuration = values.get(1).get("Value1").intValue();
        mRestDuration = values.get(1).get("Value2").intValue();
        txvTimer.setText(UnitUtil.timeString((mHighIntensityDuration + mRestDuration) * mCycles));
    }

    /**
     * The extra keys repeat the field names and carry the values copied on Go. finish() removes
     * this page from the back stack, so going back from the workout does not return here.
     */
    private void goWorkout() {
        Intent intent = new Intent(mContext, LMIntervalWorkoutActivity.class);
        intent.putExtra("mHighIntensityDuration", mHighIntensityDuration);
        intent.putExtra("mHighIntensityLevel", mHighIntensityLevel);
        intent.putExtra("mHighIntensityRpm", mHighIntensityRpm);
        intent.putExtra("mRestDuration", mRestDuration);
        intent.putExtra("mRestLevel", mRestLevel);
        intent.putExtra("mRestRpm", mRestRpm);
        intent.putExtra("mCycles", mCycles);
        startActivity(intent);
        finish();
    }

    /**
     * Discovery and connection events are ignored, and only disconnects are handled.
     */
    BLEManagerListener bleManagerListener = new BLEManagerListener() {
        @Override
        public void bleDidDiscoverPeripheral(BLEPeripheral blePeripheral) {
        }

        @Override
        public void bleDidConnectPeripheral(BLEPeripheral blePeripheral) {
        }

        @Override
        public void bleDidDisconnectPeripheral(BLEPeripheral blePeripheral) {
            // Reacts when the dropped peripheral is the one BLEManager holds, or when no
            // peripheral is still connected. A disconnect from another device is ignored while the
            // current one stays connected.
            if (blePeripheral == BLEManager.getInstance().getPeripheral() ||
                    !BLEManager.getInstance().isPeripheralConnected()) {
                // The toast names the device from the disconnect event, and then stopWorkout runs
                // with the disconnect reason.
                Toast.makeText(mContext, String.format(getString(R.string.fmtBluetoothDisconnected), blePeripheral.getName()),
                        Toast.LENGTH_LONG).show();
                stopWorkout(STOP_REASON_DISCONNECT);
            }
        }
    };

}
