/*
 * Single shared holder of the current workout session state on top of BaseFlowControl, and the
 * bridge that moves user data between the cloud and local storage. Activity records are reset,
 * stored and uploaded through RDBDatabase's single-thread executor. Profile, AI training settings
 * and METs settings come in through CloudControl callbacks. They are written into UserProfile,
 * shared preferences and local tables, and sent back out by the upload and save methods. METs
 * settings are cached in mInstanceMetsSettings after the first fetch, and their callbacks are
 * posted through mHandler. The avatar is kept as userAvatar.jpg in the app files directory: it is
 * written after a profile download and read before a picture upload.
 */
package com.quaveza.iconsole4th;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.quaveza.iconsole4th.activity.aitraining.AITrainingTargetActivity;
import com.quaveza.iconsole4th.activity.retrainer.EGravityDefs;
import com.quaveza.iconsole4th.db.AIWorkoutGroup;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.RDBAIEquipment;
import com.quaveza.iconsole4th.db.RDBAITimeSetup;
import com.quaveza.iconsole4th.db.RDBDatabase;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.db.model.Path;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.events.UserAvatarUpdatedEvent;
import com.quaveza.iconsole4th.health.HealthSyncManager;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.interfaces.FetchMetsSettingsCallback;
import com.quaveza.iconsole4th.interfaces.SimpleCallback;
import com.quaveza.iconsole4th.models.AiSettings;
import com.quaveza.iconsole4th.models.BSUserProfile;
import com.quaveza.iconsole4th.models.MetsSettings;
import com.quaveza.iconsole4th.models.WorkoutList;
import com.quaveza.iconsole4th.util.FetchActivityRecordTask;
import com.quaveza.iconsole4th.util.FetchMetsSettingsTask;
import com.quaveza.iconsole4th.util.MapUtil;
import com.quaveza.iconsole4th.util.MapUtilListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.matomo.sdk.extra.TrackHelper;

@SuppressWarnings("ConstantConditions")
public class FlowControl extends BaseFlowControl {

    /**
     * Created lazily by getInstance and replaced by renewInstance.
     */
    private static FlowControl mInstance = null;

    AIWorkoutGroup mAIWorkoutGroup = null;
    /**
     * Both distance fields are zeroed by reset.
     */
    double mTargetDistance = 0;
    double mCurrentDistance = 0;
    /**
     * Stays null until the first METs fetch finishes. After either success or error it holds an
     * object, so later requests are answered from this cache.
     */
    private MetsSettings mInstanceMetsSettings = null;

