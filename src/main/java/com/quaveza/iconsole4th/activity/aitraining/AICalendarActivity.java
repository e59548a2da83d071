/*
 * Shows a monthly calendar of scheduled AI workout groups and, for the chosen day, a summary list
 * with a pie-chart header. Changing month clears the cached groups and fetches that month from the
 * cloud. The response fills mMonthlyWorkoutGroups, which the day lookup and the two status
 * decorators read. Selecting a day finds its group by parsing each group's scheduled time and
 * comparing year, month and day, then hands the group to the list adapter and rebuilds the header.
 * The header shows only when the group has workouts: slices are workout durations coloured by
 * equipment type, the centre shows the completed percentage, and a legend names each distinct
 * type.
 */
package com.quaveza.iconsole4th.activity.aitraining;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.adapter.aitraining.AISummaryAdapter;
import com.quaveza.iconsole4th.db.AIWorkoutGroup;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.threeten.bp.LocalDate;

/**
 * Acts as both date and month listener of the calendar, so taps and page swipes reach the same
 * private LocalDate overloads that onCreate calls directly.
 */
public class AICalendarActivity extends BaseActivity implements OnDateSelectedListener, OnMonthChangedListener {
    private MaterialCalendarView calendarView;
    private ExpandableListView elvWorkouts;

    /**
     * Groups for the month last requested. It is emptied at each month change and refilled only by
     * a successful response, so lookups see an empty list while a request is pending.
     */
    ArrayList<AIWorkoutGroup> mMonthlyWorkoutGroups = new ArrayList<>();
    /**
     * Group of the selected day, or null when that day has none. While this is null, the month
     * callback redoes the day selection once data arrives.
     */
    AIWorkoutGroup mSelectedWorkoutGroup = null;
    ArrayList<ActivityRecord> mSelectedDateActivityRecords = new ArrayList<>();

    /**
     * Legend rows found in the header, at most eight, collected on first use and reused for every
     * later selection.
     */
    ArrayList<ViewGroup> mLegendViews = new ArrayList<>();
    AISummaryAdapter mAISummaryAdapter = null;
    ViewGroup mHeader = null;

    /**
     * Parses each group's scheduled_datetime in the default locale and time zone, the same zone
     * sameDay uses for its comparison.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aicalendar);

        elvWorkouts = findViewById(R.id.elvWorkouts);
        calendarView = findViewById(R.id.calendarView);

        setupInitActionbar();
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
        // All three decorators only set the selection drawable. They are re-evaluated whenever
        // invalidateDecorators runs after a selection or a month response.
        calendarView.addDecorator(new HasWorkoutDecorator());
        calendarView.addDecorator(new NoWorkoutDecorator());
        calendarView.addDecorator(new SelectedDecorator());

        // Inflated with the list as parent for layout params but not attached. Passing false for
        // isSelectable keeps the header row from reacting as a list item.
        mHeader = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_aicalendar__listview_header, elvWorkouts, false);
        elvWorkouts.addHeaderView(mHeader, null, false);
        mAISummaryAdapter = new AISummaryAdapter(mContext);
        elvWorkouts.setAdapter(mAISummaryAdapter);

        // Month data is requested first, but the day lookup below reads mMonthlyWorkoutGroups as
        // it stands now. The success callback redoes the lookup while no group is selected.
        onMonthChanged(CalendarDay.today().getDate());
        onDateSelected(CalendarDay.today().getDate());
    }

    /**
     * Replaces the action bar content with a custom view whose left arrow finishes the activity.
     * The right buttons are INVISIBLE rather than GONE, so they still take layout space.
     */
    private void setupInitActionbar() {
        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayShowTitleEnabled(false);

        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_actionbar, null);
        bar.setCustomView(v);
        bar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = v.findViewById(R.id.txvTitle);
        ImageButton ibLeft = v.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = v.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = v.findViewById(R.id.ibRight2);
        txvTitle.setText(R.string.str_aitrainingtarget__title_target);
        ibLeft.setImageResource(R.drawable.selector_btn_left_arrow);
        ibRight1.setVisibility(View.INVISIBLE);
        ibRight2.setVisibility(View.INVISIBLE);

        ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void prepareHeader() {
        // This check also keeps preparePieChart from dividing by a zero workout count. INVISIBLE
        // keeps the header's space in the list.
        if (mSelectedWorkoutGroup == null || mSelectedWorkoutGroup.ai_workouts.size() == 0) {
            mHeader.setVisibility(View.INVISIBLE);
        } else {
            mHeader.setVisibility(View.VISIBLE);
            preparePieChart();
            prepareLegend();
        }
    }

