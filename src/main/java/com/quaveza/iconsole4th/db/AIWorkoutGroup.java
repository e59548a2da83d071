/*
 * Holds one AI workout group as public fields, covering its parts, status, timing and target, and
 * turns each part's stored activity record into display rows. prepareSummary on the group fetches
 * the group's records by its unique id and hands each record to the part at that record's order
 * index. Each part builds its row list once and keeps it. The break-free part list and the
 * summaries are both built on first use and cached, so later changes to ai_workouts do not show up
 * in them.
 */
package com.quaveza.iconsole4th.db;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class AIWorkoutGroup {
    public String workout_group_uniqid;
    public String target;
    public int status;
    public int total_duration_seconds;
    public String scheduled_datetime;
    public String start_time;
    public List<Workout> ai_workouts;
    // A filtered view of ai_workouts with the break parts removed; it stays null until first
    // requested.
    private ArrayList<Workout> withoutBreak;

    public List<Workout> getWorkoutsWithoutBreak(){
        if(withoutBreak != null){
            return withoutBreak;
        }

        withoutBreak = new ArrayList<Workout>();
        // This loop requires ai_workouts and every part's type to be non-null. The non-break parts
        // keep their original order.
        for(Workout workout:ai_workouts){
            if(!workout.type.equals("break")){
                withoutBreak.add(workout);
            }
        }
        return withoutBreak;
    }

    public class Workout {
        public String difficulty;
        public String type;
        public int duration_seconds;
        public long start_time_interval_since1970;
        public int status;
        public int seconds_completed;
        public int version;
        public Preset preset;
        /**
         * Null means the summary has not been built yet. Any non-null list, even an empty one,
         * makes later calls return at once.
         */
        public ArrayList<SummaryData> preparedSummary = null;

        public void prepareSummary(ActivityRecord partAR) {
            if (preparedSummary != null) {
                return;
            }
            preparedSummary = new ArrayList<SummaryData>();

            // A break part gets 3 rows: duration, calories and average heart rate.
            if (partAR.getWgType().equals("break")) { //休息
                preparedSummary.add(new SummaryData(App.getAppContext().getString(R.string.strDuration), UnitUtil.timeString(partAR.getDuration().intValue()), ""));
                preparedSummary.add(new SummaryData(App.getAppContext().getString(R.string.strCalories), UnitUtil.intString(partAR.getTotal_calories().doubleValue()), App.getAppContext().getString(R.string.strCal)));
                preparedSummary.add(new SummaryData(App.getAppContext().getString(R.string.strAvgHr), UnitUtil.intString(partAR.getAvgHr().doubleValue()), App.getAppContext().getString(R.string.strBpm)));
                return;
            }

            // Other parts get 9 rows, or 10 when the equipment type is 8. The rows are duration,
            // distance, calories, the bai value, average heart rate, speed, power, rpm or pace,
            // RPE, and then VO2max for type 8.
            preparedSummary.add(new SummaryData(App.getAppContext().getString(R.string.strDuration), UnitUtil.timeString(partAR.getDuration().intValue()), ""));
            // Distance and speed pass through distanceToUserUnit before formatting, so the shown
            // numbers follow the user's unit setting, with 2 and 1 decimals respectively.
            preparedSummary.add(new SummaryData(App.getAppContext().getString(R.string.strDistance), UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(partAR.getTotal_distance().doubleValue())), UnitUtil.getDistanceUnit()));
            preparedSummary.add(new SummaryData(App.getAppContext().getString(R.string.strCalories), UnitUtil.intString(partAR.getTotal_calories().doubleValue()), App.getAppContext().getString(R.string.strCal)));
            preparedSummary.add(new SummaryData(App.getAppContext().getString(R.string.str_bai_tm), UnitUtil.intString(partAR.getBai().doubleValue()), ""));
            preparedSummary.add(new SummaryData(App.getAppContext().getString(R.string.strAvgHr), UnitUtil.intString(partAR.getAvg_hr().doubleValue()), App.getAppContext().getString(R.string.strBpm)));
            preparedSummary.add(new SummaryData(App.getAppContext().getString(R.string.strAvgSpeed), UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(partAR.getAvg_speed().doubleValue())), UnitUtil.getSpeedUnit()));
            preparedSummary.add(new SummaryData(App.getAppContext().getString(R.string.strAvgPower), UnitUtil.intString(partAR.getAvg_watt().doubleValue()), App.getAppContext().getString(R.string.strWatt)));
            // The equipment check uses this part's own type field, while the break check above
            // uses the record's wgType.
            if (Const.Equipments.getType(type) != 8) {
                preparedSummary.add(new SummaryData(App.getAppContext().getString(R.string.strAvgRpm), UnitUtil.intString(partAR.getAvg_rpm().doubleValue()), ""));
            }else{
                // equipment type 8 shows pace instead of rpm
                preparedSummary.add(new SummaryData(App.getAppContext().getString(R.string.strAvgPace), UnitUtil.paceToUserUnit(partAR.getTotal_distance().doubleValue(), partAR.getDuration().intValue()), UnitUtil.getPaceUnit()));
            }
            // RPE appears as the description text from Const.RPE, not as the raw number.
            String rpe = Const.RPE.getRPEDesc(partAR.getRpe());
            preparedSummary.add(new SummaryData(App.getAppContext().getString(R.string.strRPE), rpe, ""));
            if (Const.Equipments.getType(type) == 8) { // VO2max only for equipment type 8
                preparedSummary.add(new SummaryData(App.getAppContext().getString(R.string.strVo2Max), UnitUtil.floatString1f(partAR.getVo2Max().doubleValue()), "mL/[kg-min]"));
            }
        }
    }

    public class Preset {
        public int speed;
        public int min_rpm;
        public int max_rpm;
        public int min_hr;
        public int max_hr;
        public int hr_limit;

        public int min_tension;
        public int max_tension;
        public int min_incline_percent;
        public int max_incline_percent;
        public int min_tension_percent;
        public int max_tension_percent;
    }

    // Null until prepareSummary runs; it then holds every record of the group, breaks included.
    public List<ActivityRecord> recordParts = null;

    public void prepareSummary(){
        if (recordParts != null) {
            return;
        }
        // Records are loaded once per group, so a second call returns at once even if the database
        // has changed since.
        recordParts = RDBDatabase.instance().activityRecordDAO().fetchAiWorkoutGroupData(workout_group_uniqid);
        for (ActivityRecord partAR : recordParts) { //加入零件課程(含休息課程)
            // Each record's wgOrder must be a valid index into ai_workouts, with breaks counted.
            // For example, order 2 summarises the third part. A second record with the same order
            // is ignored, because that part's summary already exists.
            ai_workouts.get(partAR.getWgOrder()).prepareSummary(partAR);
        }
    }

    // One labelled display row holding a title, a formatted value and a unit, where the unit may
    // be empty.
    public class SummaryData {
        public String title;
        public String value;
        public String unit;

        public SummaryData() {
        }

        public SummaryData(String t, String v, String u) {
            title = t;
            value = v;
            unit = u;
        }
    }
}
