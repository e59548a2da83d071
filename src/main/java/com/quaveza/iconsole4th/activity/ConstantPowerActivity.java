/*
 * Runs a constant-power workout screen for bikes and rowers. A setup panel collects a duration,
 * target watts and target cadence, and the start button swaps to the workout view and sends start
 * commands to the connected BLE peripheral. Each status report from the peripheral then refreshes
 * the data pages, stores the sample and targets in FlowControl, redraws the chart, and passes
 * through powerControl, which raises or lowers the resistance level to keep power near the target.
 * The BLE listeners are registered from onCreate and onRestart and unregistered in onStop and
 * stopWorkout. stopWorkout runs its teardown once, then opens the power summary and finishes.
 */
package com.quaveza.iconsole4th.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEManagerListener;
import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.adapter.ConstantPowerViewPagerAdapter;
import com.quaveza.iconsole4th.interfaces.OnNumberPickListener;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.quaveza.iconsole4th.view.ConstantPowerChartView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

/**
 * Setup values live in the mTarget fields, which are read both by the picker callbacks and by the
 * peripheral listener. That listener is invoked for every status report, so those fields must stay
 * valid for as long as the listener is attached.
 */
public class ConstantPowerActivity extends BaseWorkoutActivity {
    private ConstantPowerViewPagerAdapter mViewPagerAdapter = null;
    /**
     * Target duration. The listener compares it with the reported time as mTargetTime * 60. A
     * value of 0, the default, disables both the countdown display and the automatic stop when
     * time runs out.
     */
    private int mTargetTime = 0;
    /**
     * Default cadence of 30 is the lowest value the cadence picker offers, so the picker index (30
     * - 30) / 10 starts at 0.
     */
    private int mTargetRPM = 30;
    /**
     * Default of 50 watts is the lowest picker value. powerControl also derives its tolerance band
     * from this field, e.g. 50 gives a band of 50 ± 12.
     */
    private int mTargetWatt = 50;
    private int mTargetRange = 10;

    private RelativeLayout
            layoutRoot,
            layoutSetup,
            layoutWorkout,
            layoutInfoPane,
            layoutSettingItem1,
            layoutSettingItem2,
            layoutSettingItem3;

    private Button
            btnStartTraining,
            btnSegmentCadence,
            btnSegmentPower;

    private TextView
            txvSetupDesc, txvSetupRpmDesc,
            txvSetupValueRPM, txvSetupUnitRPM,
            txvSetupValueWatt, txvSetupUnitWatt,
            txvSetupValueTime,
            txvTrainingStrength, txvTrainingSuggestion,
            txvTargetHR, txvTargetHrZone, txvTargetWatt,
            txvTargetRPMUnit, txvTargetRPM;

    private ImageView ivTrainingStrength;

