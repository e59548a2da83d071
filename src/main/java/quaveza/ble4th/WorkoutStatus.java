/*
 * Keeps the live state of one connected fitness machine in a single shared instance. This state
 * covers the machine's identity (client and meter IDs, resolved through a DeviceManager that may
 * substitute modified IDs), its level, incline and speed limits, the current workout readings, the
 * user profile, and heart-rate belt and battery values. Setters store values as they arrive. Some
 * getters derive results, for example by adding kept offsets to duration, distance and calories
 * when a raw counter drops back. Setting the workout state to Stop or Reset clears the workout,
 * and the device-type predicates return false when no DeviceType is found.
 */
package quaveza.ble4th;

import quaveza.ble4th.device_util.DeviceManager;
import quaveza.ble4th.device_util.DeviceType;

public class WorkoutStatus {
	/**
	 * Created lazily by getInstance and then shared by every caller.
	 */
	private static WorkoutStatus __shared_instance__ = null;
	/**
	 * Marks the incline limits and the incline level as not set; the incline getters then fall
	 * back to the load-level values.
	 */
	private static final int NON_SET = -99;
	/**
	 * setDuration treats a fall of more than this between two readings as the device counter
	 * starting over.
	 */
	private static final int TIMER_MAX = 5995;

	/**
	 * Workout states of the status replies, in the values of ControlState; a handler maps them to
	 * its machine's own codes.
	 */
	public static final int Idle = ControlState.Stop;
	public static final int Pregress = ControlState.Start;
	public static final int Pause = ControlState.Pause;
	/**
	 * Resume has the value of ControlState.Reset (3), which setWorkoutState turns into Stop.
	 */
	public static final int Resume = ControlState.Reset;
	/**
	 * Has no ControlState counterpart.
	 */
	public static final int Usable = 4;
	
	private byte mClientID = 0;
	/**
	 * Refreshed from deviceManager after every setClientID or setMeterID; getClientID prefers it
	 * whenever it differs from mClientID.
	 */
	private byte mModClientID = 0; // Modified Client ID
	private byte mMeterID = -1;
	
	private int mUnit = 0;
	private int mLevelMode = 0;
	
	private int mMaxLoadLevel = 12;
	private int mMinLoadLevel = 1;
	/**
	 * Stays NON_SET until set; getMaxInclineLevel and getMinInclineLevel then return the
	 * load-level limits.
	 */
	private int mMaxInclineLevel = NON_SET;
	private int mMinInclineLevel = NON_SET;
	private double mMaxSpeed = 18.0;
	private double mMinSpeed = 0.0;
	
	private int mWorkoutMode = 1;
	
	private int mWorkoutState = 0;
	
	private int mLoadLevel = 1;
	/**
	 * Seeded by the first setMinInclineLevel call while still NON_SET, or set directly by
	 * setInclineLevel.
	 */
	private int mInclineLevel = NON_SET;

	private int mDuration = 0;
	private double mDistance = 0;
	private double mCalories = 0;
	private double mSpeed = 0;
	private int mRPM = 0;
	private int mPulse = 0;
	private double mWatt = 0;
	private int mTime500 = 0;
	private int mStroke = 0;
	private int mStrokeInWard = 0;
	private int mDirecton = 1; // None(0), Inward(1), Outward(2)
	
	private double mSpeedRatio = 4;
	private int mWattTable = 0;
	
	private double mWheelDiameter = 78;
	
	/**
	 * 1 means manual. setMaxLoadLevel writes this flag, and resetWorkout clears it back to 0.
	 */
	private int mIsManual = 0;
	
	// User Profile
	private int mAge = 20;
	private int mSex = Sexs.Male;
	private int mHeight = 100;
	private int mWeight = 40;
	
	private int bleHrBeltValue = 0; // 單位 bpm
	private long bleHrBeltTimestamp = 0; // 單位 milliseconds
	
	private int bleBatteryLevel = -1; // 電量 0~100%，-1表示沒有數據

	/**
	 * The kept offsets are added to the raw duration, distance and calories to carry totals past a
	 * counter drop. resetWorkout clears them, and each getter also clears its own offset when the
	 * workout state is 0.
	 */
	private int mKeptDurtaion = 0;
	private double mKeptDistance = 0;
	private double mKeptCalories = 0;
	
	private boolean mDistanceEnabled = false;
	
