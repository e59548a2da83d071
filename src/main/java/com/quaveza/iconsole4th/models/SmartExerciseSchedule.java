/*
 * Turns a JSON element into a list of scheduled exercise sessions and converts each session's
 * level, incline and speed targets between raw machine values and percentages of the equipment's
 * range. Level, incline and speed may arrive as one number or as an array, so parse registers two
 * custom deserializers that wrap either form in a list-backed holder. The percentage getters
 * resample those lists to ten positions before converting. The setters scale percentages back into
 * the equipment's min to max range and replace the holder's items. A session can also be copied
 * into a SmartExerciseEdited through getAsEdited.
 */
package com.quaveza.iconsole4th.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SmartExerciseSchedule {
    public static final String EXTRA_SCHEDULE_EXERCISE = "EXTRA_SCHEDULE_EXERCISE";

    public List<Schedule> schedule;

    /**
     * Returns null for null input, and also when Gson throws, for example on a non-numeric string
     * where a level is expected; the stack trace is printed and the error is not rethrown.
     */
    public static SmartExerciseSchedule parse(JsonElement jsonElm) {
        if (jsonElm == null) return null;
        SmartExerciseSchedule ses = null;
        try {
            GsonBuilder builder = new GsonBuilder();
            // Without these adapters Gson would map the holder types by their items field, so a
            // bare number such as 5 or an array such as [3, 4, 5] would not fit them.
            builder.registerTypeAdapter(PolytypeInt.class, new PolytypeIntDeserializer())
                    .registerTypeAdapter(PolytypeDouble.class, new PolytypeDoubleDeserializer());
            Gson gson = builder.create();
            ses = gson.fromJson(jsonElm, SmartExerciseSchedule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ses;
    }

    /**
     * Removes only the first session with a matching id and leaves the list as it is when none
     * matches.
     */
    public void removeSchedule(int schedule_id) {
        for (Schedule s : schedule) {
            if (s.schedule_id == schedule_id) {
                // A new list is built and assigned rather than removing in place, so any code
                // still holding the old list object keeps seeing the removed session; the break
                // stops iterating right after the swap.
                ArrayList tmpSchdules = new ArrayList(schedule);
                tmpSchdules.remove(s);
                schedule = tmpSchdules;
                break;
            }
        }
    }

    /**
     * json schema: schedule -> [schedule0, ...]
     */
    public class Schedule implements Serializable {
        public String date_time;
        public double mets;
        public int schedule_id;
        public MetsSettings.Equipment equipment;
        public int time_seconds;
        /**
         * Level, incline and speed hold one value or several, and the percentage methods below
         * read and write their items.
         */
        public PolytypeInt level;
        public PolytypeInt incline;
        public PolytypeDouble speed;
        public int spm;
        public int rpm;
        public Completed completed;

        /**
         * Percentages run from 0 to 100 of the equipment's level range; level and equipment must
         * be non-null.
         */
        public void setLevelPercentages(double[] percentages) {
            level.setItems(calcItemsByPercentage(percentages, equipment.levels));
        }

        /**
         * Always returns ten values, because the stored items are resampled to ten positions
         * first, however many items there are.
         */
        public double[] getLevelPercentages() {
            return convertItemsToPercentage(level.getAsList(10), equipment.levels);
        }

        public void setSpeedPercentages(double[] percentages) {
            speed.setItems(calcItemsByPercentage(percentages, equipment.speeds));
        }

        public double[] getSpeedPercentages() {
            return convertItemsToPercentage(speed.getAsList(10), equipment.speeds);
        }

        public void setInclinePercentages(double[] percentages) {
            incline.setItems(calcItemsByPercentage(percentages, equipment.inclines));
        }

        public double[] getInclinePercentages() {
            return convertItemsToPercentage(incline.getAsList(10), equipment.inclines);
        }

        /**
         * Maps each percentage linearly onto min..max and truncates toward zero: with min 1 and
         * max 20, 50 gives 1 + 19 × 0.5 = 10.5, stored as 10. Nothing clamps the input, so values
         * outside 0 to 100 land outside the range.
         */
        private int[] calcItemsByPercentage(double[] percentages, MetsSettings.InteinsityZoneInt izInt) {
            int[] results = new int[percentages.length];
            for (int i = 0, len = percentages.length; i < len; i++)
                results[i] = (int) (izInt.min + (izInt.max - izInt.min) * percentages[i] / 100);
            return results;
        }

        /**
         * Same linear mapping for double ranges but without truncation, so 50 on a range from 0 to
         * 12 gives 6.0.
         */
        private double[] calcItemsByPercentage(double[] percentages, MetsSettings.InteinsityZoneDouble izDouble) {
            double[] results = new double[percentages.length];
            for (int i = 0, len = percentages.length; i < len; i++)
                results[i] = (izDouble.min + (izDouble.max - izDouble.min) * percentages[i] / 100);
            return results;
        }

        /**
         * Inverse of the integer mapping; because the forward step truncates, a round trip drifts:
         * 50 becomes 10, which converts back to (10 - 1) / 19 × 100 ≈ 47.4.
         */
        private double[] convertItemsToPercentage(List items, MetsSettings.InteinsityZoneInt izInt) {
            double[] results = new double[items.size()];
            for (int i = 0; i < items.size(); i++) {
                int val = ((Number) items.get(i)).intValue();
                double percentage = (double) (val - izInt.min) / (izInt.max - izInt.min) * 100;
                results[i] = percentage;
            }
            return results;
        }

        private double[] convertItemsToPercentage(List items, MetsSettings.InteinsityZoneDouble izDouble) {
            double[] results = new double[items.size()];
            for (int i = 0; i < items.size(); i++) {
                double val = ((Number) items.get(i)).doubleValue();
                double percentage = (double) (val - izDouble.min) / (izDouble.max - izDouble.min) * 100;
                results[i] = percentage;
            }
            return results;
        }

        /**
         * Copies the session's scalar fields and the item lists of level, speed and incline into a
         * SmartExerciseEdited; equipment must be non-null. The lists are shared by reference, but
         * later setItems calls here swap in a fresh list and do not touch the one already handed
         * over.
         */
        public SmartExerciseEdited getAsEdited() {
            SmartExerciseEdited see = new SmartExerciseEdited();
            see.equipment_type = this.equipment.equipment_type;
            see.spm = this.spm;
            see.rpm = this.rpm;
            see.schedule_id = this.schedule_id;
            see.time_seconds = this.time_seconds;
            // A missing holder leaves the matching field of the copy as SmartExerciseEdited's
            // constructor set it.
            if (this.level != null) {
                see.level = this.level.items;
            }
            if (this.speed != null) {
                see.speed = this.speed.items;
            }
            if (this.incline != null) {
                see.incline = this.incline.items;
            }
            return see;
        }
    }

    /**
     * Reads a lone number as a one-item list. From an array it keeps only primitive entries, so
     * nested arrays, objects and nulls are dropped: [1, null, 3] gives [1, 3]. Any other element,
     * such as an object, yields null.
     */
    private static class PolytypeIntDeserializer implements JsonDeserializer<PolytypeInt> {
        @Override
        public PolytypeInt deserialize(JsonElement jElement, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // getAsInt also accepts numeric strings such as "7"; a non-numeric string throws,
            // which parse catches.
            if (jElement.isJsonPrimitive()) {
                return new PolytypeInt(jElement.getAsInt());
            } else if (jElement.isJsonArray()) {
                JsonArray jsonArray = jElement.getAsJsonArray();
                List<Integer> items = new ArrayList<>();
                for (JsonElement e : jsonArray) {
                    if (e.isJsonPrimitive())
                        items.add(e.getAsInt());
                }
                return new PolytypeInt(items);
            } else {
                return null;
            }
        }
    }

    /**
     * Holds one or more integers; the no-argument constructor leaves items null, which getFirst
     * tolerates but getAsList does not.
     */
    public static class PolytypeInt implements Serializable {
        public List<Integer> items;

        public PolytypeInt() {
        }

        public PolytypeInt(int item) {
            items = new ArrayList<>();
            items.add(item);
        }

        public PolytypeInt(List<Integer> items) {
            setItems(items);
        }

        /**
         * Copies the given values into a fresh list, so later changes to the caller's list or
         * array do not reach this holder; null gives an empty list.
         */
        public void setItems(List<Integer> items) {
            this.items = new ArrayList<>();
            if (items != null) this.items.addAll(items);
        }

        public void setItems(int[] items) {
            this.items = new ArrayList<>();
            if (items != null) {
                for (int i : items) this.items.add(i);
            }
        }

        /**
         * Integer.MAX_VALUE signals that no value is stored, whether items is null or empty.
         */
        public int getFirst() {
            if (items != null && items.size() > 0)
                return items.get(0);
            return Integer.MAX_VALUE;
        }

        /**
         * @param positionsNum number of positions to be picked up from limited number of items
         * @return expanded position list
         */
        public List<Integer> getAsList(int positionsNum) {
            List<Integer> result = new ArrayList<>(positionsNum);
            for (int i = 0; i < positionsNum; i++) {
                // Spreads the stored items evenly over the requested positions by integer
                // division. With three items and ten positions the indexes are
                // 0,0,0,0,1,1,1,2,2,2; with twenty items every second one is taken. items must be
                // non-empty or get throws, and zero positions yield an empty list.
                int idx = items.size() * i / positionsNum;
                result.add(items.get(idx));
            }
            return result;
        }
    }

    /**
     * Same rules as the integer deserializer, reading each number as a double.
     */
    private static class PolytypeDoubleDeserializer implements JsonDeserializer<PolytypeDouble> {
        @Override
        public PolytypeDouble deserialize(JsonElement jElement, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            if (jElement.isJsonPrimitive()) {
                return new PolytypeDouble(jElement.getAsDouble());
            } else if (jElement.isJsonArray()) {
                JsonArray jsonArray = jElement.getAsJsonArray();
                List<Double> items = new ArrayList<>();
                for (JsonElement e : jsonArray) {
                    if (e.isJsonPrimitive())
                        items.add(e.getAsDouble());
                }
                return new PolytypeDouble(items);
            } else {
                return null;
            }
        }
    }

    /**
     * Double counterpart of PolytypeInt, with the same copying, a Double.MAX_VALUE sentinel and
     * the same resampling rule.
     */
    public static class PolytypeDouble implements Serializable {
        public List<Double> items;

        public PolytypeDouble() {
        }

        public PolytypeDouble(double item) {
            items = new ArrayList<>();
            items.add(item);
        }

        public PolytypeDouble(List<Double> items) {
            setItems(items);
        }

        public void setItems(List<Double> items) {
            this.items = new ArrayList<>();
            if (items != null) this.items.addAll(items);
        }

        public void setItems(double[] items) {
            this.items = new ArrayList<>();
            if (items != null) {
                for (double i : items) this.items.add(i);
            }
        }

        public double getFirst() {
            if (items != null && items.size() > 0)
                return items.get(0);
            return Double.MAX_VALUE;
        }

        /**
         * @param positionsNum number of positions to be picked up from limited number of items
         * @return expanded position list
         */
        public List<Double> getAsList(int positionsNum) {
            List<Double> result = new ArrayList<>(positionsNum);
            for (int i = 0; i < positionsNum; i++) {
                int idx = items.size() * i / positionsNum;
                result.add(items.get(idx));
            }
            return result;
        }
    }

    /**
     * Filled from a session's completed object and stays null when the JSON has none.
     */
    public static class Completed implements Serializable {
        public long start_timestamp;
        public int duration_seconds;
        public double mets;
        public double efficacy;
    }
}
