package standins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.camera.view.PreviewView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.king.view.viewfinderview.ViewfinderView;
import com.wang.avi.AVLoadingIndicatorView;
import com.daimajia.swipe.SwipeLayout;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.quaveza.sign_seekbar.SignSeekBar;
import com.quaveza.slideview.SlideView;
import com.quaveza.slideview.Slider;

import io.ticofab.androidgpxparser.parser.GPXParser;
import io.ticofab.androidgpxparser.parser.domain.Gpx;
import io.ticofab.androidgpxparser.parser.domain.TrackPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.TrackHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The behaviour the app relies on in the library stand-ins of stubs/lib. */
@RunWith(RobolectricTestRunner.class)
public class LibraryStandInsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Gpx parse(String xml) throws Exception {
        return new GPXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void gpxParserReadsTrackPointsAndSkipsEverythingElse() throws Exception {
        Gpx gpx = parse("<?xml version=\"1.0\"?>\n"
                + "<gpx version=\"1.1\" creator=\"t\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n"
                + " <metadata><name>r</name><time>2020-01-01T00:00:00Z</time></metadata>\n"
                + " <wpt lat=\"1\" lon=\"2\"><ele>3</ele></wpt>\n"
                + " <trk><name>t</name>\n"
                + "  <trkseg>\n"
                + "   <trkpt lat=\"43.2630\" lon=\"-2.9350\"><ele>12.5</ele><time>x</time></trkpt>\n"
                + "   <trkpt lat=\"43.2640\" lon=\"-2.9360\"/>\n"
                + "  </trkseg>\n"
                + "  <trkseg><trkpt lat=\"1.5\" lon=\"2.5\"><ele> 7 </ele><extensions><a><b/></a></extensions></trkpt></trkseg>\n"
                + " </trk>\n"
                + " <trk><trkseg/></trk>\n"
                + "</gpx>");
        assertEquals(2, gpx.getTracks().size());
        assertEquals(2, gpx.getTracks().get(0).getTrackSegments().size());
        List<TrackPoint> points = gpx.getTracks().get(0).getTrackSegments().get(0).getTrackPoints();
        assertEquals(2, points.size());
        assertEquals(43.2630, points.get(0).getLatitude(), 1e-9);
        assertEquals(-2.9350, points.get(0).getLongitude(), 1e-9);
        assertEquals(12.5, points.get(0).getElevation(), 1e-9);
        assertEquals(0.0, points.get(1).getElevation(), 0.0);
        assertEquals(7.0, gpx.getTracks().get(0).getTrackSegments().get(1).getTrackPoints().get(0).getElevation(), 1e-9);
        assertTrue(gpx.getTracks().get(1).getTrackSegments().get(0).getTrackPoints().isEmpty());
    }

    @Test(expected = XmlPullParserException.class)
    public void gpxParserRejectsAPointWithoutLatitude() throws Exception {
        parse("<gpx><trk><trkseg><trkpt lon=\"1\"/></trkseg></trk></gpx>");
    }

