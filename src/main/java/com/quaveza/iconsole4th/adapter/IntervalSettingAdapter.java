/*
 * Backs an interval-workout settings list whose rows each hold a title and a high/rest value pair:
 * row 1 holds interval times in seconds, row 2 intensity, incline or level, and row 3 cadence,
 * stroke rate or speed. The mode methods, setProflie and resetToDefault rebuild the rows from
 * per-machine fields or from fixed defaults. getView draws the rows and binds tap listeners that
 * open pickers on the hosting activity. Each pick is written to the row map and, depending on
 * mode, to the matching field; notifyDataSetChanged then redraws and fires the registered
 * callback. saveSettings and loadSettings move only the fields, so loaded values reach the rows
 * through a later mode call.
 */
package com.quaveza.iconsole4th.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import quaveza.ble4th.WorkoutStatus;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.interfaces.OnDoublePickerPickListener;
import com.quaveza.iconsole4th.interfaces.OnNumberPickListener;
import com.quaveza.iconsole4th.interfaces.OnOptionPickListener;
import com.quaveza.iconsole4th.interfaces.SimpleCallback;
import com.quaveza.iconsole4th.models.IntervalProfileList;
import com.quaveza.iconsole4th.util.UnitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * DefaultLocale is suppressed because the labels are built with String.format without an explicit
 * locale.
 */
@SuppressLint("DefaultLocale") public class IntervalSettingAdapter extends BaseAdapter {
	/**
	 * Cap on the total workout length, in minutes. The time logic compares (high + rest) * cycles,
	 * in seconds, against 99 * 60 = 5940.
	 */
	public static final int MAX_MINUTES = 99;

	/**
	 * Fixed row layout: index 0 is an empty map for the header, 1 time, 2 intensity, 3 cadence or
	 * speed, and 4 the description placeholder. getView and every handler index by these
	 * positions, so each rebuild must keep five rows in this order.
	 */
	private ArrayList<Map<String, Object>> mValues = new ArrayList<>();
    
	private BaseActivity mContext;
	
	/**
	 * 0 for bike, rower and manual bike; 1 for the treadmill layouts; 2 for lateral. It selects
	 * which time fields are written, which row-3 pickers are bound, and whether intensity is shown
	 * as Low/High.
	 */
	int mMode = 0;
	/**
	 * When true, getCount also exposes the trailing description row.
	 */
	boolean mSaveMode = false;
	
	SimpleCallback mSimpleCallback = null;
	/**
	 * Number of high/rest repetitions. It divides the time budget in the time pickers and in
	 * arrangeTimeValues.
	 */
	int mCycles = 5;
	/**
	 * Each mode method sets this to 5, 8, 11, 4 or 18, except setCurveTreadmillMode.
	 * resetToDefault reads it to choose its default rows.
	 */
	int mMachineType = 5;
	
	/**
	 * Times in seconds. The M0 pair feeds the rows of modes 0 and 2, and the M1 pair the treadmill
	 * rows, so the two groups keep separate time choices.
	 */
	int mTargetTimeHighM0 = 60;
	int mTargetTimeRestM0 = 180;
	int mTargetTimeHighM1 = 60;
	int mTargetTimeRestM1 = 60;
	/**
	 * Percent values shared by the intensity row of bike-like modes and the incline row of
	 * treadmill mode.
	 */
	int mIntensityHigh = 30;
	int mIntensityRest = 0;
	/**
	 * Row-3 values for bike, manual bike and lateral modes, and for stroke rate in rower mode.
	 */
	int mTargetCadenceHigh = 80;
	int mTargetCadenceLow = 30;
	/**
	 * Percent of the machine's speed range, used by the treadmill rows.
	 */
	int mTargetSpeedHigh = 30;
	int mTargetSpeedLow = 0;
	
	// Raw, so callers may take the rows as List<Map<String, Number>> and read the numeric keys.
	public ArrayList getValues() {
		return mValues;
	}
	
	/**
	 * Rescales the times only when the count actually changes. The new count also narrows the
	 * limits offered by the time pickers.
	 */
	public void setCycles(int cycles) {
		if(mCycles == cycles)
			return;
		
		mCycles = cycles;
		arrangeTimeValues();
	}
	
	/**
	 * The callback runs after every notifyDataSetChanged, which includes each mode switch and each
	 * picked value.
	 */
	public void setCallback(SimpleCallback callback) {
		mSimpleCallback = callback;
	}
	
	/**
	 * Builds the bike rows immediately, so mValues has its five rows before getView or any handler
	 * indexes it. No callback is set yet, so this first notification only refreshes the list.
	 */
	public IntervalSettingAdapter(BaseActivity context) {
		mContext = context;
        setBikeMode();
	}

