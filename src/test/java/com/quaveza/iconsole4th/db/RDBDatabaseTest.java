/*
 * Opens the Room database through RDBDatabase.init with the test application, as the app does.
 * Checks that an ActivityRecord with scalar fields and lists of heart-rate samples and path points
 * comes back unchanged when read by its start time. A second test calls calcAvgs on an unsaved
 * record and checks the heart-rate variability and watt deviation.
 */
package com.quaveza.iconsole4th.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.quaveza.iconsole4th.db.model.Path;
import com.quaveza.iconsole4th.db.model.ValueStamp;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's Room database, opened the way the app opens it, keeps a workout record whole. */
@RunWith(RobolectricTestRunner.class)
public class RDBDatabaseTest {
    @Test
    public void activityRecordRoundTripsThroughTheAppDatabase() {
        // init is called before instance(), in the app's own order.
        RDBDatabase.init(RuntimeEnvironment.getApplication());
        ActivityRecordDAO dao = RDBDatabase.instance().activityRecordDAO();

        // The start time is also the key that getActivityRecords uses below to look the record up.
        long start = 1_700_000_000_000L;
        ArrayList<ValueStamp> heartRate = new ArrayList<>();
        heartRate.add(new ValueStamp(start + 1000, 118));
        heartRate.add(new ValueStamp(start + 2000, 126.5));
        ArrayList<Path> path = new ArrayList<>();
        path.add(new Path(25.0330, 121.5654));
        path.add(new Path(25.0341, 121.5642));

        ActivityRecord record = new ActivityRecord();
        record.setStart_time(start);
        record.setEnd_time(start + 1_800_000);
        record.setDuration(1800);
        record.setMachine(230);
        record.setTotal_distance(5.25);
        record.setAvg_hr(122.25);
        record.setNotes("steady row");
        record.setManual(true);
        record.setHeart_rate(heartRate);
        record.setPath(path);
        dao.insertActivityRecord(record);

        ActivityRecord read = dao.getActivityRecords(start);
        // The id was never set, so a non-zero value shows the database assigned one on insert.
        assertNotEquals(0, read.getId());
        assertEquals(start + 1_800_000, (long) read.getEnd_time());
        assertEquals(1800, (int) read.getDuration());
        assertEquals(230, (int) read.getMachine());
        assertEquals(5.25, read.getTotal_distance(), 0);
        assertEquals(122.25, read.getAvg_hr(), 0);
        assertEquals("steady row", read.getNotes());
        assertTrue(read.isManual());
        // syncToCloud was never set and reads back false.
        assertEquals(false, read.getSyncToCloud());

        // Both lists come back in order, with their timestamps, values and coordinates.
        assertEquals(2, read.getHeart_rate().size());
        assertEquals(start + 2000, read.getHeart_rate().get(1).getTimestamp());
        assertEquals(126.5, read.getHeart_rate().get(1).getValue(), 0);
        assertEquals(2, read.getPath().size());
        assertEquals(25.0341, read.getPath().get(1).getLat(), 0);
        assertEquals(121.5642, read.getPath().get(1).getLng(), 0);
    }

    @Test
    public void heartRateVariabilityAndDeviationsCountEverySample() {
        ActivityRecord record = new ActivityRecord();
        ArrayList<ValueStamp> heartRate = new ArrayList<>();
        heartRate.add(new ValueStamp(1000, 60));    // 1.0 s between beats
        heartRate.add(new ValueStamp(2000, 120));   // 0.5 s
        ArrayList<ValueStamp> watt = new ArrayList<>();
        for (int w : new int[] {100, 200, 300}) watt.add(new ValueStamp(w, w));
        record.setHeart_rate(heartRate);
        record.setWatt(watt);
        // Beat intervals are 60 / bpm seconds, 1.0 and 0.5, so the one successive difference is
        // 0.5 and its root mean square is 0.5. Watts 100, 200 and 300 have mean 200 and squared
        // deviations summing to 20000. Dividing by n − 1 = 2 gives 10000, whose root is the
        // asserted 100; dividing by 3 would give about 81.6.
        record.calcAvgs();
        assertEquals(0.5, record.getRmssdHrv(), 1e-9);
        assertEquals(100, record.getStandardDeviationWatt(), 1e-9);
    }
}
