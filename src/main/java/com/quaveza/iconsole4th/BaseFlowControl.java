/*
 * Collects one workout's samples into an ActivityRecord and sends finished records to the cloud.
 * Console updates arrive through the keep* methods, which append time-stamped values only when the
 * reported duration advances. markWorkoutStarted and markWorkoutEnded stamp the record and send
 * analytics events. Heart rate comes from a BLE belt or the console, depending on mHrSource.
 * Uploads need a stored token and mark records synced only on success; refreshToken can run first
 * to renew the token.
 */
package com.quaveza.iconsole4th;

import android.os.Handler;
import android.os.Looper;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.WorkoutStatus;

import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.RDBDatabase;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.db.model.ValueStamp;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.interfaces.SimpleCallback;
import com.quaveza.iconsole4th.models.SavedWorkouts;
import com.quaveza.iconsole4th.util.ActConverter;
import com.quaveza.iconsole4th.util.BSUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.matomo.sdk.extra.TrackHelper;

public class BaseFlowControl {
    /**
     * The record being filled; reset swaps in an empty one, and the keep* methods write to
     * whichever record is current.
     */
    protected ActivityRecord mActivityRecord = new ActivityRecord();

    /**
     * For getHeartRateBySource, 2 means belt only; any other value means console.
     */
    protected int mHrSource = 0; // 2: hr belt

    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Parses the batch upload response.
     */
    protected Gson mGson = new Gson();

    protected void reset() {
        mActivityRecord = new ActivityRecord();
    }

    /**
     * Accepts a sample only if its duration exceeds the recorded one by 1 to 60. Example: with 120
     * recorded, 150 is stored, while 120 and 200 are dropped. An accepted sample updates the
     * totals, appends each metric with one shared wall-clock stamp, then passes the pulse to
     * tickBAI.
     */
    public void keepWorkoutStatus(int duration, double speed, int rpm, double distance, double calories, int pulse, double watt, int level) {
        if(mActivityRecord == null) {
            return;
        }

        if(mActivityRecord.getDuration() >= duration) {
            return;
        }

        if( (duration - mActivityRecord.getDuration()) > 60) {
            return;
        }

        if(duration < mActivityRecord.getDuration()) {
            return;
        }

        long current = System.currentTimeMillis();
        mActivityRecord.setDuration(duration);
        mActivityRecord.setTotalDistance(distance);
        mActivityRecord.setTotalCalories(calories);
        mActivityRecord.addDistance(new ValueStamp(current, distance));
        mActivityRecord.addHeartRate(new ValueStamp(current, pulse));
        mActivityRecord.addCalories(new ValueStamp(current, calories));
        mActivityRecord.addWatt(new ValueStamp(current, watt));
        mActivityRecord.addRpm(new ValueStamp(current, rpm));
        mActivityRecord.addSpeed(new ValueStamp(current, speed));
        mActivityRecord.addLevel(new ValueStamp(current, level));

        mActivityRecord.tickBAI(pulse);
    }

    /**
     * Runs the guards before delegating, because the delegated call advances the recorded
     * duration. It stores spm as rpm with speed 0, then adds time500 and stroke only for accepted
     * samples.
     */
    public void keepWorkoutStatus(int duration, int stroke, int spm, double distance, double calories, int pulse, double watt, int level, int time500) {
        if(mActivityRecord == null) {
            return;
        }

        if(mActivityRecord.getDuration() >= duration) {
            return;
        }

        if(duration < mActivityRecord.getDuration()) {
            return;
        }

        if( (duration - mActivityRecord.getDuration()) > 60) {
            return;
        }

        long current = System.currentTimeMillis();
        keepWorkoutStatus(duration, 0, spm, distance, calories, pulse, watt, level);
        mActivityRecord.addTime500(new ValueStamp(current, time500));
        mActivityRecord.addStroke(new ValueStamp(current, stroke));
    }