	private boolean mIBikingHasPulse = false; 
	
	private DeviceManager deviceManager;
	
	private double mTargetDistance = 0;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance; none of the other
	 * methods are synchronized.
	 */
	public static synchronized WorkoutStatus getInstance() {
		if (__shared_instance__ == null)
			__shared_instance__ = new WorkoutStatus();
		return __shared_instance__;
	}
	
	private WorkoutStatus() {
		deviceManager = new DeviceManager();
	}
	
	/**
	 * Sets the state to 0 (Stop) and the load level to 1, and zeroes every reading, stroke count
	 * and kept offset. IDs, limits, incline level, profile, speed ratio and wheel diameter are
	 * left unchanged.
	 */
	public void resetWorkout() {
		mWorkoutState = 0;
		mLoadLevel = 1;
		mDuration = 0;
		mDistance = 0;
		mCalories = 0;
		mSpeed = 0;
		mRPM = 0;
		mPulse = 0;
		mWatt = 0;
		mTime500 = 0;
		mStroke = 0;
		mStrokeInWard = 0;
		mKeptDurtaion = 0;
		mKeptDistance = 0;
		mKeptCalories = 0;
		mDirecton = 1;
		mWattTable = 0;
		mIsManual = 0;
	}
	
	/**
	 * Also restores the speed ratio and wheel diameter to their field defaults of 4 and 78.
	 */
	public void totalReset() {
		resetWorkout();
		mSpeedRatio = 4;
		mWheelDiameter = 78;
	}
	
	public byte getClientID() {
		if (mModClientID != mClientID)
			return mModClientID;
		return mClientID;
	}
	
	public byte getOrigClientID() {
		return mClientID;
	}
	
	/**
	 * Stores the ID, passes the current meter and client IDs to deviceManager, and then reads back
	 * the modified client ID. setMeterID does the same, so whichever setter runs last decides the
	 * pair the manager sees.
	 */
	public void setClientID(byte clientID) {
		mClientID = clientID;
		deviceManager.setDeviceInfo(mMeterID, clientID);
		mModClientID = deviceManager.getModifiedClientID();
	}
	
	/**
	 * A modified meter ID of -1 means the manager has none, so the stored mMeterID is returned.
	 */
	public byte getMeterID() {
		if (deviceManager.getModifiedMeterID() != -1)
			return deviceManager.getModifiedMeterID();
		return mMeterID; 
	}
	
	// Convert byte to int for computing
	int getIntMeterID() {
		// Masking gives a value from 0 to 255; for example, byte -1 becomes 255.
		return (getMeterID() & 0xFF);
	}
	
	public void setMeterID(byte meterID) {
		mMeterID = meterID;
		deviceManager.setDeviceInfo(meterID, mClientID);
		mModClientID = deviceManager.getModifiedClientID();
	}
	
	public int getUnit() {
		return mUnit;
	}
	
	public void setUnit(int unit) {
		mUnit = unit;
	}
	
	public int getLevelMode() {
		return mLevelMode;
	}
	
	public void setLevelMode(int levelMode) {
		mLevelMode = levelMode;
	}
	
	public int getMaxLoadLevel() {
		return mMaxLoadLevel;
	}
	
	public void setMaxLoadLevel(int maxLoadLevel) {
		mMaxLoadLevel = maxLoadLevel;
		// A maximum of 0 or 1 sets the manual flag, and any other value clears it. isManualRower
		// also checks for a maximum of 1.
		if (maxLoadLevel == 0 || maxLoadLevel == 1)
			setIsManual(1);
		else
			setIsManual(0);
	}
	
	public int getMinLoadLevel() {
		return mMinLoadLevel;
	}
	
	public void setMinLoadLevel(int minLoadLevel) {
		mMinLoadLevel = minLoadLevel;
	}
	
	public int getLoadLevel() {
		return mLoadLevel;
	}
	
	public void setLoadLevel(int loadLevel) {
		mLoadLevel = loadLevel;
	}
	
	public int getMaxInclineLevel() {
		return (mMaxInclineLevel == NON_SET) ? mMaxLoadLevel : mMaxInclineLevel;
	}
	
	public void setMaxInclineLevel(int maxInclineLevel) {
		mMaxInclineLevel = maxInclineLevel;
	}
	
	public int getMinInclineLevel() {
		return (mMinInclineLevel == NON_SET) ? mMinLoadLevel : mMinInclineLevel;
	}
	
