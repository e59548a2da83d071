/*
 * Edits the Mets goal settings: target Mets, repetition period (1 day, 2 week, 3 month), reset
 * date and a daily time. onCreate sets up the action bar and click handlers, then loadSettings
 * fetches the settings from FlowControl, copies mets_goals into the m fields and calls
 * presentPage. Each field's click opens a picker that updates its m field and re-renders through
 * presentPage, while changing the period goes through resetMets, which resets the target to the
 * period's default and the reset date to 1. Nothing is stored until Save, which copies the fields
 * back into the fetched object, calls updateMetsSettings and closes the screen. A null result or a
 * fetch error shows a dialog whose OK button closes the screen.
 */
package com.quaveza.iconsole4th.activity.smart_exercise;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.def.Mets;
import com.quaveza.iconsole4th.interfaces.FetchMetsSettingsCallback;
import com.quaveza.iconsole4th.models.MetsSettings;
import com.quaveza.iconsole4th.util.LogoUtil;

import java.util.ArrayList;
import java.util.List;

public class FitnessGoalsActivity extends BaseActivity {

    MetsSettings mMetsSettings = null;

    /**
     * Defaults used until loadSettings fills them, and kept when the fetched settings have no
     * mets_goals; the period code matches the period dialog's option order plus one.
     */
    int mTargetMets = 200;
    int mRepetitonPeriod = 1;
    /**
     * One-based: a weekday position plus one for weekly goals, a day number for monthly ones.
     */
    int mResetDate = 0;
    int mNotifHour = 8;
    int mNotifyMinute = 0;

    private TextView txvTargetMetsTitle;
    private TextView txvTargetMets;
    private TextView txvRepeitionPeriod;
    private TextView txvResetDate;
    private TextView txvTimeOfFitness;
    private Button btnSave;

