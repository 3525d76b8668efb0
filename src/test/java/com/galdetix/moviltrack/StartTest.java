/*
 * Launches MainActivity under Robolectric and follows its first minutes: the slideshow screen with
 * 16 slides, its automatic turn to the next page, and the side menu opening the alerts screen and
 * then the units map. Time moves only when the test advances the paused main looper, so slide
 * changes happen only inside idleFor calls. The checks made after leaving the slideshow rely on
 * the SliderLayout instance fetched while it was showing.
 */
package com.galdetix.moviltrack;

import static com.galdetix.moviltrack.TestSupport.idle;
import static com.galdetix.moviltrack.TestSupport.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;
import com.galdetix.moviltrack.Project.Activities.MainActivity;
import com.galdetix.moviltrack.Project.Fragments.Alerts;
import com.galdetix.moviltrack.Project.Fragments.SliderImage;
import com.galdetix.moviltrack.Project.Fragments.UnitMapSelectorParent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Starts the Python web service once before any test here and stops it after the last one,
     * because the app's web service calls need it.
     */
    @ClassRule
    public static final ExternalResource webService = TestSupport.webService();

    @Test
    public void startsOnTheSlideshowAndTheSideMenuOpensAlertsAndTheUnitsMap() {
        MainActivity activity = TestSupport.start();
        assertTrue(screen(activity) instanceof SliderImage);
        SliderLayout slider = (SliderLayout) activity.findViewById(R.id.slider);
        assertEquals(16, slider.getAdapter().getCount());
        // One turn in 3000 ms means a slide duration d with d ≤ 3000 < 2d, that is, between 1500
        // and 3000 ms, so the page moves from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, slider.getCurrentItem());

        ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
        assertEquals("Alertas", TestSupport.row(menu, 1));
        // Position 1 is the Alertas row read just above.
        menu.performItemClick(null, 1, 1);
        // The menu's fragment replacement is committed asynchronously, so it runs only when the
        // main looper is drained.
        idle();
        assertTrue(screen(activity) instanceof Alerts);
        // The slideshow stopped cycling with its screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        // For any duration up to 3000 ms, 6000 ms spans at least two more turns, so an unchanged
        // item 1 means no cycle callback was left pending.
        assertEquals(1, slider.getCurrentItem());

        // Row 2 of the drawer opens the units map; UnitsTest uses the same click to reach it.
        menu.performItemClick(null, 2, 2);
        idle();
        assertTrue(screen(activity) instanceof UnitMapSelectorParent);
    }
}