	public void setMinInclineLevel(int minInclineLevel) {
		// The first minimum to arrive becomes the current incline level when none has been set
		// yet.
		mMinInclineLevel = minInclineLevel;
		if (mInclineLevel == NON_SET)
			mInclineLevel = minInclineLevel;
	}
	
	public int getInclineLevel() {
		// Because && binds tighter than ||, this reads as (unset and treadmill) or adjustable
		// treadmill. An adjustable treadmill therefore always reports the load level, even when an
		// incline level has been set.
		return (mInclineLevel == NON_SET && isTreadmill()
				|| isAdjustableTreadmill()) ? mLoadLevel : mInclineLevel;
	}
	
	public void setInclineLevel(int inclineLevel) {
		mInclineLevel = inclineLevel;
	}
	
	public double getMaxSpeed() {
		return mMaxSpeed;
	}
	
	public void setMaxSpeed(double maxSpeed) {
		mMaxSpeed = maxSpeed;
	}
	
	public double getMinSpeed() {
		return mMinSpeed;
	}
	
	public void setMinSpeed(double minSpeed) {
		mMinSpeed = minSpeed;
	}
	
	public int getWorkoutMode() {
		return mWorkoutMode;
	}
	
	public void setWorkoutMode(int workoutMode) {
		mWorkoutMode = workoutMode;
	}
	
	public int getDuration() {
		// While the state is 0 the kept offset is dropped on read, so a stopped workout reports
		// only the raw counter.
		if (mWorkoutState == 0)
			mKeptDurtaion = 0;
		return mDuration + mKeptDurtaion;
	}
	
	public void setDuration(int duration) {
		// For example, if the previous reading was 5998 and the new one is 1, the drop is 5997,
		// which exceeds 5995. The kept offset grows by 5999, and getDuration then returns 1 + 5999
		// = 6000.
		if (mDuration - duration > TIMER_MAX) {
			mKeptDurtaion += mDuration + 1;
		}
		mDuration = duration;
	}
	
	public double getDistance() {
		if (mWorkoutState == 0)
			mKeptDistance = 0;
		return mDistance + mKeptDistance;
	}
	
	public void setDistance(double distance) {
		// A drop of more than 0.1 after a duration over 7200 adds 100. For example, readings of
		// 99.9 then 0.2 at duration 8000 give 100.2. Calling getDuration here also clears the kept
		// duration when the state is 0.
		if (distance < (mDistance - 0.1) && getDuration() > 7200)
			mKeptDistance += 100;
		mDistance = distance;
	}
	
	public double getCalories() {
		if (mWorkoutState == 0)
			mKeptCalories = 0;
		return mCalories + mKeptCalories;
	}
	
	public void setCalories(double calories) {
		// A drop of more than 1 after a duration over 1800 adds 1000. For example, readings of 999
		// then 2 give 1002.
		if (calories < (mCalories - 1) && getDuration() > 1800) {
			mKeptCalories += 1000;
		}
		mCalories = calories;
	}
	
	public double getSpeed() {
		return mSpeed;
	}
	
	public void setSpeed(double speed) {
		mSpeed = speed;
	}
	
	public int getRPM() {
		return mRPM;
	}
	
	public void setRPM(int rpm) {
		mRPM = rpm;
	}
	
	public int getPulse() {
		return mPulse;
	}
	
	public void setPulse(int pulse) {
		mPulse = pulse;
	}
	
	public double getWatt() {
		return mWatt;
	}
	
	public void setWatt(double watt) {
		mWatt = watt;
	}
	
	public int getTime500() {
		return mTime500;
	}
	
	public void setTime500(int time500) {
		mTime500 = time500;
	}
	
	public int getStroke() {
		return mStroke;
	}
	
	public void setStroke(int stroke) {
		mStroke = stroke;
	}
	
	/**
	 * Adds the count difference only when the direction is Inward, so a newCount below oldCount
	 * lowers the total. resetWorkout sets it back to 0.
	 */
	public void colllectInwardCount(int oldCount, int newCount, int direction) {
		if (direction == Directions.Inward) {
			mStrokeInWard += (newCount - oldCount);
		}
	}
	
	public int getStrokeInWard() {
		return mStrokeInWard;
	}
	
	public int getDirecton() {
		return mDirecton;
	}
	
	public void setDirecton(int direction) {
		mDirecton = direction;
	}
	