    private ConstantPowerChartView chartView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below; otherwise every lookup returns
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constant_power);

        layoutRoot = (RelativeLayout) findViewById(R.id.layoutRoot);

        layoutSetup = (RelativeLayout) findViewById(R.id.layoutSetup);

        txvTrainingStrength = (TextView) findViewById(R.id.txvTrainingStrength);
        ivTrainingStrength = (ImageView) findViewById(R.id.ivTrainingStrength);
        btnStartTraining = (Button) findViewById(R.id.btnStartTraining);

        btnSegmentCadence = (Button) findViewById(R.id.btnSegmentCadence);
        btnSegmentPower = (Button) findViewById(R.id.btnSegmentPower);

        layoutSettingItem3 = (RelativeLayout) findViewById(R.id.layoutSettingItem3);
        txvSetupValueRPM = (TextView) findViewById(R.id.txvSetupValueRPM);
        txvSetupUnitRPM = (TextView) findViewById(R.id.txvSetupUnitRPM);

        layoutSettingItem2 = (RelativeLayout) findViewById(R.id.layoutSettingItem2);
        txvSetupValueWatt = (TextView) findViewById(R.id.txvSetupValueWatt);
        txvSetupUnitWatt = (TextView) findViewById(R.id.txvSetupUnitWatt);

        layoutSettingItem1 = (RelativeLayout) findViewById(R.id.layoutSettingItem1);
        txvSetupValueTime = (TextView) findViewById(R.id.txvSetupValueTime);

        txvSetupRpmDesc = (TextView) findViewById(R.id.txvSetupRpmDesc);
        txvSetupDesc = (TextView) findViewById(R.id.txvSetupDesc);

        layoutWorkout = (RelativeLayout) findViewById(R.id.layoutWorkout);
        layoutInfoPane = (RelativeLayout) findViewById(R.id.layoutInfoPane);

        // btnPin, indicator and rvDataPager are not declared here; they are assigned here so that
        // the inherited code and prepareUI can use them.
        btnPin = (ImageButton) findViewById(R.id.btnPin);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        rvDataPager = (ViewPager) findViewById(R.id.rvDataPager);

        txvTargetHR = (TextView) findViewById(R.id.txvTargetHR);
        txvTargetHrZone = (TextView) findViewById(R.id.txvTargetHrZone);
        txvTargetWatt = (TextView) findViewById(R.id.txvTargetWatt);
        txvTargetRPMUnit = (TextView) findViewById(R.id.txvTargetRPMUnit);
        txvTargetRPM = (TextView) findViewById(R.id.txvTargetRPM);
        txvTrainingSuggestion = (TextView) findViewById(R.id.txvTrainingSuggestion);
        chartView = (ConstantPowerChartView) findViewById(R.id.vChartView);

        // Runs before prepareUI and the action bar setup, so the BLE listeners and the activity
        // record exist before any view event can trigger startWorkout.
        initWorkoutState();

        setupInitActionbar();
        prepareUI();

        // bTrainingStarted is already set at this point when the workout was started before this
        // instance was created. In that case the setup panel is hidden straight away instead of
        // waiting for the start button.
        if (bTrainingStarted) {
            showWorkoutStartedUI();
        }
    }

    @Override
    public void onBackPressed() {
        // Once training has started, back presses are swallowed, so the workout can only be ended
        // through the control panel or the peripheral. Before that, back goes through stopWorkout,
        // which also finishes the activity.
        if (bTrainingStarted) {
            return;
        } else {
            stopWorkout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any equipment that reports neither console nor rower is refused. The dialog's only
        // button ends the workout, so the user cannot continue on such a machine.
        if (!WorkoutStatus.getInstance().isConsole()
                && !WorkoutStatus.getInstance().isRower()) {
            new AlertDialog.Builder(mContext)
                    .setMessage(R.string.msg_constant_power__constant_power_program_is_not_compatible_with_a_treadmill)
                    .setPositiveButton(R.string.strOK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            stopWorkout();
                        }
                    }).create().show();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-registers the manager listener removed in onStop so disconnect notices resume after
        // the activity returns to the foreground.
        BLEManager.getInstance().registerListener(bleManagerListener);
    }

    @Override
    public void onStop() {
        // Pairs with the registration in initWorkoutState(), which runs from onCreate(), and with
        // the one in onRestart().
        BLEManager.getInstance().unregisterListener(bleManagerListener);
        super.onStop();
    }

    // --------------------------------------------------------------------
    /**
     * Apply custom color scheme.
     **/
    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();

        // btnStartTraining is only assigned in onCreate. This override therefore relies on the
        // base class calling initCustomTheme after that lookup, or the button would still be null
        // here.
        LogoUtil.applyThemeColor(btnStartTraining);
        btnStartTraining.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()));
    }

    // --------------------------------------------------------------------
    /**
     * Set initialized workout parameter.
     **/
    @Override
    protected void initWorkoutState() {
        // Besides the super call, this registers the manager listener and points the current
        // peripheral's callbacks at blePeripheralListener, which is skipped when no peripheral is
        // present. It also copies the HRSOURCE extra into FlowControl and onto the activity
        // record.
        super.initWorkoutState();

        BLEManager.getInstance().registerListener(bleManagerListener);

        if (BLEManager.getInstance().getPeripheral() != null) {
            BLEManager.getInstance().getPeripheral().setListener(blePeripheralListener);
        }

        // A missing HRSOURCE extra falls back to source 1. The same value is passed to FlowControl
        // and the record so both resolve heart rate the same way.
        int hrSource = getIntent().getIntExtra("HRSOURCE", 1);
        FlowControl.getInstance().setHrSource(hrSource);

        // Keeps a reference to FlowControl's shared record. stopWorkout later calls calcAvgs on
        // this same object after the workout is marked as ended.
        mActivityRecord = FlowControl.getInstance().getActivityRecord();

        mActivityRecord.setHeart_rate_source(hrSource);
        mActivityRecord.setType(4);
    }

    // --------------------------------------------------------------------
    /**
     * Show workout started UI.
     **/
    @Override
    protected void showWorkoutStartedUI() {
        layoutSetup.setVisibility(View.GONE);
        // Shows the targets exactly as chosen on the setup panel. Changes made after this call are
        // not reflected, because the pickers are hidden together with layoutSetup.
        txvTargetRPM.setText(String.valueOf(mTargetRPM));
        txvTargetWatt.setText(String.valueOf(mTargetWatt));

        setupWorkoutActionbar();

        // The chart reads samples from the record that the listener fills through
        // keepWorkoutStatus. It redraws each time the listener calls invalidate.
        chartView.setRecord(FlowControl.getInstance().getActivityRecord());
        chartView.setTargetRPM(mTargetRPM);
        chartView.setTargetWatt(mTargetWatt);
    }

    // --------------------------------------------------------------------
    /**
     * Set custom action bar in init state.
     **/
    private void setupInitActionbar() {
        ActionBar actionBar = getSupportActionBar();
        // Hides the default title and home icon so that only the inflated custom view is visible
        // in the bar.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = (TextView) mCustomView.findViewById(R.id.txvTitle);
        ImageButton ibLeft = (ImageButton) mCustomView.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = (ImageButton) mCustomView.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = (ImageButton) mCustomView.findViewById(R.id.ibRight2);

        txvTitle.setText(R.string.strPageTitleConstantPower);
        // INVISIBLE rather than GONE keeps the three buttons' space in the layout, so the title
        // stays where the custom layout puts it.
        ibLeft.setVisibility(View.INVISIBLE);
        ibRight1.setVisibility(View.INVISIBLE);
        ibRight2.setVisibility(View.INVISIBLE);
    }

    // --------------------------------------------------------------------
    // Private Methods

    // --------------------------------------------------------------------
    /**
     * Setup UI events.
     **/
    private void prepareUI() {
        // A tap anywhere on the root layout opens the control panel built in prepareControlPanel.
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showControlPanel();
            }
        });

        mViewPagerAdapter = new ConstantPowerViewPagerAdapter(mContext);
        mViewPagerAdapter.triggerShowAltitude();

        rvDataPager.setAdapter(mViewPagerAdapter);
        // Keeping up to three pages on each side alive means both data pages exist. updateData can
        // therefore find them by tag even when they are off screen.
        rvDataPager.setOffscreenPageLimit(3);

        indicator.setViewPager(rvDataPager);
        rvDataPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the visible page in mPagerCurrentPage. That field is declared outside
                // this class.
                mPagerCurrentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        txvSetupRpmDesc.setText(String.format(getString(R.string.fmt_constantpower_please_keep_peddling_at_xx_rpm),
                String.valueOf(mTargetRPM)));

        if (WorkoutStatus.getInstance().isRower()) {
            txvSetupRpmDesc.setText(String.format(getString(R.string.fmt_constantpower_please_keep_peddling_at_xx_rpm),
                    String.valueOf(mTargetRPM)));
        }

        layoutSettingItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Picker from 0 to 90 in steps of 5. The selected index maps back as index * 5,
                // e.g. index 6 gives 30, and the initial index mTargetTime / 5 reselects the
                // current value.
                showNumberPicker(getString(R.string.strTime), null,
                        0, 90, 5, mTargetTime / 5,
                        new OnNumberPickListener() {
                            @Override
                            public void onNumberPicked(int index, Number item) {
                                mTargetTime = index * 5;
                                txvSetupValueTime.setText(String.format("%d", mTargetTime));
                            }
                        });
            }
        });

        layoutSettingItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Picker from 50 to 300 in steps of 10. Value and index convert as index * 10 + 50
                // and (value - 50) / 10, e.g. index 5 is 100 watts.
                showNumberPicker(getString(R.string.str_unit_watt), null,
                        50, 300, 10, (mTargetWatt - 50) / 10,
                        new OnNumberPickListener() {
                            @Override
                            public void onNumberPicked(int index, Number item) {
                                mTargetWatt = index * 10 + 50;
                                txvSetupValueWatt.setText(String.format("%d", mTargetWatt));
                            }
                        });
            }
        });

        layoutSettingItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Picker from 30 to 100 in steps of 10. Index 3 gives 3 * 10 + 30 = 60. The
                // description text is rebuilt with the new value so the hint matches the chosen
                // cadence.
                showNumberPicker(getString(R.string.str_general_cadence), null,
                        30, 100, 10, (mTargetRPM - 30) / 10,
                        new OnNumberPickListener() {
                            @Override
                            public void onNumberPicked(int index, Number item) {
                                mTargetRPM = index * 10 + 30;
                                txvSetupValueRPM.setText(String.format("%d", mTargetRPM));

                                txvSetupRpmDesc.setText(String.format(getString(R.string.fmt_constantpower_please_keep_peddling_at_xx_rpm),
                                        String.valueOf(mTargetRPM)));

                                if (WorkoutStatus.getInstance().isRower()) {
                                    txvSetupRpmDesc.setText(String.format(getString(R.string.fmt_constantpower_please_keep_peddling_at_xx_rpm),
                                            String.valueOf(mTargetRPM)));
                                }
                            }
                        });
            }
        });

        btnStartTraining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The started UI is shown first so the target labels and chart targets are set
                // before startWorkout resets the data pages and begins the peripheral session.
                showWorkoutStartedUI();
                startWorkout();
            }
        });

        // Cadence is the default chart view. The two segment buttons keep exactly one selected and
        // tell the chart whether to draw power or cadence before forcing a redraw.
        btnSegmentCadence.setSelected(true);
        btnSegmentCadence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSegmentPower.setSelected(false);
                btnSegmentCadence.setSelected(true);

                chartView.setbShowPower(false);
                chartView.invalidate();
            }
        });

        btnSegmentPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSegmentPower.setSelected(true);
                btnSegmentCadence.setSelected(false);

                chartView.setbShowPower(true);
                chartView.invalidate();
            }
        });

        // Rowers report strokes per minute, so both the setup and workout unit labels switch from
        // RPM to SPM.
        if (WorkoutStatus.getInstance().isRower()) {
            txvSetupUnitRPM.setText(R.string.strSpm);
            txvTargetRPMUnit.setText(R.string.strSpm);
        }
    }

    // --------------------------------------------------------------------
    /**
     * Init control panel.
     **/
    @Override
    protected void prepareControlPanel() {
        // A new dialog is built on each call and assigned to mControlPanel, which the inherited
        // code declares.
        mControlPanel = new Dialog(mContext, R.style.AppTheme);
        mControlPanel.setContentView(R.layout.layout_dialog_constantpower_control_pane);
        mControlPanel.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        applyThemeToStatusBar(mControlPanel.getWindow());

        // Each view lookup is null-checked so the panel still works if the layout lacks one of
        // these ids. Tapping the outer layout1 only dismisses the dialog.
        ViewGroup layout1 = (ViewGroup) mControlPanel.findViewById(R.id.layout1);
        if (layout1 != null)
            layout1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mControlPanel.dismiss();
                }
            });
        ImageButton btnStopWorkout = (ImageButton) mControlPanel.findViewById(R.id.btnStopWorkout);

        final ImageButton btnStartWorkout = (ImageButton) mControlPanel.findViewById(R.id.btnStartWorkout);
        if (btnStartWorkout != null) {
            // The start button begins in the selected state, meaning running. Each tap flips the
            // state first and then sends the matching command: selected sends startWorkout,
            // unselected sends pauseWorkout. No command is sent when no peripheral is connected.
            btnStartWorkout.setSelected(true);
            btnStartWorkout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    btnStartWorkout.setSelected(!btnStartWorkout.isSelected());

                    if (BLEManager.getInstance().getPeripheral() != null) {
                        if (btnStartWorkout.isSelected()) {
                            BLEManager.getInstance().getPeripheral().startWorkout();
                        }
                        else {
                            BLEManager.getInstance().getPeripheral().pauseWorkout();
                        }
                    }
                }
            });
        }
        if (btnStopWorkout != null) {
            btnStopWorkout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Calls showControlPanel before the stop command, then sends stopWorkout to
                    // the peripheral when one exists. Finally it runs this class's stopWorkout,
                    // which handles the local teardown and finishes the activity.
                    showControlPanel();

                    if (BLEManager.getInstance().getPeripheral() != null) {
                        BLEManager.getInstance().getPeripheral().stopWorkout();
                    }

                    stopWorkout();
                }
            });
        }
    }

    // --------------------------------------------------------------------
    /**
     * Update data to bottom pager layout.
     **/
    @Override
    protected void updateData(int time, double
            speed, int rpm, double distance, double calories,
                              int hr, double watt, int level) {
        // Bike and console variant. It updates the heart-rate header and then builds six label
        // maps, which the inherited updateData(List, List) places across the two pages tagged
        // DATA_PAGE_1 and DATA_PAGE_2. Each map is built by makeDataMap from a drawable id, label,
        // value and unit.
        String hrZone = UnitUtil.getReadableHrZone(hr);

        txvTargetHR.setText(String.valueOf(hr));
        txvTargetHrZone.setText(hrZone);

        List<Map<String, String>> dataList = new ArrayList<>();
        List<ViewGroup> vgList = new ArrayList<>();

        ViewGroup dataPage1 = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_1");
        ViewGroup dataPage2 = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_2");

        vgList.add(dataPage1);
        vgList.add(dataPage2);

        dataList.add(makeDataMap(String.valueOf(R.drawable.watt_ic_time), getString(R.string.strTime), UnitUtil.timeString(time), null));
        // Distance and speed pass through distanceToUserUnit so they appear in the user's chosen
        // unit. Speed is then formatted to one decimal place and distance to two.
        dataList.add(makeDataMap(String.valueOf(R.drawable.ic_distance), getString(R.string.strCompletedDIstance), UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(distance)), UnitUtil.getDistanceUnit()));
        dataList.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories), getString(R.string.strCalories), UnitUtil.intString((int) calories), getString(R.string.strCal)));
        dataList.add(makeDataMap(String.valueOf(R.drawable.watt_ic_level), getString(R.string.strLevel), UnitUtil.intString(level), null));
        dataList.add(makeDataMap(String.valueOf(R.drawable.ic_speed), getString(R.string.strSpeed), UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(speed)), UnitUtil.getSpeedUnit()));
        // The BAI value is read from FlowControl's record rather than from the parameters, so it
        // reflects whatever the record holds at the time of this call.
        dataList.add(makeDataMap(String.valueOf(R.drawable.ic_bai), getString(R.string.str_bai_tm), UnitUtil.intString(FlowControl.getInstance().getActivityRecord().getBai()), ""));

        updateData(dataList, vgList);
    }

    // --------------------------------------------------------------------
    /**
     * Update data to bottom pager layout.
     **/
    @Override
    protected void updateData(int time, int stroke, int spm,
                              double distance, double calories, int hr, double watt, int level, int time500m) {
        // Rower variant. Its rows are time, calories, an optional level, time per 500 m, stroke
        // count and BAI, with no distance or speed rows.
        String hrZone = UnitUtil.getReadableHrZone(hr);
        txvTargetHR.setText(String.valueOf(hr));

        txvTargetHrZone.setText(hrZone);

        List<Map<String, String>> dataList = new ArrayList<>();
        List<ViewGroup> vgList = new ArrayList<>();

        ViewGroup dataPage1 = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_1");
        ViewGroup dataPage2 = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_2");

        vgList.add(dataPage1);
        vgList.add(dataPage2);

        dataList.add(makeDataMap(String.valueOf(R.drawable.watt_ic_time), getString(R.string.strTime), UnitUtil.timeString(time), null));
        dataList.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories), getString(R.string.strCalories), UnitUtil.intString((int) calories), getString(R.string.strCal)));
        // The level row is dropped only for a manual rower whose maximum load level is 1 or less,
        // giving five rows instead of six. Any other rower always shows the level row.
        if(!WorkoutStatus.getInstance().isManualRower()||WorkoutStatus.getInstance().getMaxLoadLevel()>1){
            dataList.add(makeDataMap(String.valueOf(R.drawable.watt_ic_level), getString(R.string.strLevel), UnitUtil.intString(level), null));
        }
        dataList.add(makeDataMap(String.valueOf(R.drawable.ic_500tm), getString(R.string.str_min_500m), UnitUtil.timeString(time500m), ""));
        dataList.add(makeDataMap(String.valueOf(R.drawable.ic_stroke), getString(R.string.strStroke), UnitUtil.intString(stroke), ""));
        dataList.add(makeDataMap(String.valueOf(R.drawable.ic_bai), getString(R.string.str_bai_tm), UnitUtil.intString(FlowControl.getInstance().getActivityRecord().getBai()), ""));

        updateData(dataList, vgList);
    }

    // --------------------------------------------------------------------
    /**
     * Send start workout command.
     **/
    @Override
    protected void startWorkout() {
        super.startWorkout();

        // Clears the display to zeros with level 1, using the rower or bike layout so the rows
        // match what later reports will fill.
        if (WorkoutStatus.getInstance().isRower()) {
            updateData(0, 0, 0, 0, 0, 0, 0, 1, 0);
        } else {
            updateData(0, 0, 0, 0, 0, 0, 0, 1);
        }

        // Only the low byte of each id is stored, e.g. 0x1234 is recorded as 0x34.
        FlowControl.getInstance().getActivityRecord().setBrand(WorkoutStatus.getInstance().getClientID() & 0xff);
        FlowControl.getInstance().getActivityRecord().setMachine(WorkoutStatus.getInstance().getMeterID() & 0xff);

        FlowControl.getInstance().markWorkoutStarted();

        // Fixes age 20, height 180, weight 80 and unit 0 in WorkoutStatus before the peripheral
        // session begins.
        WorkoutStatus.getInstance().setAge(20);
        WorkoutStatus.getInstance().setHeight(180);
        WorkoutStatus.getInstance().setWeight(80);
        WorkoutStatus.getInstance().setUnit(0);

        // The command sequence is workout mode, zeroed parameters, then start. Any exception, for
        // example from a missing peripheral, is swallowed. In that case startRefreshUITimer is not
        // reached, although the workout is already marked as started.
        try {
            BLEManager.getInstance().getPeripheral().setWorkoutMode(0);
            BLEManager.getInstance().getPeripheral().setWorkoutParam(0, 0, 0, 0, 0);

            BLEManager.getInstance().getPeripheral().startWorkout();


            startRefreshUITimer();
        } catch (Exception e) {
        }
    }

    @Override
    public void stopWorkout() {
        // The first call that finds bCanceled false sets it to true. Later calls, whether from the
        // stop button, timeouts, disconnects or back presses, return immediately, so the teardown
        // and summary run once.
        synchronized (this.getClass().getName()) {
            if (bCanceled) {
                return;
            } else {
                bCanceled = true;
            }
        }

        // Stops the UI refresh timer and detaches the manager listener before the disconnect
        // below, so the resulting disconnect event does not re-enter stopWorkout through
        // bleDidDisconnectPeripheral.
        cancelRefreshUITimer();

        BLEManager.getInstance().unregisterListener(bleManagerListener);

        // A missing peripheral throws inside this block. The exception is printed and skipped, and
        // the workout is still marked as ended and averaged below.
        try {
            BLEManager.getInstance().getPeripheral().stopWorkout();

            if (WorkoutStatus.getInstance().isRower()) {
                // Rowers are also sent a Reset control state after the stop command, before the
                // peripheral's listener is cleared and the connection cancelled.
                BLEManager.getInstance().getPeripheral().setWorkoutControlState(WorkoutStatus.ControlState.Reset);
            }

            BLEManager.getInstance().getPeripheral().setListener(null);
            BLEManager.getInstance().cancelPeripheralConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }

        FlowControl.getInstance().markWorkoutEnded();
        mActivityRecord.calcAvgs();

        // The summary screen opens only when the record's duration reaches 30. Shorter sessions
        // end without a summary.
        if (FlowControl.getInstance().getActivityRecord().getDuration() >= (30)) {
            Intent intent = new Intent(mContext, WorkoutPowerSummaryActivity.class);
            startActivity(intent);
        }

        super.stopWorkout();

        // finish runs after super.stopWorkout, so the base class teardown completes while this
        // activity is still alive.
        finish();
    }

    // --------------------------------------------------------------------
    /**
     * Setup custom action bar in training state.
     **/
    private void setupWorkoutActionbar() {

    }

    // --------------------------------------------------------------------
    BLEManagerListener bleManagerListener = new BLEManagerListener() {
        @Override
        public void bleDidDiscoverPeripheral(BLEPeripheral peripheral) {

        }

        @Override
        public void bleDidConnectPeripheral(BLEPeripheral peripheral) {

        }

        // Stops with the disconnect reason when the lost peripheral is the current one or when the
        // manager reports no connection at all. The toast names the peripheral that dropped.
        @Override
        public void bleDidDisconnectPeripheral(BLEPeripheral peripheral) {
            if (peripheral == BLEManager.getInstance().getPeripheral() ||
                    !BLEManager.getInstance().isPeripheralConnected()) {
                Toast.makeText(mContext, String.format(getString(R.string.fmtBluetoothDisconnected),
                        peripheral.getName()), Toast.LENGTH_LONG).show();
                stopWorkout(STOP_REASON_DISCONNECT);
            }
        }
    };

    // --------------------------------------------------------------------
    BLEPeripheralListener blePeripheralListener = new BLEPeripheralListener() {
        // Counts consecutive status reports in which the machine reports state 0 while
        // WorkoutStatus's workout state is not 2. Any other report resets it. It is shared by both
        // bike and rower reports.
        int pauseCheck = 0;

        public void peripheralInitialized() {
        }

        @Override
        public void onWaitForStart() {
        }

        public void onGetWorkoutStatusResponse(int time, double speed,
                                               int rpm, double distance, double calories, int hr, double watt, int level,
                                               int state) {
            // Tolerates a few idle reports before quitting. pauseCheck rises from 0 to 5 over five
            // such reports, and the sixth consecutive one calls stopWorkout.
            if (state == 0x00 && WorkoutStatus.getInstance().getWorkoutState() != 2) {
                if (pauseCheck < 5) {
                    pauseCheck++;
                } else {
                    stopWorkout();
                }
            } else {
                pauseCheck = 0;
            }

            // With a 30-minute target, the first report whose time reaches 1800 stops the workout.
            // Later reports are ignored because stopWorkout returns at once after its first run.
            if (mTargetTime > 0 && time >= (mTargetTime * 60)) {
                stopWorkout();
            }

            int duration = time;
            if (mTargetTime > 0) {
                // Converts elapsed time into time remaining for the display, e.g. a 30-minute
                // target at time 1750 shows 50. Without a target, elapsed time is shown.
                duration = (mTargetTime * 60) - time;
            }

            if (bChangeSent) {
                mChangeToLevel = level;
            }

            // Replaces the machine's heart rate with the value for the source chosen in
            // initWorkoutState before it is displayed and stored.
            hr = FlowControl.getInstance().getHeartRateBySource(hr);

            updateData(duration, speed, rpm, distance, calories, hr, watt, level);

            FlowControl.getInstance().keepWorkoutStatus(time, speed, rpm, distance, calories, hr, watt, level);
            // The targets are stored alongside every sample, so the record carries the targets
            // that were in force during the workout.
            FlowControl.getInstance().keepTarget(mTargetRPM, mTargetWatt);
            chartView.invalidate();

            // Power control runs on every report, using cadence for bikes and strokes per minute
            // for rowers. Each report may therefore trigger one level step.
            powerControl(rpm, watt, level);
        }

        @Override
        public void onGetMaxResistanceLevelResponse(int maxLevel) {
        }

        @Override
        public void onGetTreadmillWarmUpState(int warmUpState, int exerciseState) {
        }

        @Override
        public void onGetRowerWorkoutStatusResponse(int time, int stroke,
                                                    int spm, double distance, double calories, int hr, double watt,
                                                    int time500m, int level, int state) {
            if (state == 0x00 && WorkoutStatus.getInstance().getWorkoutState() != 2) {
                if (pauseCheck < 5) {
                    pauseCheck++;
                } else {
                    stopWorkout();
                }
            } else {
                pauseCheck = 0;
            }


            if (mTargetTime > 0 && time >= (mTargetTime * 60)) {
                stopWorkout();
            }

            int duration = time;
            if (mTargetTime > 0) {
                duration = (mTargetTime * 60) - time;
            }

            // When the reported level matches the level last requested, the change counts as
            // applied. Rowers that adjust level externally always count as applied, so
            // mChangeToLevel simply follows the machine.
            if (mChangeToLevel == level) {
                bChangeSent = true;
            }

            if (WorkoutStatus.getInstance().isExternalLevelAdjustRower()) {
                bChangeSent = true;
            }

            if (bChangeSent) {
                mChangeToLevel = level;
            }

            hr = FlowControl.getInstance().getHeartRateBySource(hr);

            updateData(time, stroke, spm, distance, calories, hr, watt, level, time500m);

            FlowControl.getInstance().keepWorkoutStatus(time, stroke, spm, distance, calories, hr, watt, level, time500m);
            FlowControl.getInstance().keepTarget(mTargetRPM, mTargetWatt);
            chartView.invalidate();

            powerControl(spm, watt, level);
        }

        @Override
        public void onErrorOccur(int errorCode) {
        }

        @Override
        public void onSetProgramResponsed() {
        }

        @Override
        public void onAckResponse() {
        }

        @Override
        public void onSetControlStateResponse(int controlState) {
            // Control state 0 ends the workout. State 1 clears bChangeSent, so mChangeToLevel
            // stops tracking the reported level until a later report marks the change as applied
            // again.
            if (controlState == 0) {
                stopWorkout();
            }

            if (controlState == 1) {
                bChangeSent = false;
            }
        }

        @Override
        public void onSetResistanceLevelResponse(int level) {
        }

    };

    // --------------------------------------------------------------------
    // control training level
    int rpmWarningCount = 0;

    /**
     * Keeps power within ±25% of the target. The integer range for 100 W is 25, giving a band of
     * 75–125. With cadence above 0, power below 75 steps the level up and power above 125 steps it
     * down. rpmWarningCount counts reports where the level cannot help: over the band while
     * already at the minimum level, or under it at the maximum level with cadence more than 15
     * below target. Any report where the level can still move resets the count.
     */
    private void powerControl(int rpm, double watt, int level) {
        int range = (int)(mTargetWatt * 0.25);

        String str = "";

        // Reports inside the band, 75 to 125 for a 100 W target, leave rpmWarningCount unchanged,
        // so only adjustable out-of-band reports reset it.
        if (watt > (mTargetWatt + range)) {
            if (WorkoutStatus.getInstance().getLoadLevel() > WorkoutStatus.getInstance().getMinLoadLevel()) {
                rpmWarningCount = 0;
            }
            else {
                rpmWarningCount++;
            }
        }
        else if (watt < (mTargetWatt - range)) {
            if (WorkoutStatus.getInstance().getLoadLevel() < WorkoutStatus.getInstance().getMaxLoadLevel()) {
                rpmWarningCount = 0;
            }
            else {
                if (rpm < (mTargetRPM -15)) {
                    rpmWarningCount++;
                }
                else{
                    rpmWarningCount = 0;
                }
            }
        }

        // A cadence of 0 sends no level command, so an idle machine is not pushed to its maximum
        // level.
        if (rpm > 0) {
            try {
                if (watt < (mTargetWatt - range)) {
                    BLEManager.getInstance().getPeripheral().increaseLevel();
                } else if (watt > (mTargetWatt + range)) {
                    BLEManager.getInstance().getPeripheral().decreaseLevel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // After 20 counted reports a hint is shown and the count restarts. Power above target asks
        // for slower pedalling. Power below −2 × range, for example −50 at 100 W, asks for a lower
        // target and ends the workout. Anything else asks for faster pedalling.
        if (rpmWarningCount >= 20) {
            rpmWarningCount = 0;

            // when not continuing, the workout is stopped after the message is shown
            boolean bContinue;
            if(watt > mTargetWatt) {
                str = getString(R.string.msg_constantpower__please_pedal_slower);
                bContinue = true;
            }
            else if (watt < (0-(range * 2))) {
                str = getString(R.string.msg_constantpower__please_decrease_target_power);
                bContinue = false;
            }else {
                str = getString(R.string.msg_constantpower__please_pedal_faster);
                bContinue = true;
            }


            txvTrainingSuggestion.setText(str);
            // Continuing hints are cleared after 3000 ms through mHandler. The stopping hint is
            // left in place, since stopWorkout finishes the activity.
            if(bContinue) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        txvTrainingSuggestion.setText("");
                    }
                }, 3000);
            }else{
                stopWorkout();
            }
        }

        // The keep-pace hint appears only while no warning is being counted and power lies between
        // 90% of the target and the target itself, e.g. 90–100 W for a 100 W target. This text is
        // not cleared by a timer.
        if (rpmWarningCount == 0 && watt >= (mTargetWatt * 0.9) && watt <= mTargetWatt) {
            str = getString(R.string.msg_constantpower__please_keep_the_pedal_speed);

            txvTrainingSuggestion.setText(str);
        }
    }
}
