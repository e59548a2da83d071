/*
 * Downloads cloud workout records for timestamps that have no matching local record, in batches of
 * at most five, and stores them in the local database. Each task builds one batch starting at
 * startIndex and sends it. On any response, it starts a fresh task on the main thread for the
 * rest, so a chain of tasks covers the list. When the list runs out, the caller's callback is
 * posted, and each answered batch is announced through EventBus.
 */
package com.quaveza.iconsole4th.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.activity.retrainer.EGravityWorkoutData;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.RDBDatabase;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.events.UserActivityRecordUpdatedEvent;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.interfaces.SimpleCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.moshi.JsonAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * This is Batch fetch of activity records.
 * 1. Call setTimestampList() to assign all timestamps to process.
 * 2. Call setStartIndex() to specify from an index of timestamps.
 * 3. Call setCallback() for asynchronous process.
 * 4. execute().
 */
public class FetchActivityRecordTask extends AsyncTask<Void, Void, Void> {

    /**
     * Shared by every task; cleared before the next task in the chain starts, so that task is not
     * refused.
     */
    private static boolean bFetchingActivityRecord = false;
    List<Number> timestampList = new ArrayList<>();
    /**
     * Index of the first timestamp still to examine; moved past the examined range before the
     * request is sent.
     */
    int startIndex = 0;
    SimpleCallback simpleCallback = null;

    public static boolean isFetchingRecords() {
        return bFetchingActivityRecord;
    }

    /**
     * Passing null leaves the list empty, so with a token present the task finishes at once with
     * the callback.
     */
    public FetchActivityRecordTask setTimestampList(@Nullable List<Number> timestampList) {
        this.timestampList.clear();
        if (timestampList != null) {
            this.timestampList.addAll(timestampList);
        }
        return this;
    }

    public FetchActivityRecordTask setStartIndex(int startIndex) {
        this.startIndex = startIndex;
        return this;
    }

