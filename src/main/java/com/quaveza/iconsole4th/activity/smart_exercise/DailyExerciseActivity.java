/*
 * Shows a month calendar and, for the chosen day, a list of scheduled smart exercises along with
 * completed and suggested METs totals. On create, the views are found, today is selected and that
 * month's schedule is requested from the cloud. Each resume checks the user profile for a resting
 * heart rate and a VO2max value before fetching the METs settings, and then re-queries the month.
 * A month query stores the whole month in mScheduled and refilters it into mExercises for
 * mSelectedDate. The adapter draws one row per schedule in mExercises plus a trailing add row, and
 * its click, long-click and add actions change the cloud schedule and query the month again.
 */
package com.quaveza.iconsole4th.activity.smart_exercise;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.activity.aitraining.RestHrActivity;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.def.Vo2MaxTable;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.interfaces.FetchMetsSettingsCallback;
import com.quaveza.iconsole4th.models.MetsSettings;
import com.quaveza.iconsole4th.models.SmartExerciseSchedule;
import com.quaveza.iconsole4th.models.SmartExerciseSuggestion;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

/**
 * daily exercise
 */
public class DailyExerciseActivity extends BaseActivity implements OnDateSelectedListener, OnMonthChangedListener {
    private FrameLayout layoutCalendar;
    private TextView txvSelectedDate;
    private MaterialCalendarView calendarView; //show month of today, let user select other day
    private LinearLayout layoutWorkoutTargets;
    private TextView txvCompletedTrainingTitle, txvCompletedTrainingValue, txvCompletedTrainingUnit;
    private TextView txvSuggestedTrainingTitle, txvSuggestedTrainingValue, txvSuggestedTrainingUnit;
    private TextView txvClickToAddSuggestedTraining;
    private RecyclerView rvTrainingList;
    SmartTrainingListAdapter mListAdapter = new SmartTrainingListAdapter();
    /**
     * Whole-month schedule from the last successful query; null until the first answer arrives,
     * and replaced entirely by each later one.
     */
    SmartExerciseSchedule mScheduled = null; //scheduled exercises
    /**
     * Subset of mScheduled whose date_time starts with the selected day's yyyy-MM-dd text; it is
     * cleared and refilled on every date selection, and the adapter indexes it by row position.
     */
    CopyOnWriteArrayList<SmartExerciseSchedule.Schedule> mExercises = new CopyOnWriteArrayList<>();   //scheduled exercises for day
    List<ActivityRecord> mCompletedExecises = new ArrayList<>();
    /**
     * Day whose schedules are listed and whose date is used for new suggestions; set to today in
     * initCalendar before the first month query, because that query's callback refilters by it.
     */
    LocalDate mSelectedDate = null;
    MetsSettings mMetsSettings = null;
    /**
     * Sum of METs of the selected day's schedules that are not yet completed, as computed by
     * calcSuggestMets.
     */
    double mSuggestMets = 0;
    /**
     * Produces the yyyy-MM-dd prefix that schedule date_time strings are matched against, and the
     * date part of the date_time given to saved suggestions.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_exercise);
        // initView must run before anything that touches the calendar or list, because
        // initCalendar immediately selects a date and refreshes the adapter.
        initView();
        setupInitActionbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gates run in order: with no resting heart rate the test screen opens and this activity
        // finishes; with no VO2max the level dialog is shown; only when both are set are the METs
        // settings fetched.
        if (UserProfile.getUserProfile().getRest_heartrate() == 0) {
            //need to run hr test first
            showRestHrTest();
        } else if (UserProfile.getUserProfile().getVo2max_cooper() == 0) {
            //need to set vo2max
            showVo2MaxSettingDialog();
        } else {
            initMetsTarget();
        }
        // Runs in every branch, so returning from another screen reloads the current month's
        // schedule and refilters the list for mSelectedDate.
        onMonthChanged(mSelectedDate);
    }

    private void initView() {
        layoutCalendar = findViewById(R.id.layoutCalendar);
        txvSelectedDate = findViewById(R.id.txvSelectedDate);
        calendarView = findViewById(R.id.calendarView);
        layoutWorkoutTargets = findViewById(R.id.layoutWorkoutTargets);
        txvCompletedTrainingTitle = findViewById(R.id.txvCompletedTrainingTitle);
        txvCompletedTrainingValue = findViewById(R.id.txvCompletedTrainingValue);
        txvCompletedTrainingUnit = findViewById(R.id.txvCompletedTrainingUnit);
        txvSuggestedTrainingTitle = findViewById(R.id.txvSuggestedTrainingTitle);
        txvSuggestedTrainingValue = findViewById(R.id.txvSuggestedTrainingValue);
        txvSuggestedTrainingUnit = findViewById(R.id.txvSuggestedTrainingUnit);
        txvClickToAddSuggestedTraining = findViewById(R.id.txvClickToAddSuggestedTraining);
        rvTrainingList = findViewById(R.id.rvTrainingList);

        initCalendar();
        initRecylerView();
        // Fetches the METs settings; on success the title, unit and both totals are filled in.
        initMetsTarget();
    }

    private void setupInitActionbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        // The custom bar holds a title, a cancel button that finishes the activity and a menu
        // button that opens the settings dialog; the second right button stays invisible.
        View customView = LayoutInflater.from(this).inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(customView);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = customView.findViewById(R.id.txvTitle);
        ImageButton ibLeft = customView.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = customView.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = customView.findViewById(R.id.ibRight2);

        txvTitle.setText("Exercise Courses");
        ibLeft.setVisibility(View.VISIBLE);
        ibLeft.setImageResource(R.drawable.ic_cancel);
        ibLeft.setOnClickListener((v) -> {
            finish();
        });

        ibRight1.setVisibility(View.VISIBLE);
        ibRight1.setImageResource(R.drawable.ai_training_todaysreceipt_ic_navbar_more);
        ibRight1.setOnClickListener((v) -> {
            btnSettingsClicked(v);
        });

        ibRight2.setVisibility(View.INVISIBLE);
    }

    private void initCalendar() {
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
        calendarView.addDecorator(new HasWorkoutDecorator());
        calendarView.addDecorator(new NoWorkoutDecorator());
        calendarView.addDecorator(new TodayDecorator());
        calendarView.addDecorator(new SelectedDecorator());

        // Today is selected both in the widget and in mSelectedDate, so the month query and the
        // day filter below agree on the same day.
        mSelectedDate = CalendarDay.today().getDate();
        calendarView.setSelectedDate(mSelectedDate);
        onMonthChanged(mSelectedDate);
        onDateSelected(mSelectedDate);

        // The calendar is shown at first and, after 200 ms, collapses to the short-format date
        // label; tapping the label toggles the calendar again.
        mHandler.postDelayed(() -> {
            calendarView.setVisibility(View.GONE);
            txvSelectedDate.setVisibility(View.VISIBLE);
        }, 200);
        txvSelectedDate.setText(java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(toDate(mSelectedDate)));

        // Handle selected date
        txvSelectedDate.setOnClickListener((v) -> {
            toogleCalendar();
        });
    }

    private void initRecylerView() {
        rvTrainingList.setAdapter(mListAdapter);
        rvTrainingList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private void initMetsTarget() {
        // Both failure paths show a message whose OK button finishes the activity, so the screen
        // is not left open without settings; a null result is handled the same way as an error.
        FlowControl.getInstance().requestMetsSettings(new FetchMetsSettingsCallback() {
            @Override
            public void onSuccess(MetsSettings metsSettings) {
                if (metsSettings == null) {
                    new AlertDialog.Builder(mContext).setMessage("Something went wrong.")
                            .setPositiveButton(R.string.strOK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mContext.finish();
                                }
                            }).create().show();
                    return;
                }
                // mMetsSettings is stored before displayMetsProgress, which reads its title, unit
                // and reset timestamp.
                mMetsSettings = metsSettings;
                displayMetsProgress();
            }

            @Override
            public void onError(String message) {
                new AlertDialog.Builder(mContext).setMessage(message)
                        .setPositiveButton(R.string.strOK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mContext.finish();
                            }
                        }).create().show();
            }
        });
    }

    private void btnSettingsClicked(View view) {
        // Full-screen dialog themed like the app with a transparent window; a tap on the root
        // layout outside the buttons closes it.
        Dialog dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.setContentView(R.layout.layout_dialog_smartexercise_settings);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        applyThemeToStatusBar(dialog.getWindow());

        View layoutRoot = dialog.findViewById(R.id.layoutRoot);
        Button btnMetsSetting = dialog.findViewById(R.id.btnMetsSetting);
        Button btnEquipmentSetting = dialog.findViewById(R.id.btnEquipmentSetting);
        Button btnVo2MaxSetting = dialog.findViewById(R.id.btnVO2MaxSetting);
        Button btnHeartRateSourceSetting = dialog.findViewById(R.id.btnHeartRateSourceSetting);
        Button btnRestHrTest = dialog.findViewById(R.id.btnRestHrTest);

        // Every button gets the theme colour as background and the theme text colour parsed from
        // the string LogoUtil returns.
        LogoUtil.applyThemeColor(btnMetsSetting);
        LogoUtil.applyThemeColor(btnEquipmentSetting);
        LogoUtil.applyThemeColor(btnVo2MaxSetting);
        LogoUtil.applyThemeColor(btnHeartRateSourceSetting);
        LogoUtil.applyThemeColor(btnRestHrTest);
        btnMetsSetting.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()));
        btnEquipmentSetting.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()));
        btnVo2MaxSetting.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()));
        btnHeartRateSourceSetting.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()));
        btnRestHrTest.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()));

        layoutRoot.setOnClickListener(v -> dialog.dismiss());
        // Each button dismisses the dialog first and then opens its target screen or dialog, so no
        // menu stays behind it.
        btnMetsSetting.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(mContext, FitnessGoalsActivity.class));
        });
        btnEquipmentSetting.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(mContext, FitnessEquipmentListActivity.class));
        });

        btnVo2MaxSetting.setOnClickListener(v -> {
            dialog.dismiss();
            showVo2MaxSettingDialog();
        });

        btnHeartRateSourceSetting.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(mContext, HrSourceSelectorActivity.class));
        });

        btnRestHrTest.setOnClickListener(v -> {
            dialog.dismiss();
            showRestHrTest();
        });

        dialog.show();
    }

    /**
     * Finishing after starting the test removes this screen from the back stack, so resume checks
     * run again only when the screen is opened anew.
     */
    private void showRestHrTest() {
        Intent intent = new Intent(mContext, RestHrActivity.class);
        mContext.startActivity(intent);
        finish();
    }