    private static List<TextView> textViews(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static TextView dayCell(MaterialCalendarView calendar, LocalDate date) {
        for (TextView view : textViews(calendar, new ArrayList<>())) {
            if (view.getTag() instanceof CalendarDay && ((CalendarDay) view.getTag()).getDate().equals(date)) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void calendarSelectsTappedDaysDecoratesDaysAndMovesMonths() {
        MaterialCalendarView calendar = new MaterialCalendarView(context, null);
        YearMonth month = YearMonth.now();
        List<CalendarDay> selected = new ArrayList<>();
        List<CalendarDay> months = new ArrayList<>();
        calendar.setOnDateChangedListener((widget, date, isSelected) -> selected.add(date));
        calendar.setOnMonthChangedListener((widget, date) -> months.add(date));
        calendar.addDecorator(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return calendar.getSelectedDate() != null && day.equals(calendar.getSelectedDate());
            }

            @Override
            public void decorate(DayViewFacade view) {
                view.setSelectionDrawable(new ColorDrawable(Color.RED));
            }
        });
        assertNull(calendar.getSelectedDate());
        assertEquals(LocalDate.now(), CalendarDay.today().getDate());

        calendar.setSelectedDate(month.atDay(3));
        assertEquals(month.atDay(3), calendar.getSelectedDate().getDate());
        assertTrue(selected.isEmpty());
        assertNotNull(dayCell(calendar, month.atDay(3)).getBackground());

        assertTrue(dayCell(calendar, month.atDay(15)).performClick());
        assertEquals(1, selected.size());
        assertEquals(month.atDay(15), selected.get(0).getDate());
        assertEquals(month.atDay(15), calendar.getSelectedDate().getDate());
        assertNotNull(dayCell(calendar, month.atDay(15)).getBackground());
        assertNull(dayCell(calendar, month.atDay(3)).getBackground());

        for (TextView view : textViews(calendar, new ArrayList<>())) {
            if ("\u203a".contentEquals(view.getText())) {
                view.performClick();
            }
        }
        assertEquals(1, months.size());
        assertEquals(month.plusMonths(1).atDay(1), months.get(0).getDate());
        assertNotNull(dayCell(calendar, month.plusMonths(1).atDay(28)));
        assertNull(dayCell(calendar, month.atDay(15)));
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    private static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void refreshLayoutCallsTheListenerAfterALongPullOnly() {
        RecyclerRefreshLayout layout = new RecyclerRefreshLayout(context, null);
        layout.addView(new View(context));
        layOut(layout, 400, 800);
        int[] refreshes = {0};
        layout.setOnRefreshListener(() -> refreshes[0]++);

        layout.setRefreshing(true);
        layout.setRefreshing(false);
        assertEquals(0, refreshes[0]);

        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 10));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 40));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 40));
        assertEquals(0, refreshes[0]);
        assertEquals(0f, layout.getChildAt(0).getTranslationY(), 0f);

        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 10));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 200));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 400));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 400));
        assertEquals(1, refreshes[0]);
        assertTrue(layout.getChildAt(0).getTranslationY() > 0f);
        layout.setRefreshing(false);
        assertEquals(0f, layout.getChildAt(0).getTranslationY(), 0f);
    }

    @Test
    public void swipeLayoutOpensWhenSwipedLeftAndCloses() {
        SwipeLayout row = new SwipeLayout(context, null);
        row.addView(new View(context), new ViewGroup.LayoutParams(100, 50));
        View surface = new View(context);
        row.addView(surface, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        layOut(row, 300, 50);
        assertEquals(SwipeLayout.Status.Close, row.getOpenStatus());
        assertEquals(200, row.getChildAt(0).getLeft());

        row.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 250, 20));
        for (int x = 240; x >= 100; x -= 20) {
            row.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, 20));
        }
        row.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 20));
        for (int i = 0; i < 20 && row.getOpenStatus() != SwipeLayout.Status.Open; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            row.computeScroll();
        }
        assertEquals(SwipeLayout.Status.Open, row.getOpenStatus());
        assertEquals(-100, surface.getLeft());
        layOut(row, 300, 50);
        assertEquals(SwipeLayout.Status.Open, row.getOpenStatus());

        row.close();
        assertEquals(SwipeLayout.Status.Close, row.getOpenStatus());
        assertEquals(0, surface.getLeft());

        row.setSwipeEnabled(false);
        row.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 250, 20));
        row.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 20));
        row.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 20));
        assertEquals(SwipeLayout.Status.Close, row.getOpenStatus());
    }

    private static void draw(View view) {
        layOut(view, 320, 240);
        view.draw(new Canvas(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void viewsInflateFromCodeAndDraw() {
        PieChart chart = new PieChart(context, null);
        PieDataSet set = new PieDataSet(new ArrayList<>(Arrays.asList(new PieEntry(3, 0), new PieEntry(1, 1))), "");
        set.setColors(Arrays.asList(Color.RED, Color.BLUE));
        set.setSliceSpace(1f);
        PieData data = new PieData(set);
        data.setValueFormatter(new PercentFormatter());
        chart.setData(data);
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.setCenterText("75%");
        chart.highlightValues(new int[] {0});
        chart.animateY(10, Easing.EaseInOutQuad);
        draw(chart);
        chart.getLegend().setEnabled(false);
        chart.setData(null);
        draw(chart);
        assertEquals("75.0 %", new PercentFormatter().getFormattedValue(75f).replace(',', '.'));
        assertEquals(0.5f, Easing.EaseInOutQuad.getInterpolation(0.5f), 1e-6f);

        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "tab " + position;
            }
        });
        NavigationTabStrip strip = new NavigationTabStrip(context, null);
        strip.setViewPager(pager);
        strip.setActiveColor(Color.WHITE);
        strip.setInactiveColor(Color.GRAY);
        strip.setStripColor(Color.RED);
        draw(strip);
        strip.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 10));
        strip.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 300, 10));
        assertEquals(1, pager.getCurrentItem());

        AVLoadingIndicatorView busy = new AVLoadingIndicatorView(context, null);
        busy.hide();
        assertEquals(View.GONE, busy.getVisibility());
        busy.show();
        assertEquals(View.VISIBLE, busy.getVisibility());
        draw(busy);

        RecyclerRefreshLayout refresh = new RecyclerRefreshLayout(context, null);
        refresh.addView(new View(context));
        refresh.setRefreshing(true);
        draw(refresh);
        draw(new ViewfinderView(context, null));
        draw(new PreviewView(context, null));
        draw(new SignSeekBar(context, null));
        draw(new MaterialCalendarView(context, null));
    }

    @Test
    public void signSeekBarKeepsItsRangeAndSnapsToSections() {
        SignSeekBar bar = new SignSeekBar(context, null);
        layOut(bar, 324, 100);
        List<String> calls = new ArrayList<>();
        bar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
                calls.add("changed " + progress + " " + fromUser);
            }

            @Override
            public void getProgressOnActionUp(SignSeekBar seekBar, int progress, float progressFloat) {
                calls.add("up");
            }

            @Override
            public void getProgressOnFinally(SignSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
                calls.add("finally " + progress + " " + fromUser);
            }
        });
        bar.getConfigBuilder().max(8f).min(0f).sectionCount(8)
                .bottomSidesLabels(new String[] {"a", "b", "c", "d", "e", "f", "g", "h", "i"}).build();
        bar.setProgress(3f);
        assertEquals(3, bar.getProgress());
        bar.setProgress(20f);
        assertEquals(8, bar.getProgress());

        // the track runs from x = 12 to x = 312 here, so x = 12 + 300 * 5.3 / 8 is 5.3
        calls.clear();
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 12 + 300 * 5.3f / 8, 50));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 12 + 300 * 5.3f / 8, 50));
        assertEquals(5, bar.getProgress());
        assertEquals("up", calls.get(calls.size() - 3));
        assertEquals("finally 5 true", calls.get(calls.size() - 1));

        bar.getConfigBuilder().max(2f).build();
        assertEquals(2, bar.getProgress());
    }

    @Test
    public void slideViewCompletesOnlyWhenSlidToTheEnd() {
        SlideView slideView = new SlideView(context, null);
        layOut(slideView, 400, 60);
        Slider slider = null;
        for (int i = 0; i < slideView.getChildCount(); i++) {
            if (slideView.getChildAt(i) instanceof Slider) {
                slider = (Slider) slideView.getChildAt(i);
            }
        }
        assertNotNull(slider);
        int[] completed = {0};
        slideView.setOnSlideCompleteListener(v -> completed[0]++);
        float start = slider.getLeft() + slider.getPaddingLeft();
        float end = slider.getRight() - slider.getPaddingRight();
        float y = slider.getTop() + slider.getHeight() / 2f;

        // a tap on the far end of the track does not jump there
        slideView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, end, y));
        slideView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, end, y));
        assertEquals(0, completed[0]);

        slideView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, start, y));
        slideView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, (start + end) / 2, y));
        slideView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, (start + end) / 2, y));
        assertEquals(0, completed[0]);
        assertEquals(0, slider.getProgress());

        slideView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, start, y));
        slideView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, (start + end) / 2, y));
        slideView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, end, y));
        slideView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, end, y));
        assertEquals(1, completed[0]);
        assertEquals(0, slider.getProgress());

        slideView.setEnabled(false);
        assertFalse(slider.isEnabled());
    }

    @Test
    public void matomoTrackerKeepsTheEventsItIsGiven() {
        Tracker tracker = TrackerBuilder.createDefault("https://stats.example/matomo.php", 3).build(Matomo.getInstance(context));
        tracker.setUserId("u1");
        TrackHelper.track().event("workout", "finish").name("calories").value(12.5f).with(tracker);
        TrackHelper.track().event("user", "view").with(tracker);
        TrackHelper.track().event("user", "view").with(null);
        assertEquals(2, tracker.getEvents().size());
        Tracker.Event first = tracker.getEvents().get(0);
        assertEquals("workout/finish/calories=12.5", first.toString());
        assertEquals("u1", first.userId);
        assertNull(tracker.getEvents().get(1).value);
    }

    @Test
    public void ratingDialogOpensOnEverySessionthShowUntilRated() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Float> failed = new ArrayList<>();
        RatingDialog.Builder builder = new RatingDialog.Builder(activity).threshold(3f).session(2)
                .onThresholdFailed((dialog, rating, cleared) -> {
                    failed.add(rating);
                    dialog.dismiss();
                });
        RatingDialog first = builder.build();
        first.show();
        assertFalse(first.isShowing());
        RatingDialog second = builder.build();
        second.show();
        assertTrue(second.isShowing());
        second.dismiss();
    }
}
