/*
 * Checks that Room stores a whole E-Gravity workout and gives it back, down to its nested
 * sampling, finished sets, per-tick samples and profile. It also checks that the DAO's unsynced
 * queue is ordered by start time, obeys its limit, and drops a record once it is marked synced. A
 * second test sends the cloud JSON form through a round trip. A third checks that a workout with
 * no samples averages to zero and still serialises. The factory builds records that differ only in
 * start time, so start time is the key every assertion reads by.
 */
package com.quaveza.iconsole4th.activity.retrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import com.quaveza.iconsole4th.db.RDBDatabase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** E-Gravity workouts kept by Room: the whole workout comes back, and the upload queue drains. */
@RunWith(RobolectricTestRunner.class)
public class EGravityDAOTest {
    /**
     * Builds a fully filled workout keyed by its start time. The end is start + 300000, so start
     * 2000 reads back with end 302000.
     */
    private static EGravityWorkoutData workout(long start) {
        EGravityWorkoutData w = new EGravityWorkoutData();
        w.setStartTimeIntervalSince1970(start);
        w.setEndTimeIntervalSince1970(start + 300_000);
        w.setMeterID(7);
        w.getWorkoutData().setDurationInSeconds(300);
        w.getWorkoutData().setUserComment("heavy");
        EGravitySampling sampling = w.getWorkoutData().getSampling();
        sampling.setExercise("Seated row");
        sampling.setEgravityEccentricFactor(1.5);
        sampling.getSamplingInfo().setBleHrName("HRM-Dual");
        EgravityProfile profile = new EgravityProfile();
        profile.setExercise("Seated row");
        profile.setSingleWeight(false);
        profile.addSet(10, 20.0, 22.5);
        sampling.setEgravityProfile(profile);
        // addFinishedSet takes left reps, left weight, right reps, right weight, in that order.
        // This is confirmed by the totals below: left reps 10 + 8 = 18 and right reps 9 + 8 = 17.
        sampling.addFinishedSet(10, 20.0, 9, 22.5);
        // The 45 s rest is attached to the set just finished, so only the first set reads back
        // with rest 45. EGravityFinishedSet's constructor takes both rep counts before both
        // weights, unlike addFinishedSet.
        sampling.appendRestToFinishedSet(45);
        sampling.addFinishedSet(8, 25.0, 8, 25.0);
        // The power values 80.9 and 75.2 read back as 80 and 75, so they are stored as whole
        // numbers, cut rather than rounded. The second sample is the one flagged as rest.
        w.addSamplingData(131, 80.9, 75.2, 1, false);
        w.addSamplingData(135, 0, 0, 1, true);
        return w;
    }

    @Test
    public void workoutRoundTripsAndLeavesTheUploadQueueOnceSynced() {
        // The database is in memory and allows main-thread queries, so the DAO can be called
        // straight from the test thread and nothing outlives the test.
        RDBDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RDBDatabase.class)
                .allowMainThreadQueries().build();
        EGravityDAO dao = db.eGravitDAO();
        EGravityWorkoutData uploaded = workout(1_000);
        uploaded.setSyncToCloud(true);
        // The records go in out of order: 3000 and the already-synced 1000 as a batch, then 2000
        // on its own. This tests both insert methods, the ascending order and the exclusion of
        // synced records.
        dao.insertAll(Arrays.asList(workout(3_000), uploaded));
        dao.insertRecord(workout(2_000));

        // Only 2000 and 3000 are unsynced and they come back ascending; a limit of 1 cuts the
        // queue to a single record.
        List<EGravityWorkoutData> queue = dao.getNonSyncedRecords(10);
        assertEquals(2, queue.size());
        assertEquals(2_000, queue.get(0).getStartTimeIntervalSince1970());
        assertEquals(3_000, queue.get(1).getStartTimeIntervalSince1970());
        assertEquals(1, dao.getNonSyncedRecords(1).size());

