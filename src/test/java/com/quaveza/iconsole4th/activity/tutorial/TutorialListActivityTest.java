/*
 * Marks the route tutorial done, then walks from the drawer to Settings, Tutorials and that
 * tutorial, building each started screen from its intent. Checks that the replay has five pages
 * and that the Skip button reads Done once the last page is reached. Also checks that finishing
 * the tutorial starts no further screen.
 */
package com.quaveza.iconsole4th.activity.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.DrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Settings → Tutorials replays a tutorial already marked done, page by page to Done. */
@RunWith(RobolectricTestRunner.class)
public class TutorialListActivityTest {

    @Test
    public void aFinishedTutorialReplaysFromSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Marked done before any screen is built, so opening it from the list replays a finished
        // tutorial.
        TutorialsActivity.markTutorialDoneState(TutorialsActivity.TutorialModeRoute);
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        ((ListView) drawer.findViewById(R.id.left_drawer)).performItemClick(null, 5, 5);   // Settings
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();   // the main screen's own first-run tutorial
        ListView settings = drawer.findViewById(R.id.lvSettingList);
        settings.performItemClick(null, 3, 3);   // Tutorials

        Intent tutorials = shadowOf(app).getNextStartedActivity();
        assertEquals(TutorialListActivity.class.getName(), tutorials.getComponent().getClassName());
        // The list screen is built from the started intent rather than launched by the framework.
        TutorialListActivity list = Robolectric.buildActivity(TutorialListActivity.class, tutorials).setup().get();
        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, 3, 3);   // route
        Intent replay = shadowOf(app).getNextStartedActivity();
        TutorialsActivity tutorial = Robolectric.buildActivity(TutorialsActivity.class, replay).setup().get();

        RecyclerView pages = tutorial.findViewById(R.id.rvPager);
        Button skip = tutorial.findViewById(R.id.btnSkip);
        // The tutorial has five pages, and the button starts out labelled Skip.
        assertEquals(5, pages.getAdapter().getItemCount());
        assertEquals("Skip", skip.getText().toString());
        pages.smoothScrollToPosition(4);
        // smoothScrollToPosition animates on the main looper; three idle seconds let the scroll
        // end and the last page relabel the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(app.getString(R.string.strDone), skip.getText().toString());

        // On the last page this button finishes the tutorial.
        skip.performClick();
        assertTrue(tutorial.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());   // a replay opens no route screen after it
    }
}