    public FetchActivityRecordTask setCallback(SimpleCallback callback) {
        this.simpleCallback = callback;
        return this;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // Without a saved token the task ends here and the callback is never invoked.
        if (!UserProfile.getUserProfile().hasToken()) {
            return null;
        }

        // A second chain started while one runs gets only its callback and fetches nothing.
        if (bFetchingActivityRecord) {
            Log.d(getClass().getSimpleName(), "Workouts are already fetching.");
            doCallback();
            return null;
        }

        synchronized (FetchActivityRecordTask.class) {
            bFetchingActivityRecord = true;
        }

        Log.d(getClass().getSimpleName(), String.format("Starting fetch workoue from index: %d, total: %d", startIndex, timestampList.size()));

        final String strToken = UserProfile.getUserProfile().getBsToekn();
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        jsonObject.add("workouts", jsonArray);

        // Every visited index counts toward realAddSize, including timestamps that are
        // non-positive or already stored; only the missing ones go into the request.
        int batchSize = 5;
        int realAddSize = 0;
        int index = startIndex;
        for (;index < timestampList.size(); index++) {
            realAddSize ++;
            Number num = timestampList.get(index);
            long startTime = num.longValue();
            if (startTime > 0) {
                String tmpTsStr = String.format("%d", startTime);
                long localRecordId = RDBDatabase.instance().activityRecordDAO().checkActivityRecordByStarttime(startTime);
                if (localRecordId <= 0) {
                    jsonArray.add(tmpTsStr);
                }
                if (jsonArray.size() >= batchSize) {
                    break;
                }
            }
        }
        // Example: with 12 timestamps from index 0, where the first three are already stored,
        // indexes 3 to 7 are added and the loop breaks at 7 with realAddSize 8, so the next task
        // starts at 8.
        startIndex += realAddSize;

        // A batch with nothing to request skips the network and goes straight to the next part.
        if (jsonArray.size() <= 0) {
            bFetchingActivityRecord = false;
            doNextPart();
            return null;
        }

        synchronized (FetchActivityRecordTask.class) {
            bCloudProcessing = true;
            lProcessingTimestamp = System.currentTimeMillis();
        }

        // The request body has the form {"workouts": ["<ts>", ...]}; each value of the reply
        // object is read as one workout.
        CloudControl.getWorkouts(strToken, jsonObject.toString(), new BSCallback() {
            @Override
            public void onSuccess(JsonElement jsonElement) {
                // A reply that is not an object is handled like an empty batch and the chain
                // continues.
                if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
                    bFetchingActivityRecord = false;
                    doNextPart();
                    return;
                }

                JsonObject workouts = jsonElement.getAsJsonObject();
                ArrayList<ActivityRecord> actRecords = new ArrayList<>();
                ArrayList<EGravityWorkoutData> gravitActRecords = new ArrayList<>();

                final String[] keys = workouts.keySet().toArray(new String[0]);
                for (int i = 0; i < keys.length; i++) {
                    JsonElement workout_json = workouts.get(keys[i]);
                    if (workout_json == null) {
                        continue;
                    }

                    ActivityRecord actRec = ActConverter.fromJson(workout_json);
                    // Type 9 records are parsed again with Moshi into EGravityWorkoutData for
                    // their own table, and parse failures are dropped silently.
                    if (actRec != null && actRec.getType() == 9) {
                        JsonAdapter<EGravityWorkoutData> jsonAdapter = JsonUtilKt.getSharedMoshiInstance().adapter(EGravityWorkoutData.class);
                        EGravityWorkoutData obj = null;
                        try {
                            obj = jsonAdapter.fromJson(workout_json.toString());
                        } catch (Exception ignored) {
                        }
                        if (obj != null && obj.getStartTimeIntervalSince1970() > 0) {
                            obj.setSyncToCloud(true);
                            gravitActRecords.add(obj);
                        }
                    } else if (actRec != null && actRec.getStartTime() > 0 && actRec.getDuration() > 0) {
                        actRec.setSynced(true); // Ignore Sync.
                        actRecords.add(actRec);
                    }
                }

                // Each insert is attempted separately, so a failure in one table does not block
                // the other.
                try {
                    if (actRecords.size() > 0) {
                        RDBDatabase.instance().activityRecordDAO().insertAll(actRecords);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (gravitActRecords.size() > 0) {
                        RDBDatabase.instance().eGravitDAO().insertAll(gravitActRecords);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Posted after every object reply, even when nothing was inserted.
                EventBus.getDefault().post(new UserActivityRecordUpdatedEvent());

                synchronized (FetchActivityRecordTask.class) {
                    bFetchingActivityRecord = false;
                    doNextPart();
                }
            }

            @Override
            public void onError(String errMsg) {
                // An error abandons this batch but still moves on to the remaining timestamps.
                bFetchingActivityRecord = false;
                doNextPart();
            }
        });

        return null;
    }

    @Override
    protected void onPostExecute(Void p) {
        super.onPostExecute(p);
    }

    @Override
    protected void onCancelled() {
        // Cancelling releases the shared flag and still reports completion to the caller.
        synchronized (FetchActivityRecordTask.class) {
            bFetchingActivityRecord = false;
            doCallback();
        }
        super.onCancelled();
    }

    // Private Methods

    private void doNextPart() {
        // The next task is created on the main thread because AsyncTask.execute must be called
        // from there.
        if (timestampList.size() <= startIndex) {
            doCallback();
            bFetchingActivityRecord = false;
        } else {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                FetchActivityRecordTask nextTask = new FetchActivityRecordTask();
                nextTask.setTimestampList(timestampList)
                        .setStartIndex(startIndex)
                        .setCallback(simpleCallback)
                        .execute();
            });
        }
    }

    /**
     * The callback always runs on the main thread, whichever thread ends the chain.
     */
    private void doCallback() {
        if (simpleCallback != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> simpleCallback.onCallback());
        }
    }

    private static boolean bCloudProcessing = false;
    private static long lProcessingTimestamp = 0;
}