    /**
     * The dialog cannot be cancelled, so the user must tap one of the four rows to close it, and
     * each row stores a VO2max value.
     */
    private void showVo2MaxSettingDialog() {
        View v = mContext.getLayoutInflater().inflate(R.layout.layout_dialog_smart_exercise_vo2max_setting, null);
        TextView txv1 = v.findViewById(R.id.txv1);
        TextView txv2 = v.findViewById(R.id.txv2);
        TextView txv3 = v.findViewById(R.id.txv3);
        TextView txv4 = v.findViewById(R.id.txv4);
        AlertDialog dialog = new AlertDialog.Builder(mContext).setView(v)
                .setMessage(R.string.string_vo2max__weekly_exercise_frequency)
                .setCancelable(false)
                .show();
        dialog.getWindow().setBackgroundDrawableResource(com.quaveza.icp4th.R.color.grey_200);

        View.OnClickListener onClick = view -> {
            // txv1 to txv4 map to levels 0 to 3, and any other view falls back to 0; for example,
            // tapping txv3 stores Vo2MaxTable.getVo2Max(2).
            int level = view == txv1 ? 0 : view == txv2 ? 1 : view == txv3 ? 2 : view == txv4 ? 3 : 0;
            double vo2max = Vo2MaxTable.getVo2Max(level);
            // The value is cast to float, saved in the local profile and then uploaded, so the
            // next onResume finds a non-zero VO2max and skips this dialog.
            UserProfile.getUserProfile().setVo2max_cooper((float) vo2max);
            UserProfile.getUserProfile().save();
            FlowControl.getInstance().uploadUserProfile();
            dialog.dismiss();
        };
        txv1.setOnClickListener(onClick);
        txv2.setOnClickListener(onClick);
        txv3.setOnClickListener(onClick);
        txv4.setOnClickListener(onClick);
    }

