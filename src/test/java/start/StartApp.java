/*
 * Launches the app's launcher activity under Robolectric with a local cloud server. It steps the
 * paused main looper in 100 ms slices of simulated time and follows each activity the app starts,
 * until the app goes quiet or a time cap is hit. Each start is drained from the shadow
 * application's queue, resolved to a component in the app's package and opened through
 * launchActivity, which moves the previous activity through pause, stop and, if it is finishing,
 * destroy. Before each screen is left, and once at the end, dump prints its visible texts, writes
 * them to a .txt file and saves a PNG via screenshot.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.CloudServer;

/**
 * "Start" harness: launches the app under Robolectric the way a launcher would.
 *
 * <p>Run: {@code mvn -q test -Dtest=StartApp}. Not part of the normal suite: the class name matches
 * none of surefire's default includes (Test*, *Test, *Tests, *TestCase). The cloud stand-in
 * (stubs.server.CloudServer) runs on the port of the app's iconsole_api_url meanwhile.
 *
 * <p>The Application class is the one named in AndroidManifest.xml (Robolectric creates it).
 * The launcher activity is resolved through PackageManager (ACTION_MAIN + CATEGORY_LAUNCHER).
 * The main looper then runs in simulated time; activities the app starts are followed.
 * Finally the visible texts of the current activity are printed and its window is saved as PNG
 * (each screen left on the way is saved too, as screen-<n>-<Activity>.png next to it).
 *
 * <p>System properties (pass with -D on the mvn command line):
 * start.png (default target/start/screen.png), start.quietMs (3000: stop after this much simulated
 * time without a new activity), start.maxMs (30000: simulated time cap), start.stepSleepMs (10: real
 * sleep per 100 ms step, for background threads), start.capture (pixelcopy|draw, default pixelcopy),
 * start.qualifiers (Robolectric device qualifiers, default those of @Config below).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

  /**
   * Length of one looper step. quietMs and maxMs are counted in these steps, so the defaults mean
   * 30 quiet steps and at most 300 steps.
   */
  private static final long STEP_MS = 100;

  @Test
  public void start() throws Exception {
    CloudServer cloud = new CloudServer(CloudServer.DEFAULT_PORT);
    cloud.start();
    // The server runs for the whole launch and is stopped even if run throws.
    try {
      run();
    } finally {
      cloud.stop();
    }
  }

  private void run() throws Exception {
    long t0 = System.nanoTime();
    String qualifiers = System.getProperty("start.qualifiers");
    if (qualifiers != null) {
      RuntimeEnvironment.setQualifiers(qualifiers); // e.g. -Dstart.qualifiers=w411dp-h891dp-xxhdpi or +land
    }
    Application app = RuntimeEnvironment.getApplication();
    String pkg = app.getPackageName();
    say("application: " + app.getClass().getName() + " (package " + pkg + ")");

    // 1. resolve the launcher activity from the manifest's intent filters
    Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(query, 0);
    // With no MAIN/LAUNCHER activity there is nothing to start, so the run fails at once.
    if (found.isEmpty()) {
      throw new AssertionError("no activity with MAIN/LAUNCHER intent filter in package " + pkg);
    }
    ActivityInfo ai = found.get(0).activityInfo;
    // An explicit component plus the flags a launcher adds, so the activity receives a
    // launcher-style intent.
    Intent launch = new Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .setComponent(new ComponentName(ai.packageName, ai.name))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    say("launcher activity: " + ai.name + " (" + ms(t0) + " ms real)" + (found.size() > 1 ? " (" + found.size() + " candidates, first taken)" : ""));

    // 2. start it and run the main looper (simulated time), following activities the app starts
    File png = new File(System.getProperty("start.png", "target/start/screen.png")).getAbsoluteFile();
    // Simulated time, the reference for maxMs and for every t+ value in the log.
    long launchedAt = SystemClock.uptimeMillis();
    // There is no previous activity to pause or stop yet.
    ActivityController<? extends Activity> current = launchActivity(app, launch, null);
    say("launcher activity set up (" + ms(t0) + " ms real)");
    ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
    ShadowApplication shadowApp = shadowOf(app);
    long quietMs = Long.getLong("start.quietMs", 3000);
    long maxMs = Long.getLong("start.maxMs", 30000);
    long sleepMs = Long.getLong("start.stepSleepMs", 10);
    int screenNo = 1;
    long sinceLastStart = 0;
    // Ends after maxMs of simulated time, or after quietMs with no new activity. With the
    // defaults, if the last start is seen at t+1200 ms, the counter is reset there and the loop
    // stops at t+4200 ms.
    while (SystemClock.uptimeMillis() - launchedAt < maxMs && sinceLastStart < quietMs) {
      // Runs every task due within the next 100 ms of simulated time and moves the clock forward
      // by that much.
      mainLooper.idleFor(Duration.ofMillis(STEP_MS));
      sinceLastStart += STEP_MS;
      if (sleepMs > 0) {
        Thread.sleep(sleepMs); // lets real background threads post their results
      }
      Intent next;
      // Drains every start queued during the step, so two quick starts are followed in order.
      while ((next = shadowApp.getNextStartedActivity()) != null) {
        long t = SystemClock.uptimeMillis() - launchedAt;
        ComponentName target = resolve(app, next);
        // Starts that resolve to nothing or to another package are logged and dropped, and a
        // dropped start does not reset the quiet counter.
        if (target == null || !pkg.equals(target.getPackageName())) {
          say("t+" + t + "ms: ignored startActivity(" + next + "): not an activity of " + pkg);
          continue;
        }
        say("t+" + t + "ms simulated (" + ms(t0) + " ms real): " + current.get().getClass().getSimpleName()
            + " started " + target.getClassName());
        // the screen being left: texts and PNG as screen-<n>-<Activity>.png next to start.png
        dump(current.get(), new File(png.getParentFile(),
            "screen-" + screenNo++ + "-" + current.get().getClass().getSimpleName() + ".png"));
        // The resolved component is set on the intent because launchActivity reads it to find the
        // class; the new controller becomes current.
        current = launchActivity(app, next.setComponent(target), current);
        sinceLastStart = 0;
      }
    }
    // Runs whatever is due at the final time before the screen is read.
    mainLooper.idle();
    Activity activity = current.get();
    say("settled at t+" + (SystemClock.uptimeMillis() - launchedAt) + "ms simulated (" + ms(t0)
        + " ms real) on " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing!)" : ""));

    // 3. + 4. visible texts and screenshot of the current activity
    dump(activity, png);
    say("done in " + ms(t0) + " ms");
  }

  /**
   * Texts are collected and printed first, then the screenshot is taken, and the same lines go to
   * a .txt file beside the PNG, so screen.png gives screen.txt.
   */
  private static void dump(Activity activity, File png) throws IOException {
    long t1 = System.nanoTime();
    View decor = activity.getWindow().getDecorView();
    DisplayMetrics dm = activity.getResources().getDisplayMetrics();
    List<String> lines = new ArrayList<>();
    lines.add("screen: " + activity.getClass().getName() + "  window " + decor.getWidth() + "x"
        + decor.getHeight() + " px, density " + dm.density);
    collectTexts(decor, lines);
    for (String l : lines) {
      say("  " + l);
    }
    String how = screenshot(activity, png);
    // Only a lower-case .png suffix is stripped; any other name simply gets .txt appended.
    Files.write(new File(png.getParentFile(), png.getName().replaceAll("\\.png$", "") + ".txt").toPath(),
        lines, StandardCharsets.UTF_8);
    say("  screenshot (" + how + "): " + png + " (" + ms(t1) + " ms)");
  }

  /** pause/stop (and destroy if finishing) the previous activity, as the system would. */
  private static ActivityController<? extends Activity> launchActivity(
      Application app, Intent intent, ActivityController<? extends Activity> previous) throws Exception {
    String cls = intent.getComponent().getClassName();
    try {
      // For an activity-alias, the manifest entry names the real class in targetActivity, and that
      // class is the one instantiated.
      ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
      if (info.targetActivity != null) {
        cls = info.targetActivity; // activity-alias
      }
    } catch (PackageManager.NameNotFoundException e) {
      // Only a warning is logged; the class named by the component is still loaded below.
      say("warning: " + cls + " is not declared in the manifest");
    }
    // Loaded without running static initialisers; asSubclass throws ClassCastException for a class
    // that is not an Activity.
    Class<? extends Activity> activityClass =
        Class.forName(cls, false, app.getClassLoader()).asSubclass(Activity.class);
    if (previous != null) {
      // Lifecycle order as on a device: the old activity pauses, setup creates, starts and resumes
      // the new one, and then the old one stops.
      previous.pause();
    }
    ActivityController<? extends Activity> c = Robolectric.buildActivity(activityClass, intent).setup();
    if (previous != null) {
      previous.stop();
      if (previous.get().isFinishing()) {
        // Only a finishing activity is destroyed; others stay stopped and are never resumed here.
        previous.destroy();
      }
    }
    return c;
  }

  private static ComponentName resolve(Application app, Intent intent) {
    // An explicit component is returned as it is, even one from another package; the caller
    // filters by package.
    if (intent.getComponent() != null) {
      return intent.getComponent();
    }
    // An implicit intent is resolved through PackageManager, which gives null when nothing
    // matches.
    ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
    return ri == null || ri.activityInfo == null
        ? null
        : new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
  }

  /** TextView (incl. Button, EditText) texts of views that are shown, not transparent and on screen. */
  private static void collectTexts(View v, List<String> out) {
    // A hidden or fully transparent view skips its whole subtree, children included.
    if (v.getVisibility() != View.VISIBLE || v.getAlpha() <= 0f) {
      return;
    }
    if (v instanceof TextView) {
      TextView tv = (TextView) v;
      CharSequence text = tv.getText();
      TransformationMethod tm = tv.getTransformationMethod();
      // Applies the transformation so the text is logged as it is drawn.
      if (text != null && tm != null) {
        text = tm.getTransformation(text, tv); // e.g. textAllCaps, as drawn
      }
      String kind = "text";
      // An empty text falls back to the hint, and the line is marked as a hint.
      if (text == null || text.length() == 0) {
        text = tv.getHint();
        kind = "hint";
      }
      Rect r = new Rect();
      // isShown checks every ancestor, and getGlobalVisibleRect returns false when no part of the
      // view is on screen; only views that pass both are logged, with their on-screen rectangle.
      if (text != null && text.length() > 0 && tv.isShown() && tv.getGlobalVisibleRect(r)) {
        // The class name is padded to 16 columns and the kind to 4, and line breaks become a
        // backslash and n, so each view takes one line.
        out.add(String.format("%-16s %-4s \"%s\"  @%d,%d %dx%d", v.getClass().getSimpleName(), kind,
            text.toString().replace("\n", "\\n"), r.left, r.top, r.width(), r.height()));
      }
    }
    // Recurses into the children in index order.
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        collectTexts(g.getChildAt(i), out);
      }
    }
  }

  private static String screenshot(Activity activity, File png) throws IOException {
    View decor = activity.getWindow().getDecorView();
    // Sized to the decor view; Bitmap.createBitmap throws if the window has not been laid out to a
    // non-zero size.
    Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    String how = System.getProperty("start.capture", "pixelcopy");
    if (how.equals("pixelcopy")) {
      // Robolectric, NATIVE graphics: rendered through HardwareRenderer (shadows, elevation included)
      int[] result = {-1};
      // The callback is posted to a main-looper handler, so it runs only during the idle below; if
      // it never arrives, result keeps -1, which is not SUCCESS, and the draw fallback is used.
      PixelCopy.request(activity.getWindow(), bmp, r -> result[0] = r, new Handler(Looper.getMainLooper()));
      shadowOf(Looper.getMainLooper()).idle();
      if (result[0] != PixelCopy.SUCCESS) {
        say("PixelCopy result " + result[0] + ", falling back to View.draw");
        how = "draw";
      }
    }
    if (how.equals("draw")) {
      // Clears anything a failed PixelCopy left in the bitmap before drawing.
      bmp.eraseColor(0);
      decor.draw(new Canvas(bmp)); // software rendering of the view tree
    }
    // Creates the output folder, which is target/start by default.
    png.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(png)) {
      // PNG is lossless, so the quality argument has no effect.
      if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, out)) {
        throw new IOException("Bitmap.compress failed");
      }
    }
    // The capture method and size, for the log line in dump.
    return how + ", " + bmp.getWidth() + "x" + bmp.getHeight();
  }

  private static long ms(long t0) {
    // Whole milliseconds, truncated.
    return (System.nanoTime() - t0) / 1_000_000;
  }

  private static void say(String s) {
    System.out.println("[start] " + s);
  }
}