    public static FlowControl getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // null check stops two threads from each creating one.
        if (mInstance == null) {
            synchronized (FlowControl.class) {
                if (mInstance == null) {
                    mInstance = new FlowControl();
                }
            }
        }
        return mInstance;
    }

    public static void renewInstance() {
        synchronized (FlowControl.class) {
            // Replaces the instance unconditionally. Callers that still hold the old reference
            // keep its old state.
            mInstance = new FlowControl();
        }
    }

    public FlowControl newActivity() {
        // Clears the inherited session state and the distances, then returns this so calls can be
        // chained.
        reset();
        return this;
    }

    public FlowControl saveActivity() {
        // Copying the record into a final local makes the queued insert use the record that was
        // current at call time, even if mActivityRecord is reassigned before the executor runs.
        final ActivityRecord ar = mActivityRecord;
        RDBDatabase.singleThreadExecute(() -> RDBDatabase.instance().activityRecordDAO().insertActivityRecord(ar));
        return this;
    }

    public FlowControl saveAnduploadActivity(final ActivityRecord ar) {
        // Insert, upload and health sync run in this order inside one task on the single-thread
        // executor, so the upload starts only after the insert call returns.
        RDBDatabase.singleThreadExecute(() -> {
            RDBDatabase.instance().activityRecordDAO().insertActivityRecord(ar);

            uploadActivityRecord(ar);

            HealthSyncManager.syncAllAsync(ar);
        });
        return this;
    }

    @Override
    public void reset(){
        super.reset();
        mTargetDistance = 0;
        mCurrentDistance = 0;
    }

    public void setExistedActivity(ActivityRecord ar){
        // The reset runs first and the given record is assigned afterwards, so the record is in
        // place once the earlier session state is cleared.
        reset();
        mActivityRecord = ar;
    }

    public AIWorkoutGroup getAIWorkoutGroup() {
        return mAIWorkoutGroup;
    }

    public void setAIWorkoutGroup(AIWorkoutGroup aiWorkoutGroup) {
        mAIWorkoutGroup = aiWorkoutGroup;
    }

    public double getTargetDistance() {
        return mTargetDistance;
    }

    public void setTargetDistance(double targetDistance) {
        mTargetDistance = targetDistance;
    }

    public double getCurrentDistance() {
        return mCurrentDistance;
    }

    public void setCurrentDistance(double currentDistance) {
        mCurrentDistance = currentDistance;
    }

    public void requestRouteImage(MapUtilListener listener, int mapProvider) {

        ArrayList<Path> waypoints = mActivityRecord.getWaypoint();
        List paths = mActivityRecord.getPath();
        // Nothing is requested when there is no path. Waypoints are passed through as they are,
        // even if null.
        if (paths == null || paths.size() == 0) {
            return;
        }
        new MapUtil(App.getAppContext(), listener).requestRouteImage(paths, waypoints, mapProvider);
    }

    public void fetchUserProfile() {
        // A successful response is parsed into BSUserProfile and stored by saveUserProfile. A
        // parse error is only printed, and onError ignores failures.
        BSCallback bsCallbackGetUserProfile = new BSCallback() {
            @Override
            public void onSuccess(JsonElement result) {
                if (result != null) {
                    try {
                        BSUserProfile bsUP = mGson.fromJson(result, BSUserProfile.class);
                        saveUserProfile(bsUP);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String msg) {
            }
        };

        CloudControl.getUserProfile(UserProfile.getUserProfile().getBsToekn(), bsCallbackGetUserProfile);
        // The UUID is stored in the shared preferences file named after the app. It is requested
        // only while absent there, so the login tracking event below is sent only when no UUID was
        // stored yet.
        String uuid = App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name), Context.MODE_PRIVATE).getString("KEY_USER_UUID", null);
        if (uuid == null) {
            BSCallback callback = new BSCallback() {
                @Override
                public void onSuccess(JsonElement result) {
                    // The response must be a JSON object with a "UUID" field; anything else is
                    // ignored.
                    if (result.isJsonObject() && result.getAsJsonObject().has("UUID")) {
                        String uuid = result.getAsJsonObject().get("UUID").getAsString();
                        App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name), Context.MODE_PRIVATE).edit().putString("KEY_USER_UUID", uuid).commit();
                        int LOGIN_TYPE = App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name), Context.MODE_PRIVATE).getInt("LOGIN_TYPE", 0);
                        String typeStr = "email";
                        // LOGIN_TYPE values 1 to 4 choose a provider name. The default of 0, or
                        // any other value, keeps "email".
                        switch (LOGIN_TYPE) {
                            case 1:
                                typeStr = "email";
                                break;
                            case 2:
                                typeStr = "facebook";
                                break;
                            case 3:
                                typeStr = "google";
                                break;
                            case 4:
                                typeStr = "wechat";
                                break;
                        }
                        // Sends a Matomo event with category "user", action "login" and the login
                        // type as its name.
                        TrackHelper.track().event("user", "login").name(typeStr).with(App.getTracker());
                    }
                }

                @Override
                public void onError(String msg) {
                }
            };
            CloudControl.getUserUUID(callback);
        }
    }

    public void fetchActivityRecord() {
        fetchActivityRecord(null);
    }

    public void fetchActivityRecord(final SimpleCallback sc) {
        // Without a token the callback runs at once, so a caller waiting on it is not left
        // hanging.
        if (UserProfile.getUserProfile().hasToken() == false) {
            if (sc != null)
                sc.onCallback();
            return;
        }

        BSCallback bc = new BSCallback() {
            @Override
            public void onSuccess(JsonElement result) {
                WorkoutList wl = mGson.fromJson(result, WorkoutList.class);
                // A null or empty workout list returns without running the task.
                if (wl == null || wl.getWorkouts() == null || wl.getWorkouts().size() <= 0) {
                    if (sc != null)
                        sc.onCallback();
                    return;
                }

                List<Number> workouts = wl.getWorkouts();
                // Reverses the server's list in place before handing it to the task. For example,
                // [t1, t2, t3] becomes [t3, t2, t1].
                Collections.reverse(workouts);

                FetchActivityRecordTask rt = new FetchActivityRecordTask();
                // The callback goes to the task instead of being run here when there are workouts.
                rt.setTimestampList(workouts).setCallback(sc).execute();
            }

            @Override
            public void onError(String msg) {
                if (sc != null)
                    sc.onCallback();
            }
        };
        CloudControl.getWorkoutList(UserProfile.getUserProfile().getBsToekn(), bc);
    }

    public void saveUserProfile(BSUserProfile bsUP) {

        // The default locale is used to parse the server's "yyyy-MM-dd" birthday. If parsing
        // fails, the stored birthday is left unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        UserProfile userP = UserProfile.getUserProfile();

        // Name, email and birthday are overwritten only when the server sends a value. The fields
        // below are set unconditionally.
        if (bsUP.getName() != null)
            userP.setName(bsUP.getName());

        if (bsUP.getEmail() != null)
            userP.setEmail(bsUP.getEmail());
        if (bsUP.getBirthday() != null) {
            Date dateBirthday = null;
            try {
                dateBirthday = sdf.parse(bsUP.getBirthday());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (dateBirthday != null)
                userP.setBirthday(dateBirthday);
        }
        userP.setGender(bsUP.getGender());
        userP.setHeight(bsUP.getHeight());
        // The server weight is divided by 1000; for example, 72500 becomes 72.5. uploadUserProfile
        // multiplies by 1000, so a round trip keeps the value.
        userP.setWeight(bsUP.getWeight() / 1000.0d);
        userP.setRegion(bsUP.getCountry_code());
        userP.setPrivacy_policy(bsUP.getPrivacy_policy());
        userP.setVo2max_cooper(bsUP.getVo2max_cooper());
        userP.setRest_heartrate(bsUP.getRest_heartrate());
        userP.save();

        if (bsUP.getPicture() != null) {
            final String src = bsUP.getPicture();
            // The download runs on its own thread because Android forbids network access on the
            // main thread. Any exception is printed, and no avatar is saved in that case.
            Thread pictureThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(src);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setDoInput(true);
                        connection.connect();
                        InputStream input = connection.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(input);

                        saveBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            pictureThread.start();
        }
    }

    public void uploadUserProfile() {
        // The method does nothing without a token.
        if (UserProfile.getUserProfile().hasToken() == false)
            return;

        UserProfile userP = UserProfile.getUserProfile();
        final String bsToken = UserProfile.getUserProfile().getBsToekn();
        // The country comes from the device locale, not from the region saved in UserProfile.
        String strCountry = App.getAppContext().getResources().getConfiguration().locale.getCountry();
        String strBirthday = "";
        if (userP.getBirthday() != null) {
            // Locale.US keeps the digits ASCII. When no birthday is set, an empty string is sent.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            strBirthday = sdf.format(userP.getBirthday());
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("name", userP.getName());
        map.put("birthday", strBirthday);
        map.put("gender", userP.getGender());
        map.put("country_code", strCountry);
        map.put("height", userP.getHeight());
        // Inverse of the division in saveUserProfile; for example, 72.5 becomes 72500.
        map.put("weight", userP.getWeight() * 1000.0d);
        map.put("vo2max_cooper", userP.getVo2max_cooper());
        map.put("rest_heartrate", userP.getRest_heartrate());

        // No callback is given, so the result of the save is ignored.
        CloudControl.saveUserProfile(bsToken, map, null);

        File fileDir = App.getAppContext().getFilesDir();
        File file = new File(fileDir, "userAvatar.jpg");

        // Only the files directory is checked. If the avatar file cannot be loaded, onBitmapFailed
        // does nothing and no picture is uploaded.
        if (fileDir.exists()) {
            // NO_CACHE and NO_STORE make Picasso read the file from disk, so a newly saved avatar
            // is not replaced by an older bitmap from its memory cache.
            Picasso.with(App.getAppContext()).load(file).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    CloudControl.saveUserPicture(bsToken, bitmap, null);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
        }
    }

    public void saveBitmap(Bitmap bmp) {
        // Writes to the same userAvatar.jpg that uploadUserProfile reads, encoding the bitmap as
        // PNG.
        File fileDir = App.getAppContext().getFilesDir();
        File file = new File(fileDir, "userAvatar.jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The event is posted in finally, so listeners are told even when writing failed.
            EventBus.getDefault().post(new UserAvatarUpdatedEvent());
        }
    }

    public void getUserSettings() {
        final String bsToken = UserProfile.getUserProfile().getBsToekn();
        if (UserProfile.getUserProfile().hasToken()) {
            BSCallback callback = new BSCallback() {
                @Override
                public void onSuccess(JsonElement result) {
                    if (result != null) {
                        try {
                            AiSettings aiSettings = mGson.fromJson(result, AiSettings.class); // Response then save to local
                            // Local time setups and equipment are cleared before they are added
                            // again, so the local tables match the latest server response.
                            RDBAITimeSetup.clearAll();
                            RDBAIEquipment.clearAll();
                            if (aiSettings.target != null) {
                                App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name), Context.MODE_PRIVATE).edit().putString("AI_TRAINING_TARGET", aiSettings.target).commit();
                            }
                            if (aiSettings.equipment != null) {
                                for (String str : aiSettings.equipment) {
                                    // Each equipment name is stored with the type that
                                    // Const.Equipments.getType gives for it.
                                    RDBAIEquipment.addNewEquipment(str, Const.Equipments.getType(str));
                                }
                            }
                            if (aiSettings.workout_timeslots != null) {
                                for (int day = 0; day < aiSettings.workout_timeslots.size(); day++) {
                                    List<Number> value = aiSettings.workout_timeslots.get(day);

                                    if (value.size() != 0) {
                                        // Index day becomes (day + 1) % 7 + 1, so 0 gives 2, 5
                                        // gives 7 and 6 gives 1. The start is the first slot and
                                        // the end is the last slot plus one, so [8, 9, 10] stores
                                        // 8 to 11. Empty days are skipped.
                                        RDBAITimeSetup.addNewTimeSetup((day + 1) % 7 + 1, value.get(0).intValue(), value.get(value.size() - 1).intValue() + 1);
                                    }
                                }
                            }
                            // The factor is saved only when it is at least 1.
                            if (aiSettings.egravity_eccentric_factor >= 1) {
                                EGravityDefs.INSTANCE.saveEccentricFactor(aiSettings.egravity_eccentric_factor);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String message) {
                }
            };
            CloudControl.getUserSettings(bsToken, callback);
        }
    }

    public void saveUserSettings() {
        String strTarget = AITrainingTargetActivity.getAITrainingTarget();
        String timeslots = RDBAITimeSetup.getTimeslotsInJson();
        String equipments = RDBAIEquipment.getEquipmentsInJson();
        String bsToken = UserProfile.getUserProfile().getBsToekn();
        // Settings are sent only with a token and when target, timeslots and equipments are all
        // non-null. The callback ignores the result.
        if (UserProfile.getUserProfile().hasToken() && strTarget != null && timeslots != null && equipments != null) {

            BSCallback callbackSaveUserSettings = new BSCallback() {
                @Override
                public void onSuccess(JsonElement result) {
                }

                @Override
                public void onError(String message) {
                }
            };
            CloudControl.saveUserSettings(bsToken, strTarget, timeslots, equipments, callbackSaveUserSettings);
        }
    }

    public void requestMetsSettings(FetchMetsSettingsCallback callback) {
        if (mInstanceMetsSettings == null) {
            new FetchMetsSettingsTask().setCallback(new FetchMetsSettingsCallback() {
                @Override
                public void onSuccess(MetsSettings metsSettings) {
                    mInstanceMetsSettings = metsSettings;
                    // The cache and the callback argument are the same object, so the callback
                    // also sees the values filled in by fixNull.
                    mInstanceMetsSettings.fixNull();
                    if (callback != null)
                        mHandler.post(() -> callback.onSuccess(metsSettings));
                }

                @Override
                public void onError(String message) {

                    if (callback != null)
                        mHandler.post(() -> callback.onError(message));

                    // After an error a default object is cached, so later requests get defaults
                    // and do not fetch again.
                    mInstanceMetsSettings = new MetsSettings();
                    mInstanceMetsSettings.fixNull();
                }
            }).execute();
        } else {
            if (callback != null)
                mHandler.post(() -> callback.onSuccess(mInstanceMetsSettings));
        }
    }

    public void updateMetsSettings() {
        // If nothing has been cached yet, the overload returns without sending anything.
        updateMetsSettings(mInstanceMetsSettings);
    }

    public void updateMetsSettings(MetsSettings metsSettings) {
        if (metsSettings == null)
            return;

        if (mInstanceMetsSettings != metsSettings)
            mInstanceMetsSettings = metsSettings;

        // A null goals map is sent as "{}" and a null equipment list as "[]".
        String mets_goals = "{}";
        if (metsSettings.mets_goals != null) {
            mets_goals = mGson.toJson(metsSettings.mets_goals);
        }

        String equipments = "[]";
        if (metsSettings.equipment != null) {
            equipments = mGson.toJson(metsSettings.equipment);
        }

        BSCallback bcb = new BSCallback() {
            @Override
            public void onSuccess(JsonElement result) {
            }

            @Override
            public void onError(String message) {
            }
        };

        // Uses the current token. The callback ignores both success and error.
        CloudControl.setMetsSettings(UserProfile.getUserProfile().getBsToekn(),
                mets_goals,
                equipments,
                bcb);
    }
}