    private TextView txvResetGoals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitness_goals);
        setupInitActionbar();

        initView();

        loadSettings();
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();

        // Colours the save button with the theme colours after the base theme setup.
        LogoUtil.applyThemeColorAndThemeTextColor(btnSave);
    }

    private void setupInitActionbar() {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        final LayoutInflater inflater = LayoutInflater.from(this);
        final View customView = inflater.inflate(R.layout.layout_custom_actionbar, null);

        actionBar.setCustomView(customView);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = customView.findViewById(R.id.txvTitle);
        ImageButton ibLeft = customView.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = customView.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = customView.findViewById(R.id.ibRight2);

        txvTitle.setText(R.string.daily_exercise__fitness_goals);

        ibLeft.setVisibility(View.VISIBLE);
        ibLeft.setImageResource(R.drawable.ic_arrow_left);
        ibLeft.setOnClickListener((View view) -> {
            finish();
        });
        ibRight1.setVisibility(View.INVISIBLE);
        ibRight2.setVisibility(View.INVISIBLE);
    }

    private void initView(){
        txvTargetMetsTitle = findViewById(R.id.txvTargetMetsTitle);

        txvTargetMets = findViewById(R.id.txvTargetMets);
        txvRepeitionPeriod = findViewById(R.id.txvRepeitionPeriod);
        txvResetDate = findViewById(R.id.txvResetDate);
        txvTimeOfFitness = findViewById(R.id.txvTimeOfFitness);

        btnSave = findViewById(R.id.btnSave);

        txvResetGoals = findViewById(R.id.txvResetGoals);

        txvTargetMetsTitle.setOnClickListener((View view) -> {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.smart_exercise__mets)
                    .setMessage(R.string.fitness_goals__mets_desc)
                    .setPositiveButton(R.string.fitness_goals__close, (DialogInterface dialog, int which) -> {
                        dialog.dismiss();
                    })
                    .show();
        });

        // Options depend on the period: day 150 to 300 in steps of 50 (4 options), week 500 to
        // 1500 in steps of 100 (11), month 2000 to 6000 in steps of 500 (9); any other period
        // keeps the day values set at declaration.
        txvTargetMets.setOnClickListener((View view) -> {
            List<String> options = new ArrayList<>();
            int unit = 50;
            int min = 150;
            int max = 300;
            if (mRepetitonPeriod == 1){ // Day
                unit = 50;
                min = 150;
                max = 300;
            }else if (mRepetitonPeriod == 2){ // Week
                unit = 100;
                min = 500;
                max = 1500;
            }else if (mRepetitonPeriod == 3){
                unit = 500;
                min = 2000;
                max = 6000;
            }

            for (int i = min; i <= max; i += unit){
                options.add(String.valueOf(i));
            }

            // Preselects the current target: a weekly 800 gives (800 - 500) / 100 = 3, the "800"
            // entry; integer division moves a target between steps down to the lower option, and a
            // negative index is clamped to 0.
            int defaultIndex = (mTargetMets - min) / unit;
            if (defaultIndex < 0) defaultIndex = 0;

            // Copied to effectively final locals so the lambda below can capture them.
            int finalUnit = unit;
            int finalMin = min;
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.fitness_goals__target_mets)
                    .setSingleChoiceItems(options.toArray(new String[0]), defaultIndex, (DialogInterface dialog, int which) -> {
                        // Inverse of the preselection: in a week, which 3 gives 500 + 3 * 100 =
                        // 800.
                        mTargetMets = finalMin + (which * finalUnit);
                        presentPage();
                        dialog.dismiss();
                    })
                    .show();
        });
        txvRepeitionPeriod.setOnClickListener((View view) -> {
            String[] options = {
                    getString(R.string.fitness_goals__day),
                    getString(R.string.fitness_goals__week),
                    getString(R.string.fitness_goals__month)
            };

            // Period 1 to 3 maps to option index 0 to 2.
            int defaultIndex = mRepetitonPeriod - 1;
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.fitness_goals__repetition_period)
                    .setSingleChoiceItems(options, defaultIndex, (DialogInterface dialog, int which) -> {
                        // A new period discards the target and reset date through resetMets, since
                        // the old target may lie outside the new period's range.
                        mRepetitonPeriod = which + 1;
                        resetMets();
                        dialog.dismiss();
                    })
                    .show();
        });
        txvResetDate.setOnClickListener((View view) -> {
            // Weekly goals pick from the weekday titles in Mets, stored as index plus one.
            if (mRepetitonPeriod == 2){ // Weekly
                String[] weekdays = Mets.getWeekdaysTitle();
                int defaultIndex = mResetDate - 1;
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.fitness_goals__reset_date)
                        .setSingleChoiceItems(weekdays, defaultIndex, (DialogInterface dialog, int which) -> {
                            mResetDate = which + 1;
                            presentPage();
                            dialog.dismiss();
                        })
                        .show();
            }else{ // Daily or Monthly
                // Daily and monthly goals pick a day from 1 to 30; a reset date of 0 gives index
                // -1, which leaves no item checked.
                List<String> options = new ArrayList<>();
                for (int i = 1; i <= 30; i++){
                    options.add(String.valueOf(i));
                }
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.fitness_goals__reset_date)
                        .setSingleChoiceItems(options.toArray(new String[0]), mResetDate - 1, (DialogInterface dialog, int which) -> {
                            mResetDate = which + 1;
                            presentPage();
                            dialog.dismiss();
                        })
                        .show();
            }
        });
        txvTimeOfFitness.setOnClickListener((View view) -> {
            // The picker opens at the current time in 24-hour mode; the choice stays local until
            // Save.
            new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener(){
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    mNotifHour = hourOfDay;
                    mNotifyMinute = minute;
                    presentPage();
                }
            }, mNotifHour, mNotifyMinute, true).show();
        });

        txvResetGoals.setOnClickListener((View view) -> {
            // Do nothing
        });

        // finish runs whether or not saveSettings wrote anything, for example when the settings
        // never loaded.
        btnSave.setOnClickListener((View view) -> {
            saveSettings();
            finish();
        });
    }

    private void loadSettings(){
        FlowControl.getInstance().requestMetsSettings(new FetchMetsSettingsCallback() {
            @Override
            public void onSuccess(MetsSettings metsSettings) {
                // A null result is treated as a failure: the dialog's OK button closes the screen.
                if (metsSettings == null){
                    new AlertDialog.Builder(mContext)
                            .setMessage("Something went wrong.")
                            .setPositiveButton(R.string.strOK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    mContext.finish();
                                }
                            })
                            .create()
                            .show();
                    return;
                }

                mMetsSettings = metsSettings;
                // Without mets_goals the defaults stay and presentPage is not called, so the text
                // views keep their layout text.
                if (mMetsSettings.mets_goals != null){
                    mTargetMets = mMetsSettings.mets_goals.target;
                    mRepetitonPeriod = mMetsSettings.mets_goals.period;
                    mResetDate = mMetsSettings.mets_goals.reset;
                    // The notification time is read through MetsSettings helpers, while
                    // saveSettings writes it back into mets_goals.time.
                    mNotifHour = mMetsSettings.getNotifyHour();
                    mNotifyMinute = mMetsSettings.getNotifyMinute();
                    presentPage();
                }
            }

            @Override
            public void onError(String error) {
                new AlertDialog.Builder(mContext)
                        .setMessage(error)
                        .setPositiveButton(R.string.strOK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                mContext.finish();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    private void saveSettings(){
        // Nothing to update if loading never succeeded.
        if (mMetsSettings == null) return;
        if (mMetsSettings.mets_goals != null){
            mMetsSettings.mets_goals.target = mTargetMets;
            mMetsSettings.mets_goals.period = mRepetitonPeriod;
            mMetsSettings.mets_goals.reset = mResetDate;
            // Zero-padded 24-hour text: hour 8 and minute 5 give "08:05".
            mMetsSettings.mets_goals.time = String.format("%02d:%02d",mNotifHour,mNotifyMinute);
        }
        // Called even when mets_goals is null, so the settings are saved with the goals unchanged.
        FlowControl.getInstance().updateMetsSettings();
    }

    /**
     * The reset date text depends on the period: a fixed "everyday" string for days, the weekday
     * title at mResetDate - 1 for weeks, the plain number for months; a period outside 1 to 3
     * leaves both period and reset texts unchanged.
     */
    private void presentPage(){
        txvTargetMets.setText(String.valueOf(mTargetMets));
        if (mRepetitonPeriod == 1){
            txvRepeitionPeriod.setText(R.string.fitness_goals__day);
            txvResetDate.setText(R.string.fitness_goals__everyday);
        }else if (mRepetitonPeriod == 2){
            String[] weekdays = Mets.getWeekdaysTitle();
            int index = mResetDate - 1;
            txvRepeitionPeriod.setText(R.string.fitness_goals__week);
            txvResetDate.setText(weekdays[index]);
        }else if (mRepetitonPeriod == 3){
            txvRepeitionPeriod.setText(R.string.fitness_goals__month);
            txvResetDate.setText(mResetDate + "");
        }

        // Same format that saveSettings stores.
        txvTimeOfFitness.setText(String.format("%02d:%02d",mNotifHour,mNotifyMinute));
    }

    private void resetMets(){
        // Takes the new period's default target from Mets; a reset date of 1 means the first
        // weekday title for weekly goals and day 1 otherwise.
        mTargetMets = Mets.getTargetMetsDefault(mRepetitonPeriod);
        mResetDate = 1;
        presentPage();
    }
}
