/*
 * Runs a workout made of stages, one per video in a StreamVideoGroup: setVideoGroup picks the
 * group, mCurrentStage selects the active video, and each stage is logged into its own
 * ActivityRecord. nextStage and finish move the current record into a pool, so pool entry i
 * belongs to video i, and markWorkoutStarted stamps the current record with its video's ids.
 * calcAvgAndMax later walks the pool and the videos together to fill the summary fields returned
 * by the getters. The pool can be written to the local database or uploaded, and callers of
 * getInstance share one lazily created instance.
 */
package com.quaveza.iconsole4th;

import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.RDBDatabase;
import com.quaveza.iconsole4th.db.model.ValueStamp;
import com.quaveza.iconsole4th.models.StreamVideo;
import com.quaveza.iconsole4th.models.StreamVideoGroup;
import com.quaveza.iconsole4th.util.UnitUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StreamFlowControl extends BaseFlowControl {

	/**
	 * Created on the first getInstance call using double-checked locking, then returned to every
	 * later caller.
	 */
	private static StreamFlowControl mInstance;

    /**
     * Finished per-stage records in stage order. calcAvgAndMax pairs entry i with video i, so each
     * stage's record must be pooled exactly once and the pool must never outgrow the video list.
     */
    ArrayList<ActivityRecord> mActivityRecordPool = new ArrayList<>();
    StreamVideoGroup mVideoGroup = null;

    /**
     * These summary values are written by calcAvgAndMax and read by the summary getters; reset
     * zeroes only these four.
     */
    int mAvgHr = 0;
    int mMaxHr = 0;
    int mAvgRpm = 0;
    int mAvgPace = 0;

    // sum up variable
    int mTotalDuration = 0;
    double mTotalDistance = 0;
    int mTotalCalories = 0;
    int mAvgPower = 0;
    double mAvgSpeed = 0;
    double mTotalBai = 0;

    /**
     * Index into mVideoGroup's videos; setVideoGroup sets it back to 0 and nextStage advances it.
     */
    int mCurrentStage = 0;

	public static StreamFlowControl getInstance() {
        if (mInstance == null) {
            synchronized (FlowControl.class) {
                if (mInstance == null) {
                    mInstance = new StreamFlowControl();
                }
            }
        }
        return mInstance;
    }

    /**
     * Besides the base reset, this starts a fresh current record and drops the pool and the group;
     * the totals and mCurrentStage keep their values until calcAvgAndMax or setVideoGroup runs.
     */
    @Override
    public void    reset() {
        super.reset();
        mActivityRecord = new ActivityRecord();
        mActivityRecordPool = new ArrayList<>();
        mVideoGroup = null;
        mAvgHr = 0;
        mMaxHr = 0;
        mAvgRpm = 0;
        mAvgPace = 0;
    }

    /**
     * Pools the current record as the last stage and clears it, so a second call adds nothing;
     * call it before calcAvgAndMax or the final stage is left out of the summary.
     */
    public void finish() {
        if (mActivityRecord != null) {
            mActivityRecordPool.add(mActivityRecord);
        }
        mActivityRecord = null;
    }

    /**
     * At the last stage this returns at once, so the current record stays unpooled until finish.
     * Otherwise the stage advances, the current record is pooled and a new one begins.
     */
    public void nextStage() {
	    if (hasNextStage() == false) {
	        return;
        }
	    mCurrentStage++;

        getStreamVideo();

        if (mActivityRecord != null) {
            mActivityRecordPool.add(mActivityRecord);
        }
        mActivityRecord = new ActivityRecord();
    }

    public int getCurrentStage() {
	    return mCurrentStage;
    }

    /**
     * Requires a video group to be set. With 3 videos the stages run 0 to 2: at stage 1, 1 < 2 is
     * true; at stage 2, 2 < 2 is false.
     */
    public boolean hasNextStage() {
	    int videoCount = mVideoGroup.getVideos().size();
	    return (mCurrentStage < videoCount - 1);
    }

    /**
     * The record is stamped with video, group and package ids before the base class starts the
     * workout; a video without a machine also takes its group id as the machine.
     */
    @Override
    public void markWorkoutStarted() {
        if (mActivityRecord != null) {
            if (getStreamVideo().hasMachine() == false) {
                mActivityRecord.setMachine(getStreamVideo().getGroup_id());
            }
            mActivityRecord.setType(7);
            mActivityRecord.setHeart_rate_source(mHrSource);
            StreamVideo video = getStreamVideo();
            mActivityRecord.setVideo_id(video.getVideo_id());
            mActivityRecord.setGroup_id(video.getGroup_id());
            // A negative package id leaves the vp id and uniqid fields unset on the record.
            if (mVideoGroup.getPackage_id() >= 0) {
                mActivityRecord.setVp_id(mVideoGroup.getPackage_id());
                mActivityRecord.setVp_uniqid(mVideoGroup.getPackage_uniqid());
            }
        }

        super.markWorkoutStarted();
    }

    /**
     * Sums calories, duration and bai for every pooled record, but distance only for videos with a
     * machine. Samples are walked by the length of the rpm list, and heart-rate, watt and speed
     * entries are read at the same index, so those lists must be at least as long as rpm.
     */
    public void calcAvgAndMax() {
        int duration = 0;
        double distance = 0;
        double calories = 0;

        int hrCount = 0;
        int rpmCount = 0;
        int powerCount = 0;
        int speedCount = 0;

        int rpm = 0;
        int hr = 0;
        int hrSum = 0;
        int maxHr = 0;
        int power = 0;
        double speed = 0;

        double bai = 0;

        for (int i = 0; i < mActivityRecordPool.size(); ++ i) {
            ActivityRecord record = mActivityRecordPool.get(i);
            StreamVideo video = mVideoGroup.getVideos().get(i);

            calories += record.getTotalCalories();

            if (record.getRpm() != null) {
                int count = record.getRpm().size();
                for (int i1 = 0; count > i1; i1++) {
                    hr = (int) record.getHeartRate().get(i1).getValue();
                    if (hr > maxHr) {
                        maxHr = hr;
                    }
                    hrCount++;
                    hrSum += hr;

                    // Heart rate counts for every sample; a video without a machine contributes no
                    // rpm, power or speed.
                    if (video.hasMachine() == false) {
                        continue;
                    }

                    // Group 8 skips rpm but still adds power and speed.
                    if (video.getGroup_id() != 8) {
                        rpm += (int) record.getRpm().get(i1).getValue();
                        rpmCount++;
                    }

                    power += (int) record.getWatt().get(i1).getValue();
                    speed += record.getSpeed().get(i1).getValue();

                    powerCount++;
                    speedCount++;
                }
            }

            duration += record.getDuration();

            if (video.hasMachine()) {
                distance += record.getTotalDistance();
            }

            bai += record.getBai();
        }

        // A zero count becomes 1 so the average comes out 0 instead of dividing by zero; no
        // heart-rate samples gives 0 / 1 = 0.
        if (hrCount == 0) {
            hrCount = 1;
        }
        if (powerCount == 0) {
            powerCount = 1;
        }
        if (speedCount == 0) {
            speedCount = 1;
        }
        if (rpmCount == 0) {
            rpmCount = 1;
        }

        mTotalDuration = duration;

        mTotalDistance = UnitUtil.distanceToUserUnit(distance);
        mTotalCalories = (int) calories;
        mMaxHr = maxHr;
        mAvgHr = hrSum / hrCount;
        mAvgRpm = rpm / rpmCount;
        // Pace is seconds per user distance unit. For example, 1800 s over 5 units gives 1800 / 5
        // = 360. At 0.01 or less the previous mAvgPace is kept.
        if (distance > 0.01) {
            mAvgPace = (int) (duration / UnitUtil.distanceToUserUnit(distance));
        }
        mAvgPower = power / powerCount;
        // Speed is averaged over raw samples before conversion; samples 10 and 12 give 22 / 2 =
        // 11, which is then converted to the user unit.
        mAvgSpeed = UnitUtil.distanceToUserUnit(speed / speedCount);

        mTotalBai = bai;
    }

    /**
     * Returns true at the first video that has a machine; a group must be set.
     */
    public boolean hasMachine() {
        for (StreamVideo video: mVideoGroup.getVideos()) {
            if (video.hasMachine() == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when some machine video lies outside groups 8 and 17.
     */
    public boolean hasRPM() {
        for (StreamVideo video: mVideoGroup.getVideos()) {
            if (video.hasMachine() == false) {
                continue;
            }
            if (video.getGroup_id() == 8 || video.getGroup_id() == 17) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * True when some machine video lies outside groups 4 and 13.
     */
    public boolean hasPower() {
        for (StreamVideo video: mVideoGroup.getVideos()) {
            if (video.hasMachine() == false) {
                continue;
            }
            if (video.getGroup_id() == 4 || video.getGroup_id() == 13) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * True when any pooled record has a positive duration; an empty pool gives false.
     */
    public boolean hasSummary() {
        for (ActivityRecord record: mActivityRecordPool) {
            if (record.getDuration().intValue() > 0) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Inserts a shallow copy of the pool on the database's single-thread executor, so later
	 * changes to the pool list don't reach the insert, though the records themselves stay shared.
	 * Returning this lets the call be chained with uploadActivityPoolToCloud.
	 */
	public StreamFlowControl saveActivityPoolToLocalDB() {
        if (mActivityRecordPool == null) { return this; }
        List<ActivityRecord> slot = (List<ActivityRecord>) mActivityRecordPool.clone();
        RDBDatabase.singleThreadExecute(() ->
                RDBDatabase.instance().activityRecordDAO().insertAll(slot)
        );
        return this;
    }

    /**
     * Hands the same kind of shallow snapshot to uploadActivityRecords.
     */
    public StreamFlowControl uploadActivityPoolToCloud() {
        if (mActivityRecordPool == null) { return this; }
        List<ActivityRecord> slot = (List<ActivityRecord>) mActivityRecordPool.clone();
        uploadActivityRecords(slot);
        return this;
    }

    public ArrayList<ActivityRecord> getActivityRecordPool() {
        return mActivityRecordPool;
    }

    public void setActivityRecordPool(ArrayList<ActivityRecord> recordPool) {
	    this.mActivityRecordPool = recordPool;
    }

    public StreamVideoGroup getVideoGroup() {
        return mVideoGroup;
    }

    public void setVideoGroup(StreamVideoGroup videoGroup) {
        this.mCurrentStage = 0;
        this.mVideoGroup = videoGroup;
    }

    /**
     * Returns null when no group is set or the stage index lies outside the video list.
     */
    public StreamVideo getStreamVideo() {
        if (mVideoGroup != null && (mCurrentStage >= 0 && mCurrentStage < mVideoGroup.getVideos().size())) {
            return mVideoGroup.getVideos().get(mCurrentStage);
        }
        return null;
    }

    /**
     * Uses the first pooled record's start time, falling back to the current record and then to an
     * empty string, formatted in the default locale.
     */
    public String getTimestampString() {
        ActivityRecord record = null;
        if (mActivityRecordPool != null && mActivityRecordPool.size() != 0) {
            record = mActivityRecordPool.get(0);
        } else {
            record = mActivityRecord;
        }
        if (record == null) {
            return "";
        }
        Date date = new Date(record.getStartTime());
        return date.toLocaleString();
    }

    // |||||||||||||||||||~~~~ summary result ~~~~||||||||||||||||||||||| //
    public int getTotalCalories() {
        return mTotalCalories;
    }

    public int getAvgHr() {
        return mAvgHr;
    }

    public int getMaxHr() {
        return mMaxHr;
    }

    public int getAvgRpm() {
        return mAvgRpm;
    }

    public int getAvgPace() {
        return mAvgPace;
    }

    public int getTotalDuration() {
        return mTotalDuration;
    }

    public double getTotalDistance() {
        return mTotalDistance;
    }

    public int getAvgPower() {
        return mAvgPower;
    }

    public double getAvgSpeed() {
        return mAvgSpeed;
    }

    public double getTotalBai() {
        return mTotalBai;
    }

    /**
     * Joins heart-rate samples of pooled records in stage order, skipping null lists; the unpooled
     * current record is not included.
     */
    public List<ValueStamp> getHrList() {
        ArrayList<ValueStamp> result = new ArrayList<ValueStamp>();
        for (ActivityRecord record: mActivityRecordPool) {
            if (record.getHeartRate() != null) {
                result.addAll(record.getHeartRate());
            }
        }
        return result;
    }

	/**
	 * Returns the constant 2 whatever mHrSource holds.
	 */
	@Override
	public int getHrSource() {
		return 2;
	}
}
