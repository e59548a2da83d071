/*
 * Converts an ActivityRecord to and from a Gson JSON tree that uses a fixed set of keys. When
 * writing, makeJson stores the record in mActivityRecord, makeGeneralData adds the top-level
 * fields, and makeWorkoutData builds a nested "workout_data" object holding totals, a "sampling"
 * object and an optional route array. When reading, parseJson creates a fresh ActivityRecord in
 * the same field and fills it from those keys through getGeneralData and then getWorkoutData.
 * Every helper works on the shared fields mActivityRecord and mJsonObject, so one instance holds
 * the state of one conversion. The static toJson and fromJson create a new instance for each call.
 */
package com.quaveza.iconsole4th.util;

import android.os.Build;

import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.model.Path;
import com.quaveza.iconsole4th.db.model.ValueStamp;
import com.quaveza.iconsole4th.def.Const;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ActConverter {
	/**
	 * Output tree, created once in the constructor and filled in place by makeJson. A second
	 * makeJson on the same instance writes into this same object: keys written again replace their
	 * old values, and keys written only the first time stay.
	 */
	JsonObject mJsonObject;
	/**
	 * Record being written or read. makeJson or parseJson sets it before any helper runs, and
	 * every private helper dereferences it without a null check.
	 */
	ActivityRecord mActivityRecord = null;
	
	public ActConverter()
	{
		mJsonObject = new JsonObject();
	} 
	
	/**
	 * Uses a new converter for each call, so no output tree or record carries over from an earlier
	 * conversion.
	 */
	public static JsonElement toJson(ActivityRecord ar)
	{
		return (new ActConverter()).makeJson(ar);
	}

	/**
	 * General data is written before workout data, and both go into mJsonObject. The returned
	 * object is that field itself, not a copy. A null record fails with a NullPointerException in
	 * makeGeneralData.
	 */
	public JsonObject makeJson(ActivityRecord ar)
	{
		mActivityRecord = ar;
		makeGeneralData();
		makeWorkoutData();
		return mJsonObject;
	}
	
	private void makeGeneralData()
	{
		JsonObject jObj = mJsonObject;
		long st = mActivityRecord.getStartTime();
		long et = mActivityRecord.getEndTime();
		// times at or before this value are replaced with the current time
		if(st <= 1314520777777L)
			st = System.currentTimeMillis();
		if(et <= 1314520777777L)
			et = System.currentTimeMillis();
		
		// These keys are written after the replacement above, so neither time in the output is at
		// or below that threshold.
		jObj.addProperty("start_time_interval_since1970", st); 
		jObj.addProperty("end_time_interval_since1970", et);
		jObj.addProperty("meter_id", mActivityRecord.getMachine());
		jObj.addProperty("client_id", mActivityRecord.getBrand());
		jObj.addProperty("protocol", "BLE");
		jObj.addProperty("os_version", Build.VERSION.RELEASE);
		jObj.addProperty("mobile_device_model", Build.MODEL);

		jObj.addProperty("os", "Android");
		jObj.addProperty("workout_source", "ic");
		
		// Type 7 is sent with workout_version 4 and its video fields. vp_id is sent only when it
		// is zero or more, and vp_uniqid only when it is non-null. getGeneralData reads the video
		// keys only when workout_version is 4, so the version written here must stay paired with
		// type 7.
		if(mActivityRecord.getType() == 7)
		{
			jObj.addProperty("workout_version", 4);
			jObj.addProperty("video_id", mActivityRecord.getVideo_id());
			jObj.addProperty("group_id", mActivityRecord.getGroup_id());
			if(mActivityRecord.getVp_id() >= 0)
				jObj.addProperty("vp_id", mActivityRecord.getVp_id());
			if(mActivityRecord.getVp_uniqid() != null)
				jObj.addProperty("vp_uniqid", mActivityRecord.getVp_uniqid());
		}
		else
		{ 
			jObj.addProperty("workout_version", 3);
		}
		
		// lateral device feature
		if(mActivityRecord.isLateral())
		{
			JsonObject df = new JsonObject();
			df.addProperty("lateral_resistance", mActivityRecord.getResistanceFeature());
			jObj.add("device_feature", df);
		}
		// ab wheel device feature
		if(mActivityRecord.isRollerWhell())
		{
			// Both feature blocks use the key "device_feature". When a record is both lateral and
			// roller-wheel, this add replaces the lateral object, so only abwheel_has_distance is
			// sent.
			JsonObject df = new JsonObject();
			df.addProperty("abwheel_has_distance", mActivityRecord.isManual());
			jObj.add("device_feature", df);
		}

		// Each type carries rpe under one key only: type 7 as "rpe" here, type 6 as "wg_rpe"
		// below, and every other type as "self_rating" in makeGeneralWorkoutData.
		if(mActivityRecord.getType() == 7)
			jObj.addProperty("rpe", mActivityRecord.getRpe());

		if(mActivityRecord.getType() == 6) {
			jObj.addProperty("wg_uniqid", mActivityRecord.getWgUid());
			jObj.addProperty("wg_type", mActivityRecord.getWgType());
			jObj.addProperty("wg_target", mActivityRecord.getWgTarget());
			jObj.addProperty("wg_order", mActivityRecord.getWgOrder());
			jObj.addProperty("wg_rpe", mActivityRecord.getRpe());
			String difficulty;
			// An rpe of 3 or less gives "easy", above 3 up to 6 gives "medium", and above 6 gives
			// "hard". For example, rpe 5 becomes "medium" on this line and is left unchanged by
			// the next. Rpe 8 is first set to "medium" and then raised to "hard".
			difficulty = mActivityRecord.getRpe() > 3 ? "medium" : "easy";
			difficulty = mActivityRecord.getRpe() > 6 ? "hard" : difficulty;
			jObj.addProperty("wg_difficulty", difficulty);
		}
	}
	
	private void makeWorkoutData()
	{
		// The sections are added to wd in this order (totals, sampling, route) before wd is
		// attached under "workout_data".
		JsonObject wd = new JsonObject();
		makeGeneralWorkoutData(wd);
		makeSampling(wd);
		makeRoute(wd);
		mJsonObject.add("workout_data", wd);
	}
	private void makeGeneralWorkoutData(JsonObject jObj)
	{
		int type = mActivityRecord.getType();
		// A type with no server name is sent under the name for type 0 instead of a null
		// workout_type.
		String ts = Const.TrainingMode.getServerName(type);
		if(ts == null)
			ts = Const.TrainingMode.getServerName(0);
		jObj.addProperty("workout_type", ts);
		
		jObj.addProperty("user_comment", mActivityRecord.getNotes());
		// intValue drops the fraction, so 123.9 calories are sent as 123.
		jObj.addProperty("calories", mActivityRecord.getTotalCalories().intValue());
		jObj.addProperty("duration_in_seconds", mActivityRecord.getDuration());
		jObj.addProperty("distance_in_km", mActivityRecord.getTotalDistance());
		if( mActivityRecord.isStairClimber() ){
			// Total distance in km times 1000 gives the elevation in meters: 0.25 becomes 250.0.
			// The average speed times 1000 over 60 gives meters per minute: 1.2 becomes 20.0.
			// getGeneralWorkoutData divides elevation_in_meter by 1000 back into total distance.
			jObj.addProperty("elevation_in_meter", mActivityRecord.getTotalDistance().doubleValue() * 1000.0);
			jObj.addProperty("avg_climb_per_min_in_metermin", mActivityRecord.getAvg_speed().doubleValue() * 1000.0 / 60.0);
		}
		if( (mActivityRecord.getType() != 6) && (mActivityRecord.getType() != 7) ) {
			jObj.addProperty("self_rating", mActivityRecord.getRpe());
		}
		// A negative bai is left out. The parser sets bai to -1.0 when the key is missing, so the
		// negative value survives a round trip.
		if( mActivityRecord.getBai() >= 0 )
			jObj.addProperty("bai", mActivityRecord.getBai());
		jObj.addProperty("avg_speed_in_kmh", mActivityRecord.getAvgSpeed());
		jObj.addProperty("avg_heart_rate", mActivityRecord.getAvgHr().intValue());
		jObj.addProperty("available_max_speed_in_kmh", mActivityRecord.getMachineMaxSpeed());
		jObj.addProperty("max_arrived_altitude", mActivityRecord.getMaxAltitude());
		// The same level getter is written under both an incline key and a resistance-level key:
		// max level here and at available_max_resistance_level, rest level twice, and
		// high-intensity level twice. The parser reads both keys into one setter.
		jObj.addProperty("available_max_incline", mActivityRecord.getMachineMaxLevel());
		jObj.addProperty("rest_time_speed_in_kmh", mActivityRecord.getRest_speed());
		jObj.addProperty("rest_time_incline", mActivityRecord.getRest_level());
		jObj.addProperty("high_intensity_incline", mActivityRecord.getHigh_intensity_level());
		jObj.addProperty("high_intensity_speed_in_kmh", mActivityRecord.getHigh_intensity_speed());
		jObj.addProperty("rest_time_resistance_level", mActivityRecord.getRest_level());
		jObj.addProperty("finished_cycles", mActivityRecord.getCycles());
		jObj.addProperty("avg_pace_in_seconds_per_km", mActivityRecord.getAvgPace());
		jObj.addProperty("rest_time_duration_in_seconds", mActivityRecord.getRest_duration());
		jObj.addProperty("rest_time_target_rpm", mActivityRecord.getRest_rpm());
		jObj.addProperty("high_intensity_target_rpm", mActivityRecord.getHigh_intensity_rpm());
		jObj.addProperty("high_intensity_resistance_level", mActivityRecord.getHigh_intensity_level());
		jObj.addProperty("available_max_resistance_level", mActivityRecord.getMachineMaxLevel());
		jObj.addProperty("high_intensity_duration_in_seconds", mActivityRecord.getHighIntensityDruation());
		jObj.addProperty("calories_source", mActivityRecord.getCalories_source());
		jObj.addProperty("heartrate_source", mActivityRecord.getHeart_rate_source());
		jObj.addProperty("vo2max", mActivityRecord.getVo2Max());
		// getGeneralWorkoutData reads these four keys for type 8 without a has() check, so type 8
		// input must always carry all of them.
		if( type == 8 ) {
			jObj.addProperty("schedule_id", mActivityRecord.getSchedule_id());
			jObj.addProperty("equipment_type", mActivityRecord.getEquipment_type());
			jObj.addProperty("total_mets", mActivityRecord.getTotal_mets());
			jObj.addProperty("efficacy", mActivityRecord.getEfficacy());
		}

		// rower: last stroke value
		if(mActivityRecord.isRower() && mActivityRecord.getStroke() != null && mActivityRecord.getStroke().size() > 0) {
			// The last stroke sample is taken as the total, and the int cast drops any fraction. A
			// stepper or stair climber sends the same last value under "count" instead.
			jObj.addProperty("stroke", (int)mActivityRecord.getStroke().get(mActivityRecord.getStroke().size()-1).getValue());
		}

		// stepper / stair climber: last stroke value as count
		if( (mActivityRecord.isStepper() || mActivityRecord.isStairClimber()) && mActivityRecord.getStroke() != null && mActivityRecord.getStroke().size() > 0) {
			jObj.addProperty("count", (int)mActivityRecord.getStroke().get(mActivityRecord.getStroke().size()-1).getValue());
		}

		// roller wheel
		if(mActivityRecord.isRollerWhell()) {
			// reps repeats the value already sent as finished_cycles.
			jObj.addProperty("reps", mActivityRecord.getCycles());
		}
	}
	/**
	 * Builds "sampling" with the info object first and the per-row array after it. interval_id is
	 * added only for a positive ID. When it is zero or negative the key is left out, and parsing
	 * then leaves the record's interval ID as it was.
	 */
	private void makeSampling(JsonObject jObj)
	{
		JsonObject sp = new JsonObject();
		JsonObject info = new JsonObject();
		makeInfoData(info);
		sp.add("info", info);
		JsonArray sampling_data = new JsonArray();
		makeSamplingData(sampling_data);
		if(mActivityRecord.getIntervalProflieID() > 0 ) 
			sp.addProperty("interval_id", mActivityRecord.getIntervalProflieID());

		sp.add("sampling_data", sampling_data);
		jObj.add("sampling", sp);
	}
	private void makeInfoData(JsonObject info)
	{
		JsonObject jObj = info;
		jObj.addProperty("ble_hr_name", mActivityRecord.getBle_hr_source_name());
	}
	private void makeRoute(JsonObject jObj)
	{ 
		// A null path list adds no route key. An empty list adds an empty array, which getRoute
		// ignores when reading back.
		List<Path> paths = mActivityRecord.getPath();
		if(paths == null)
			return;
		
		JsonArray route_coordinates = new JsonArray();
		for(Path p : paths)
		{
			JsonObject obj = new JsonObject();
			obj.addProperty("lat", p.getLat());
			obj.addProperty("lng", p.getLng());
			route_coordinates.add(obj);
		}
		jObj.add("route_coordinates", route_coordinates);
	}
	/**
	 * Watt samples set the number of rows: one JSON object per watt entry. Every other series is
	 * matched by list index, not by timestamp. A series shorter than watts leaves later rows
	 * without its key, and extra entries beyond the watt count are not sent. For example, 3 watts
	 * and 2 heart rates give a third row with no heartrate.
	 */
	private void makeSamplingData(JsonArray jArr)
	{
		
		// get values, apply null guard clause
		List<ValueStamp> cals = mActivityRecord.getCalories();
		List<ValueStamp> watts = mActivityRecord.getWatt();
		List<ValueStamp> hrs = mActivityRecord.getHeartRate();
		List<ValueStamp> rpms = mActivityRecord.getRpm();
		List<ValueStamp> levels = mActivityRecord.getLevel();
		List<ValueStamp> speeds = mActivityRecord.getSpeed();
		List<ValueStamp> distances = mActivityRecord.getDistance();
		List<ValueStamp> strokes = mActivityRecord.getStroke();
		List<ValueStamp> t500s = mActivityRecord.getTime500();
		List<ValueStamp> directions = mActivityRecord.getDirection();
		// With no watt list, the array stays empty, but makeSampling still adds it as
		// "sampling_data".
		if(watts == null)
			return;

		for(int i = 0; i <  watts.size(); i++)
		{
			ValueStamp vs = watts.get(i);
			JsonObject sd = new JsonObject();
			// The row is added before it is filled. The array keeps a reference to this object, so
			// the properties added below still appear in the output.
			jArr.add(sd);
			
			sd.addProperty("time_stamp", vs.getTimestamp());
			sd.addProperty("watt", (int)vs.getValue());
			if(cals != null && cals.size() > i) sd.addProperty("calories", (int)cals.get(i).getValue());
			if(hrs != null && hrs.size() > i) sd.addProperty("heartrate", (int)hrs.get(i).getValue());
			if(rpms != null && rpms.size() > i) {
				vs = rpms.get(i);
				// The value goes under "spm" or "rpm" depending on isUsingSPM. getSampling puts
				// either key back into the rpm list.
				if( mActivityRecord.isUsingSPM() )
					sd.addProperty("spm", (int)vs.getValue());
				else
					sd.addProperty("rpm", (int)vs.getValue());
			}
			if(speeds != null && speeds.size() > i) {
				vs = speeds.get(i);
				// The per-sample climb value is written as stored, with no conversion like the one
				// applied to the average climb rate.
				if( mActivityRecord.isStairClimber() || mActivityRecord.isStepper() )
					sd.addProperty("climb_per_min_in_metermin", vs.getValue());
				else
					sd.addProperty("speed_in_kmh", vs.getValue());
			}
			if(levels != null && levels.size() > i) {
				vs = levels.get(i);
				// One level value goes under both keys. getSampling adds one level sample for each
				// key it finds, so a row read back with both keys adds the value twice at the same
				// timestamp.
				sd.addProperty("resistance_level", (int) vs.getValue());
				sd.addProperty("incline", (int) vs.getValue());
			}
			if(distances != null && distances.size() > i) sd.addProperty("distance", distances.get(i).getValue());


			if(strokes != null && strokes.size() > i) {
				vs = strokes.get(i);
				sd.addProperty("stroke", (int) vs.getValue());
			}

			if(t500s != null && t500s.size() > i) {
				vs = t500s.get(i);
				sd.addProperty("time500m_in_seconds", (int) vs.getValue());
			}

			if(directions != null && directions.size() > i) {
				vs = directions.get(i);
				sd.addProperty("direction", (int) vs.getValue());
			}

			// target
			if(mActivityRecord.getType() == 4)
			{
				// Targets are written only for type 4. Here the target key depends on isRower, not
				// on isUsingSPM as in the rpm key above.
				List<ValueStamp> rpmTarget = mActivityRecord.getRpmTarget();
				List<ValueStamp> wattTarget = mActivityRecord.getWattTarget();
				
				if(rpmTarget != null && rpmTarget.size() > i) {
					vs = rpmTarget.get(i);
					if( mActivityRecord.isRower() )
						sd.addProperty("target_spm", (int)vs.getValue() );
					else {
						sd.addProperty("target_rpm", (int)vs.getValue() );
					}
				}
				if(wattTarget != null && wattTarget.size() > i)
					sd.addProperty("target_watt", (int)wattTarget.get(i).getValue());
			}
			
		}
	}
	
	public static ActivityRecord fromJson(JsonElement jsonElement) 
	{
		// Uses a new converter for each call, so each parse starts from an empty record.
		return (new ActConverter()).parseJson(jsonElement);
	}
	
	public ActivityRecord parseJson(JsonElement jsonElement) 
	{
		// Anything other than a JSON object, such as an array or a primitive, gives null. A null
		// argument throws a NullPointerException.
		if(!jsonElement.isJsonObject())
			return null;
		JsonObject root = jsonElement.getAsJsonObject();
		mActivityRecord = new ActivityRecord();
		// process json
		getGeneralData(root);
		// Must run after getGeneralData, because the stroke fallback in getWorkoutData stamps its
		// value with the end time read there.
		getWorkoutData(root);
		return mActivityRecord;
	}
	
	private void getGeneralData(JsonObject jObj)
	{
		if (jObj.has("start_time_interval_since1970"))
			mActivityRecord.setStartTime(jObj.get("start_time_interval_since1970").getAsLong());	
		if (jObj.has("end_time_interval_since1970"))
			mActivityRecord.setEndTime(jObj.get("end_time_interval_since1970").getAsLong());
		
		if (jObj.has("meter_id"))
			mActivityRecord.setMachine(jObj.get("meter_id").getAsInt());
		if (jObj.has("client_id"))
			mActivityRecord.setBrand(jObj.get("client_id").getAsInt());

		if (jObj.has("os"))
			mActivityRecord.setOs(jObj.get("os").getAsString());
		
		if (jObj.has("workout_source"))
			mActivityRecord.setWorkout_source(jObj.get("workout_source").getAsString());
		
		if (jObj.has("workout_version"))
			mActivityRecord.setWorkout_version(jObj.get("workout_version").getAsInt());

		// Depends on workout_version having been read just above. Without a version of 4, the
		// video keys are ignored even if they are present.
		if(mActivityRecord.getWorkout_version() == 4)
		{
			if (jObj.has("video_id"))
				mActivityRecord.setVideo_id(jObj.get("video_id").getAsInt());
			if (jObj.has("group_id"))
				mActivityRecord.setGroup_id(jObj.get("group_id").getAsInt());
			if (jObj.has("vp_id"))
				mActivityRecord.setVp_id(jObj.get("vp_id").getAsInt());
			if (jObj.has("vp_uniqid") && !jObj.get("vp_uniqid").isJsonNull() )
				mActivityRecord.setVp_uniqid(jObj.get("vp_uniqid").getAsString());
		}
		// device special features
		if (jObj.has("device_feature")) {
			// If device_feature is not an object or holds wrong value types, the exception is
			// printed and parsing goes on. Any feature set before the failure stays set.
			try {
				JsonObject df = jObj.get("device_feature").getAsJsonObject();
				if (df.has("lateral_resistance"))
					mActivityRecord.setResistanceFeature(df.get("lateral_resistance").getAsInt());
				if (df.has("abwheel_has_distance"))
					mActivityRecord.setManual(df.get("abwheel_has_distance").getAsBoolean());
			}catch(Exception e){
				e.printStackTrace(); 
			}
		}

		if(jObj.has("wg_uniqid"))
			mActivityRecord.setWgUid(jObj.get("wg_uniqid").getAsString());

		if(jObj.has("wg_type"))
			mActivityRecord.setWgType(jObj.get("wg_type").getAsString());

		if(jObj.has("wg_target"))
			mActivityRecord.setWgTarget(jObj.get("wg_target").getAsString());

		if(jObj.has("wg_order"))
			mActivityRecord.setWgOrder(jObj.get("wg_order").getAsInt());

		// wg_rpe and rpe both set the same field, and rpe is read second, so it wins. A
		// self_rating read later in getGeneralWorkoutData overrides both.
		if(jObj.has("wg_rpe"))
			mActivityRecord.setRpe(jObj.get("wg_rpe").getAsInt());

		// self rating
		if(jObj.has("rpe"))
			mActivityRecord.setRpe(jObj.get("rpe").getAsInt());

	}
	private void getWorkoutData(JsonObject jObj)
	{
		if (jObj.has("workout_data")) {
			// Unlike device_feature, a workout_data value that is not an object is not caught
			// here, and the exception reaches the caller.
			JsonObject wd = jObj.get("workout_data").getAsJsonObject();
			getGeneralWorkoutData(wd);
			
			if (wd.has("sampling")) {
				JsonObject sampling = wd.getAsJsonObject("sampling");
				getSamplingInfo(sampling);

				if(sampling.has("interval_id"))
					mActivityRecord.setIntervalProflieID(sampling.get("interval_id").getAsInt());
				getSampling(sampling);
			}
			
			if (wd.has("route_coordinates") )
			{
				JsonArray arr = wd.getAsJsonArray("route_coordinates");
				getRoute(arr);
			}

			// total stroke count, used only when no stroke samples were read
			if (wd.has("stroke") )
			{
				// This runs after getSampling, so stroke samples take precedence. A lone total
				// becomes one sample stamped with the record's end time.
				if(mActivityRecord.getStroke() == null || mActivityRecord.getStroke().size() == 0)
					mActivityRecord.addStroke(new ValueStamp(mActivityRecord.getEndTime(), wd.get("stroke").getAsInt()));
			}
			

		}
	}

	private void getGeneralWorkoutData(JsonObject jObj)
	{
		if(jObj.has("workout_type"))
			mActivityRecord.setType( Const.TrainingMode.getType( jObj.get("workout_type").getAsString() ) );
			
		if(jObj.has("user_comment"))
			mActivityRecord.setNotes(jObj.get("user_comment").getAsString());

		if(jObj.has("calories"))
			mActivityRecord.setTotalCalories(jObj.get("calories").getAsFloat());

		if (jObj.has("duration_in_seconds"))
			mActivityRecord.setDuration(jObj.get("duration_in_seconds").getAsInt());

		if (jObj.has("distance_in_km"))
			mActivityRecord.setTotalDistance(jObj.get("distance_in_km").getAsFloat());

		if( jObj.has("elevation_in_meter"))
			mActivityRecord.setTotalDistance(jObj.get("elevation_in_meter").getAsFloat()/1000.0);

		if (jObj.has("self_rating"))
			mActivityRecord.setRpe(jObj.get("self_rating").getAsInt());
		
		if (jObj.has("avg_speed_in_kmh"))
			mActivityRecord.setAvgSpeed(jObj.get("avg_speed_in_kmh").getAsFloat());

		if (jObj.has("avg_heart_rate"))
			mActivityRecord.setAvgHeartRate(jObj.get("avg_heart_rate").getAsFloat());

		if (jObj.has("bai"))
		{
			int bai = jObj.get("bai").getAsInt();
			mActivityRecord.setBai((double) bai);
		}
		else
		{
			// A missing bai gets -1.0, the same negative value the writer leaves out.
			mActivityRecord.setBai(-1.0);
		}

		if (jObj.has("available_max_incline"))
			mActivityRecord.setMachineMaxLevel(jObj.get("available_max_incline").getAsInt());

		if (jObj.has("available_max_resistance_level"))
			mActivityRecord.setMachineMaxLevel(jObj.get("available_max_resistance_level").getAsInt());

		if (jObj.has("available_max_speed_in_kmh"))
			mActivityRecord.setMachineMaxSpeed(jObj.get("available_max_speed_in_kmh").getAsFloat());

		if (jObj.has("avg_pace_in_seconds_per_km"))
			mActivityRecord.setAvgPace(jObj.get("avg_pace_in_seconds_per_km").getAsFloat());

		if (jObj.has("finished_cycles"))
			mActivityRecord.setCycles(jObj.get("finished_cycles").getAsInt());

		if (jObj.has("high_intensity_duration_in_seconds"))
			mActivityRecord.setHighIntensityDruation(jObj.get("high_intensity_duration_in_seconds").getAsInt());
		
		if (jObj.has("high_intensity_resistance_level")) 
			mActivityRecord.setHigh_intensity_level(jObj.get("high_intensity_resistance_level").getAsInt());
		
		// When both high-intensity keys are present, incline is read second and wins. The rest
		// level below works the same way.
		if (jObj.has("high_intensity_incline"))
			mActivityRecord.setHigh_intensity_level(jObj.get("high_intensity_incline").getAsInt());
		
		if (jObj.has("high_intensity_target_rpm"))
			mActivityRecord.setHigh_intensity_rpm(jObj.get("high_intensity_target_rpm").getAsInt());
		
		if (jObj.has("high_intensity_speed_in_kmh")) 
			mActivityRecord.setHigh_intensity_speed(jObj.get("high_intensity_speed_in_kmh").getAsDouble());
		
		if (jObj.has("rest_time_duration_in_seconds")) 
			mActivityRecord.setRest_duration(jObj.get("rest_time_duration_in_seconds").getAsInt());
		
		if (jObj.has("rest_time_resistance_level")) 
			mActivityRecord.setRest_level(jObj.get("rest_time_resistance_level").getAsInt());
		
		if (jObj.has("rest_time_incline")) 
			mActivityRecord.setRest_level(jObj.get("rest_time_incline").getAsInt());
		
		if (jObj.has("rest_time_target_rpm"))
			mActivityRecord.setRest_rpm(jObj.get("rest_time_target_rpm").getAsInt());
		
		if (jObj.has("rest_time_speed_in_kmh"))
			mActivityRecord.setRest_speed(jObj.get("rest_time_speed_in_kmh").getAsDouble());
		
		if (jObj.has("max_arrived_altitude"))
			mActivityRecord.setMaxAltitude(jObj.get("max_arrived_altitude").getAsInt());
		
		if(jObj.has("calories_source"))
			mActivityRecord.setCalories_source(jObj.get("calories_source").getAsInt());
		

		if(jObj.has("heartrate_source")) 
			mActivityRecord.setHeart_rate_source(jObj.get("heartrate_source").getAsInt());

		if(jObj.has("vo2max")) {
			mActivityRecord.setVo2Max(jObj.get("vo2max").getAsDouble());
		}
		if( mActivityRecord.getType() == 8 ) {
			// The type comes from workout_type earlier in this method. For type 8, get() returns
			// null for a missing key, and getAs then throws.
			mActivityRecord.setSchedule_id(jObj.get("schedule_id").getAsInt());
			mActivityRecord.setEquipment_type(jObj.get("equipment_type").getAsString());
			mActivityRecord.setTotal_mets(jObj.get("total_mets").getAsDouble());
			mActivityRecord.setEfficacy(jObj.get("efficacy").getAsDouble());
		}
	}

	private void getSamplingInfo(JsonObject sampling)
	{
		JsonObject info = null;
		if (sampling != null && sampling.isJsonObject())
		{
			if (sampling.has("info"))
			{
				info = sampling.getAsJsonObject("info");
			}
			if (info != null && info.isJsonObject())
			{
				// The primitive check means a null, object or array value leaves the name unset.
				if (info.has("ble_hr_name") && info.get("ble_hr_name").isJsonPrimitive()) 
				{
					mActivityRecord.setBle_hr_source_name(info.get("ble_hr_name").getAsString());
				}
			}
		}
	}
	
	private void getSampling(JsonObject sampling)
	{
		// A missing sampling_data leaves this empty array, so the loop does nothing.
		JsonArray sampling_data = new JsonArray();
		if (sampling.has("sampling_data"))
		{
			sampling_data = sampling.getAsJsonArray("sampling_data");
		}
		for (int i = 0; i < sampling_data.size(); ++i)
		{
			// Every element must be a JSON object, or getAsJsonObject throws.
			JsonObject sd = sampling_data.get(i).getAsJsonObject();
			
			// Rows without time_stamp are skipped entirely, even if they carry values.
			if (sd.has("time_stamp") )
			{
				long ts = sd.get("time_stamp").getAsLong();

				if(sd.has("watt")){
					ValueStamp v = new ValueStamp();
					v.setTimestamp(ts);
					v.setValue(sd.get("watt").getAsDouble());
					mActivityRecord.addWatt(v);
				}

				if(sd.has("calories")){
					ValueStamp v = new ValueStamp();
					v.setTimestamp(ts);
					v.setValue(sd.get("calories").getAsDouble());
					mActivityRecord.addCalories(v);
				}

				// machine_hr and heartrate both append to the heart-rate list, so a row with both
				// keys adds two samples at the same timestamp. The rpm and spm keys, speed and
				// climb keys, incline and resistance keys, and the two target keys behave the same
				// way.
				if(sd.has("machine_hr")){
					ValueStamp v = new ValueStamp();
					v.setTimestamp(ts);
					v.setValue(sd.get("machine_hr").getAsInt());
					mActivityRecord.addHeartRate(v);
				}

				if(sd.has("heartrate")){
					ValueStamp v = new ValueStamp();
					v.setTimestamp(ts);
					v.setValue(sd.get("heartrate").getAsInt());
					mActivityRecord.addHeartRate(v);
				}

				if(sd.has("incline")){
					ValueStamp v = new ValueStamp();
					v.setTimestamp(ts);
					v.setValue(sd.get("incline").getAsInt());
					mActivityRecord.addLevel(v);
				}

				if(sd.has("resistance_level")){
					ValueStamp v = new ValueStamp();
					v.setTimestamp(ts);
					v.setValue(sd.get("resistance_level").getAsInt());
					mActivityRecord.addLevel(v);
				}

				if(sd.has("rpm")){
					ValueStamp v = new ValueStamp();
					v.setTimestamp(ts);
					v.setValue(sd.get("rpm").getAsInt());
					mActivityRecord.addRpm(v);
				}

				if(sd.has("spm")){
					ValueStamp v = new ValueStamp();
					v.setTimestamp(ts);
					v.setValue(sd.get("spm").getAsInt());
					mActivityRecord.addRpm(v);
				}

				if(sd.has("speed_in_kmh")){
					ValueStamp v = new ValueStamp();
					v.setTimestamp(ts);
					v.setValue(sd.get("speed_in_kmh").getAsDouble());
					mActivityRecord.addSpeed(v);
				}

				if(sd.has("climb_per_min_in_metermin")){
					ValueStamp v = new ValueStamp();
					v.setTimestamp(ts);
					v.setValue(sd.get("climb_per_min_in_metermin").getAsDouble());
					mActivityRecord.addSpeed(v);
				}

				if(sd.has("time500m_in_seconds")){
					ValueStamp v = new ValueStamp();
					v.setTimestamp(ts);
					v.setValue(sd.get("time500m_in_seconds").getAsDouble());
					mActivityRecord.addTime500(v);
				}

				if(sd.has("stroke")){
					ValueStamp v = new ValueStamp();
					v.setTimestamp(ts);
					v.setValue(sd.get("stroke").getAsDouble());
					mActivityRecord.addStroke(v);
				}

				if(sd.has("target_rpm")){
					ValueStamp v = new ValueStamp();
					v.setTimestamp(ts);
					v.setValue(sd.get("target_rpm").getAsDouble());
					mActivityRecord.addRpmTarget(v);
				}

				if(sd.has("target_spm")){
					ValueStamp v = new ValueStamp();
					v.setTimestamp(ts);
					v.setValue(sd.get("target_spm").getAsDouble());
					mActivityRecord.addRpmTarget(v);
				}

				if(sd.has("target_watt")){
					ValueStamp v = new ValueStamp();
					v.setTimestamp(ts);
					v.setValue(sd.get("target_watt").getAsDouble());
					mActivityRecord.addWattTarget(v);
				}

				if(sd.has("direction")){
					ValueStamp v = new ValueStamp();
					v.setTimestamp(ts);
					v.setValue(sd.get("direction").getAsDouble());
					mActivityRecord.addDirection(v);
				}
			}
		}
	} 
	
	private void getRoute(JsonArray jArr)
	{
		if(jArr == null)
			return;
		if(jArr.size() > 0)
		{
			ArrayList<Path> paths = new ArrayList<Path>();
			for(int i = 0; i < jArr.size(); ++i)
			{
				// A non-object entry throws here. Entries missing lat or lng are skipped. The path
				// is replaced only when the array is non-empty.
				JsonObject obj = jArr.get(i).getAsJsonObject();
				if(obj != null && obj.has("lat") && obj.has("lng"))
				{
					Path p = new Path();
					p.setLat(obj.get("lat").getAsDouble());
					p.setLng(obj.get("lng").getAsDouble());
					paths.add(p);
				}
			}
			mActivityRecord.setPath(paths);
		}
	}
}