    /**
     * Passes climbMin as speed and wattForPreserved as watt, then appends count to the stroke
     * series, only for accepted samples.
     */
    public void keepStairClimberWorkoutStatus(int duration, int count, int spm, double distanceOrElevation, double calories, int pulse, int level, double climbMin, double wattForPreserved) {
        if(mActivityRecord == null) {
            return;
        }

        if(mActivityRecord.getDuration() >= duration) {
            return;
        }

        if(duration < mActivityRecord.getDuration()) {
            return;
        }

        if( (duration - mActivityRecord.getDuration()) > 60) {
            return;
        }

        long current = System.currentTimeMillis();
        keepWorkoutStatus(duration, climbMin, spm, distanceOrElevation, calories, pulse, wattForPreserved, level);
        mActivityRecord.addStroke(new ValueStamp(current, count));
    }


    /**
     * No duration check, so each call appends a target pair.
     */
    public void keepTarget(int rpm, int watt) {
        if(mActivityRecord == null) {
            return;
        }

        long current = System.currentTimeMillis();
        mActivityRecord.addRpmTarget(new ValueStamp(current, rpm));
        mActivityRecord.addWattTarget(new ValueStamp(current, watt));
    }

    /**
     * Needs a duration beyond the recorded one but never stores it, and has no 60 limit. Call it
     * before keepWorkoutStatus for the same tick; afterwards the durations are equal and the
     * direction is dropped.
     */
    public void keepDirection(int direction, int duration) {
        if(mActivityRecord == null) {
            return;
        }

        if(mActivityRecord.getDuration() >= duration) {
            return;
        }

        if(duration < mActivityRecord.getDuration()) {
            return;
        }

        long current = System.currentTimeMillis();
        mActivityRecord.addDirection(new ValueStamp(current, direction));
    }

    public void keepIntervalSettings(int warmup, int c, int HID, int HIL, int HIR, double HIS, int RD, int RL, int RR, double RS) {
        mActivityRecord.setWarmup_duration(warmup);
        mActivityRecord.setCycles(c);
        mActivityRecord.setHighIntensityDruation(HID);
        mActivityRecord.setHigh_intensity_level(HIL);
        mActivityRecord.setHigh_intensity_rpm(HIR);
        mActivityRecord.setHigh_intensity_speed(HIS);
        mActivityRecord.setRest_duration(RD);
        mActivityRecord.setRest_level(RL);
        mActivityRecord.setRest_rpm(RR);
        mActivityRecord.setRest_speed(RS);
    }

    /**
     * Sends three start events: machine value, brand value and the lower-cased server name of the
     * training mode.
     */
    public void markWorkoutStarted() {
        if(mActivityRecord != null) {
            mActivityRecord.setStartTime(System.currentTimeMillis());
        }

        TrackHelper.track().event("workout", "start").name("meter_id").value(getActivityRecord().getMachine().floatValue()).with(App.getTracker());
        TrackHelper.track().event("workout", "start").name("client_id").value(getActivityRecord().getBrand().floatValue()).with(App.getTracker());
        TrackHelper.track().event("workout", "start").name(Const.TrainingMode.getServerName(getActivityRecord().getType()).toLowerCase()).with(App.getTracker());
    }

    public void markWorkoutEnded() {
        if(mActivityRecord != null) {
            mActivityRecord.setEndTime(System.currentTimeMillis());
        }

        TrackHelper.track().event("workout", "finish").name("duration_in_seconds").value(getActivityRecord().getDuration().floatValue()).with(App.getTracker());
        TrackHelper.track().event("workout", "finish").name("calories").value(getActivityRecord().getTotalCalories().floatValue()).with(App.getTracker());
    }

    /**
     * Returns the belt value only while a belt peripheral is set and the value is positive;
     * otherwise 0.
     */
    public int getBleHeartRate() {
        if( ((BLEManager.getInstance().getHrBeltPeripheral() != null) && (WorkoutStatus.getInstance().getBleHrBeltValue() > 0)) ) {
            return WorkoutStatus.getInstance().getBleHrBeltValue();

        } else {
            return 0;
        }
    }

