/*
 * Edits the AI training weekly schedule held in RDBAITimeSetup. The seven weekday views, the add
 * row and the adapter's rows all open showTimeSetupDialog, with edit set when the weekday already
 * has a slot. The dialog replaces the weekday's old slot with the chosen one, then reloads the
 * adapter and calls refreshUI. The adapter reports deletions and edit taps back through EventBus,
 * which is registered in onCreate and unregistered in onDestroy. Done needs at least one stored
 * slot before it saves and moves to the next setup screen.
 */
package com.quaveza.iconsole4th.activity.aitraining;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.adapter.aitraining.AITimeSetupAdapter;
import com.quaveza.iconsole4th.databinding.ActivityAitimeSetupBinding;
import com.quaveza.iconsole4th.databinding.LayoutDialogAitimesetupAddBinding;
import com.quaveza.iconsole4th.db.RDBAIEquipment;
import com.quaveza.iconsole4th.db.RDBAITimeSetup;
import com.quaveza.iconsole4th.events.AITimeSetupItemDeletedEvent;
import com.quaveza.iconsole4th.events.AITimeSetupItemEditEvent;
import com.quaveza.iconsole4th.util.LogoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The weekly workout times of AI training: at most one time slot per weekday (RDBAITimeSetup,
 * weekday 1 = Sunday .. 7 = Saturday, slots in half hours from midnight). Tapping a free weekday
 * or the title adds a slot, tapping a set weekday or a row edits it, swiping a row deletes it.
 * Done sends the AI settings to the cloud (FlowControl.saveUserSettings) and goes on with the AI
 * setup: equipment, then target, then today's plan.
 */
public class AITimeSetupActivity extends BaseActivity {

    /** 48 half hours a day: a slot starts at 0 (0:00) .. 47 (23:30) and ends at 1 .. 48 (24:00). */
    static final int SLOTS_PER_DAY = 48;

    private ActivityAitimeSetupBinding binding;
    private AITimeSetupAdapter mAdapter;
    /**
     * Indexed by weekday - 1, in the same Sunday-first order as mWeekdayNames and the adapter's
     * weekday states.
     */
    private TextView[] mWeekdayViews;
    private String[] mWeekdayNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAitimeSetupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Each name is picked with weekday - 1, so this array must list seven entries starting
        // with Sunday.
        mWeekdayNames = getResources().getStringArray(R.array.ai_training_weekdays);
        // Index = weekday - 1, Sunday first, as in ai_training_weekdays.
        mWeekdayViews = new TextView[] {binding.txvWeekdaySun, binding.txvWeekdayMon, binding.txvWeekdayTue,
                binding.txvWeekdayWed, binding.txvWeekdayThu, binding.txvWeekdayFri, binding.txvWeekdaySat};
        for (int i = 0; i < mWeekdayViews.length; i++) {
            // Each listener keeps its own weekday, 1 for the first view up to 7 for the last.
            final int weekday = i + 1;
            mWeekdayViews[i].setOnClickListener(v -> {
                // The database, not the adapter, decides whether the tap edits or adds.
                if (RDBAITimeSetup.getTimeSetupByWeekday(weekday) != null) {
                    showTimeSetupDialog(weekday, true);
                } else {
                    showTimeSetupDialog(weekday, false);
                }
            });
        }

        binding.lvTimeSetups.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AITimeSetupAdapter(mContext, binding.lvTimeSetups);
        binding.lvTimeSetups.setAdapter(mAdapter);

        binding.layout2.setOnClickListener(v -> btnAddClicked(v));
        binding.btnDone.setOnClickListener(v -> btnDoneClicked(v));