    private void preparePieChart() {
        int completed = 0;
        for (AIWorkoutGroup.Workout workout : mSelectedWorkoutGroup.ai_workouts) {
            // Only status 1 counts as completed.
            if (workout.status == 1) completed++;
        }
        // Integer division rounds down: 2 of 3 workouts completed gives 200 / 3 = 66, shown as
        // "66%".
        int percentage = completed * 100 / mSelectedWorkoutGroup.ai_workouts.size();

        PieChart mChart = mHeader.findViewById(R.id.pieChart);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.TRANSPARENT);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(48f);
        mChart.setTransparentCircleRadius(50f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.animateY(1000, Easing.EaseInOutQuad);
        Description des = new Description();
        des.setText("");
        mChart.setDescription(des);
        mChart.setData(preparePieData());
        mChart.setDrawEntryLabels(false);
        mChart.highlightValues(null);
        mChart.setCenterText(String.format("%d%%", percentage));
        mChart.setCenterTextColor(Color.BLACK);
        mChart.invalidate();

        // The built-in legend is turned off because prepareLegend fills the header's own rows
        // instead.
        Legend mChartLegend = mChart.getLegend();
        mChartLegend.setEnabled(false);
    }

    /**
     * Builds one slice per workout, sized by duration_seconds, so the ring shows each workout's
     * share of total time. For example, workouts of 600 and 300 seconds take two thirds and one
     * third.
     */
    private PieData preparePieData() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int i = 0; i < mSelectedWorkoutGroup.ai_workouts.size(); i++) {
            AIWorkoutGroup.Workout workout = mSelectedWorkoutGroup.ai_workouts.get(i);
            entries.add(new PieEntry(workout.duration_seconds, i));

            // colors lines up with entries by index, so slice i takes the colour of workout i's
            // equipment type.
            colors.add(Const.Equipments.getColor(workout.type));
            names.add("");
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0.0f);
        dataSet.setSelectionShift(0.0f);
        dataSet.setDrawValues(false);
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(6f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.TRANSPARENT);

        return data;
    }

    private void prepareLegend() {
        // The lookups run only once. Ids absent from the layout are skipped.
        if (mLegendViews.size() == 0) {
            ViewGroup gItem;
            if ((gItem = mHeader.findViewById(R.id.gItem1)) != null) mLegendViews.add(gItem);
            if ((gItem = mHeader.findViewById(R.id.gItem2)) != null) mLegendViews.add(gItem);
            if ((gItem = mHeader.findViewById(R.id.gItem3)) != null) mLegendViews.add(gItem);
            if ((gItem = mHeader.findViewById(R.id.gItem4)) != null) mLegendViews.add(gItem);
            if ((gItem = mHeader.findViewById(R.id.gItem5)) != null) mLegendViews.add(gItem);
            if ((gItem = mHeader.findViewById(R.id.gItem6)) != null) mLegendViews.add(gItem);
            if ((gItem = mHeader.findViewById(R.id.gItem7)) != null) mLegendViews.add(gItem);
            if ((gItem = mHeader.findViewById(R.id.gItem8)) != null) mLegendViews.add(gItem);
        }

        int workoutIndx = 0;
        int legendIndx = 0;
        // Fills rows with each distinct type in first-seen order. For types A, B, A, C the rows
        // become A, B, C and any later rows are cleared below.
        while (workoutIndx < mSelectedWorkoutGroup.ai_workouts.size()) {
            AIWorkoutGroup.Workout workout = mSelectedWorkoutGroup.ai_workouts.get(workoutIndx);
            // one legend entry per equipment type, skip types already listed
            boolean needShow = true;
            for (int k = 0; k < workoutIndx; k++) {
                if (mSelectedWorkoutGroup.ai_workouts.get(k).type.equals(workout.type)) {
                    needShow = false;
                    break;
                }
            }
            if (needShow) {
                View vDot;
                TextView txvTitle;
                ViewGroup group = mLegendViews.get(legendIndx);
                vDot = group.findViewById(R.id.vDot);
                txvTitle = group.findViewById(R.id.txvTitle);
                txvTitle.setText(Const.Equipments.getNameRes(workout.type));
                // mutate gives this view its own drawable state, so recolouring one dot does not
                // recolour other views that share the same background resource.
                Drawable drawable = vDot.getBackground().mutate();
                // The colour is applied according to the drawable's kind. A background of any
                // other kind keeps its colour.
                if (drawable instanceof ShapeDrawable)
                    ((ShapeDrawable) drawable).getPaint().setColor(Const.Equipments.getColor(workout.type));
                else if (drawable instanceof GradientDrawable)
                    ((GradientDrawable) drawable).setColor(Const.Equipments.getColor(workout.type));
                else if (drawable instanceof ColorDrawable)
                    ((ColorDrawable) drawable).setColor(Const.Equipments.getColor(workout.type));
                legendIndx++;
                // Stops once every row is filled, so further distinct types get no legend entry.
                if (legendIndx == mLegendViews.size()) {
                    break;
                }
            }
            workoutIndx++;
        }
        // Rows are reused across selections, so rows not filled this time are blanked to drop
        // types left from the previous day.
        while (legendIndx < mLegendViews.size()) {
            ViewGroup group = mLegendViews.get(legendIndx);
            View vDot = group.findViewById(R.id.vDot);
            TextView txvTitle = group.findViewById(R.id.txvTitle);
            txvTitle.setText("");
            // This leaves a plain colour background, which the ColorDrawable branch above can
            // recolour on a later selection.
            vDot.setBackgroundColor(Color.TRANSPARENT);
            legendIndx++;
        }
    }

    /**
     * Returns the first group scheduled on the given day, or null when none matches or the list is
     * empty. Each status decorator calls it once per day it checks, and every call parses every
     * group again.
     */
    private AIWorkoutGroup getWokrout(LocalDate date) {
        Date targetDate = null;
        for (AIWorkoutGroup aIWorkoutGroup : mMonthlyWorkoutGroups) {
            try {
                targetDate = sdf.parse(aIWorkoutGroup.scheduled_datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (targetDate != null && sameDay(targetDate, date))
                return aIWorkoutGroup;
        }
        return null;
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // The selected flag is ignored, so the tapped day is looked up either way.
        onDateSelected(date.getDate());
    }

    private void onDateSelected(LocalDate date) {
        // prepareSummary is called before the group is stored and passed to the adapter. A null
        // group is passed to the adapter too, and the header is then hidden.
        AIWorkoutGroup aIWorkoutGroup = getWokrout(date);
        if (aIWorkoutGroup != null)
            aIWorkoutGroup.prepareSummary();
        mSelectedWorkoutGroup = aIWorkoutGroup;
        mAISummaryAdapter.setWorkoutGroup(aIWorkoutGroup);

        prepareHeader();
        // Redraws the days so the selected-day and status backgrounds are evaluated again.
        calendarView.invalidateDecorators();
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        onMonthChanged(date.getDate());
    }

    private void onMonthChanged(LocalDate date) {
        // Cleared before the request so no group from the previous month matches while the
        // response is pending. If the request fails, the list stays empty.
        mMonthlyWorkoutGroups.clear();
        // The request carries the user's token and the given day at local midnight.
        CloudControl.getAiGroupMonth(UserProfile.getUserProfile().getBsToekn(), toDate(date), new BSCallback() {
            @Override
            public void onSuccess(JsonElement response) {
                if (response != null && response.isJsonObject()) {
                    JsonObject data = response.getAsJsonObject();
                    JsonElement element;
                    // Each value is deserialized only when it is a JSON object. The keys
                    // themselves are not used, since lookups rely on each group's
                    // scheduled_datetime.
                    for (String date : data.keySet()) {
                        element = data.get(date);
                        if (!element.isJsonObject())
                            continue;
                        AIWorkoutGroup workoutGroup = SharedGson.fromJson(element, AIWorkoutGroup.class);
                        mMonthlyWorkoutGroups.add(workoutGroup);
                    }
                    if (mSelectedWorkoutGroup == null) {
                        // Falls back to today when the calendar has no selected date, which is the
                        // case right after start-up.
                        CalendarDay selected = calendarView.getSelectedDate();
                        onDateSelected(selected != null ? selected.getDate() : CalendarDay.today().getDate());
                    }
                    // Redraws the days so the status decorators pick up the new groups.
                    calendarView.invalidateDecorators();
                }
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * Builds midnight of the given day in the default time zone. Calendar.MONTH is zero-based, so
     * LocalDate month 3 becomes 2.
     */
    private Date toDate(LocalDate date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, date.getYear());
        calendar.set(Calendar.MONTH, date.getMonthValue() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, date.getDayOfMonth());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Compares year, month and day of the parsed time, using the same zero-based month shift as
     * toDate. The time of day is ignored, so 00:00 and 23:59 of one day both match.
     */
    private boolean sameDay(Date target, LocalDate date) {
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTime(target);
        return  calendarA.get(Calendar.YEAR) == date.getYear() &&
                calendarA.get(Calendar.MONTH) == date.getMonthValue() -1 &&
                calendarA.get(Calendar.DAY_OF_MONTH) == date.getDayOfMonth();
    }

    private class HasWorkoutDecorator implements DayViewDecorator {
        @Override
        public boolean shouldDecorate(@NonNull CalendarDay day) {
            AIWorkoutGroup aIWorkoutGroup = getWokrout(day.getDate());
            // Status 1 or 2 gets the completed background.
            return aIWorkoutGroup != null && (aIWorkoutGroup.status == 1 || aIWorkoutGroup.status == 2);
        }

        @Override
        public void decorate(@NonNull DayViewFacade view) {
            view.setSelectionDrawable(getDrawable(R.drawable.shape_bg_calendar_date_completed));
        }
    }

    private class NoWorkoutDecorator implements DayViewDecorator {
        @Override
        public boolean shouldDecorate(@NonNull CalendarDay day) {
            AIWorkoutGroup aIWorkoutGroup = getWokrout(day.getDate());
            // Status 0 gets the not-completed background. Any other status, or no group, gets
            // neither status background.
            return aIWorkoutGroup != null && (aIWorkoutGroup.status == 0);
        }

        @Override
        public void decorate(@NonNull DayViewFacade view) {
            view.setSelectionDrawable(getDrawable(R.drawable.shape_bg_calendar_date_not_completed));
        }
    }

    private class SelectedDecorator implements DayViewDecorator {
        @Override
        public boolean shouldDecorate(@NonNull CalendarDay day) {
            // Matches only the calendar's current selected date, compared by LocalDate equality.
            // When nothing is selected, no day matches.
            return calendarView.getSelectedDate()!=null && day.getDate().isEqual(calendarView.getSelectedDate().getDate());
        }

        @Override
        public void decorate(@NonNull DayViewFacade view) {
            view.setSelectionDrawable(getDrawable(R.drawable.shape_bg_calendar_date_selected));
        }
    }
}