	public double getSpeedRatio() {
		return mSpeedRatio;
	}
	
	public void setSpeedRatio(double speedRatio) {
		mSpeedRatio = speedRatio;
	}
	
	public int getWattTable() {
		return mWattTable;
	}
	
	public void setWattTable(int wattTable) {
		mWattTable = wattTable;
	}
	
	public boolean isManual() {
		// Manual if the device manager reports manual mode for the current maximum load level, or
		// if setMaxLoadLevel raised the flag.
		return deviceManager.isManualMode(mMaxLoadLevel) || mIsManual == 1;
	}
	
	public int getIsManual() {
		return mIsManual;
	}
	
	public void setIsManual(int isManual) {
		mIsManual = isManual;
	}
	
	public int getWorkoutState() {
		return mWorkoutState;
	}
	
	public void setWorkoutState(int state) {
		// Reset is mapped to Stop before the check below, so both values run resetWorkout. Start
		// and Pause keep the counters.
		mWorkoutState = state;
		// 如果狀態為 Reset, 則轉換為 Stop state
		if (mWorkoutState == ControlState.Reset)
			mWorkoutState = ControlState.Stop;
		
		if (mWorkoutState == ControlState.Stop)
			resetWorkout();
	}
	
	public int getAge() {
		return mAge;
	}
	
	public void setAge(int age) {
		mAge = age;
	}
	
	public int getSex() {
		return mSex;
	}
	
	public void setSex(int sex) {
		mSex = sex;
	}
	
	public int getHeight() {
		return mHeight;
	}
	
	public void setHeight(int height) {
		mHeight = height;
	}
	
	public int getWeight() {
		return mWeight;
	}
	
	public void setWeight(int weight) {
		mWeight = weight;
	}
	
	public double getTargetDistance() {
		return mTargetDistance;
	}
	
	public void setTargetDistance(double targetDistance) {
		mTargetDistance = targetDistance;
	}
	
	public boolean isIBikingHasPulse() {
		return mIBikingHasPulse;
	}
	
	public void setIBikingHasPulse(boolean bHasPulse) {
		mIBikingHasPulse = bHasPulse;
	}
	
	/**
	 * 3秒以內的心跳是有效的，單位bpm(beat-per-minute)<br>
	 * 否則返回0表示無效心跳數據
	 */
	public int getBleHrBeltValue() {
		long now = System.currentTimeMillis();
		// Requiring now to be at or after the timestamp also returns 0 if the system clock has
		// moved back since the last reading.
		return (now >= bleHrBeltTimestamp && now - bleHrBeltTimestamp <= 3000)? bleHrBeltValue : 0;
	}
	
	public void setBleHrBeltValue(int value) {
		bleHrBeltValue = value;
		// The reading is timestamped when it is stored, not when it was measured.
		bleHrBeltTimestamp = System.currentTimeMillis();
	}
	
	/**
	 * @return 0~100, 數字越大電量越高，-1 表示沒有數據
	 */
	public int getBleBatteryLevel() {
		return bleBatteryLevel;
	}
	
	/**
	 * @param level 0~100, 數字越大電量越高，-1 表示沒有數據
	 */
	public void setBleBatteryLevel(int level) {
		bleBatteryLevel = level;
	}
	
	public double getWheelDiameter() {
		return mWheelDiameter;
	}
	
	public void setWheelDiameter(double wheelDiameter) {
		mWheelDiameter = wheelDiameter;
	}
	
	public boolean isDistanceEnabled() {
		return mDistanceEnabled;
	}
	
	public void setDistanceEnabled(boolean enabled) {
		mDistanceEnabled = enabled;
	}
	
	public boolean isConsole() {
		DeviceType d = deviceManager.getCurrentDeviceType();
		// The predicates for the current device all follow this pattern, and a missing DeviceType
		// counts as false.
		return (d != null) && d.isConsole();
	}
	
	public boolean isConsole(byte meterId) {
		// The meter-ID variants look up the given ID directly and skip the manager's modified
		// meter ID.
		DeviceType d = DeviceType.fromMeterID(meterId);
		return (d != null) && d.isConsole();
	}
	
	public boolean isStrideAdjustableBike() {
		DeviceType d = deviceManager.getCurrentDeviceType();
		return (d != null) && d.isStrideAdjustableBike();
	}
	