    /**
     * Prefers the belt: a belt reading of 0 with console 95 gives 95, and a belt reading of 110
     * gives 110.
     */
    public int getHeartRate(int hrFromConsole) {
        int hrBle = getBleHeartRate();
        if(hrBle > 0) {
            return hrBle;
        }

        return hrFromConsole;
    }

    /**
     * No fallback: with source 2 and no belt value it returns 0, even when the console reports a
     * pulse.
     */
    public int getHeartRateBySource(int hrFromConsole) {
        if(mHrSource == 2) {
            return getBleHeartRate();

        } else {
            return hrFromConsole;
        }
    }

    public void setHrSource(int hrSource) {
        this.mHrSource = hrSource;
    }

    public int getHrSource() {
        return mHrSource;
    }

    public ActivityRecord getActivityRecord() {
        return mActivityRecord;
    }

    /**
     * Returns silently without a token; on error nothing changes, so the record stays unsynced.
     */
    public void uploadActivityRecord(ActivityRecord ar) {
        if(!UserProfile.getUserProfile().hasToken())
            return;

        JsonElement trainingJsonnObj = ActConverter.toJson(ar);

        CloudControl.saveWorkout(UserProfile.getUserProfile().getBsToekn(), trainingJsonnObj.toString(), new BSCallback() {
            @Override
            public void onSuccess(JsonElement json) {
                ar.setSynced(true);
                ar.markAsSynced();
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    public void refreshToken() {
        refreshToken(null);
    }

    /**
     * Refreshes only when the token expires soon. sc runs after success, after failure, or
     * immediately, so callers can chain work in every case. The renew token is replaced only when
     * the response holds a non-empty one.
     */
    public void refreshToken(final SimpleCallback sc) {
        if(UserProfile.getUserProfile().isBsTokenExpiredSoon()) {
            CloudControl.refreshToken(UserProfile.getUserProfile().getBsRenewToken(), new BSCallback() {
                @Override
                public void onSuccess(JsonElement json) {
                    String token = BSUtil.getToken(json);
                    String renewToken = BSUtil.getRenewToken(json);

                    UserProfile.getUserProfile().setBsToekn(token);
                    if(renewToken != null && renewToken.length() > 0)
                        UserProfile.getUserProfile().setBsRenewToken(renewToken);
                    UserProfile.getUserProfile().save();

                    if(sc != null)
                        sc.onCallback();
                }

                @Override
                public void onError(String error) {
                    if(sc != null)
                        sc.onCallback();
                }
            });

        } else {
            if(sc != null)
                sc.onCallback();
        }
    }

    public void uploadActivityRecords() {
        if(!UserProfile.getUserProfile().hasToken())
            return;

        List<ActivityRecord> arList = ActivityRecord.prepareForSync();
        uploadActivityRecords(arList);
    }

    public void uploadActivityRecords(final List<ActivityRecord> arList) {
        if(!UserProfile.getUserProfile().hasToken())
            return;

        // One JSON string per record; an empty list sends no request.
        ArrayList<String> dataList = new ArrayList<>();
        for(ActivityRecord a : arList) {
            dataList.add(
                    ActConverter.toJson(a).toString()
            );
        }

        if(dataList.size() > 0) {
            CloudControl.saveWorkouts(UserProfile.getUserProfile().getBsToekn(), dataList, new BSCallback() {
                @Override
                public void onSuccess(JsonElement json) {
                    // parse result
                    SavedWorkouts workouts = mGson.fromJson(json, SavedWorkouts.class);
                    // Any non-null parsed response marks every submitted record synced by its
                    // start time, on the database's single-thread executor.
                    if(workouts != null) {
                        ArrayList<Long> startTimes = new ArrayList<>();
                        for(ActivityRecord o: arList) {
                            startTimes.add(o.getStartTime());
                        }

                        // update local data
                        RDBDatabase.singleThreadExecute(
                                ()-> {
                                    RDBDatabase.instance().activityRecordDAO().markAsSynced(startTimes);
                                }
                        );
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }
}
