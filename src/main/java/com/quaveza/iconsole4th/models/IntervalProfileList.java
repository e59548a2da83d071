package com.quaveza.iconsole4th.models;

import com.quaveza.iconsole4th.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IntervalProfileList implements Serializable {

    public static class IntervalProfile implements Serializable{
        public final static String TAG = "IntervalProfile";
        public int interval_id;
        public String equipment;
        public String interval_description;
        public int created;
        public int total_time;

        public int cycles;
        public int hi_time;
        public int hi_incline;
        public int hi_speed;
        public int hi_level;
        public int hi_target_rpm;
        public int hi_target_spm;

        public int rest_time;
        public int rest_incline;
        public int rest_speed;
        public int rest_level;
        public int rest_target_rpm;
        public int rest_target_spm;

        public boolean deleted;
        public String interval_data;

        /*
            * get device type by smartexercise server charactor
            * */
        public int getEquipmentType() {
            // Null and any unmatched string, "bike" included, give 5; setEquipmentByType maps 5
            // back to "bike", so "bike" round-trips.
            if (this.equipment == null) return 5;
            if (this.equipment.equals("treadmill"))
                return 8;
            else if (this.equipment.equals("rower"))
                return 11;
            else if (this.equipment.equals("manual bike"))
                return 4;
            else if (this.equipment.equals("lateral trainer"))
                return 18;
            else
                return 5;
        }
        public int getEquipmentIconRes() {
            int type = getEquipmentType();
            // Starts with the bike icon, so type 5 and any code not listed below keep it; code 4
            // picks the same icon explicitly.
            int res = R.drawable.ai_training_todaysreceipt_ic_bike;

            switch (type){
                case 8: res = R.drawable.ai_training_todaysreceipt_ic_treadmill; break;
                case 11: res = R.drawable.ai_training_todaysreceipt_ic_rower; break;
                case 4: res = R.drawable.ai_training_todaysreceipt_ic_bike; break;
                case 18: res = R.drawable.ai_training_todaysreceipt_ic_lateral_training; break;
                default: break;
            }

            return res;
        }
        /*
         * set equipment by type
         * */
        public void setEquipmentByType(int equipmentType) {
            // Inverse of getEquipmentType for 8, 11, 4 and 18; every other code, 5 included,
            // becomes "bike".
            if (equipmentType == 8)
                this.equipment = "treadmill";
            else if (equipmentType == 11)
                this.equipment = "rower";
            else if (equipmentType == 4)
                this.equipment = "manual bike";
            else if (equipmentType == 18)
                this.equipment = "lateral trainer";
            else
                this.equipment = "bike";
        }

        public void apply(int equipmentType, String descr, int cycles, int time_burst,
                          int incline_burst, int spm_rpm_burst, int speed_burst,
                          int time_recovery,
                          int incline_recovery, int spm_rpm_recovery, int speed_recovery){
            // Time, description and cycles are written for every type; only the hi_ and rest_
            // fields the type uses are set, and the others keep their previous values.
            this.hi_time = time_burst;
            this.rest_time = time_recovery;
            this.interval_description = descr;
            this.cycles = cycles;
            // 8 takes speed and incline; 11 takes stroke targets and level; any other code takes
            // rpm targets and level, with the incline arguments reused as levels. For example
            // apply(11, ...) with incline_burst 5 sets hi_level to 5 and ignores speed_burst.
            if (equipmentType == 8) {
                this.hi_speed = speed_burst;
                this.hi_incline = incline_burst;
                this.rest_speed = speed_recovery;
                this.rest_incline = incline_recovery;
            } else if (equipmentType == 11) {
                this.hi_target_spm = spm_rpm_burst;
                this.hi_level = incline_burst;
                this.rest_target_spm = spm_rpm_recovery;
                this.rest_level = incline_recovery;
            } else {
                this.hi_target_rpm = spm_rpm_burst;
                this.hi_level = incline_burst;
                this.rest_target_rpm = spm_rpm_recovery;
                this.rest_level = incline_recovery;
            }
        }


        /**
         * Returns null whenever generateNewProflieJson does, that is for a null or unrecognised
         * equipment string.
         */
        public String generateNewProfileString(){
            JsonObject profile = generateNewProflieJson();
            if (profile != null) {
                return new Gson().toJson(profile);
            } else {
                return null;
            }
        }

        public String generateUpdateString() {
            JsonObject profile = generateNewProflieJson();
            if (profile != null) {
                // Same body as a new profile plus interval_id, so the request carries the id of
                // the existing profile.
                profile.addProperty("interval_id", interval_id);
                return new Gson().toJson(profile);
            } else {
                return null;
            }
        }

        /*
            * build the profile JSON for the current equipment, null if the equipment is unknown
            * */
        private JsonObject generateNewProflieJson(){
            if (this.equipment == null) {
                return null;
            }

            JsonObject smJson = new JsonObject();
            // Each branch writes description, equipment, cycles and both times; "manual bike" adds
            // only rpm targets and no level keys, while "bike" and "lateral trainer" add both rpm
            // targets and levels.
            if (this.equipment.equals("treadmill")) {
                smJson.addProperty("interval_description", interval_description);
                smJson.addProperty("equipment", equipment);
                smJson.addProperty("cycles", cycles);
                smJson.addProperty("hi_time", hi_time);
                smJson.addProperty("hi_incline", hi_incline);
                smJson.addProperty("hi_speed", hi_speed);

                smJson.addProperty("rest_time", rest_time);
                smJson.addProperty("rest_incline", rest_incline);
                smJson.addProperty("rest_speed", rest_speed);
            } else if (this.equipment.equals("rower")) {
                smJson.addProperty("interval_description", interval_description);
                smJson.addProperty("equipment", equipment);
                smJson.addProperty("cycles", cycles);
                smJson.addProperty("hi_time", hi_time);
                smJson.addProperty("hi_target_spm", hi_target_spm);
                smJson.addProperty("hi_level", hi_level);

                smJson.addProperty("rest_time", rest_time);
                smJson.addProperty("rest_target_spm", rest_target_spm);
                smJson.addProperty("rest_level", rest_level);
            } else if (this.equipment.equals("manual bike")) {
                smJson.addProperty("interval_description", interval_description);
                smJson.addProperty("equipment", equipment);
                smJson.addProperty("cycles", cycles);
                smJson.addProperty("hi_time", hi_time);
                smJson.addProperty("hi_target_rpm", hi_target_rpm);

                smJson.addProperty("rest_time", rest_time);
                smJson.addProperty("rest_target_rpm", rest_target_rpm);
            } else if (this.equipment.equals("bike") || this.equipment.equals("lateral trainer")) {
                smJson.addProperty("interval_description", interval_description);
                smJson.addProperty("equipment", equipment);
                smJson.addProperty("cycles", cycles);
                smJson.addProperty("hi_time", hi_time);
                smJson.addProperty("hi_target_rpm", hi_target_rpm);
                smJson.addProperty("hi_level", hi_level);

                smJson.addProperty("rest_time", rest_time);
                smJson.addProperty("rest_target_rpm", rest_target_rpm);
                smJson.addProperty("rest_level", rest_level);
            } else {
                // Any other string, such as "elliptical", yields null instead of a partial body.
                return null;
            }

            return smJson;
        }

    }
    /**
     * Null until assigned; listByEqType treats null as an empty list.
     */
    public List<IntervalProfile> interval_list;

    public List<IntervalProfile> listByEqType(int equipmentType) {
        // Builds a new list on each call and keeps the original order; for example type 5 collects
        // "bike", null and unrecognised entries alike.
        List<IntervalProfile> filtered = new ArrayList<>();
        if (interval_list != null) {
            for (IntervalProfile intervalProfile : interval_list) {
                if (intervalProfile.getEquipmentType() == equipmentType) {
                    filtered.add(intervalProfile);
                }
            }
        }
        return filtered;
    }

}
