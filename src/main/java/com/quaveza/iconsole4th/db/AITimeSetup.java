/*
 * Holds one weekday's time window as a pair of half-hour slot numbers and formats those slots as
 * clock times. It also turns all stored rows into a JSON array of seven per-day slot lists.
 */
package com.quaveza.iconsole4th.db;

import com.google.gson.JsonArray;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class AITimeSetup extends BaseModel {

    public long id;

    // 1 = Sunday, 2 = Monday, 7 = Saturday...
    public int weekday;
    public int timeslotStart;
    public int timeslotEnd;

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getWeekday() {
        return this.weekday;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public int getTimeslotStart() {
        return this.timeslotStart;
    }

    /**
     * Each slot is half an hour: slot 17 gives hour 8 and minute 30, so "8:30", while an even slot
     * such as 16 gives "8:00".
     */
    public String getReadableTimeslotStart() {
        int hour = this.timeslotStart / 2;
        int minute = (this.timeslotStart % 2) * 30;
        return String.format("%d:%02d", hour, minute);
    }

    public void setTimeslotStart(int timeslotStart) {
        this.timeslotStart = timeslotStart;
    }

    public int getTimeslotEnd() {
        return this.timeslotEnd;
    }

    /**
     * Uses the same half-hour conversion as the start slot.
     */
    public String getReadableTimeslotEnd() {
        int hour = this.timeslotEnd / 2;
        int minute = (this.timeslotEnd % 2) * 30;
        return String.format("%d:%02d", hour, minute);
    }

    public void setTimeslotEnd(int timeslotEnd) {
        this.timeslotEnd = timeslotEnd;
    }

    /**
     * Reads every row ordered by weekday and emits days 2 to 7 and then day 1, so the result
     * always has seven entries; a day with no row gives [].
     */
    public static String getTimeslotsInJson() {
        List<AITimeSetup> timeslots = SQLite.select()
                .from(AITimeSetup.class)
                .orderBy(AITimeSetup_Table.weekday, true)
                .queryList();

        JsonArray weekdayArray = new JsonArray();

        // Monday through Saturday first, Sunday last
        for(int i=2; i<=7; i++)
        {
            weekdayArray.add(getWeekday(i, timeslots));
        }
        weekdayArray.add(getWeekday(1, timeslots));

        return weekdayArray.toString();
    }

    /**
     * Uses the first row in the list whose weekday matches and lists slots from start up to but
     * not including end: start 16 and end 19 give [16,17,18], and an end not above the start gives
     * [].
     */
    public static JsonArray getWeekday(int weekday, List<AITimeSetup> timeslots)
    {
        for(AITimeSetup timeslot: timeslots) {
            if(weekday == timeslot.getWeekday())
            {
                JsonArray weekdayArray = new JsonArray();
                for(int i=timeslot.getTimeslotStart(); i<timeslot.getTimeslotEnd(); i++)
                {
                    weekdayArray.add(i);
                }
                return weekdayArray;
            }
        }
        return new JsonArray();
    }
}
