/*
 * Builds the end-of-session summary from the AIWorkoutGroup passed as JSON. onCreate parses the
 * group and leaves at once when it is missing or has no workouts. It then runs prepareSummary,
 * which merges the stored records with FlowControl's current record and marks each planned part
 * done or stopped. calcCompletedPercent then turns that into one percentage, and showResult fills
 * the header, comment and expandable list. Done, Back and Share all read the same prepared group.
 * Done and Back also clear FlowControl's cached plan.
 */
package com.quaveza.iconsole4th.activity.aitraining;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.adapter.aitraining.AISummaryAdapter;
import com.quaveza.iconsole4th.databinding.ActivityAisummaryBinding;
import com.quaveza.iconsole4th.db.AIWorkoutGroup;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.util.LogoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * End of an AI training session: how much of today's plan (the group passed as JSON in
 * AIWorkoutActivity.AIWORKOUTGROUP) was done, a comment on it, and each part of the plan with the
 * figures of its recorded workout (AISummaryAdapter, one expandable group per part).
 */
public class AISummaryActivity extends BaseActivity {

    /**
     * Created in onCreate; read by initCustomTheme and the click handlers.
     */
    private ActivityAisummaryBinding binding;
    private AISummaryAdapter mAdapter;
    /**
     * Parsed from the Intent in onCreate; after the guard there, it and its ai_workouts list are
     * never null in the later methods.
     */
    private AIWorkoutGroup mAIWorkoutGroup = null;
    /**
     * Computed once in onCreate and reused by showResult and the share text.
     */
    private int mCompletedPercent = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAisummaryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.btnDone.setOnClickListener(this::btnDoneClicked);
        binding.btnShare.setOnClickListener(this::btnShareClicked);

        mAdapter = new AISummaryAdapter(mContext);
        binding.elvWorkouts.setAdapter(mAdapter);

        // A missing extra and unparseable JSON both end in null, which closes the screen below.
        String json = getIntent().getStringExtra(AIWorkoutActivity.AIWORKOUTGROUP);
        try {
            mAIWorkoutGroup = json == null ? null : SharedGson.fromJson(json, AIWorkoutGroup.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            mAIWorkoutGroup = null;
        }
        // Leaving here means prepareSummary and the later methods never see a null group or a null
        // workout list.
        if (mAIWorkoutGroup == null || mAIWorkoutGroup.ai_workouts == null) {
            finish();
            return;
        }

        prepareSummary();
        mCompletedPercent = calcCompletedPercent();
        showResult();
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();
        LogoUtil.applyThemeColor(binding.btnDone);
        LogoUtil.applyThemeColor(binding.btnShare);
    }

