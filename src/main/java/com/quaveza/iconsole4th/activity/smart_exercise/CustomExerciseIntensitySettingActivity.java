/*
 * Edits the ten-segment intensity profile of a smart-exercise schedule with vertical seekbars,
 * then hands the schedule to the duration screen. For equipment type id 8 the first row is speed
 * and a second row for incline is shown; other types show one row labelled as level. Seekbar
 * positions are loaded from the schedule's percentage arrays, read back in nextPage and written
 * into the schedule, which is sent on under "EXTRA_SCHEDULE_EXERCISE". Both the presets link and
 * nextPage finish this screen after starting the next one, and the preset and duration screens
 * start it again on back.
 */
package com.quaveza.iconsole4th.activity.smart_exercise;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.models.SmartExerciseSchedule;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.iconsole4th.view.VerticalSeekbar;

import java.util.ArrayList;
import java.util.List;

public class CustomExerciseIntensitySettingActivity extends BaseActivity {

    private TextView txvEquipmentType, txvPresets, txv1stTitle, txv1stReset, txv2ndTitle, txv2ndReset;
    private ViewGroup layout1, layout2;
    private Button btnNext;

    /**
     * Seekbars are held in order seekBar1 to seekBar10, so list index i matches slot i of the
     * percentage arrays.
     */
    List<VerticalSeekbar> m1stSeekbarGroup = new ArrayList<>();
    List<VerticalSeekbar> m2ndSeekbarGroup = new ArrayList<>();

    SmartExerciseSchedule.Schedule mSchedule = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_exercise_intensity_setting);

        mSchedule = (SmartExerciseSchedule.Schedule) getIntent().getSerializableExtra("EXTRA_SCHEDULE_EXERCISE");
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
        LogoUtil.applyThemeColorAndThemeTextColor(btnNext);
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
        // Unlike the other two screens, the arrow here only finishes and starts nothing.
        ibLeft.setOnClickListener(v -> CustomExerciseIntensitySettingActivity.this.finish());

        ibRight1.setVisibility(View.INVISIBLE);
        ibRight2.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        txvEquipmentType = (TextView) findViewById(R.id.txvEquipmentType);
        layout1 = (ViewGroup) findViewById(R.id.layout1);
        txvPresets = (TextView) findViewById(R.id.txvPresets);
        txv1stTitle = (TextView) findViewById(R.id.txv1stTitle);
        txv1stReset = (TextView) findViewById(R.id.txv1stReset);
        layout2 = (ViewGroup) findViewById(R.id.layout2);
        txv2ndTitle = (TextView) findViewById(R.id.txv2ndTitle);
        txv2ndReset = (TextView) findViewById(R.id.txv2ndReset);
        btnNext = (Button) findViewById(R.id.btnNext);

        // Must run before setup1stLayout and setup2ndLayout, which index into these lists.
        fetchSeekbars(layout1, m1stSeekbarGroup);
        fetchSeekbars(layout2, m2ndSeekbarGroup);

        txvEquipmentType.setText(mSchedule.equipment.readableEquipmentType());
        txvPresets.setOnClickListener(view -> showPresetPrograms());

        setup1stLayout();

        if (mSchedule.equipment.equipmentTypeId() == 8) {
            txv1stTitle.setText(getString(R.string.strSpeed));

            // The second row is shown only for type id 8; for other types its seekbars are still
            // collected but never read or written.
            layout2.setVisibility(View.VISIBLE);
            txv2ndTitle.setText(getString(R.string.strIncline));
            setup2ndLayout();
        } else {
            txv1stTitle.setText(getString(R.string.strLevel));
        }

        btnNext.setOnClickListener(view -> nextPage());
    }

    private void fetchSeekbars(ViewGroup viewGroup, List<VerticalSeekbar> seekbarGroup) {
        fetchSeekbar(viewGroup, seekbarGroup, R.id.seekBar1);
        fetchSeekbar(viewGroup, seekbarGroup, R.id.seekBar2);
        fetchSeekbar(viewGroup, seekbarGroup, R.id.seekBar3);
        fetchSeekbar(viewGroup, seekbarGroup, R.id.seekBar4);
        fetchSeekbar(viewGroup, seekbarGroup, R.id.seekBar5);
        fetchSeekbar(viewGroup, seekbarGroup, R.id.seekBar6);
        fetchSeekbar(viewGroup, seekbarGroup, R.id.seekBar7);
        fetchSeekbar(viewGroup, seekbarGroup, R.id.seekBar8);
        fetchSeekbar(viewGroup, seekbarGroup, R.id.seekBar9);
        fetchSeekbar(viewGroup, seekbarGroup, R.id.seekBar10);
    }

    private void fetchSeekbar(ViewGroup viewGroup, List<VerticalSeekbar> seekbarGroup, int id) {
        VerticalSeekbar seekbar = (VerticalSeekbar) viewGroup.findViewById(id);

        // A missing id is skipped, so a list can hold fewer than ten bars. An array longer than
        // the list would then throw IndexOutOfBoundsException in the setup loops.
        if (seekbar != null) seekbarGroup.add(seekbar);
    }

    /**
     * Hands the schedule to the preset screen and finishes; that screen reopens this one after a
     * pick or on back.
     */
    private void showPresetPrograms() {
        mContext.startActivity(new Intent(mContext, CustomExerciseActivity.class)
                .putExtra("EXTRA_SCHEDULE_EXERCISE", mSchedule));
        finish();
    }

    private void setup1stLayout() {
        double[] arr;

        // Type id 8 loads speed into the first row; all other types load level.
        if (mSchedule.equipment.equipmentTypeId() == 8)
            arr = mSchedule.getSpeedPercentages();
        else arr = mSchedule.getLevelPercentages();

        for (int i = 0; i < arr.length; i++) {
            // The cast truncates, so a preset value of 31.25 shows as 31 and 56.25 as 56.
            int value = (int) arr[i];
            m1stSeekbarGroup.get(i).setProgress(value);
            m1stSeekbarGroup.get(i).invalidate();
        }
    }

    private void setup2ndLayout() {
        double[] arr;
        arr = mSchedule.getInclinePercentages();

        for (int i = 0; i < arr.length; i++) {
            int value = (int) arr[i];
            m2ndSeekbarGroup.get(i).setProgress(value);
            m2ndSeekbarGroup.get(i).invalidate();
        }
    }

    private void nextPage() {
        // Sized from the first group, and the whole-number progress values are stored as doubles.
        double[] arr = new double[m1stSeekbarGroup.size()];

        for (int i = 0; i < m1stSeekbarGroup.size(); i++) {
            arr[i] = m1stSeekbarGroup.get(i).getProgress();
        }

        if (mSchedule.equipment.equipmentTypeId() == 8) {
            mSchedule.setSpeedPercentages(arr);

            for (int i = 0; i < m2ndSeekbarGroup.size(); i++) {
                arr[i] = m2ndSeekbarGroup.get(i).getProgress();
            }

            mSchedule.setInclinePercentages(arr);
        } else {
            mSchedule.setLevelPercentages(arr);
        }

        // Finishing after the start means back from the duration screen depends on that screen
        // reopening this one.
        startActivity(new Intent(mContext, CustomExerciseDurationSettingActivity.class)
                .putExtra("EXTRA_SCHEDULE_EXERCISE", mSchedule));
        finish();
    }

}
