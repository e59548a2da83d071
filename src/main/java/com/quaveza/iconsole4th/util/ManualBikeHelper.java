/*
 * Keeps one static, app-wide manual bike session whose state is idle, active or paused, driven by
 * start, pause and clear. Each tick(...) call adds distance and calories for one update period
 * from the latest cadence, but only while active; getSpeed and getRPM read 0 otherwise. getTime
 * adds the running span since start to the time banked by earlier pauses. setTick should match how
 * often callers tick, since every increment is scaled by it.
 */
package com.quaveza.iconsole4th.util;

import android.util.Log;

import quaveza.ble4th.WorkoutStatus;

public class ManualBikeHelper {

    private static int state=0; //0:idle, 1:active, 2:pause
    private static long prevDuration=0, startTimestamp=0;
    private static int rpmLatest=-1;
    private static double calories=0, distance=0, speed=0;
    private static double tick=0.5; //update period in seconds (default is 0.5s)
        //semi-empirical method is used below.
        //calories_per_minutes=0.38*speed
        //totalCalories=calories_per_minutes * update_interval_in_minutes
        //totalDistance = wheelDiameter(inch)*2.54*PI*RPM*update_interval_in_minutes
    public static void clear(){ //re-initialization
        state=0;
        prevDuration=0;startTimestamp=0;
        rpmLatest=0;
        distance=0;calories=0;speed=0;
        tick=0.5;
    }
    public static void tick(int rpm){
        Log.d(ManualBikeHelper.class.getName(), "Tick");
        if(state != 1) return; //only update at State Active
        rpmLatest=rpm;
        // Example with a 26-inch wheel at 60 rpm: 60*26*2.54*3.14*60/100000 ≈ 7.47 km/h, so at the
        // default 0.5 s period the next line adds about 0.024 kcal.
        speed=rpm*WorkoutStatus.getInstance().getWheelDiameter()*2.54* 3.14 *60/100000f; //in km/hr
        calories+=0.38*speed* tick /60f; // kcal = kcal*minutes
        distance+= rpm*WorkoutStatus.getInstance().getWheelDiameter()*2.54* 3.14 * tick /60/100000f; // in km
    }
    public static void tick(int rpm, int hr,int age, int weight, int gender){
        Log.d(ManualBikeHelper.class.getName(), "Tick");
        if(state != 1) return; //only update at State Active
        rpmLatest=rpm;
        speed=rpm*WorkoutStatus.getInstance().getWheelDiameter()*2.54* 3.14 *60/100000f; //in km/hr
        distance+= rpm*WorkoutStatus.getInstance().getWheelDiameter()*2.54* 3.14 * tick /60/100000f; // in km
        // Both terms are divided by 4.184 to turn kilojoules into kilocalories, then by 60 and
        // multiplied by tick to give the share of one period. Gender 0 takes the first
        // coefficients and every other value the second; a negative result, as with a low heart
        // rate, counts as 0.
        double caloriesForGender0=(-20.4022 + 0.4472 * hr -0.1263 * weight + 0.074 * age)/4.184/60f * tick;
        double caloriesForOtherGender=(-55.0969 + 0.6309 * hr +0.1988 * weight + 0.2017 * age)/4.184/60f * tick;
        double caloriesNew = (gender==0)?(caloriesForGender0):caloriesForOtherGender;
        caloriesNew = (caloriesNew<0)?0:caloriesNew;
        calories += caloriesNew;
    }
    public static void start(){state=1; startTimestamp=System.currentTimeMillis(); rpmLatest=0; }
    /**
     * Only an active session banks its elapsed span, so a second pause adds nothing more; start
     * does not reset prevDuration, so resuming continues the total.
     */
    public static void pause(){if(state==1)prevDuration+=System.currentTimeMillis()-startTimestamp;state=2;}
    public static int getTime(){
        if(state==2)return (int)(prevDuration/1000) ;
        if(state==1)return (int)(prevDuration+System.currentTimeMillis()- startTimestamp)/1000 ;
        return 0;
    }
    public static void setTick(double t){tick=t;}
    public static double getCalories(){return calories;}
    public static double getDistance(){return distance;}
    public static double getSpeed(){
        if(state!=1)return 0;
        return speed;
    }
    public static int getRPM(){
        if(state!=1)return 0;
        return rpmLatest;
    }

}
