/*
 * Shows today's AI workout plan and starts it. Each onResume disables Go, labels the saved
 * training target and asks CloudControl for today's workout group. On success the parsed group is
 * stored in aiWorkoutGroup, and its workout statuses are corrected from local activity records.
 * The group is then handed to the list adapter and cached in FlowControl. On error the empty-plan
 * views appear and the cache is cleared. btnGoClicked depends on the group left by the success
 * callback: it checks the heart-rate monitor connection, then passes the group as JSON to device
 * connection.
 */
package com.quaveza.iconsole4th.activity.aitraining;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import quaveza.ble4th.BLEManager;

import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BLEBeltConnectActivity;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.adapter.aitraining.AITodaySchduledListAdapter;
import com.quaveza.iconsole4th.db.AIWorkoutGroup;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.RDBDatabase;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.google.gson.JsonElement;

import java.util.Date;
import java.util.List;

public class AITodaysActivity extends BaseActivity {
    private TextView txvNoWorkout;
    private Button btnVomax2;
    private ListView lvReceipt;
    private TextView txvScheduled;
    private TextView txv1;
    private LinearLayout layout2;
    private Button btnGo;
    private Button btnChangeTime;
    private RelativeLayout layout1;
    private Button btnCalendar;
    private Button btnSettings;
    private Button btnBack;
    private LinearLayout rlTarget;
    private TextView txvCurrentTarget;
    private TextView txvWelcom;
    AITodaySchduledListAdapter mAdapter = null;
    /**
     * Holds the group as JSON: first the raw server result, later a re-serialization of
     * aiWorkoutGroup made in btnGoClicked.
     */
    String strJsonAIworkout = null;
    /**
     * Set only in the success callback, so it is null until a fetch succeeds and keeps its
     * previous value when a later fetch fails.
     */
    AIWorkoutGroup aiWorkoutGroup = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aitodays);

        txvNoWorkout = (TextView) findViewById(R.id.txvNoWorkout);
        btnVomax2 = (Button) findViewById(R.id.btnVomax2);
        lvReceipt = (ListView) findViewById(R.id.lvReceipt);
        txvScheduled = (TextView) findViewById(R.id.txvScheduled);
        txv1 = (TextView) findViewById(R.id.txv1);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        btnGo = (Button) findViewById(R.id.btnGo);
        btnChangeTime = (Button) findViewById(R.id.btnChangeTime);
        layout1 = (RelativeLayout) findViewById(R.id.layout1);
        btnCalendar = (Button) findViewById(R.id.btnCalendar);
        btnSettings = (Button) findViewById(R.id.btnSettings);
        btnBack = (Button) findViewById(R.id.btnBack);
        rlTarget = (LinearLayout) findViewById(R.id.rlTarget);
        txvCurrentTarget = (TextView) findViewById(R.id.txvCurrentTarget);
        txvWelcom = (TextView) findViewById(R.id.txvWelcom);

        String userName = UserProfile.getUserProfile().getName();
        // Without a stored name the greeting is the greeting string alone.
        if (userName != null) {
            txvWelcom.setText(String.format("%s %s", getString(R.string.str_aitoday__hey), userName));
        } else {
            txvWelcom.setText(getString(R.string.str_aitoday__hey));
        }

        // Starts empty; rows arrive through setSchedule in the fetch callback.
        mAdapter = new AITodaySchduledListAdapter(mContext);
        lvReceipt.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        //loading ai workouts
        btnGo.setEnabled(false);
        // Go was disabled above and is re-enabled only when the callback finds a startable
        // workout. The four keys checked here are the ones AITrainingTargetActivity.btnDoneClicked
        // writes, and any other value leaves the label unchanged.
        String target = AITrainingTargetActivity.getAITrainingTarget();
        if (target.equals("weightloss")) {
            txvCurrentTarget.setText(R.string.str_aitraining_target__get_fit);
        } else if (target.equals("health")) {
            txvCurrentTarget.setText(R.string.str_aitraining_target__bai_your_life);
        } else if (target.equals("speed")) {
            txvCurrentTarget.setText(R.string.str_aitraining_target__explosiveness);
        } else if (target.equals("endurance")) {
            txvCurrentTarget.setText(R.string.str_aitraining_target__marathon);
        }
        // The fetch is asynchronous and runs on every resume, so returning to this screen reloads
        // the plan; all view changes happen inside the callbacks.
        CloudControl.getAiGroup(UserProfile.getUserProfile().getBsToekn(), new Date(System.currentTimeMillis()), new BSCallback() {
            @Override
            public void onSuccess(JsonElement result) {
                strJsonAIworkout = result.toString();
                AIWorkoutGroup response = SharedGson.fromJson(result, AIWorkoutGroup.class);
                aiWorkoutGroup = response;
                lvReceipt.setVisibility(View.VISIBLE);
                txvScheduled.setVisibility(View.VISIBLE);
                txvNoWorkout.setVisibility(View.GONE);
                btnChangeTime.setVisibility(View.GONE);

                // Takes the five characters at index 11 to 15, which is the hour and minute when
                // the value begins with a 10-character date and one separator.
                txvScheduled.setText(getString(R.string.str_aitoday__planing_start_time) + " " + response.scheduled_datetime.substring(11, 16));
                // Locally saved records for this group, used below to correct statuses the server
                // still reports as not started.
                List<ActivityRecord> list = RDBDatabase.instance().activityRecordDAO().fetchAiWorkoutGroupData(response.workout_group_uniqid);
                // A workout with status 0 is matched against local records. For example, with
                // duration_seconds 600, a record of 300 s marks it 2 (in progress), while 600 s or
                // more marks it 1 (completed). A record of 0 s leaves it at 0.
                for (AIWorkoutGroup.Workout w : response.ai_workouts) {
                    if (w.status == 0) {//once non-started
                        for (ActivityRecord r : list) {
                            // A record matches by its position in ai_workouts and by type; indexOf
                            // returns the position of the first element equal to w.
                            if (r.getWgOrder() == response.ai_workouts.indexOf(w) && r.getWgType().equals(w.type)) {
                                if (r.getDuration() > 0) {
                                    w.status = 2;//mark in-progress
                                    if (r.getDuration() >= w.duration_seconds) {
                                        w.status = 1;//mark completed
                                    }
                                }
                            }
                        }
                    }
                    // Shown as soon as the group holds at least one workout.
                    btnVomax2.setVisibility(View.VISIBLE);
                    // Runs after the correction, so a workout just marked 1 or 2 from local
                    // records does not enable Go; only status 0 with a type other than 16 does.
                    if (w.status == 0 && Const.Equipments.getType(w.type) != 16) {
                        btnGo.setEnabled(true);
                    }
                }
                mAdapter.setSchedule(response.ai_workouts);
                mAdapter.notifyDataSetChanged();

                // The corrected group is also cached in FlowControl for other screens.
                FlowControl.getInstance().setAIWorkoutGroup(response);

            }

            @Override
            public void onError(String msg) {
                lvReceipt.setVisibility(View.GONE);
                txvScheduled.setVisibility(View.GONE);
                txvNoWorkout.setVisibility(View.VISIBLE);
                btnChangeTime.setVisibility(View.VISIBLE);

                // Clears the cached group so no stale plan survives a failed fetch.
                FlowControl.getInstance().setAIWorkoutGroup(null);//update AI plan cache
            }
        });
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();

        LogoUtil.applyThemeColorAndThemeTextColor(btnGo);
        LogoUtil.applyThemeColorAndThemeTextColor(btnVomax2);
    }

    public void btnBackClicked(View view) {
        onBackPressed();
    }

    public void btnCalendarClicked(View view) {
        startActivity(new Intent(mContext, AICalendarActivity.class));
    }

    public void btnSettingsClicked(View view) {
        // Full-screen dialog in the app theme; ColorDrawable(0) gives it a transparent window
        // background.
        final Dialog dlg = new Dialog(mContext, R.style.AppTheme);
        dlg.setContentView(R.layout.layout_dialog_aitoday_settings);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        applyThemeToStatusBar(dlg.getWindow());

        View layoutRoot = (View) dlg.findViewById(R.id.layoutRoot);
        Button btnSetWorkoutTime = (Button) dlg.findViewById(R.id.btnSetWorkoutTime);
        Button btnChangeTarget = (Button) dlg.findViewById(R.id.btnChangeTarget);
        Button btnChangeEquipment = (Button) dlg.findViewById(R.id.btnChangeEquipment);

        LogoUtil.applyThemeColorAndThemeTextColor(btnSetWorkoutTime);
        LogoUtil.applyThemeColorAndThemeTextColor(btnChangeTarget);
        LogoUtil.applyThemeColorAndThemeTextColor(btnChangeEquipment);

        // Tapping the root layout, outside the buttons, closes the dialog.
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        // Each option closes the dialog, opens its setup screen and finishes this activity, taking
        // it off the back stack.
        btnChangeEquipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                Intent i = new Intent(mContext, AIEquipmentsActivity.class);
                startActivity(i);
                finish();
            }
        });
        btnChangeTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                Intent i = new Intent(mContext, AITrainingTargetActivity.class);
                startActivity(i);
                finish();
            }
        });
        btnSetWorkoutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                Intent i = new Intent(mContext, AITimeSetupActivity.class);
                startActivity(i);
                finish();
            }
        });

        dlg.show();
    }

    public void btnVomax2Clicked(View view) {
        startActivity(new Intent(mContext, AIVo2MaxCooperTestActivity.class));
    }

    public void rlTargetClicked(View view) {
        startActivity(new Intent(mContext, AITrainingTargetActivity.class));
    }

    public void btnGoClicked(View view) {
        // Starting needs a connected heart-rate monitor. OK opens the belt connection screen
        // without finishing this one, and Cancel only closes the dialog.
        if (!BLEManager.getInstance().isBleHrmConnected()) {//once ble-hrm is not connected
            new AlertDialog.Builder(mContext)
                    .setMessage(R.string.msg_aitoday__connect_hrm)
                    .setPositiveButton(R.string.strOK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent i = new Intent(mContext, BLEBeltConnectActivity.class);
                            startActivity(i);
                        }
                    })
                    .setNegativeButton(R.string.strCancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();//cancel
                        }
                    })
                    .create()
                    .show();

        } else {
            //find expected workout device
            int nextDeviceType = 16;
            // Starting from 16, each status-0 workout overwrites the value, and the loop stops at
            // the first type that is not 16. If no workout has status 0, or all of them map to 16,
            // the value stays 16 and nothing is launched.
            for (AIWorkoutGroup.Workout w : aiWorkoutGroup.ai_workouts) {
                if (w.status == 0) {//once not completed
                    nextDeviceType = Const.Equipments.getType(w.type);
                    if (nextDeviceType != 16) {
                        break;
                    }
                }
            }

            if (nextDeviceType != 16) {
                // Re-serialized so the statuses changed in onSuccess go along, rather than the raw
                // server string stored earlier.
                strJsonAIworkout = SharedGson.toJson(aiWorkoutGroup);
                Intent i = new Intent(mContext, AIConnectDeviceActivity.class);
                // The connect screen receives the class name of the activity to open next,
                // together with the group JSON.
                i.putExtra("EXTRA_NEXT_ACTIVITY", AIWorkoutActivity.class.getName());
                i.putExtra("AIWORKOUTGROUP", strJsonAIworkout);
                startActivity(i);
            }
        }
    }

    public void btnChangeTimeClicked(View view) {
        startActivity(new Intent(mContext, AITimeSetupActivity.class));
    }
}
