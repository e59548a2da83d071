package com.quaveza.iconsole4th.models;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.def.Const;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MetsSettings {
    public static final String EXTRA_EQUIPMENT_INDEX = "EXTRA_EQUIPMENT_INDEX";
    public static final String PREFERENCE_HRM_MAC_ADDRESS = "PREFERENCE_HRM_MAC_ADDRESS";
    public static final String PREFERENCE_HRM_NAME = "PREFERENCE_HRM_NAME";
    public static final String PREFERENCE_REST_HR = "PREFERENCE_REST_HR";
    public static final String EXTRA_EQUIPMENT = "EXTRA_EQUIPMENT";

    public static class Mets_goals {
        public int target; //METS
        public int period; //1: day, 2: week, 3: month
        /**
         * Day the goal resets on: for period 2 it is matched against getResetDateTimestamp's
         * weekday numbering, for period 3 it is a day of month.
         */
        public int reset;
        public String time; //only hh:mm is read
    }

    public static class Identifier implements Serializable {
        public String mac_address;
        public Map<String, String> ios;
    }

    /**
     * Integer bounds and four zone values for one setting; createEquipmentLevel fills one for
     * levels and createEquipmentSpeed one for inclines.
     */
    public static class InteinsityZoneInt implements  Serializable {
        public int max;
        public int min;
        public int warmup_zone;
        public int low_inteinsity_zone;
        public int moderate_inteinsity_zone;
        public int high_inteinsity_zone;
    }

    /**
     * Double counterpart used for speeds; fixNull creates one when the type maps to 8.
     */
    public static class InteinsityZoneDouble implements  Serializable {
        public double max;
        public double min;
        public double warmup_zone;
        public double low_inteinsity_zone;
        public double moderate_inteinsity_zone;
        public double high_inteinsity_zone;
    }
    /**
     * One registered device: names, server type string, MAC-based identifier and the zone sets its
     * type uses. A type mapping to 8 uses speeds and inclines, and every other type uses levels.
     */
    public static class Equipment implements Serializable {
        public String name;
        public String alias;
        public int iconsole_meter_id;
        public String equipment_type;
        public Identifier identifier;
        public InteinsityZoneDouble speeds;
        public InteinsityZoneInt    inclines;
        public InteinsityZoneInt     levels;

        public void fixNull(){
            // Order matters: name is defaulted before alias copies it, and equipment_type before
            // equipmentTypeId reads it, so an entry with every field null ends as
            // "Unnamd"/"Unnamd"/"bike" with an empty levels zone.
            if (this.name == null) {
                this.name = "Unnamd";
            }
            if (this.alias == null) {
                this.alias = this.name;
            }
            if (this.equipment_type == null) {
                this.equipment_type = "bike";
            }

            if (this.equipmentTypeId() == 8){
                if (this.speeds == null) {
                    this.speeds = new InteinsityZoneDouble();
                }
                if(this.inclines == null) {
                    this.inclines = new InteinsityZoneInt();
                }
            } else {
                if (this.levels == null) {
                    this.levels = new InteinsityZoneInt();
                }
            }
        }

        public static int getSmartExerciseEquipmentIdByServerName(String serverName) {
            // Null and unmatched names give 5, the same code as "bike".
            int devType = 5;
            if (serverName == null) {
                return devType;
            }
            if (serverName.equals("treadmill")) {
                devType = 8;
            } else if (serverName.equals("recumbent")) {
                devType = 7;
            } else if (serverName.equals("elliptical")) {
                devType = 6;
            } else if (serverName.equals("bike")) {
                devType = 5;
            } else if (serverName.equals("manual_bike")) {
                devType = 4;
            } else if (serverName.equals("flywheel")) {
                devType = 14;
            } else if (serverName.equals("rower")) {
                devType = 11;
            } else if (serverName.equals("stepper")) {
                devType = 17;
            }
            return devType;
        }

        public int equipmentTypeId(){
            return getSmartExerciseEquipmentIdByServerName(this.equipment_type);
        }

        /**
         * Inverse of getSmartExerciseEquipmentIdByServerName for its eight codes; any other code,
         * for example 18, falls back to "bike", so id to name to id returns 5 for it.
         */
        public static String getSmartExerciseServerEquipmentNameById (int equipmentType) {
            String eq;
            switch (equipmentType) {
                case 8: eq = "treadmill"; break;
                case 7: eq = "recumbent"; break;
                case 6: eq = "elliptical"; break;
                case 5: eq = "bike"; break;
                case 4: eq = "manual_bike"; break;
                case 14: eq = "flywheel"; break;
                case 11: eq = "rower"; break;
                case 17: eq = "stepper"; break;
                default: eq = "bike"; break;
            }
            return eq;
        }

        /**
         * Uses none of the entry's own fields and only delegates to the static mapping.
         */
        public String serverEqNameById(int equipmentType){
            return getSmartExerciseServerEquipmentNameById(equipmentType);
        }

        public String readableEquipmentType(){
            // Passes the type code to Const.Equipments.getName; a null type yields code 5.
            return this.equipment_type != null
                    ? Const.Equipments.getName(this.equipmentTypeId())
                    : Const.Equipments.getName(5);
        }

        public String readableEquipmentName(){
            // Prefers a non-empty alias, then a non-empty name, otherwise "N/A".
            if (this.alias != null && this.alias.length() > 0) {
                return this.alias;
            } else if (this.name != null && this.name.length() > 0) {
                return this.name;
            } else {
                return "N/A";
            }
        }
    }

    static
    public MetsSettings parse(JsonElement element){

        // Any exception from Gson is printed and swallowed, leaving null; fields absent from the
        // JSON stay null, which fixNull fills in.
        MetsSettings resp = null;
        try {
            Gson gson = new Gson();
            resp = gson.fromJson(element, MetsSettings.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    public void fixNull() {
        // Only missing objects are replaced and existing goals keep their values. Default goals
        // are target 200, period 1, reset 1 and a null time, so the notify hour and minute read 0.
        if (this.mets_goals == null) {
            this.mets_goals = new Mets_goals();
            this.mets_goals.target = 200; //default
            this.mets_goals.period = 1;
            this.mets_goals.reset = 1;
        }
        if (this.equipment == null) {
            this.equipment = new ArrayList<>();
        }
    }

    /*
    * MAC Address for identifer
    * */
    static
    public Equipment createEquipmentLevel(String name, String alias, int iconsole_meter_id,
                                           String equipment_type, String mac_address,
                                           int levelMin, int levelMax) {
        // Zones are fractions of levelMax rounded half up by adding 0.5 before truncating, and
        // warmup equals levelMin; for levelMax 16, low 3.2 becomes 3, moderate 6.4 becomes 6 and
        // high 9.6 becomes 10.
        Equipment newProfile = new Equipment();
        newProfile.name = name;
        newProfile.alias = alias;
        newProfile.iconsole_meter_id = iconsole_meter_id;
        newProfile.equipment_type = equipment_type;
        newProfile.identifier = new Identifier();
        newProfile.identifier.mac_address = mac_address;

        newProfile.levels = new InteinsityZoneInt();
        newProfile.levels.max = levelMax;
        newProfile.levels.min = levelMin;
        newProfile.levels.warmup_zone = levelMin;
        newProfile.levels.low_inteinsity_zone = (int)((double)levelMax * 0.2 + 0.5);
        newProfile.levels.moderate_inteinsity_zone = (int)((double)levelMax * 0.4 + 0.5);
        newProfile.levels.high_inteinsity_zone = (int)((double)levelMax * 0.6 + 0.5);
        return newProfile;
    }

    /*
     * MAC Address for identifer
     * */
    public Equipment addEquipmentLevel(String name, String alias, int iconsole_meter_id,
                                           String equipment_type, String mac_address,
                                           int levelMin, int levelMax) {
        // Builds the entry, then stores it through addEquipment, which needs a non-null equipment
        // list and replaces any entry with the same MAC address.
        Equipment newProfile = createEquipmentLevel(name, alias, iconsole_meter_id, equipment_type,
                mac_address, levelMin, levelMax);
        this.addEquipment(newProfile);
        return newProfile;
    }

    static
    public Equipment createEquipmentSpeed(String name, String alias, int iconsole_meter_id,
                                           String equipment_type, String mac_address,
                                           double speedMin,
                                           double speedMax,
                                           int inclineMin,
                                           int inclineMax) {
        Equipment newProfile = new Equipment();
        newProfile.name = name;
        newProfile.alias = alias;
        newProfile.iconsole_meter_id = iconsole_meter_id;
        newProfile.equipment_type = equipment_type;
        newProfile.identifier = new Identifier();
        newProfile.identifier.mac_address = mac_address;

        // Speed zones are fixed at 1.0 to 4.0 whatever speedMin and speedMax are; only max and min
        // take the arguments.
        newProfile.speeds = new InteinsityZoneDouble();
        newProfile.speeds.max = speedMax;
        newProfile.speeds.min = speedMin;
        newProfile.speeds.warmup_zone = 1.0;
        newProfile.speeds.low_inteinsity_zone = 2.0;
        newProfile.speeds.moderate_inteinsity_zone = 3.0;
        newProfile.speeds.high_inteinsity_zone = 4.0;

        newProfile.inclines = new InteinsityZoneInt();
        newProfile.inclines.max = inclineMax;
        newProfile.inclines.min = inclineMin;
        newProfile.inclines.warmup_zone = inclineMin;
        // Incline zones use the same rounding as level zones: inclineMax 15 gives 3, 6 and 9.
        newProfile.inclines.low_inteinsity_zone = (int)((double)inclineMax * 0.2 + 0.5);
        newProfile.inclines.moderate_inteinsity_zone = (int)((double)inclineMax * 0.4 + 0.5);
        newProfile.inclines.high_inteinsity_zone = (int)((double)inclineMax * 0.6 + 0.5);

        return newProfile;
    }

    /*
     * MAC Address for identifer
     * */
    public Equipment addEquipmentSpeed(String name, String alias, int iconsole_meter_id,
                                          String equipment_type, String mac_address,
                                          double speedMin,
                                          double speedMax,
                                          int inclineMin,
                                          int inclineMax) {
        // Same flow as addEquipmentLevel: build the speed-and-incline entry, then replace or
        // append it by MAC address.
        Equipment newProfile = createEquipmentSpeed(name, alias, iconsole_meter_id, equipment_type,
                mac_address, speedMin, speedMax, inclineMin, inclineMax);
        this.addEquipment(newProfile);
        return newProfile;
    }

    /**
     * Null after parse when absent from the JSON; fixNull replaces it with an empty list, which
     * addEquipment iterates.
     */
    public List<Equipment> equipment;

    public void addEquipment (Equipment newEq) {
        Equipment dev = null; //find device with same mac address

        // Matches on identifier.mac_address with contentEquals, so every stored entry and newEq
        // need a non-null identifier and MAC address.
        for (Equipment eq : this.equipment) {
            if (eq.identifier.mac_address.contentEquals(newEq.identifier.mac_address)) {
                dev = eq;
                break;
            }
        }
        // A matching entry is removed and newEq is appended at the end, so replacing moves the
        // device to the last position; with no match newEq is simply appended.
        this.equipment.remove(dev);
        this.equipment.add(newEq);
    }

    /*
    * return new time when daily exercise should be reset (by local time)
    * */
    public long getResetDateTimestamp() {
        // Requires mets_goals to be non-null. Period 1 and any unrecognised period keep today's
        // date.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());

        int resetDate;
        if (mets_goals.period == 1) {
            ;//do nothing
        } else if (mets_goals.period == 2) { //* weekly reset:
            // dow numbers Saturday as 1 and Sunday as 2, up to Friday as 7. The date moves back to
            // the latest day whose dow equals reset; for example, Wednesday with reset 2 moves 3
            // days back.
            int dow = c.get(Calendar.DAY_OF_WEEK) + 1;
            resetDate = dow > 7 ? 1 : dow;
            c.add(Calendar.DATE, -((resetDate - mets_goals.reset + 7) % 7));
        } else if (mets_goals.period == 3) { // * monthly reset:

            // Compares tomorrow's day of month to reset. Equal keeps today; otherwise the day of
            // month is set to reset, one month back when smaller. For example, the 10th with
            // reset 5 gives the 5th.
            resetDate = c.get(Calendar.DATE) + 1;
            if ((resetDate) != mets_goals.reset) {
                if (resetDate < mets_goals.reset){
                    c.add(Calendar.MONTH, -1);
                    c.set(Calendar.DATE, mets_goals.reset);
                } else if (resetDate > mets_goals.reset) {
                    c.set(Calendar.DATE, mets_goals.reset);
                }
            }
        }

        // Clearing the time fields makes the result the start of the chosen local day, in
        // milliseconds.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    //period strings
    public String getMetsTargetTitleString() {
        // Combines the completed-training label with getPeriodString in parentheses.
        return String.format("%s (%s)",
                App.getAppContext().getString(R.string.daily_exercise__completed_training),
                getPeriodString());
    }

    public String getMetsTargetUnitString() {
        // Formats a slash, the target and the unit label; target 200 gives "/200 " followed by the
        // label, and without goals 1000 is used.
        if (this.mets_goals != null) {
            return String.format("/%d %s", this.mets_goals.target,
                    App.getAppContext().getString(R.string.daily_erercise__mets));
        } else {
            return String.format("/%d %s", 1000,
                    App.getAppContext().getString(R.string.daily_erercise__mets));
        }
    }

    public String getPeriodString() {
        // Period 1 gives the day label and 3 the month label; 2, any other value and missing goals
        // all give the week label.
        if (this.mets_goals != null) {
            if (this.mets_goals.period == 1) {
                return App.getAppContext().getString(R.string.daily_exercise__day);
            } else if (this.mets_goals.period == 3) {
                return App.getAppContext().getString(R.string.daily_exercise__month);
            }
        }
        return App.getAppContext().getString(R.string.daily_exercise__week);
    }

    /*
    * get notify hour time of course, default: 0
    * */
    public int getNotifyHour() {
        // time format: hh:mm
        int value = 0;
        // Parses the text before the first colon: "07:30" gives 7, while a null time or a
        // non-numeric part gives 0. Requires mets_goals to be non-null.
        String strTime = mets_goals.time;
        if (strTime != null) {
            String[] timeStr = mets_goals.time.split(":");
            if (timeStr != null && timeStr.length >= 1) {
                try {
                    value = Integer.parseInt(timeStr[0]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /*
     * get notify minute time of course
     * */
    public int getNotifyMinute() {
        // time format: hh:mm
        int value = 0;
        // "07:30" gives 30; a time with no colon, such as "7", splits into one part and gives 0.
        String strTime = mets_goals.time;
        if (strTime != null) {
            String[] timeStr = mets_goals.time.split(":");
            if (timeStr != null && timeStr.length >= 2) {
                try {
                    value = Integer.parseInt(timeStr[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * Null after parse when absent; fixNull fills defaults, and the reset and notify helpers
     * dereference it without checking.
     */
    public Mets_goals mets_goals;
}