    /**
     * Reads the recorded parts of the group. The part just finished may still be on its way
     * into the database (saveAnduploadActivity writes on another thread), so the current record
     * of FlowControl stands in for it when it belongs to this group.
     */
    private void prepareSummary() {
        try {
            // A failure here is only logged; the method goes on with whatever recordParts holds,
            // possibly null.
            mAIWorkoutGroup.prepareSummary();
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ActivityRecord> parts = new ArrayList<>();
        if (mAIWorkoutGroup.recordParts != null)
            parts.addAll(mAIWorkoutGroup.recordParts);

        // FlowControl's record counts only if it has the same group uid and an order that indexes
        // an existing workout.
        ActivityRecord last = FlowControl.getInstance().getActivityRecord();
        if (last != null && mAIWorkoutGroup.workout_group_uniqid != null
                && mAIWorkoutGroup.workout_group_uniqid.equals(last.getWgUid())
                && last.getWgOrder() != null
                && last.getWgOrder() >= 0 && last.getWgOrder() < mAIWorkoutGroup.ai_workouts.size()) {
            boolean stored = false;
            // A stored part with the same order means the database already has it, so the current
            // record is not added twice.
            for (ActivityRecord part : parts) {
                if (last.getWgOrder().equals(part.getWgOrder())) {
                    stored = true;
                    break;
                }
            }
            if (!stored) {
                try {
                    // If the workout cannot prepare its summary from the record, the record is
                    // left out rather than added half prepared.
                    mAIWorkoutGroup.ai_workouts.get(last.getWgOrder()).prepareSummary(last);
                    parts.add(last);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mAIWorkoutGroup.recordParts = parts;

        // A part with a record counts as done (1) or stopped early (2).
        for (ActivityRecord part : parts) {
            // Records whose order is null or outside the plan are skipped, so they cannot index
            // past the workout list.
            Integer order = part.getWgOrder();
            if (order == null || order < 0 || order >= mAIWorkoutGroup.ai_workouts.size())
                continue;
            AIWorkoutGroup.Workout w = mAIWorkoutGroup.ai_workouts.get(order);
            int duration = part.getDuration() == null ? 0 : part.getDuration();
            // With several records for one part, the longest one wins.
            w.seconds_completed = Math.max(w.seconds_completed, duration);
            // For example, a part planned at 600 s gets status 1 with 600 s recorded and 2 with
            // 420 s. A 0 s record leaves the status as it was.
            if (duration > 0)
                w.status = duration >= w.duration_seconds ? 1 : 2;
        }
    }

    /** Done seconds over planned seconds of the parts that are not breaks, 0..100. */
    int calcCompletedPercent() {
        // For example, parts planned at 600 s and 300 s with 600 s and 150 s done give 750 / 900 =
        // 83.3, which rounds to 83. Breaks and parts of equipment type 16 add nothing to either
        // sum.
        int planned = 0;
        int done = 0;
        for (AIWorkoutGroup.Workout w : mAIWorkoutGroup.ai_workouts) {
            if (w.type == null || w.type.equals("break") || Const.Equipments.getType(w.type) == 16)
                continue;
            planned += w.duration_seconds;
            // Seconds beyond the plan are capped, so a part overrun to 700 s of 600 still counts
            // 600.
            done += Math.min(w.duration_seconds, w.seconds_completed);
        }
        // A plan with only skipped parts gives 0 rather than dividing by zero.
        if (planned <= 0)
            return 0;
        return Math.max(0, Math.min(100, Math.round(done * 100f / planned)));
    }

    private void showResult() {
        binding.txv1.setText(R.string.str_aitraining_summary__today_s_goal);
        binding.txvCompletedPercent.setText(String.format("%d%% %s", mCompletedPercent,
                getString(R.string.str_aitraining_summary__finished)));
        // Under 60 gets the first comment, 60 to 80 inclusive the second, and above 80, such as
        // 83, the third.
        if (mCompletedPercent < 60) {
            binding.txvAiComment.setText(R.string.str_aitraining_summary__less_than_60);
        } else if (mCompletedPercent <= 80) {
            binding.txvAiComment.setText(R.string.str_aitraining_summary__60to80);
        } else {
            binding.txvAiComment.setText(R.string.str_aitraining_summary__over80);
        }

        mAdapter.setWorkoutGroup(mAIWorkoutGroup);
        // The parts that were done open with their figures.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            if (mAIWorkoutGroup.ai_workouts.get(i).status == 1 && mAdapter.getChildrenCount(i) > 0)
                binding.elvWorkouts.expandGroup(i);
        }
    }

    public void btnDoneClicked(View view) {
        // The plan of today changed: the next today's screen fetches it again.
        FlowControl.getInstance().setAIWorkoutGroup(null);
        finish();
    }

    public void btnShareClicked(View view) {
        StringBuilder text = new StringBuilder();
        text.append(getString(R.string.str_ai_training)).append(": ")
                .append(getString(R.string.str_aitraining_summary__today_s_goal)).append(' ')
                .append(mCompletedPercent).append("% ")
                .append(getString(R.string.str_aitraining_summary__finished));
        // Parts without a prepared summary, such as ones never recorded, are left out of the
        // shared text.
        for (AIWorkoutGroup.Workout w : mAIWorkoutGroup.ai_workouts) {
            if (w.preparedSummary == null)
                continue;
            text.append('\n').append(Const.Equipments.getName(w.type));
            for (AIWorkoutGroup.SummaryData row : w.preparedSummary) {
                text.append("\n  ").append(row.title).append(": ").append(row.value);
                // A row with an empty unit ends at its value with no trailing space.
                if (row.unit != null && row.unit.length() > 0)
                    text.append(' ').append(row.unit);
            }
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text.toString());
        startActivity(Intent.createChooser(sendIntent, getString(R.string.str_title_of_share_workout)));
    }

    @Override
    public void onBackPressed() {
        // Back does the same as Done, so FlowControl's cached plan is cleared on either way out.
        btnDoneClicked(null);
    }
}