        // Registered before the first refresh so adapter events are received from the start; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        refreshUI();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();
        LogoUtil.applyThemeColorAndThemeTextColor(binding.btnDone);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeSetupDeleted(AITimeSetupItemDeletedEvent event) {
        // A swipe deletion in the adapter changes the weekday marks and may leave no slot, so Done
        // must be checked again.
        refreshUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeSetupEdit(AITimeSetupItemEditEvent event) {
        // A tapped row always has a stored slot, so it opens in edit mode with its weekday locked.
        showTimeSetupDialog(event.getWeekday(), true);
    }

    /** Weekday marks follow the stored slots; Done needs at least one slot. */
    private void refreshUI() {
        // One flag per weekday, index weekday - 1, true when that weekday has a slot.
        List<Boolean> states = mAdapter.getWeekdayState();
        for (int i = 0; i < mWeekdayViews.length; i++) {
            mWeekdayViews[i].setSelected(states.get(i));
            // A free weekday is dimmed to 40 % opacity.
            mWeekdayViews[i].setAlpha(states.get(i) ? 1.0f : 0.4f);
        }
        binding.btnDone.setEnabled(mAdapter.getItemCount() > 0);
    }

    /** Adds a slot on the first weekday that has none. */
    public void btnAddClicked(View view) {
        List<Boolean> states = mAdapter.getWeekdayState();
        // For example, with Sunday and Monday set, Tuesday (weekday 3) is offered. With all seven
        // set, nothing opens.
        for (int i = 0; i < states.size(); i++) {
            if (!states.get(i)) {
                showTimeSetupDialog(i + 1, false);
                return;
            }
        }
    }

    public void btnDoneClicked(View view) {
        // Guards against a Done click when the button's enabled state is out of step with the
        // database.
        if (RDBAITimeSetup.getAll().size() == 0)
            return;

        // cache the latest ai training setting
        FlowControl.getInstance().saveUserSettings();

        Intent intent;
        // The setup continues at the first step still missing: equipment, then target, and today's
        // plan only when both exist.
        if (RDBAIEquipment.getAll().size() == 0) {
            intent = new Intent(mContext, AIEquipmentsActivity.class);
        } else if (AITrainingTargetActivity.getAITrainingTarget() == null) {
            intent = new Intent(mContext, AITrainingTargetActivity.class);
        } else {
            intent = new Intent(mContext, AITodaysActivity.class);
            // A today's screen left below (change time) comes forward and reloads its plan.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
        finish();
    }

    static String slotString(int slot) {
        // For example, slot 38 gives "19:00", 39 gives "19:30" and 48 gives "24:00".
        return String.format("%d:%02d", slot / 2, (slot % 2) * 30);
    }

    /**
     * Add (or, with edit, change) the slot of a weekday. When adding, the weekday list holds the
     * weekdays still free, the given one selected.
     */
    void showTimeSetupDialog(int weekday, boolean edit) {
        // A full-screen dialog; the transparent window background below lets the layout draw its
        // own frame.
        final Dialog dlg = new Dialog(mContext, R.style.AppTheme);
        final LayoutDialogAitimesetupAddBinding b = LayoutDialogAitimesetupAddBinding.inflate(getLayoutInflater());
        dlg.setContentView(b.getRoot());
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        applyThemeToStatusBar(dlg.getWindow());

        // Only an edit loads the stored slot; an add starts from the default times.
        RDBAITimeSetup existing = edit ? RDBAITimeSetup.getTimeSetupByWeekday(weekday) : null;

        final List<Integer> weekdays = new ArrayList<>();
        List<Boolean> states = mAdapter.getWeekdayState();
        // The list holds the free weekdays plus the given one. With Monday and Wednesday set,
        // adding from Tuesday offers Sunday, Tuesday, Thursday, Friday and Saturday.
        for (int i = 0; i < states.size(); i++) {
            if (!states.get(i) || (i + 1) == weekday)
                weekdays.add(i + 1);
        }
        List<String> weekdayNames = new ArrayList<>();
        for (int wd : weekdays)
            weekdayNames.add(mWeekdayNames[wd - 1]);
        b.spWeeday.setAdapter(spinnerAdapter(weekdayNames));
        // indexOf gives -1 if the weekday is missing from the list, and the max turns that into
        // the first entry.
        b.spWeeday.setSelection(Math.max(0, weekdays.indexOf(weekday)));
        // An edit keeps the weekday fixed; only an add may move the new slot to another free day.
        b.spWeeday.setEnabled(!edit);

        List<String> starts = new ArrayList<>();
        List<String> ends = new ArrayList<>();
        // Start item i is slot i and end item i is slot i + 1, so starts run 0:00 to 23:30 and
        // ends run 0:30 to 24:00.
        for (int i = 0; i < SLOTS_PER_DAY; i++) {
            starts.add(slotString(i));
            ends.add(slotString(i + 1));
        }
        b.spStart.setAdapter(spinnerAdapter(starts));
        b.spEnd.setAdapter(spinnerAdapter(ends));
        // 19:00 - 20:00 unless the weekday has a slot already
        int start = existing != null ? existing.getTimeslotStart() : 38;
        int end = existing != null ? existing.getTimeslotEnd() : 40;
        // Stored values are clamped to the lists. An end of 40 selects end item 39, which reads
        // "20:00".
        b.spStart.setSelection(Math.max(0, Math.min(SLOTS_PER_DAY - 1, start)));
        b.spEnd.setSelection(Math.max(0, Math.min(SLOTS_PER_DAY - 1, end - 1)));

        b.txvTitle.setText(R.string.str_aitimesetup__set_workout_time);
        b.btnAdd.setText(edit ? R.string.strOK : R.string.str_interval__option_add);
        LogoUtil.applyThemeColorAndThemeTextColor(b.btnAdd);

        b.btnCancel.setOnClickListener(v -> dlg.dismiss());
        b.btnAdd.setOnClickListener(v -> {
            int slotStart = b.spStart.getSelectedItemPosition();
            // The end item position turns back into a slot number by adding 1, undoing the - 1
            // used for the selection.
            int slotEnd = b.spEnd.getSelectedItemPosition() + 1;
            // An end at or before the start is refused. A start of 20:00 (40) with an end of 20:00
            // (item 39, slot 40) stays in the dialog.
            if (slotEnd <= slotStart) {
                Toast.makeText(mContext, R.string.msg_aitimesetup__end_after_start, Toast.LENGTH_LONG).show();
                return;
            }
            // The spinner position indexes the weekday list built above, not the weekdays 1 to 7
            // directly.
            int wd = weekdays.get(Math.max(0, b.spWeeday.getSelectedItemPosition()));
            // One slot per weekday (unique index): the old one goes before the new one is stored.
            RDBAITimeSetup old = RDBAITimeSetup.getTimeSetupByWeekday(wd);
            if (old != null)
                RDBAITimeSetup.deleteTimeSetup(old);
            RDBAITimeSetup.addNewTimeSetup(wd, slotStart, slotEnd);
            // The adapter reloads from the database first, because refreshUI reads its weekday
            // states and item count.
            mAdapter.refreshData();
            refreshUI();
            dlg.dismiss();
        });

        dlg.show();
    }

    private ArrayAdapter<String> spinnerAdapter(List<String> items) {
        // One adapter type serves the weekday, start and end spinners.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