    /**
     * Needs mMetsSettings to be non-null; it is called only from the successful settings callback.
     */
    private void displayMetsProgress() {
        txvCompletedTrainingTitle.setText(mMetsSettings.getMetsTargetTitleString());
        txvCompletedTrainingUnit.setText(mMetsSettings.getMetsTargetUnitString());
        calcCompletedMets();
        calcSuggestMets();
    }

    private void calcCompletedMets() {
        // Requests the user's workout METs from the settings' reset timestamp up to now; the
        // answer is a JSON object whose values are summed.
        CloudControl.getUserWorkoutMets(mMetsSettings.getResetDateTimestamp(), System.currentTimeMillis(), new BSCallback() {
            @Override
            public void onSuccess(JsonElement ret) {
                double total = 0;

                if (ret != null && ret.isJsonObject()) {
                    JsonObject jsonObject = ret.getAsJsonObject();
                    Set<String> keys = ret.getAsJsonObject().keySet();
                    // Adds every primitive value in the object; a value that cannot be read as a
                    // double throws and is skipped by the empty catch, so {"a":1.5,"b":2,"c":"x"}
                    // gives 3.5.
                    for (String key : keys) {
                        JsonElement ele = jsonObject.get(key);
                        if (ele != null && ele.isJsonPrimitive()) {
                            try {
                                total += ele.getAsDouble();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                // The total is copied into a final local so the lambda can capture it, and the
                // text update is handed to mHandler instead of being made inside the network
                // callback.
                double finalTotal = total;
                mHandler.post(() -> {
                    txvCompletedTrainingValue.setText(UnitUtil.floatString1f(finalTotal));
                });
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Only schedules without a completion record or with a zero start timestamp count; for
     * example, items with 2.0, 3.5 and 1.5 METs where the 3.5 one is completed give 3.5.
     */
    private void calcSuggestMets() {
        double total = 0;
        for (SmartExerciseSchedule.Schedule item : mExercises) {
            if (item.completed == null || item.completed.start_timestamp == 0) {
                total += item.mets;
            }
        }
        mSuggestMets = total;
        txvSuggestedTrainingValue.setText(UnitUtil.floatString1f(total));
    }

    /**
     * The label goes INVISIBLE, which keeps its space, while the calendar is shown; the calendar
     * goes GONE when the label comes back.
     */
    private void toogleCalendar() {
        if (txvSelectedDate.getVisibility() == View.VISIBLE) {
            calendarView.setVisibility(View.VISIBLE);
            txvSelectedDate.setVisibility(View.INVISIBLE);
        } else {
            calendarView.setVisibility(View.GONE);
            txvSelectedDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Filters with the newly tapped date passed in directly, then stores it, updates the label and
     * collapses the calendar back to the label.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        onDateSelected(date.getDate());
        mSelectedDate = date.getDate();
        txvSelectedDate.setText(java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(toDate(mSelectedDate)));
        toogleCalendar();
    }

    /**
     * Redraws decorators so the selected marker moves, then rebuilds mExercises; with no schedule
     * loaded yet the list is left empty and shows only the add row.
     */
    private void onDateSelected(LocalDate date) {
        calendarView.invalidateDecorators();
        mExercises.clear();
        String dateString = sdf.format(toDate(date));
        if (mScheduled != null && mScheduled.schedule != null) {
            for (SmartExerciseSchedule.Schedule item : mScheduled.schedule) {
                // Matching is by text prefix, so the time part of date_time is ignored and any
                // item whose date_time begins with the selected yyyy-MM-dd is kept.
                if (item.date_time.startsWith(dateString)) {
                    mExercises.add(item);
                }
            }
        }

        // The suggested total and the list are recalculated from the refilled mExercises on every
        // selection and every month reload.
        calcSuggestMets();
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * The date given lies in the month just shown; mSelectedDate is not changed, so the list keeps
     * showing the previously selected day.
     */
    @Override
    public void onMonthChanged(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date) {
        onMonthChanged(date.getDate());
    }

    private void onMonthChanged(LocalDate localDate) {
        queryScheduledExercises(localDate);
    }

    private void queryScheduledExercises(LocalDate localDate) {
        // The range runs from day 1 to the month's last day from YearMonth; for example, April
        // gives from -04-01 to -04-30, and February in a leap year ends on -02-29.
        String from = String.format("%d-%02d-%02d", localDate.getYear(), localDate.getMonthValue(), 1);
        String to = String.format("%d-%02d-%02d", localDate.getYear(), localDate.getMonthValue(), YearMonth.of(localDate.getYear(), localDate.getMonthValue()).lengthOfMonth());
        CloudControl.getScheduledExercises(from, to, new BSCallback() {
            @Override
            public void onSuccess(JsonElement ret) {
                if (ret != null && ret.isJsonObject()) {
                    // mScheduled is replaced only when the answer is a JSON object; on error or
                    // any other shape the previous month's data stays.
                    SmartExerciseSchedule exe = SmartExerciseSchedule.parse(ret);
                    mScheduled = exe;
                    // Refilters for mSelectedDate, the day shown as selected.
                    onDateSelected(mSelectedDate);
                    calendarView.invalidateDecorators();
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    private class HasWorkoutDecorator implements DayViewDecorator {
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return false;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setSelectionDrawable(getDrawable(R.drawable.shape_bg_calendar_date_completed));
        }
    }

    private class NoWorkoutDecorator implements DayViewDecorator {
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            boolean ret = false;
            return ret;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setSelectionDrawable(getDrawable(R.drawable.shape_bg_calendar_date_not_completed));
        }
    }

    private class TodayDecorator implements DayViewDecorator {
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Compares each shown day with the current date through sameDay, so only today gets
            // this drawable.
            boolean ret = sameDay(new Date(), day.getDate());
            return ret;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setSelectionDrawable(getDrawable(R.drawable.shape_bg_calendar_date_completed));
        }
    }

    private class SelectedDecorator implements DayViewDecorator {
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Matches the widget's own selected date, which may be null before any selection,
            // hence the null check.
            boolean ret = calendarView.getSelectedDate() != null &&
                    day.getDate().isEqual(calendarView.getSelectedDate().getDate());
            return ret;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setSelectionDrawable(getDrawable(R.drawable.shape_bg_calendar_date_selected));
        }
    }

    class SmartTrainingListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Rows 0 to size-1 are schedules and get type 1; the row at position size is the add
            // row and gets type 2.
            int viewType = mExercises == null || position >= mExercises.size() ? 2 : 1;
            return viewType;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 inflates the schedule row layout; any other type inflates the add row layout.
            if (viewType == 1) {
                View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_smartexercise__training_list_item, parent, false);
                ItemViewHolder mainListViewHolder = new ItemViewHolder(parentView);
                return mainListViewHolder;
            }

            View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_smartexercise__training_list_item_add, parent, false);
            ItemViewHolder mainListViewHolder = new ItemViewHolder(parentView);
            return mainListViewHolder;
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, int position) {
            if (mExercises == null || position >= mExercises.size()) {
                // Add row: nothing happens until the settings have loaded; with no equipment
                // configured the equipment list opens, otherwise suggestions are fetched and saved
                // for the selected day.
                holder.layoutRoot.setOnClickListener((view) -> {
                    if (mMetsSettings == null) {
                        return;
                    }
                    if (mMetsSettings.equipment == null || mMetsSettings.equipment.size() == 0) {
                        startActivity(new Intent(mContext, FitnessEquipmentListActivity.class));
                    } else {
                        querySuggestionsThenSaveAsSelectedDatesSchedule();
                    }
                });
            } else {
                SmartExerciseSchedule.Schedule item = mExercises.get(position);
                // A schedule counts as completed only when its completion record has a positive
                // start timestamp, which matches the completed rule in the long-click handler.
                boolean completed = item.completed != null && item.completed.start_timestamp > 0;
                // Multi-stage means level, speed or incline has more than one stage; such rows
                // show "-" for both targets because a single first-stage value would be
                // misleading.
                boolean isMultiStage = item.level != null && item.level.items != null && item.level.items.size() > 1 ||
                        item.speed != null && item.speed.items != null && item.speed.items.size() > 1 ||
                        item.incline != null && item.incline.items != null && item.incline.items.size() > 1;

                // The icon is chosen by mapping the equipment type id to its server name and then
                // to a drawable.
                int iconRes = Const.Equipments.getIconRes(Const.Equipments.getServerEqNameById(item.equipment.equipmentTypeId()));
                Drawable d = mContext.getResources().getDrawable(iconRes);

                holder.txvMachineType.setText(item.equipment.readableEquipmentName());
                holder.txvMachineType.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);

                // Completed rows show one hint colour, the actual duration and METs, and efficacy
                // as a percentage in the speed cell; pending rows show another colour and the
                // planned values.
                if (completed) {
                    holder.vCompletedHint.setBackgroundColor(Color.parseColor("#9b9b9b"));
                    holder.txvDuration.setText(UnitUtil.timeString(item.completed.duration_seconds));
                    holder.txvMets.setText(String.format("%.1f", item.completed.mets));
                    holder.txvTargetSpeedTitle.setText(getString(R.string.str_smart_exercise__efficacy));
                    holder.txvTargetSpeed.setText(UnitUtil.floatString1f(item.completed.efficacy) + "%");
                } else {
                    holder.vCompletedHint.setBackgroundColor(Color.parseColor("#40c1b2"));
                    holder.txvDuration.setText(UnitUtil.timeString(item.time_seconds));

                    int equipmentTypeId = item.equipment.equipmentTypeId();
                    // Type id 8 shows the first speed stage and incline, type 11 shows spm and
                    // level, and every other type shows rpm and level.
                    if (equipmentTypeId == 8) {
                        holder.txvTargetSpeedTitle.setText(getString(R.string.strSpeed));
                        holder.txvTargetSpeed.setText(UnitUtil.floatString1f(item.speed.getFirst()));
                        holder.txvTargetLoadTitle.setText(getString(R.string.strIncline));
                        holder.txvTargetLoad.setText(UnitUtil.intString(item.incline.getFirst()));
                    } else if (equipmentTypeId == 11) {
                        holder.txvTargetSpeedTitle.setText(getString(R.string.strSpm));
                        holder.txvTargetSpeed.setText(UnitUtil.intString(item.spm));
                        holder.txvTargetLoadTitle.setText(getString(R.string.strLevel));
                        holder.txvTargetLoad.setText(UnitUtil.intString(item.level.getFirst()));

                    } else {
                        holder.txvTargetSpeedTitle.setText(getString(R.string.strRpm));
                        holder.txvTargetSpeed.setText(UnitUtil.intString(item.rpm));
                        holder.txvTargetLoadTitle.setText(getString(R.string.strLevel));
                        holder.txvTargetLoad.setText(UnitUtil.intString(item.level.getFirst()));
                    }

                    if (isMultiStage) {
                        holder.txvTargetSpeed.setText("-");
                        holder.txvTargetLoad.setText("-");
                    }

                    holder.txvMets.setText(String.format("%.1f", item.mets));
                    // Click and long-click handlers are attached only to pending rows.
                    holder.layoutRoot.setOnClickListener(this.mOnClickListener);
                    holder.layoutRoot.setOnLongClickListener(mOnLongClickListener);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The add row is always counted; for example, three schedules give four rows, and an
            // empty or null list gives one.
            if (mExercises == null || (mExercises != null && mExercises.size() <= 0)) {
                return 1;
            }
            return mExercises.size() + 1;
        }

        private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The layout position is used directly as an index into mExercises, which works
                // because schedule rows occupy positions 0 to size-1.
                int itemPos = rvTrainingList.getChildLayoutPosition(v);
                SmartExerciseSchedule.Schedule item = mExercises.get(itemPos);

                // A schedule whose equipment has no MAC address does nothing when clicked.
                if (item.equipment.identifier.mac_address == null) {
                    return;
                }

                // Pending schedules offer two actions, starting the workout or setting its
                // intensity, and each passes the schedule under the key EXTRA_SCHEDULE_EXERCISE.
                if (item.completed == null || item.completed.start_timestamp <= 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View popupContent = mContext.getLayoutInflater().inflate(R.layout.layout_dialog_smart_exercise_daily_exercise__scheduled_item_clicked, null, false);
                    Button btnWorkout = popupContent.findViewById(R.id.btn1);
                    Button btnSetIntensity = popupContent.findViewById(R.id.btn2);
                    builder.setView(popupContent);
                    AlertDialog popupWindow = builder.show();
                    popupWindow.getWindow().setBackgroundDrawableResource(com.quaveza.icp4th.R.color.grey_200);

                    btnWorkout.setOnClickListener(v1 -> {
                        popupWindow.dismiss();
                        mContext.startActivity(new Intent(mContext, SmartExerciseWorkoutActivity.class).putExtra("EXTRA_SCHEDULE_EXERCISE", item));
                    });

                    btnSetIntensity.setOnClickListener(v2 -> {
                        popupWindow.dismiss();
                        mContext.startActivity(new Intent(mContext, CustomExerciseIntensitySettingActivity.class).putExtra("EXTRA_SCHEDULE_EXERCISE", item));
                    });
                }
            }
        };
    }

    /**
     * Shared by all pending rows; it finds the schedule by layout position in the same way as the
     * click listener.
     */
    private final View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(final View v) {
            int itemPos = rvTrainingList.getChildLayoutPosition(v);
            final SmartExerciseSchedule.Schedule item = mExercises.get(itemPos);

            // Returning false leaves a long press on a completed schedule unconsumed, so no delete
            // prompt appears.
            if (item.completed != null && item.completed.start_timestamp > 0) {
                return false;
            }

            new AlertDialog.Builder(mContext)
                    .setMessage("Delete this scheduled exericse?")
                    .setPositiveButton(R.string.strYes, (dialog, which) -> {
                        dialog.dismiss();
                        // The schedule is removed from the local month data first, then deleted on
                        // the cloud; a successful delete reloads the month, which refilters
                        // mExercises.
                        mScheduled.removeSchedule(item.schedule_id);
                        mListAdapter.notifyDataSetChanged();
                        CloudControl.deleteScheduledExercise(item.schedule_id, new BSCallback() {
                            @Override
                            public void onSuccess(JsonElement ret) {
                                onMonthChanged(mSelectedDate);
                            }

                            @Override
                            public void onError(String message) {

                            }
                        });

                    })
                    .setNegativeButton(R.string.str_general_deny, (dialog, which) -> {
                        dialog.dismiss();
                    }).create().show();

            // Returning true consumes the long press so no normal click follows it.
            return true;
        }
    };

    /**
     * Looks up the same view ids in both row layouts; only schedule rows read anything except
     * layoutRoot.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final View layoutRoot, vCompletedHint;
        final TextView txvMachineType, txvDuration, txvTargetSpeedTitle, txvTargetLoadTitle,
                txvTargetSpeed, txvTargetLoad, txvMets;

        public ItemViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layoutRoot);
            vCompletedHint = itemView.findViewById(R.id.vCompletedHint);
            txvMachineType = itemView.findViewById(R.id.txvMachineType);
            txvDuration = itemView.findViewById(R.id.txvDuration);
            txvTargetSpeedTitle = itemView.findViewById(R.id.txvTargetSpeedTitle);
            txvTargetLoadTitle = itemView.findViewById(R.id.txvTargetLoadTitle);
            txvTargetSpeed = itemView.findViewById(R.id.txvTargetSpeed);
            txvTargetLoad = itemView.findViewById(R.id.txvTargetLoad);
            txvMets = itemView.findViewById(R.id.txvMets);
        }
    }

    /**
     * Calendar months start at 0 while LocalDate months start at 1; for example, a Date in March
     * has MONTH 2, which matches getMonthValue() 3 minus 1.
     */
    private boolean sameDay(Date date, LocalDate dateD) {
        Calendar calCurrent = Calendar.getInstance();
        calCurrent.setTime(date);

        return calCurrent.get(Calendar.YEAR) == dateD.getYear() &&
                calCurrent.get(Calendar.MONTH) == dateD.getMonthValue() - 1 &&
                calCurrent.get(Calendar.DAY_OF_MONTH) == dateD.getDayOfMonth();
    }

    /**
     * Builds midnight of that day in the default time zone, used both for the short date label and
     * for the yyyy-MM-dd prefix.
     */
    private Date toDate(LocalDate localDate) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, localDate.getYear());
        cal.set(Calendar.MONTH, localDate.getMonthValue() - 1);
        cal.set(Calendar.DAY_OF_MONTH, localDate.getDayOfMonth());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    private void querySuggestionsThenSaveAsSelectedDatesSchedule() {
        CloudControl.getSuggestionExercises(new BSCallback() {
            @Override
            public void onSuccess(JsonElement ret) {
                if (ret != null && ret.isJsonObject()) {
                    SmartExerciseSuggestion exeSuggest = SmartExerciseSuggestion.parse(ret);
                    if (exeSuggest != null && exeSuggest.suggestions != null) {
                        if (mSelectedDate != null) {
                            // Every suggestion is stamped with the selected day at 15:00:00, so
                            // after saving, its date_time starts with the prefix that
                            // onDateSelected filters on.
                            String datetime = sdf.format(toDate(mSelectedDate)) + " 15:00:00";
                            for (SmartExerciseSuggestion.Suggestion item : exeSuggest.suggestions) {
                                item.date_time = datetime;
                            }

                            // After a successful save the month is queried again, so the new
                            // schedules appear once the query callback refilters for
                            // mSelectedDate.
                            CloudControl.saveSuggestionExercisesToSchedul(exeSuggest.toScheduleJsonStr(), new BSCallback() {
                                @Override
                                public void onSuccess(JsonElement ret) {
                                    onMonthChanged(mSelectedDate);
                                }

                                @Override
                                public void onError(String message) {
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }
}
