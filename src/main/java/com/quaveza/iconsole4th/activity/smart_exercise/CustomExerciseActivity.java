/*
 * Lets the user pick one of three preset intensity curves for the schedule received under
 * "EXTRA_SCHEDULE_EXERCISE". Tapping a graph writes a ten-value percentage array into the
 * schedule, and nextPage reopens the intensity setting screen with it and finishes this one. For
 * equipment type id 8 the preset fills the speed percentages and incline is set to zero; for other
 * types it fills the level percentages. Back, whether the key or the action bar arrow, also
 * reopens the intensity screen, because that screen finished itself before opening this one.
 */
package com.quaveza.iconsole4th.activity.smart_exercise;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.models.SmartExerciseSchedule;

public class CustomExerciseActivity extends BaseActivity {

    private LinearLayout layoutTop, layoutGraph1, layoutGraph2, layoutGraph3;
    private View vIncline1, vIncline2, vIncline3;

    SmartExerciseSchedule.Schedule mSchedule = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_exercise);

        mSchedule = (SmartExerciseSchedule.Schedule) getIntent().getSerializableExtra("EXTRA_SCHEDULE_EXERCISE");
        // Every later step dereferences mSchedule, so with no extra the screen closes at once, and
        // the return skips the setup.
        if (mSchedule == null) {
            finish();
            return;
        }

        setupInitActionbar();
        initView();
    }

    private void setupInitActionbar() {
        ActionBar actionBar = getSupportActionBar();

        // Hides the default home and title so only the inflated custom bar shows.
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

        txvTitle.setText(R.string.str_custom_exercise__presets);

        ibLeft.setVisibility(View.VISIBLE);
        ibLeft.setImageResource(R.drawable.ic_arrow_left);
        // Routes the arrow through onBackPressed so it takes the same path as the system back key.
        ibLeft.setOnClickListener(v -> CustomExerciseActivity.this.onBackPressed());

        // INVISIBLE rather than GONE keeps the space the buttons take, so the custom bar keeps its
        // layout.
        ibRight1.setVisibility(View.INVISIBLE);
        ibRight2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Reopens the intensity screen with the schedule unchanged by this page, because that
        // screen finished when it opened this one. Without this, back would skip past the editing
        // flow.
        mContext.startActivity(new Intent(mContext, CustomExerciseIntensitySettingActivity.class)
                .putExtra("EXTRA_SCHEDULE_EXERCISE", mSchedule));
        super.onBackPressed();
    }

    private void initView() {
        layoutTop = (LinearLayout) findViewById(R.id.layoutTop);
        layoutGraph1 = (LinearLayout) findViewById(R.id.layoutGraph1);
        layoutGraph2 = (LinearLayout) findViewById(R.id.layoutGraph2);
        layoutGraph3 = (LinearLayout) findViewById(R.id.layoutGraph3);

        // The incline markers are looked up and shown only for type id 8, so vIncline1–3 stay null
        // for other types.
        if (mSchedule.equipment.equipmentTypeId() == 8) {
            vIncline1 = findViewById(R.id.vIncline1);
            vIncline2 = findViewById(R.id.vIncline2);
            vIncline3 = findViewById(R.id.vIncline3);

            vIncline1.setVisibility(View.VISIBLE);
            vIncline2.setVisibility(View.VISIBLE);
            vIncline3.setVisibility(View.VISIBLE);
        }

        layoutGraph1.setOnClickListener(view -> {
            if (mSchedule.equipment.equipmentTypeId() == 8) {
                // Three steps, 6.25, 31.25 and 56.25, repeat across the ten segments; incline is
                // reset to all zeros.
                mSchedule.setSpeedPercentages(
                        new double[] { 6.25, 31.25, 56.25, 6.25, 31.25, 56.25, 6.25, 31.25, 56.25, 6.25 });
                mSchedule.setInclinePercentages(new double[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
            } else {
                mSchedule.setLevelPercentages(
                        new double[] { 6.25, 31.25, 56.25, 6.25, 31.25, 56.25, 6.25, 31.25, 56.25, 6.25 });
            }
            nextPage();
        });
        layoutGraph2.setOnClickListener(view -> {
            if (mSchedule.equipment.equipmentTypeId() == 8) {
                // A five-step climb from 6.25 to 56.25, done twice over the ten segments.
                mSchedule.setSpeedPercentages(
                        new double[] { 6.25, 18.75, 31.25, 43.75, 56.25, 6.25, 18.75, 31.25, 43.75, 56.25 });
                mSchedule.setInclinePercentages(new double[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
            } else {
                mSchedule.setLevelPercentages(
                        new double[] { 6.25, 18.75, 31.25, 43.75, 56.25, 6.25, 18.75, 31.25, 43.75, 56.25 });
            }
            nextPage();
        });
        layoutGraph3.setOnClickListener(view -> {
            if (mSchedule.equipment.equipmentTypeId() == 8) {
                // A curve that rises to the middle segments and falls back to 6.25 at the end.
                mSchedule.setSpeedPercentages(
                        new double[] { 6.25, 18.5, 31.25, 43.75, 31.25, 56.25, 56.25, 31.25, 18.75, 6.25 });
                mSchedule.setInclinePercentages(new double[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
            } else {
                mSchedule.setLevelPercentages(
                        new double[] { 6.25, 18.5, 31.25, 43.75, 31.25, 56.25, 56.25, 31.25, 18.75, 6.25 });
            }
            nextPage();
        });
    }

    /**
     * Sends the updated schedule forward and finishes, so this page is not left on the back stack.
     */
    private void nextPage() {
        mContext.startActivity(new Intent(mContext, CustomExerciseIntensitySettingActivity.class)
                .putExtra("EXTRA_SCHEDULE_EXERCISE", mSchedule));
        finish();
    }
}