	@Override
	public int getCount() {
		// The header, time, intensity and cadence rows always show. The description row at index 4
		// appears only in save mode.
		if(mSaveMode)
			return mValues.size();
		return mValues.size() - 1;
	}

	@Override
	public Object getItem(int position) {
		// Rows are not handed out here; callers read them through getValues.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		// Each refresh, whether from a picker, a reset or a mode change, also runs the callback
		// when one is set.
		super.notifyDataSetChanged();
        if(mSimpleCallback != null)
        {
            mSimpleCallback.onCallback();
        }
	}
	
	public void saveSettings()
	{
		// Stores the fields, not the rows. commit writes synchronously to the preferences file
		// named by the app_name string.
		App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name), Context.MODE_PRIVATE).edit()
		.putInt("mCycles", mCycles)
		.putInt("mTargetTimeHighM0", mTargetTimeHighM0)
		.putInt("mTargetTimeRestM0", mTargetTimeRestM0)
		.putInt("mTargetTimeHighM1", mTargetTimeHighM1)
		.putInt("mTargetTimeRestM1", mTargetTimeRestM1)
		.putInt("mIntensityHigh", mIntensityHigh)
		.putInt("mIntensityRest", mIntensityRest)
		.putInt("mTargetCadenceHigh", mTargetCadenceHigh)
		.putInt("mTargetCadenceLow", mTargetCadenceLow)
		.putInt("mTargetSpeedHigh", mTargetSpeedHigh)
		.putInt("mTargetSpeedLow", mTargetSpeedLow)
		.commit();
	}
	
	public int loadSettings()
	{
		// Only the fields are filled. A set*Mode call is needed afterwards to show them. A missing
		// mCycles key yields 3 cycles, unlike the field's starting value of 5.
		SharedPreferences sp = App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name), Context.MODE_PRIVATE);
		
		mCycles = sp.getInt("mCycles", 3);
		mTargetTimeHighM0 = sp.getInt("mTargetTimeHighM0", 60);
		mTargetTimeRestM0 = sp.getInt("mTargetTimeRestM0", 180);
		mTargetTimeHighM1 = sp.getInt("mTargetTimeHighM1", 60);
		mTargetTimeRestM1 = sp.getInt("mTargetTimeRestM1", 60);
		mIntensityHigh = sp.getInt("mIntensityHigh", 30);
		mIntensityRest = sp.getInt("mIntensityRest", 0);
		mTargetCadenceHigh = sp.getInt("mTargetCadenceHigh", 80);
		mTargetCadenceLow = sp.getInt("mTargetCadenceLow", 30);
		mTargetSpeedHigh = sp.getInt("mTargetSpeedHigh", 30);
		mTargetSpeedLow = sp.getInt("mTargetSpeedLow", 0);
		
		return mCycles;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vi = convertView;
		
		// A fresh view is inflated on each call, and the layout depends on the position. Position
		// 0 uses the header layout, position 4 the description layout, and positions 1 to 3 the
		// value-pair layout.
		if(position == 0)
		{
			vi = inflater.inflate(R.layout.layout_interval_workout_setting_item, null);
		}
		else
		{
			if(position == 4)
				vi = inflater.inflate(R.layout.layout_interval_workout_setting_item3, null);
			else
				vi = inflater.inflate(R.layout.layout_interval_workout_setting_item2, null);
		}
		
		// The header and description rows match none of the branches below, so these views are
		// filled only for positions 1 to 3.
		TextView txvTitle = (TextView)vi.findViewById(R.id.txvTitle);
		TextView txvValue1 = (TextView)vi.findViewById(R.id.txvValue1);
		TextView txvValue2 = (TextView)vi.findViewById(R.id.txvValue2);
		
		if(position == 1) //Time
		{
			Map<String, Object> map = mValues.get(position);
            
			txvTitle.setText((String)map.get("Title"));
			
			int value1 = ((Number)map.get("Value1")).intValue();
			int value2 = ((Number)map.get("Value2")).intValue();
			
			// Values are seconds, which timeString turns into display text.
			txvValue1.setText(UnitUtil.timeString(value1));
			txvValue2.setText(UnitUtil.timeString(value2));
			
			txvValue1.setOnClickListener(timeValue1OnClick);
			txvValue2.setOnClickListener(timeValue2OnClick);
			
		}
		else if(position == 2) //Intensity
		{
			Map<String, Object> map = mValues.get(position);
            
			txvTitle.setText((String)map.get("Title"));
			
			int value1 = ((Number)map.get("Value1")).intValue();
			int value2 = ((Number)map.get("Value2")).intValue();
			
			// Lateral intensity is binary: 0 shows the Low string and any other value shows High.
			if(mMode == 2)
			{
				String strHigh = this.mContext.getString(R.string.str_lm_interval__high);
				String strLow = this.mContext.getString(R.string.str_lm_interval__low);
				txvValue1.setText(value1==0?strLow:strHigh);
				txvValue2.setText(value2==0?strLow:strHigh);
			}
			else
			{
				// Shows the percent plus the resulting load level. For example, 50% with min 1 and
				// max 20 gives 1 + (int)(19 * 0.5) = 10, shown as "50% [10]".
				txvValue1.setText(getPercentString(value1, WorkoutStatus.getInstance().getMaxLoadLevel(), WorkoutStatus.getInstance().getMinLoadLevel()));
				txvValue2.setText(getPercentString(value2, WorkoutStatus.getInstance().getMaxLoadLevel(), WorkoutStatus.getInstance().getMinLoadLevel()));
			}
			
			txvValue1.setOnClickListener(levelValue1OnClick);
			txvValue2.setOnClickListener(levelValue2OnClick);
			
			// For these machine states the intensity row is blanked and its values can no longer
			// be tapped.
			if(WorkoutStatus.getInstance().isIBiking() || WorkoutStatus.getInstance().isManualBikeWithWatt())
			{
				txvValue1.setText("");
				txvValue2.setText("");
				txvTitle.setText("");
				txvValue1.setOnClickListener(null);
				txvValue2.setOnClickListener(null);
			}
		}
		else if(position == 3) //Rpm/Speed
		{
			// Only mode 0 shows raw cadence numbers with the rpm pickers. Modes 1 and 2 both use
			// the speed-percent display and the speed pickers.
			if(mMode == 0)
			{
				Map<String, Object> map = mValues.get(position);
	            
				txvTitle.setText((String)map.get("Title"));
				
				int value1 = ((Number)map.get("Value1")).intValue();
				int value2 = ((Number)map.get("Value2")).intValue();
				
				txvValue1.setText(String.format("%d", value1));
				txvValue2.setText(String.format("%d", value2));
				
				txvValue1.setOnClickListener(rpmValue1OnClick);
				txvValue2.setOnClickListener(rpmValue2OnClick);
			}
			else
			{
				Map<String, Object> map = mValues.get(position);
				
				txvTitle.setText((String)map.get("Title"));
				
				int value1 = ((Number)map.get("Value1")).intValue();
				int value2 = ((Number)map.get("Value2")).intValue();
				
				// Speed label: the percent plus the speed it maps to, converted to the user's unit
				// and shown with one decimal.
				txvValue1.setText(getPercentString(value1, WorkoutStatus.getInstance().getMaxSpeed(), WorkoutStatus.getInstance().getMinSpeed()));
				txvValue2.setText(getPercentString(value2, WorkoutStatus.getInstance().getMaxSpeed(), WorkoutStatus.getInstance().getMinSpeed()));
				
				txvValue1.setOnClickListener(speedValue1OnClick);
				txvValue2.setOnClickListener(speedValue2OnClick);
			}
		}
		
		return vi;
	}
	
	public void setBikeMode()
	{
		// Each mode method sets the mode and machine type, then rebuilds all five rows from the
		// current fields. Reordering these adds breaks the fixed indexes used by getView and the
		// handlers.
		mMachineType = 5;
		mMode = 0;
		mValues.clear();
		mValues.add(new HashMap<String, Object>());
		mValues.add(makeMap(mContext.getString(R.string.str_time), new Integer(mTargetTimeHighM0), new Integer(mTargetTimeRestM0)));
		mValues.add(makeMap(mContext.getString(R.string.str_intensity), new Integer(mIntensityHigh), new Integer(mIntensityRest)));
		mValues.add(makeMap(mContext.getString(R.string.str_target_cadence), new Integer(mTargetCadenceHigh), new Integer(mTargetCadenceLow)));
		// Trailing placeholder row that is only visible in save mode.
		mValues.add(makeMap("Description", "", ""));
		notifyDataSetChanged();
	}
	
	public void setTreadmillMode()
	{
		mMachineType = 8;
		mMode = 1;
		mValues.clear();
		mValues.add(new HashMap<String, Object>());
		mValues.add(makeMap(mContext.getString(R.string.str_time), new Integer(mTargetTimeHighM1), new Integer(mTargetTimeRestM1)));
		mValues.add(makeMap(mContext.getString(R.string.strIncline), new Integer(mIntensityHigh), new Integer(mIntensityRest)));
		mValues.add(makeMap(mContext.getString(R.string.strSpeed), new Integer(mTargetSpeedHigh), new Integer(mTargetSpeedLow)));
		mValues.add(makeMap("Description", "", ""));
		notifyDataSetChanged();
	}
	
	public void setRowerMode()
	{
		mMachineType = 11;
		mMode = 0;
		mValues.clear();
		mValues.add(new HashMap<String, Object>());
		mValues.add(makeMap(mContext.getString(R.string.str_time), new Integer(mTargetTimeHighM0), new Integer(mTargetTimeRestM0)));
		mValues.add(makeMap(mContext.getString(R.string.str_intensity), new Integer(mIntensityHigh), new Integer(mIntensityRest)));
		mValues.add(makeMap(mContext.getString(R.string.str_target_spm), new Integer(mTargetCadenceHigh), new Integer(mTargetCadenceLow)));
		mValues.add(makeMap("Description", "", ""));
		notifyDataSetChanged();
	}
	
	public void setManualBikeMode()
	{
		mMachineType = 4;
		mMode = 0;
		mValues.clear();
		mValues.add(new HashMap<String, Object>());
		mValues.add(makeMap(mContext.getString(R.string.str_time), new Integer(mTargetTimeHighM0), new Integer(mTargetTimeRestM0)));
		// Manual bike shows a fixed intensity pair of 1/0 instead of the intensity fields.
		mValues.add(makeMap(mContext.getString(R.string.str_intensity), new Integer(1), new Integer(0)));
		mValues.add(makeMap(mContext.getString(R.string.str_target_cadence), new Integer(mTargetCadenceHigh), new Integer(mTargetCadenceLow)));
		mValues.add(makeMap("Description", "", ""));
		notifyDataSetChanged();
	}
	
	public void setLateralMode()
	{
		mMachineType = 18;
		// Lateral mode reuses the M0 times. Its intensity row starts at 1/0, read as High/Low.
		mMode = 2;
		mValues.clear();
		mValues.add(new HashMap<String, Object>());
		mValues.add(makeMap(mContext.getString(R.string.str_time), new Integer(mTargetTimeHighM0), new Integer(mTargetTimeRestM0)));
		mValues.add(makeMap(mContext.getString(R.string.str_intensity), new Integer(1), new Integer(0)));
		mValues.add(makeMap(mContext.getString(R.string.str_target_cadence), new Integer(mTargetCadenceHigh), new Integer(mTargetCadenceLow)));
		mValues.add(makeMap("Description", "", ""));
		notifyDataSetChanged();
	}
	
	public void setCurveTreadmillMode()
	{
		// mMachineType keeps the value from the previous mode call, so resetToDefault picks
		// defaults for that earlier type. The level row is fixed at 1/0.
		mMode = 1;
		mValues.clear();
		mValues.add(new HashMap<String, Object>());
		mValues.add(makeMap(mContext.getString(R.string.str_time), new Integer(mTargetTimeHighM1), new Integer(mTargetTimeRestM1)));
		mValues.add(makeMap(mContext.getString(R.string.str_level), new Integer(1), new Integer(0)));
		mValues.add(makeMap(mContext.getString(R.string.strSpeed), new Integer(mTargetSpeedHigh), new Integer(mTargetSpeedLow)));
		mValues.add(makeMap("Description", "", ""));
		notifyDataSetChanged();
	}
	
	/**
	 * Copies a stored profile into the fields, then calls the mode method for its equipment type,
	 * which rebuilds the rows from those fields. Both time pairs get the same profile times. Type
	 * 8 replaces intensity with incline and also sets speed; type 11 takes cadence from the
	 * stroke-rate values. Any unlisted type ends in bike mode, and the speed fields keep their old
	 * values unless the type is 8.
	 */
	public void setProflie(final IntervalProfileList.IntervalProfile proflie) {
		int eqp = proflie.getEquipmentType();
		mCycles = proflie.cycles;
		
		mTargetTimeHighM0 = proflie.hi_time;
		mTargetTimeRestM0 = proflie.rest_time;
		mTargetTimeHighM1 = proflie.hi_time;
		mTargetTimeRestM1 = proflie.rest_time;
		mIntensityHigh = proflie.hi_level;
		mIntensityRest = proflie.rest_level;
		
		if(eqp == 8) {
			mIntensityHigh = proflie.hi_incline;
			mIntensityRest = proflie.rest_incline;
			mTargetSpeedHigh = proflie.hi_speed;
			mTargetSpeedLow = proflie.rest_speed;
		}
		
		mTargetCadenceHigh = proflie.hi_target_rpm;
		mTargetCadenceLow = proflie.rest_target_rpm;
		if(eqp == 11) {
			mTargetCadenceHigh = proflie.hi_target_spm;
			mTargetCadenceLow = proflie.rest_target_spm;
		}
		
		// The mode call must follow the field assignments, because it builds the rows from them.
		if(eqp == 8) {
			setTreadmillMode();
		}
		else if(eqp == 11) {
			setRowerMode();
		}
		else if(eqp == 4) {
			setManualBikeMode();
		}
		else if(eqp == 18)  {
			setLateralMode();
		}
		else {
			setBikeMode();
		}
	}
	
	/**
	 * Rebuilds the rows with fixed defaults chosen by mMachineType. Only the rows change: mMode
	 * and the fields keep their values until a picker writes them.
	 */
	public void resetToDefault()
	{
		
		mValues.clear();
		mValues.add(new HashMap<String, Object>());
		
		if(mMachineType == 8)
		{
			mValues.add(makeMap(mContext.getString(R.string.str_time), new Integer(60), new Integer(60)));
			mValues.add(makeMap(mContext.getString(R.string.strIncline), new Integer(50), new Integer(0)));
			mValues.add(makeMap(mContext.getString(R.string.strSpeed), new Integer(50), new Integer(20)));
		}
		else if(mMachineType == 11)
		{
			mValues.add(makeMap(mContext.getString(R.string.str_time), new Integer(60), new Integer(60)));
			mValues.add(makeMap(mContext.getString(R.string.str_intensity), new Integer(50), new Integer(0)));
			mValues.add(makeMap(mContext.getString(R.string.str_target_spm), new Integer(30), new Integer(15)));
		}
		else if(mMachineType == 18)
		{
			mValues.add(makeMap(mContext.getString(R.string.str_time), new Integer(60), new Integer(60)));
			mValues.add(makeMap(mContext.getString(R.string.str_intensity), new Integer(1), new Integer(0)));
			mValues.add(makeMap(mContext.getString(R.string.str_target_cadence), new Integer(70), new Integer(40)));
		}
		else if(mMachineType == 4)
		{

			mValues.add(makeMap(mContext.getString(R.string.str_time), new Integer(60), new Integer(60)));
			mValues.add(makeMap(mContext.getString(R.string.str_intensity), new Integer(1), new Integer(0)));
			mValues.add(makeMap(mContext.getString(R.string.str_target_cadence), new Integer(70), new Integer(40)));
		}
		else
		{
			mValues.add(makeMap(mContext.getString(R.string.str_time), new Integer(60), new Integer(60)));
			mValues.add(makeMap(mContext.getString(R.string.str_intensity), new Integer(50), new Integer(0)));
			mValues.add(makeMap(mContext.getString(R.string.str_target_rpm), new Integer(70), new Integer(40)));
		}
		
		mValues.add(makeMap("Description", "", ""));
		notifyDataSetChanged();
	}
	
	/**
	 * Toggles the description row's visibility through getCount and redraws.
	 */
	public void setSaveSettingMode(boolean enabled) {
		mSaveMode = enabled;
		notifyDataSetChanged();
	}
	
	/**
	 * Title, Value1 (high) and Value2 (rest) are the keys that getView and every handler read.
	 */
	private Map<String, Object> makeMap(String title, Object value1, Object value2) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Title", title);
		map.put("Value1", value1);
		map.put("Value2", value2);
		return map;
	}
	
	/**
	 * The level is truncated toward zero, so 55% of a 1..20 range gives 1 + (int)10.45 = 11.
	 */
	private String getPercentString(int percent, int max, int min) {
		return String.format("%d%% [%d]", percent, min + (int)((max - min) * (percent/100.0)));
	}
	
	/**
	 * Used for speed; the mapped value goes through distanceToUserUnit before it is formatted.
	 */
	private String getPercentString(int percent, double max, double min) {
		return String.format("%d%% [%.1f]", percent, UnitUtil.distanceToUserUnit(min + (max-min)*(percent/100.0)));
	}
	
	/**
	 * Scales both times down by the same factor when the total exceeds the cap. With high 300,
	 * rest 300 and 10 cycles, the total is 6000 s, the scale is 5940/6000 = 0.99, and both times
	 * become 297.
	 */
	private void arrangeTimeValues() {
		int hi = ((Number)mValues.get(1).get("Value1")).intValue();
		int rst = ((Number)mValues.get(1).get("Value2")).intValue();
		int time = (hi + rst) * mCycles;
		
		// A total of exactly 5940 passes this check and is scaled by 1.0, which leaves the values
		// unchanged.
		if(time < MAX_MINUTES * 60)
			return;
		
		double time_scale = (MAX_MINUTES * 60) / (double)time;
		hi = (int)(hi * time_scale);
		rst = (int)(rst * time_scale);
		mValues.get(1).put("Value1", new Integer(hi));
		mValues.get(1).put("Value2", new Integer(rst));
		// In lateral mode (2) only the row changes; neither time pair is updated.
		if(mMode == 0) {
			mTargetTimeHighM0 = hi;
			mTargetTimeRestM0 = rst;
		}
		else if(mMode == 1) {
			mTargetTimeHighM1 = hi;
			mTargetTimeRestM1 = rst;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Opens a minute/second picker for the high time. It applies the picked value, then shortens
	 * the rest time if the total would exceed the cap.
	 */
	OnClickListener timeValue1OnClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			Number value1Number = (Number)mValues.get(1).get("Value1");
			// The 300 s fallback applies only when the row has no value.
			int value1 = value1Number != null ? value1Number.intValue() : 300;
			
			// Prepare data
			final int maxPeriod = (98 * 60) / mCycles;
			int maxMinutes = maxPeriod / 60;
			// Treadmills get a 0 to 5 minute wheel whatever the cycle count.
			if (WorkoutStatus.getInstance().isTreadmill())
				maxMinutes = 5;
        	// Treadmill layouts step seconds by 3 (0, 3, …, 57), so a wheel index is seconds
        	// divided by 3.
        	final int sec_divisor = (mMode == 1) ? 3 : 1;
        	
        	ArrayList<String> minutes_options = new ArrayList<String>();
        	for(int i = 0; i <= maxMinutes; i++)
        		minutes_options.add(String.format("%d m", i));
        	
        	ArrayList<String> sec_options = new ArrayList<String>();
        	for(int i = 0; i < 60; i += sec_divisor)
        		sec_options.add(String.format("%d s", i));
        	
        	// For example, 95 s gives minute index 1 and, with step 3, second index 35 / 3 = 11,
        	// which shows 33 s.
        	int min_index = value1 / 60;
        	int sec_index = value1 % 60 / sec_divisor;
        	
			mContext.showDobulePicker(
					mContext.getString(R.string.str_high_intensity) + " " + mContext.getString(R.string.str_time),
					null,
					minutes_options, min_index,
					sec_options, sec_index,
					new OnDoublePickerPickListener() {
						@Override
						public void OnDoublePickerPicked(
								int first_index,
								String first_option,
								int second_index,
								String second_option) {
							
							// Reverses the index mapping. A pick of 0 m 0 s becomes 60 s, and
							// anything above maxPeriod is clamped to it.
							int secs = (first_index * 60) + (second_index * sec_divisor);
							if(first_index + second_index == 0) {
								secs = 60;
							}
							else if(secs > maxPeriod)
								secs = maxPeriod;
							
							int high = secs;
							int rest = ((Number)mValues.get(1).get("Value2")).intValue();
							
							// On treadmills, high and rest are forced equal and capped at 5940 /
							// cycles / 2, for example 594 s with 5 cycles.
							if (WorkoutStatus.getInstance().isTreadmill()) {
								if(high * 2 * mCycles > MAX_MINUTES * 60)
									high = (MAX_MINUTES * 60)/mCycles/2;
								mValues.get(1).put("Value2", new Integer(high));
								rest = high;
							}
							
							mValues.get(1).put("Value1", new Integer(high));
							
							if(mMode == 0)
								mTargetTimeHighM0 = high;
							else if(mMode == 1)
								mTargetTimeHighM1 = high;
							
							// Computes how much rest still fits under the cap. With 5 cycles and a
							// high of 1176, (5940 - 5880) / 5 = 12, so a 60 s rest drops to 12.
							int time_span = (MAX_MINUTES * 60 - (high*mCycles))/mCycles;
							if (time_span < rest) {
								mValues.get(1).put("Value2", new Integer(time_span));
								if(mMode == 0)
									mTargetTimeRestM0 = time_span;
								else if(mMode == 1)
									mTargetTimeRestM1 = time_span;
							}
							
							notifyDataSetChanged();
						}
					});
			
		}
	};
	
	/**
	 * Mirrors the high-time picker for the rest time, shortening the high time when the total
	 * would exceed the cap.
	 */
	OnClickListener timeValue2OnClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			Number value2Number = (Number)mValues.get(1).get("Value2");
			int value2 = value2Number != null ? value2Number.intValue() : 30;
            
            // Prepare data
			final int maxPeriod = ((MAX_MINUTES - mCycles) * 60) / mCycles;
			int maxMinutes = maxPeriod / 60;
			if (WorkoutStatus.getInstance().isTreadmill())
				maxMinutes = 5;
        	final int sec_divisor = (mMode == 1) ? 3 : 1;
        	
        	ArrayList<String> minutes_options = new ArrayList<String>();
        	for(int i = 0; i <= maxMinutes; i++)
        		minutes_options.add(String.format("%d m", i));
        	
        	ArrayList<String> sec_options = new ArrayList<String>();
        	for(int i = 0; i < 60; i += sec_divisor)
        		sec_options.add(String.format("%d s", i));
        	
        	int min_index = value2 / 60;
        	int sec_index = value2 % 60 / sec_divisor;
        	
        	mContext.showDobulePicker(
        			mContext.getString(R.string.str_rest) + " " + mContext.getString(R.string.str_time),
        			null,
        			minutes_options, min_index,
        			sec_options, sec_index,
        			new OnDoublePickerPickListener() {
						@Override
						public void OnDoublePickerPicked(
								int first_index,
								String first_option,
								int second_index,
								String second_option) {
							
							int secs = (first_index * 60) + (second_index * sec_divisor);
							if(first_index + second_index == 0) {
								// A pick of 0 m 0 s becomes a 6 s rest.
								secs = 6;
							}
							else if(secs > maxPeriod)
								secs = maxPeriod;

							int high = ((Number)mValues.get(1).get("Value1")).intValue();
							int rest = secs;
							
							// Treadmill rule as for the high time: both values become the capped
							// rest.
							if (WorkoutStatus.getInstance().isTreadmill()) {
								if(rest * 2 * mCycles > MAX_MINUTES * 60)
									rest = (MAX_MINUTES * 60)/mCycles/2;
								mValues.get(1).put("Value1", new Integer(rest));
								high = rest;
							}
							
							mValues.get(1).put("Value2", new Integer(rest));
							
							if(mMode == 0)
								mTargetTimeRestM0 = rest;
							else if(mMode == 1)
								mTargetTimeRestM1 = rest;
							
							// Whatever high time still fits beside the chosen rest; the current
							// high is trimmed to it if larger.
							int time_span = (MAX_MINUTES * 60 - (rest*mCycles))/mCycles;
							if (time_span < high) {
								mValues.get(1).put("Value1", new Integer(time_span));
								if(mMode == 0)
									mTargetTimeHighM0 = time_span;
								else if(mMode == 1)
									mTargetTimeHighM1 = time_span;
							}
							
							notifyDataSetChanged();
						}
					});
			
		}
	};

	OnClickListener levelValue1OnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// Lateral mode offers a two-entry Low/High list, and the stored 0 or 1 serves as the
			// selected index.
			if(mMode == 2) {
				Number levelNumber = (Number)mValues.get(2).get("Value1");
				int level = levelNumber != null ? levelNumber.intValue() : 1;
				
				final String strHigh = mContext.getString(R.string.str_lm_interval__high);
				final String strLow = mContext.getString(R.string.str_lm_interval__low);
				String[] options = {
						strLow,
						strHigh
				};
				
				mContext.showOptionsPicker(mContext.getString(R.string.str_high_intensity) + " " + mValues.get(2).get("Title"), options, level, new OnOptionPickListener() {
					
					@Override
					public void onOptionPicked(int index, String item) {
						// The picked label decides the value: Low gives 0 and anything else 1. The
						// intensity fields are not updated on this path.
						int level = item.equals(strLow)?0:1;
						mValues.get(2).put("Value1", new Integer(level));
						notifyDataSetChanged();
					}
				});
			}
			else {
				Number levelNumber = (Number)mValues.get(2).get("Value1");
				int level = levelNumber != null ? levelNumber.intValue() : 70;
				
				// Number picker from 0 to 100 in steps of 5, opening at index level/5. The picked
				// index times 5 gives the new percent.
				mContext.showNumberPicker(
						mContext.getString(R.string.str_high_intensity) + " " + mValues.get(2).get("Title") + "(%)", null, 0, 100, 5, level/5, new OnNumberPickListener() {
							
							@Override
							public void onNumberPicked(int index, Number item) {
								int level = index * 5;
								mValues.get(2).put("Value1", new Integer(level));
								mIntensityHigh = level;
								
								// Keeps rest at or below high: lowering high to 40 while rest is
								// 50 pulls rest down to 40.
								if(level < ((Number)mValues.get(2).get("Value2")).intValue()) {
									mValues.get(2).put("Value2", new Integer(level));
									mIntensityRest = level;
								}
								
								notifyDataSetChanged();
							}
						});
			}
		}
	};
	
	OnClickListener levelValue2OnClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Same Low/High list as the high-level picker, here writing Value2.
			if(mMode == 2) {
				Number levelNumber = (Number)mValues.get(2).get("Value2");
				int level = levelNumber != null ? levelNumber.intValue() : 0;
				
				final String strHigh = mContext.getString(R.string.str_lm_interval__high);
				final String strLow = mContext.getString(R.string.str_lm_interval__low);
				String[] options = {
						strLow,
						strHigh
				};
				
				mContext.showOptionsPicker(mContext.getString(R.string.str_rest) + " " + mValues.get(2).get("Title"), options, level, new OnOptionPickListener() {
					
					@Override
					public void onOptionPicked(int index, String item) {
						int level = item.equals(strHigh)?1:0;
						mValues.get(2).put("Value2", new Integer(level));
						notifyDataSetChanged();
					}
				});
			}
			else {
				Number levelNumber = (Number)mValues.get(2).get("Value2");
				int level = levelNumber != null ? levelNumber.intValue() : 30;
				
				mContext.showNumberPicker(
						mContext.getString(R.string.str_rest) + " " + mValues.get(2).get("Title") + "(%)",
						null, 0, 100, 5, level/5, new OnNumberPickListener() {
							
							@Override
							public void onNumberPicked(int index, Number item) {
								int level = index * 5;
								mValues.get(2).put("Value2", new Integer(level));
								mIntensityRest = level;
								
								// Raising rest above high lifts high to match; for example, a rest
								// of 60 over a high of 50 makes both 60.
								if(level > ((Number)mValues.get(2).get("Value1")).intValue()) {
									mValues.get(2).put("Value1", new Integer(level));
									mIntensityHigh = level;
								}
								
								notifyDataSetChanged();
							}
						});
			}
		}
	};
	
	/**
	 * Speed pickers use the same 0 to 100 percent steps and the same high-at-least-rest rule,
	 * writing the speed fields.
	 */
	OnClickListener speedValue1OnClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {

			Number levelNumber = (Number)mValues.get(3).get("Value1");
			int level = levelNumber != null ? levelNumber.intValue() : 70;
			
			mContext.showNumberPicker(
					mContext.getString(R.string.str_high_intensity) + " " + mValues.get(3).get("Title") + "(%)", null, 0, 100, 5, level/5, new OnNumberPickListener() {
				
						@Override
						public void onNumberPicked(int index, Number item) {
							int level = index * 5;
							mValues.get(3).put("Value1", new Integer(level));
							mTargetSpeedHigh = level;
							
							if(level < ((Number)mValues.get(3).get("Value2")).intValue()) {
								mValues.get(3).put("Value2", new Integer(level));
								mTargetSpeedLow = level;
							}
							
							notifyDataSetChanged();
						}
					});
			
		}
	};
	
	OnClickListener speedValue2OnClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {

			Number levelNumber = (Number)mValues.get(3).get("Value2");
			int level = levelNumber != null ? levelNumber.intValue() : 30;
			
			mContext.showNumberPicker(
					mContext.getString(R.string.str_rest) + " " + mValues.get(3).get("Title") + "(%)", null, 0, 100, 5, level/5, new OnNumberPickListener() {
				
						@Override
						public void onNumberPicked(int index, Number item) {
							int level = index * 5;
							mValues.get(3).put("Value2", new Integer(level));
							mTargetSpeedLow = level;
							
							if(level > ((Number)mValues.get(3).get("Value1")).intValue()) {
								mValues.get(3).put("Value1", new Integer(level));
								mTargetSpeedHigh = level;
							}
							
							notifyDataSetChanged();
						}
					});
			
		}
	};
	
	/**
	 * Cadence is picked from 0 to 100 in steps of 5. A stored 72 opens at index 14, and confirming
	 * it saves 70.
	 */
	OnClickListener rpmValue1OnClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {

			Number levelNumber = (Number)mValues.get(3).get("Value1");
			int level = levelNumber != null ? levelNumber.intValue() : 80;
			
			mContext.showNumberPicker(
					mContext.getString(R.string.str_high_intensity) + " " + mValues.get(3).get("Title"), null, 0, 100, 5, level/5, new OnNumberPickListener() {
						
						@Override
						public void onNumberPicked(int index, Number item) {
							int level = index * 5;
							mValues.get(3).put("Value1", new Integer(level));
							mTargetCadenceHigh = level;
							
							if(level < ((Number)mValues.get(3).get("Value2")).intValue()) {
								mValues.get(3).put("Value2", new Integer(level));
								mTargetCadenceLow = level;
							}
							
							notifyDataSetChanged();
						}
					});
		}
	};

	OnClickListener rpmValue2OnClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {

			Number levelNumber = (Number)mValues.get(3).get("Value2");
			int level = levelNumber != null ? levelNumber.intValue() : 30;
			
			mContext.showNumberPicker(
					mContext.getString(R.string.str_rest) + " " + mValues.get(3).get("Title"), null, 0, 100, 5, level/5, new OnNumberPickListener() {
					
						@Override
						public void onNumberPicked(int index, Number item) {
							int level = index * 5;
							mValues.get(3).put("Value2", new Integer(level));
							mTargetCadenceLow = level;
							
							// Lifts the high cadence when the new rest exceeds it, so high never
							// ends below rest.
							if(level > ((Number)mValues.get(3).get("Value1")).intValue()) {
								mValues.get(3).put("Value1", new Integer(level));
								mTargetCadenceHigh = level;
							}
							
							notifyDataSetChanged();
						}
					});
		}
	};

	
}
