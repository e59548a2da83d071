/*
 * Shows the summary of a finished streaming workout, with every figure read from the
 * StreamFlowControl singleton. onCreate binds the views, collects the ten tile containers into
 * mPieces and builds a custom action bar; initUI then has the singleton compute its averages,
 * builds the heart-rate zone pie chart and its legend, and fills the tiles in order. The cancel
 * button asks for confirmation and closes the screen without writing anything. The done button
 * opens an effort-rating dialog that writes the rating into every pooled ActivityRecord, saves the
 * pool to the local database and closes the screen when the checkmark animation ends. The chart
 * and detail buttons bring one of two stacked layouts to the front.
 */
package com.quaveza.iconsole4th.activity.streaming;

import android.animation.Animator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.StreamFlowControl;
import com.quaveza.iconsole4th.activity.BaseSummaryActivity;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.db.model.ValueStamp;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.quaveza.iconsole4th.view.StreamSummaryHrChart;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StreamSummaryActivity extends BaseSummaryActivity {
    private Button btnChart, btnDetail;
    private LinearLayout layoutBtnPanel;
    private TextView txvTimestamp, txvCalories;
    private TextView txvMaxHrTitle, txvMaxHrValue, txvMaxHrUnit, txvAvgHrTitle, txvAvgHrValue, txvAvgHrUnit, txvRpmTitle, txvRpmValue, txvRpmUnit, txvPaceTitle, txvPaceValue, txvPaceUnit;
    private LinearLayout layoutHrZone, layoutChartLegend;
    private ImageView ivAddFavorite;

    private PieChart pieChart;

    private StreamSummaryHrChart streamSummaryHrChart;

    private ViewGroup piece1, piece2, piece3, piece4, piece5;
    private ViewGroup piece6, piece7, piece8, piece9, piece10;
    /**
     * Tile i shows entry i of the data list built in initUI. Entries past the tenth are dropped,
     * and tiles without an entry keep whatever their layout shows.
     */
    final ArrayList<ViewGroup> mPieces = new ArrayList<>();

    /**
     * These views are looked up only when there is no heart-rate data, so they stay null
     * otherwise.
     */
    private TextView txvNoHrData;
    private LinearLayout layout1, layout3, layout4;
    private RelativeLayout layout2;

    private ViewGroup layoutChart, layoutDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_summary);

        btnChart = findViewById(R.id.btnChart);
        btnDetail = findViewById(R.id.btnDetail);
        layoutBtnPanel = findViewById(R.id.layoutBtnPanel);
        txvTimestamp = findViewById(R.id.txvTimestamp);
        ivAddFavorite = findViewById(R.id.ivAddFavorite);
        txvCalories = findViewById(R.id.txvCalories);
        txvAvgHrTitle = findViewById(R.id.txvAvgHrTitle);
        txvAvgHrValue = findViewById(R.id.txvAvgHrValue);
        txvAvgHrUnit = findViewById(R.id.txvAvgHrUnit);
        txvMaxHrTitle = findViewById(R.id.txvMaxHrTitle);
        txvMaxHrValue = findViewById(R.id.txvMaxHrValue);
        txvMaxHrUnit = findViewById(R.id.txvMaxHrUnit);
        layoutHrZone = findViewById(R.id.layoutHrZone);
        pieChart = findViewById(R.id.pieChart);
        layoutChartLegend = findViewById(R.id.layoutChartLegend);

        txvRpmTitle = findViewById(R.id.txvRpmTitle);
        txvRpmValue = findViewById(R.id.txvRpmValue);
        txvRpmUnit = findViewById(R.id.txvRpmUnit);
        txvPaceTitle = findViewById(R.id.txvPaceTitle);
        txvPaceValue = findViewById(R.id.txvPaceValue);
        txvPaceUnit = findViewById(R.id.txvPaceUnit);

        piece1 = findViewById(R.id.piece1);
        piece2 = findViewById(R.id.piece2);
        piece3 = findViewById(R.id.piece3);
        piece4 = findViewById(R.id.piece4);
        piece5 = findViewById(R.id.piece5);
        piece6 = findViewById(R.id.piece6);
        piece7 = findViewById(R.id.piece7);
        piece8 = findViewById(R.id.piece8);
        piece9 = findViewById(R.id.piece9);
        piece10 = findViewById(R.id.piece10);

        streamSummaryHrChart = findViewById(R.id.streamSummaryHrChart);

        layoutChart = findViewById(R.id.layoutChart);
        layoutDetail = findViewById(R.id.layoutDetail);

        // The order added here decides which metric each tile receives.
        mPieces.add(piece1);
        mPieces.add(piece2);
        mPieces.add(piece3);
        mPieces.add(piece4);
        mPieces.add(piece5);
        mPieces.add(piece6);
        mPieces.add(piece7);
        mPieces.add(piece8);
        mPieces.add(piece9);
        mPieces.add(piece10);

        setupInitActionbar();
        initUI();
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();
        // The first state is negated, so it matches any state that is not selected. Unselected
        // buttons get the secondary color and the selected one gets the text color, which lets
        // togglePage mark the active tab just by flipping setSelected.
        final ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_selected}
                }, new int[]{
                Color.parseColor(LogoUtil.getThemeSecondaryColor()),
                Color.parseColor(LogoUtil.getThemeTextColor())
        }
        );
        btnChart.setTextColor(colorStateList);
        btnDetail.setTextColor(colorStateList);
    }

    private void setupInitActionbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = LayoutInflater.from(this);
        // Inflated with no parent, so its root layout params are not applied until the action bar
        // takes it as its custom view.
        View v = inflator.inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = v.findViewById(R.id.txvTitle);
        ImageButton ibLeft = v.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = v.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = v.findViewById(R.id.ibRight2);

        txvTitle.setText(R.string.str_stream_summary__pagetitle);

        ibLeft.setImageResource(R.drawable.ic_cancel);
        ibRight1.setImageResource(R.drawable.ic_done);
        ibRight2.setImageResource(R.drawable.ic_share);

        // Confirming only calls finish, so nothing is written to the pool on this path. The cancel
        // button does nothing beyond the dialog's default dismissal.
        ibLeft.setOnClickListener(v1 -> {
            AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                    .setMessage(R.string.msgDiscardRecord)
                    .setPositiveButton(R.string.strOK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.strCancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();

            alertDialog.show();
        });

        // If the activity pool is empty, showRPEDialog returns at once and this button has no
        // effect.
        ibRight1.setOnClickListener(v1 -> {
            showRPEDialog();
        });
    }

    private void initUI() {
        btnChart.setOnClickListener(v -> {
            togglePage(btnChart);
        });
        btnDetail.setOnClickListener(v -> {
            togglePage(btnDetail);
        });

        // Must run before any of the getAvg or getMax calls below, since those read the values
        // this call computes.
        StreamFlowControl.getInstance().calcAvgAndMax();

        // Also fills layoutChartLegend as a side effect of building the pie data.
        preparePieChart();

        // An average below 1 bpm, for example 0 when no heart-rate samples arrived, counts as no
        // heart-rate data. In that case the stat rows and the line chart are hidden and a notice
        // is shown instead.
        if (StreamFlowControl.getInstance().getAvgHr() < 1) {
            txvNoHrData = findViewById(R.id.txvNoHrData);
            layout1 = findViewById(R.id.layout1);
            layout2 = findViewById(R.id.layout2);
            layout3 = findViewById(R.id.layout3);
            layout4 = findViewById(R.id.layout4);
            txvNoHrData.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
            layout4.setVisibility(View.GONE);
            streamSummaryHrChart.setVisibility(View.GONE);
        } else {
            streamSummaryHrChart.setValueList(StreamFlowControl.getInstance().getHrList());
            streamSummaryHrChart.invalidate();
        }

        txvTimestamp.setText(StreamFlowControl.getInstance().getTimestampString());
        ivAddFavorite.setOnClickListener(v -> {
        });
        txvCalories.setText(UnitUtil.intString(StreamFlowControl.getInstance().getTotalCalories()));
        txvAvgHrValue.setText(UnitUtil.intString(StreamFlowControl.getInstance().getAvgHr()));
        txvMaxHrValue.setText(UnitUtil.intString(StreamFlowControl.getInstance().getMaxHr()));
        txvRpmValue.setText(UnitUtil.intString(StreamFlowControl.getInstance().getAvgRpm()));
        txvPaceValue.setText(UnitUtil.timeString(StreamFlowControl.getInstance().getAvgPace()));
        txvPaceUnit.setText(UnitUtil.getPaceUnit());

        // Each map stores the icon's resource id as a decimal string, which the tile loop parses
        // back with Integer.parseInt.
        List<Map<String, String>> dataList = new ArrayList<>();
        dataList.add(makeDataMap(String.valueOf(R.drawable.ic_video_green_outline_duration), getString(R.string.str_stream_summary__total_time), UnitUtil.timeString(StreamFlowControl.getInstance().getTotalDuration()), null));
        // The machine metrics sit inside this heart-rate check, so without heart-rate data only
        // the total-time tile is filled, even when a machine is connected.
        if (StreamFlowControl.getInstance().getAvgHr() >= 1) {
            dataList.add(makeDataMap(String.valueOf(R.drawable.ic_video_heartred_outline), getString(R.string.str_stream_summary__avg_heart_rate), UnitUtil.intString(StreamFlowControl.getInstance().getAvgHr()), getString(R.string.strBpm)));
            dataList.add(makeDataMap(String.valueOf(R.drawable.ic_video_heartred_outline), getString(R.string.str_stream_summary__max_heart_rate), UnitUtil.intString(StreamFlowControl.getInstance().getMaxHr()), getString(R.string.strBpm)));
            dataList.add(makeDataMap(String.valueOf(R.drawable.ic_video_green_bai), getString(R.string.str_bai_tm), UnitUtil.intString((int) StreamFlowControl.getInstance().getTotalBai()), null));
            if (StreamFlowControl.getInstance().hasMachine()) {
                // An empty unit string clears the tile's unit text, while a null unit (as on the
                // other rows) leaves the layout's text in place.
                dataList.add(makeDataMap(String.valueOf(R.drawable.ic_video_blue_outline_cadence), getString(R.string.strAvgRpm), UnitUtil.intString(StreamFlowControl.getInstance().getAvgRpm()), ""));
                // Pace is added only when RPM data exists, and power only when power data exists,
                // so later entries shift to earlier tiles when these are missing.
                if (StreamFlowControl.getInstance().hasRPM()) {
                    dataList.add(makeDataMap(String.valueOf(R.drawable.green_outline_pace), getString(R.string.strAvgPace), UnitUtil.timeString(StreamFlowControl.getInstance().getAvgPace()), UnitUtil.getPaceUnit()));
                }
                if (StreamFlowControl.getInstance().hasPower()) {
                    dataList.add(makeDataMap(String.valueOf(R.drawable.ic_video_blue_outline_power), getString(R.string.strAvgPower), UnitUtil.intString(StreamFlowControl.getInstance().getAvgPower()), getString(R.string.str_unit_watt)));
                }
                dataList.add(makeDataMap(String.valueOf(R.drawable.ic_video_distance_green_outline), getString(R.string.strTotalDistance), UnitUtil.floatString1f(StreamFlowControl.getInstance().getTotalDistance()), UnitUtil.getDistanceUnit()));
                dataList.add(makeDataMap(String.valueOf(R.drawable.ic_video_orange_outline_speed), getString(R.string.strAvgSpeed), UnitUtil.floatString1f(StreamFlowControl.getInstance().getAvgSpeed()), UnitUtil.getSpeedUnit()));
            }
        }

        // Bounded by both lists, so neither a short data list nor more than ten entries can index
        // out of range.
        for (int i = 0; i < mPieces.size() && i < dataList.size(); i++) {
            ViewGroup piece = mPieces.get(i);

            Map<String, String> dataMap = dataList.get(i);
            ImageView ivIcon = (ImageView) piece.findViewById(R.id.ivIcon);
            TextView tvTitle = (TextView) piece.findViewById(R.id.txvTitle);
            TextView tvValue = (TextView) piece.findViewById(R.id.txvValue);
            TextView tvUnit = (TextView) piece.findViewById(R.id.txvUnit);
            // A tile missing any of its four child views is skipped, and its data entry is not
            // moved to the next tile.
            if (ivIcon == null || tvTitle == null || tvValue == null || tvUnit == null)
                continue;

            String ic = dataMap.get("ICON");
            String tit = dataMap.get("TITLE");
            String val = dataMap.get("VALUE");
            String unit = dataMap.get("UNIT");

            if (ic != null) ivIcon.setImageResource(Integer.parseInt(ic));
            if (tit != null) tvTitle.setText(tit);
            if (val != null) tvValue.setText(val);
            if (unit != null) tvUnit.setText(unit);
        }
    }

    /**
     * Builds one tile's data under fixed keys ICON, TITLE, VALUE and UNIT. HashMap accepts null
     * values, and the tile loop treats a null as "leave this view unchanged".
     */
    protected Map<String, String> makeDataMap(String icResStr, String title, String value, String unit) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("ICON", icResStr);
        dataMap.put("TITLE", title);
        dataMap.put("VALUE", value);
        dataMap.put("UNIT", unit);
        return dataMap;
    }

    /**
     * bringToFront moves the chosen layout to the top of its parent's drawing order, so the other
     * layout stays in place but is drawn beneath it. Exactly one of the two buttons is selected
     * afterwards.
     */
    private void togglePage(View v) {
        if (v == btnChart) {
            layoutChart.bringToFront();
            btnDetail.setSelected(false);
            btnChart.setSelected(true);
        } else {
            layoutDetail.bringToFront();
            btnDetail.setSelected(true);
            btnChart.setSelected(false);
        }
    }

    private void preparePieChart() {
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        // The transparent circle at 50 sits just outside the 48 hole, drawing a thin translucent
        // ring along the inner edge of the slices.
        pieChart.setHoleRadius(48f);//100 is full
        pieChart.setTransparentCircleRadius(50f);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.animateY(1000, Easing.EaseInOutQuad);

        Description getmDescription = new Description();
        // An empty description text keeps the chart from drawing its default description label.
        getmDescription.setText("");
        pieChart.setDescription(getmDescription);

        // preparePieData returns null when the pool is empty; in that case the chart gets no data
        // and no legend rows are added.
        pieChart.setData(preparePieData());
        pieChart.setDrawEntryLabels(false);
        pieChart.highlightValues(null);
        pieChart.setDrawCenterText(false);
        pieChart.invalidate();

        Legend l = pieChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Counts heart-rate samples from every pooled record into five zones and returns pie data with
     * one slice per zone, adding the matching legend rows as it goes.
     */
    private PieData preparePieData() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        List<ActivityRecord> activityRecordList = StreamFlowControl.getInstance().getActivityRecordPool();
        if (activityRecordList.size() == 0)
            return null;

        // Zone floors are fractions of the age-based maximum. For example, if the maximum were
        // 180, the floors would be 162, 144, 126, 108 and 90.
        double maxHr = UnitUtil.getMaxHeartRate(UserProfile.getUserProfile().getAge());
        int ch = (int) (0.9 * maxHr);
        int an = (int) (0.8 * maxHr);
        int ae = (int) (0.7 * maxHr);
        int fb = (int) (0.6 * maxHr);
        int wu = (int) (0.5 * maxHr);
        int hrChallenge = 0;
        int hrAnaerobic = 0;
        int hrAerobic = 0;
        int hrFatBurn = 0;
        int hrWarmUp = 0;

        for (ActivityRecord activityRecord : activityRecordList) {
            List<ValueStamp> hrList = activityRecord.getHeartRate();
            if (hrList == null)
                continue;
            for (ValueStamp valueStamp : hrList) {
                // The value is truncated before comparing, and each comparison is strict. With the
                // floors above, 162.7 becomes 162, which is not above 162 and so counts as
                // anaerobic. A reading of exactly 90 or less falls in no zone and is not counted
                // at all.
                int hr = (int) valueStamp.getValue();
                if (hr > ch)
                    hrChallenge++;
                else if (hr > an)
                    hrAnaerobic++;
                else if (hr > ae)
                    hrAerobic++;
                else if (hr > fb)
                    hrFatBurn++;
                else if (hr > wu)
                    hrWarmUp++;
            }
        }
        // Entry order, color order and legend title order must stay aligned: index 0 is the
        // highest zone and index 4 the lowest. The integer passed is stored as each entry's data
        // object.
        entries.add(new PieEntry(hrChallenge, (Integer) 0));
        entries.add(new PieEntry(hrAnaerobic, (Integer) 1));
        entries.add(new PieEntry(hrAerobic, (Integer) 2));
        entries.add(new PieEntry(hrFatBurn, (Integer) 3));
        entries.add(new PieEntry(hrWarmUp, (Integer) 4));

        colors.add(Color.parseColor("#e53a4d"));
        colors.add(Color.parseColor("#f5cc60"));
        colors.add(Color.parseColor("#84c575"));
        colors.add(Color.parseColor("#4589c6"));
        colors.add(Color.parseColor("#818284"));

        labels.add("");
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setSliceSpace(0);
        pieDataSet.setSelectionShift(0);
        pieDataSet.setDrawValues(false);
        pieDataSet.setColors(colors);
        PieData data = new PieData(pieDataSet);
        // The percent formatter has no visible effect, because value drawing is turned off on both
        // the data set and the data.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(6f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.TRANSPARENT);

        // The legend receives raw sample counts, not percentages, and converts them to times
        // itself.
        prepareLegend(new String[]{
                getString(R.string.str_stream_summary__challenge),
                getString(R.string.str_stream_summary__anaerobic_endurance),
                getString(R.string.str_stream_summary__aerobic_endurance),
                getString(R.string.str_stream_summary__fat_burn),
                getString(R.string.str_stream_summary__warm_up)
        }, new Integer[]{hrChallenge, hrAnaerobic, hrAerobic, hrFatBurn, hrWarmUp}, colors.toArray(new Integer[0]));

        return data;
    }

    /**
     * Adds one inflated row per title to layoutChartLegend. Each row shows a zone name, the time
     * spent in it and a dot tinted with the zone color; the three arrays are read by the same
     * index.
     */
    private void prepareLegend(String[] atitles, Integer[] aValues, Integer[] aColors) {
        for (int i = 0; i < atitles.length; i++) {
            // Each call appends five new rows without removing existing ones, so the legend holds
            // rows from every call to preparePieData.
            View legendItem = getLayoutInflater().inflate(R.layout.layout_stream_summary_chart_legend_item, null);
            TextView txvTitle = legendItem.findViewById(R.id.txvTitle);
            TextView txvValue = legendItem.findViewById(R.id.txvValue);
            ImageView ivDot = legendItem.findViewById(R.id.ivDot);

            txvTitle.setText(atitles[i]);
            // Treats each sample as three seconds and prints minutes'seconds" without zero
            // padding. For example, 45 samples give 135 s, shown as 2'15", and 21 samples give 63
            // s, shown as 1'3".
            txvValue.setText(String.format("%d'%d\"", aValues[i] * 3 / 60, aValues[i] * 3 % 60));
            layoutChartLegend.addView(legendItem);

            // Only the shape and gradient branches apply the zone color passed in for this row.
            Drawable background = ivDot.getDrawable();
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable) background).getPaint().setColor(aColors[i]);
            } else if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(aColors[i]);
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable) background).setColor(Color.parseColor("#f5cc60"));
            }
        }
    }

    /**
     * Opens a full-screen 1-based effort rating slider. Releasing the slider stores the rating in
     * every pooled record, persists the pool and plays a checkmark that closes the activity when
     * it ends. Nothing happens when the pool is empty.
     */
    private void showRPEDialog() {
        List<ActivityRecord> activityRecordList = StreamFlowControl.getInstance().getActivityRecordPool();
        if (activityRecordList.size() == 0)
            return;

        Dialog dialog = new Dialog(mContext, R.style.AppTheme_FullScreen);
        dialog.setContentView(R.layout.layout_dialog_stream_summary_rpe);
        // A transparent window background lets the dialog layout's own background and shapes show
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        applyThemeToStatusBar(dialog.getWindow());

        final SeekBar bar = (SeekBar) dialog.findViewById(R.id.seekBar);
        final TextView txvRPEDesc = (TextView) dialog.findViewById(R.id.txvRPEDesc);

        //set up checkmark animation
        final LottieAnimationView lavCheck = dialog.findViewById(R.id.lavCheck);
        lavCheck.setAnimation("ai_training_rest_animation_checkmark.json");
        // A repeat count of 1 plays the checkmark twice, and onAnimationEnd, which finishes the
        // activity, fires after the second pass.
        lavCheck.setRepeatCount(1);

        //add seek bar change listener
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Disabling the bar stops further touches, so this callback, and the animator
                // listener it adds, run only once per dialog.
                seekBar.setEnabled(false);
                lavCheck.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                lavCheck.playAnimation();

                // Save rpe to ActivityRecord
                int rpe = seekBar.getProgress() + 1;
                for (ActivityRecord activityRecord : activityRecordList) {
                    activityRecord.setRpe(rpe);
                }
                // The save runs right away while the animation plays; only closing the screen
                // waits for the animation to end.
                StreamFlowControl.getInstance().saveActivityPoolToLocalDB();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // When a drag starts, the label resets to the lightest description, and
                // onProgressChanged replaces it as soon as the position changes.
                txvRPEDesc.setText(R.string.str_extremely_light);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Uses the same +1 offset as the saved rating, so the text shown matches the value
                // that will be stored.
                final String rpeDesc = Const.RPE.getRPEDesc(progress + 1);
                txvRPEDesc.setText(rpeDesc);
            }
        });

        // With cancel disabled, back presses and outside taps do not close the dialog; releasing
        // the slider is the only way the activity finishes from here.
        dialog.setCancelable(false);
        dialog.show();
    }
}
