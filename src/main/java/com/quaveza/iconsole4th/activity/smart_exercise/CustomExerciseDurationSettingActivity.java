/*
 * Last step of editing a smart-exercise schedule: the user sets the total duration in whole
 * minutes and uploads the edited schedule. The schedule arrives under "EXTRA_SCHEDULE_EXERCISE".
 * The minute picker writes time_seconds on it directly. Done sends
 * getAsEdited().toScheduleJsonStr() through CloudControl.uploadEditedSchedule. Back reopens the
 * intensity screen with the current schedule, including any duration already picked.
 */
package com.quaveza.iconsole4th.activity.smart_exercise;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.interfaces.OnNumberPickListener;
import com.quaveza.iconsole4th.models.SmartExerciseSchedule;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.google.gson.JsonElement;

public class CustomExerciseDurationSettingActivity extends BaseActivity {

    private TextView txvTitle, txvDurationMinutes;
    private Button btnDone;

    SmartExerciseSchedule.Schedule mSchedule = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_exercise_duration_setting);

        mSchedule = (SmartExerciseSchedule.Schedule) getIntent().getSerializableExtra("EXTRA_SCHEDULE_EXERCISE");
        // Without a schedule there is nothing to edit or upload, so the screen closes before any
        // view setup that reads it.
        if (mSchedule == null) {
            finish();
            return;
        }

        setupInitActionbar();
        initView();
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();
        LogoUtil.applyThemeColorAndThemeTextColor(btnDone);
    }


    private void setupInitActionbar() {
        ActionBar actionBar = getSupportActionBar();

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

        txvTitle.setText(R.string.strPageTitleEditTraining);

        ibLeft.setVisibility(View.VISIBLE);
        ibLeft.setImageResource(R.drawable.ic_arrow_left);
        // Goes through onBackPressed so the arrow also reopens the intensity screen.
        ibLeft.setOnClickListener(v -> CustomExerciseDurationSettingActivity.this.onBackPressed());

        ibRight1.setVisibility(View.INVISIBLE);
        ibRight2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The intensity screen finished itself when opening this one, so it is started again here
        // with the schedule before this page closes.
        mContext.startActivity(new Intent(mContext, CustomExerciseIntensitySettingActivity.class)
                .putExtra("EXTRA_SCHEDULE_EXERCISE", mSchedule));
        super.onBackPressed();
    }

    private void initView() {
        txvTitle = (TextView) findViewById(R.id.txvTitle);
        txvDurationMinutes = (TextView) findViewById(R.id.txvDurationMinutes);
        btnDone = (Button) findViewById(R.id.btnDone);

        // The picker index is the minute count minus one. For example, 1800 s gives 30 minutes and
        // index 29; anything under 60 s gives -1.
        int arrIndex = (mSchedule.time_seconds / 60) - 1;

        // Clamps that -1 to 0 and makes the value final so the lambda can capture it.
        final int INDEX = (arrIndex < 0) ? 0 : arrIndex;

        // Integer division drops leftover seconds, so 90 s shows as 1.
        txvDurationMinutes.setText(UnitUtil.intString(mSchedule.time_seconds / 60));
        txvDurationMinutes.setOnClickListener(view ->
                showNumberPicker("", "", 1, 99, 1, INDEX, new OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        // Maps the picked index back to seconds: index 29 becomes 30 minutes,
                        // which is 1800 s.
                        mSchedule.time_seconds = ( index + 1 ) * 60;
                        txvDurationMinutes.setText(UnitUtil.intString((index + 1)));
                    }
                }));
        // The page closes once the upload succeeds. On error the user is told and stays on the page.
        btnDone.setOnClickListener(view -> {
            uploadChanges();
        });
    }

    private void uploadChanges() {
        // The server receives the edited form of the schedule as a JSON string, not the Schedule
        // object.
        CloudControl.uploadEditedSchedule(mSchedule.getAsEdited().toScheduleJsonStr(), new BSCallback() {
            @Override
            public void onSuccess(JsonElement responseJson) {
                finish();
            }

            @Override
            public void onError(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