	public boolean isStrideAdjustableBike(byte meterId) {
		DeviceType d = DeviceType.fromMeterID(meterId);
		return (d != null) && d.isStrideAdjustableBike();
	}
	
	public boolean isTreadmill() {
		DeviceType d = deviceManager.getCurrentDeviceType();
		return (d != null) && d.isTreadmill();
	}
	
	public boolean isTreadmill(byte meterId) {
		DeviceType d = DeviceType.fromMeterID(meterId);
		return (d != null) && d.isTreadmill();
	}
	
	public boolean isAdjustableTreadmill() {
		DeviceType d = deviceManager.getCurrentDeviceType();
		return (d != null) && d.isAdjustableTreadmill();
	}
	
	public boolean isAdjustableTreadmill(byte meterId) {
		DeviceType d = DeviceType.fromMeterID(meterId);
		return (d != null) && d.isAdjustableTreadmill();
	}
	
	public boolean isIBiking() {
		DeviceType d = deviceManager.getCurrentDeviceType();
		return (d != null) && d.isIBiking();
	}
	
	public boolean isRower() {
		DeviceType d = deviceManager.getCurrentDeviceType();
		return (d != null) && d.isRower();
	}
	
	public boolean isRower(byte meterId) {
		DeviceType d = DeviceType.fromMeterID(meterId);
		return (d != null) && d.isRower();
	}
	
	public boolean isExternalLevelAdjustRower() {
		DeviceType d = deviceManager.getCurrentDeviceType();
		return (d != null) && d.isExternalLevelAdjustRower();
	}
	
	public boolean isExternalLevelAdjustRower(byte meterId) {
		DeviceType d = DeviceType.fromMeterID(meterId);
		return (d != null) && d.isExternalLevelAdjustRower();
	}
	
	public boolean isManualRower() {
		DeviceType d = deviceManager.getCurrentDeviceType();
		// True when the device type says manual rower, or when the machine is a rower whose
		// maximum load level is 1.
		if (d != null && d.isManualRower())
			return true;
		else
			return isRower() && mMaxLoadLevel == 1;
	}
	
	public boolean isRollerWheel(byte meterId) {
		DeviceType d = DeviceType.fromMeterID(meterId);
		return (d != null) && d.isRollerWheel();
	}
	
	public boolean isRollerWheel() {
		DeviceType d = deviceManager.getCurrentDeviceType();
		return (d != null) && d.isRollerWheel();
	}

	public boolean isLateral() {
		DeviceType d = deviceManager.getCurrentDeviceType();
		return (d != null) && d.isLateral();
	}
	
	public boolean isLateral(byte meterId) {
		DeviceType d = DeviceType.fromMeterID(meterId);
		return (d != null) && d.isLateral();
	}

	public boolean isCurveTreadmill() {
		DeviceType d = deviceManager.getCurrentDeviceType();
		return (d != null) && d.isCurveTreadmill();
	}
	
	public boolean isCurveTreadmill(byte meterId) {
		DeviceType d = DeviceType.fromMeterID(meterId);
		return (d != null) && d.isCurveTreadmill();
	}
	
	public boolean isSki() {
		DeviceType d = deviceManager.getCurrentDeviceType();
		return (d != null) && d.isSki();
	}
	
	public boolean isSkiManual() {
		DeviceType d = deviceManager.getCurrentDeviceType();
		return (d != null) && d.isSkiManual();
	}
	
	public boolean isManualBikeWithWatt(byte meterId) {
		DeviceType d = DeviceType.fromMeterID(meterId);
		return (d != null) && d.isManualBikeWithWatt();
	}

	public boolean isManualBikeWithWatt() {
		DeviceType d = deviceManager.getCurrentDeviceType();
		return (d != null) && d.isManualBikeWithWatt();
	}
	
	public boolean isSki(byte meterId) {
		DeviceType d = DeviceType.fromMeterID(meterId);
		return (d != null) && d.isSki();
	}

	public boolean isStepCounter() {
		DeviceType d = deviceManager.getCurrentDeviceType();
		return (d != null) && d.isStepCounter();
	}
	
	public boolean isStepCounter(byte meterId) {
		DeviceType d = DeviceType.fromMeterID(meterId);
		return (d != null) && d.isStepCounter();
	}

	public boolean isStairClimberA0() {
		DeviceType d = deviceManager.getCurrentDeviceType();
		return (d != null) && d.isStairClimberA0();
	}

