package com.quaveza.iconsole4th.models;

import com.google.gson.Gson;

import java.util.List;

public class SmartExerciseEdited {
    public String equipment_type;
    public List<Integer> level;
    //treadmill
    public List<Double> speed;
    public List<Integer> incline;
    //rpm
    public int rpm;
    //rower
    public int spm;

    public int time_seconds;
    public int schedule_id;

    /**
     * Gson omits null lists by default but always writes the int fields, as 0 when unset.
     */
    public String toScheduleJsonStr(){
        return new Gson().toJson(this);
    }
}