        EGravityWorkoutData read = queue.get(0);
        // The factory never sets a uid, so a non-zero one shows that Room gave the record a key on
        // insert.
        assertNotEquals(0, read.getUid());
        assertEquals(302_000, read.getEndTimeIntervalSince1970());
        assertEquals(7, read.getMeterID());
        assertEquals(false, read.getSyncToCloud());
        assertEquals(300, read.getWorkoutData().getDurationInSeconds());
        assertEquals("heavy", read.getWorkoutData().getUserComment());
        EGravitySampling sampling = read.getWorkoutData().getSampling();
        assertEquals("Seated row", sampling.getExercise());
        assertEquals(1.5, sampling.getEgravityEccentricFactor(), 0);
        assertEquals("HRM-Dual", sampling.getSamplingInfo().getBleHrName());
        assertEquals(2, sampling.getFinishedSets().size());
        assertEquals(new EGravityFinishedSet(10, 9, 20.0, 22.5, 45), sampling.getFinishedSets().get(0));
        assertEquals(18, sampling.getTotalRepsLeft());
        assertEquals(17, sampling.getTotalRepsRight());
        // This is reps times weight summed over both sides of both sets: 200 + 202.5 + 200 + 200 =
        // 802.5.
        assertEquals(10 * 20.0 + 9 * 22.5 + 8 * 25.0 + 8 * 25.0, sampling.getTotalVolume(), 1e-9);
        assertEquals(2, sampling.getSamplingData().size());
        EGravitySamplingData tick = sampling.getSamplingData().get(0);
        assertEquals(131, tick.getHeartrate());
        assertEquals(80, tick.getWatt1());
        assertEquals(75, tick.getWatt2());
        assertTrue(sampling.getSamplingData().get(1).getInRest());
        EgravityProfile profile = sampling.getEgravityProfile();
        assertEquals("Seated row", profile.getExercise());
        assertEquals(new TrainingSet(10, 20.0, 22.5), profile.getTrainingSets().get(0));

        // Records are marked synced by start time, not by uid, so only the 2000 record leaves the
        // queue.
        dao.markAsSynced(new ArrayList<>(Arrays.asList(2_000L)));
        queue = dao.getNonSyncedRecords(10);
        assertEquals(1, queue.size());
        assertEquals(3_000, queue.get(0).getStartTimeIntervalSince1970());
        assertEquals(true, dao.getRecords(2_000).getSyncToCloud());

        dao.deleteActivityRecord(new ArrayList<>(Arrays.asList(queue.get(0).getUid())));   // by id, as the history list names it
        // Deleting the 3000 record by uid leaves the 1000 and 2000 records, so getAllRecord
        // returns two.
        assertNull(dao.getRecords(3_000));
        assertEquals(2, dao.getAllRecord().size());
        db.close();
    }

    @Test
    public void workoutJsonForTheCloudReadsBackWithItsListsAndProfile() {
        EGravityWorkoutData sent = workout(5_000);
        // The workout makes a round trip through the companion's fromJson. The list asserts
        // compare element by element, so they depend on equality of the set and sample objects.
        EGravityWorkoutData back = EGravityWorkoutData.Companion.fromJson(sent.toJson());
        EGravitySampling sampling = back.getWorkoutData().getSampling();
        assertEquals(sent.getWorkoutData().getSampling().getFinishedSets(), sampling.getFinishedSets());
        assertEquals(sent.getWorkoutData().getSampling().getSamplingData(), sampling.getSamplingData());
        assertEquals("HRM-Dual", sampling.getSamplingInfo().getBleHrName());
        assertEquals(new TrainingSet(10, 20.0, 22.5), sampling.getEgravityProfile().getTrainingSets().get(0));
        assertEquals(5_000, back.getStartTimeIntervalSince1970());
    }

    @Test
    public void aWorkoutWithNoSamplesAveragesToZeroAndStillSerialises() {
        // A new workout has no samples. An average taken over zero samples would give NaN, which
        // an exact 0.0 assert rejects. The JSON must also stay the same through toJson, fromJson
        // and toJson again.
        EGravityWorkoutData w = new EGravityWorkoutData();
        w.calcAvgs();
        assertEquals(0.0, w.getWorkoutData().getSampling().getAvgPower1(), 0);
        assertEquals(w.toJson(), EGravityWorkoutData.Companion.fromJson(w.toJson()).toJson());
    }
}