	public boolean isStairClimberA0(byte meterId) {
		DeviceType d = DeviceType.fromMeterID(meterId);
		return (d != null) && d.isStairClimberA0();
	}
	
	public boolean isStepperDC() {
		DeviceType d = deviceManager.getCurrentDeviceType();
		return (d != null) && d.isStepperDC();
	}
	
	public boolean isStepperDC(byte meterId) {
		DeviceType d = DeviceType.fromMeterID(meterId);
		return (d != null) && d.isStepperDC();
	}
	
	public DeviceType getCurrentDeviceType() {
		return deviceManager.getCurrentDeviceType();
	}
	
	public String getDeviceDisplayName() {
		return deviceManager.getDeviceDisplayName();
	}
	
	public boolean isValidDevice() {
		return deviceManager.isValidDevice();
	}
	
	/**
	 * 0 <= percent <= 100
	 */
	public int availableLoadLevelByPercent(int percent) {
		// Example: with a minimum of 1, a maximum of 12 and 50 percent, the level is 11 * 0.5 + 1
		// = 6.5, and the cast truncates it to 6. The result is then clamped, so percentages
		// outside 0–100 still give a level within the limits.
		float r = percent/100f;
		int difference = getMaxLoadLevel() - getMinLoadLevel();
		int level = (int)(difference*r + getMinLoadLevel());
		return availableLoadLevel(level);
	}
	
	public int availableInclineLevelByPercent(int percent) {
		float r = percent/100f;
		// Uses the incline getters, so unset incline limits follow the load-level limits.
		int difference = getMaxInclineLevel() - getMinInclineLevel();
		int level = (int)(difference*r + getMinInclineLevel());
		return availableInclineLevel(level);
	}
	
	public double availableSpeedByPercent(int percent) {
		float r = percent/100f;
		double difference = getMaxSpeed() - getMinSpeed();
		// The speed is not clamped. For example, 150 percent of a 0–18 range gives 27.
		double speed = getMinSpeed() + difference*r;
		return speed;
	}
	
	public int availableLoadLevel(int loadLevel) {
		// The maximum is checked first, so if the minimum ever exceeds the maximum, large inputs
		// return the maximum and small ones return the minimum.
		if (loadLevel > mMaxLoadLevel)
			return mMaxLoadLevel;
		if (loadLevel < mMinLoadLevel)
			return mMinLoadLevel;
		return loadLevel;
	}
	
	public int availableInclineLevel(int inclineLevel) {
		if (inclineLevel > getMaxInclineLevel())
			return getMaxInclineLevel();
		if (inclineLevel < getMinInclineLevel())
			return getMinInclineLevel();
		return inclineLevel;
	}
	
	public double availableSpeed(double speed) {
		if (speed > getMaxSpeed())
			return getMaxSpeed();
		if (speed < getMinSpeed())
			return getMinSpeed();
		return speed;
	}
	
	/**
	 * Values for mUnit, which defaults to 0 (Metric).
	 */
	public class Units {
		public static final int Metric = 0;
		public static final int English = 1;
	}
	
	/**
	 * These are the values stored in mWorkoutState; setWorkoutState maps Reset to Stop.
	 */
	public class ControlState {
		public static final int Stop = 0;
		public static final int Start = 1;
		public static final int Pause = 2;
		public static final int Reset = 3;
	}
	
	public class WarmUpState {
		public static final int None = 0;
		public static final int CountDown = 1;
		public static final int WarmUp = 2;
		/**
		 * General is an alias for WarmUp, so both equal 2.
		 */
		public static final int General = WarmUp;
	}
	
	public class ShutdownState {
		public static final int None = 0;
		public static final int AtRest = 1;
		public static final int NotAtRest = 2;
	}

	/**
	 * mDirecton starts at Inward, and colllectInwardCount counts strokes only for Inward.
	 */
	public class Directions {
		public static final int None = 0;
		public static final int Inward = 1;
		public static final int Outward = 2;
	}
	
	/**
	 * mSex defaults to Male (0).
	 */
	public class Sexs {
		public static final int Male = 0;
		public static final int Female = 1;
	}
	
	/**
	 * Lock states from None to Locked, numbered 0 to 2.
	 */
	public class KeyLock {
		public static final int None = 0;
		public static final int UnLock = 1;
		public static final int Locked = 2;
	}
}
