/*
 * Robolectric tests of route playback on a unit's map page. Picking a day loads its points, draws
 * them as a line and moves the unit's marker along them one point per 3000 ms tick, tracked by a
 * seek bar; a stop button restores the single unit marker. Other tests check the message for each
 * kind of reply and that a reply arriving after the screen is left is dropped. The tests share the
 * activity and map fields, which openUnitMap sets and must therefore run first.
 */
package com.galdetix.moviltrack;

import static com.galdetix.moviltrack.TestSupport.dialogMessage;
import static com.galdetix.moviltrack.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galdetix.moviltrack.Project.Activities.MainActivity;
import com.galdetix.moviltrack.Project.Fragments.SliderImage;
import com.galdetix.moviltrack.Project.Fragments.UnitsDetail;
import com.galdetix.moviltrack.Project.Objects.UnitObjects;
import com.galdetix.moviltrack.Project.Utility.Constants;
import com.google.android.m4b.maps.GoogleMap;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.Closeable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @ClassRule
    public static final ExternalResource webService = TestSupport.webService();

    private MainActivity activity;
    private GoogleMap map;

    private void openUnitMap() {
        activity = TestSupport.start();
        UnitObjects unit = new UnitObjects(1, "Camión 01", "Av. Bolívar, Caracas", 10.5006, -66.9146, 2, null);
        // Shown under the FRAGMENT_VIEWPAGER tag. The pager then moves to page 1, the map page,
        // which is the second child fragment.
        TestSupport.show(activity, UnitsDetail.newInstance(unit), "FRAGMENT_VIEWPAGER");
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        Fragment page = TestSupport.screen(activity).getChildFragmentManager().getFragments().get(1);
        map = UnitsTest.map(page, R.id.content_frame3_units);
    }

    private void pickDay(int year, int month, int day) {
        activity.findViewById(R.id.play_button).performClick();
        // Play opens a date picker, whose positive button starts the load, and idle lets it
        // finish. The month is zero-based, as DatePickerDialog uses it, so 11 is the twelfth
        // month.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void wait(int millis) {
        // Advances the paused main looper's clock and runs the callbacks posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playsADaysRouteAndStopsBackToTheUnit() {
        openUnitMap();
        assertEquals(1, map.markers.size());
        pickDay(2026, 11, 1);
        // The day has five points. Playback starts at progress 1, with the marker at that point.
        assertEquals(5, map.polylines.get(0).getPoints().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayout11).getVisibility());
        SeekBar seek = (SeekBar) activity.findViewById(R.id.seekBar);
        assertEquals(1, seek.getProgress());
        assertEquals(10.4921, map.markers.get(0).getPosition().latitude, 0);
        // One 3000 ms tick advances one point.
        wait(3000);
        assertEquals(2, seek.getProgress());
        assertEquals(10.498, map.markers.get(0).getPosition().latitude, 0);

        // Moving the seek bar moves the marker at once; progress 4 is the last of the five points.
        seek.setProgress(4);
        assertEquals(10.51, map.markers.get(0).getPosition().latitude, 0);
        seek.setProgress(0);
        // play_button2 toggles, and this click pauses: 6000 ms pass with no change and the icon
        // returns to play32.
        activity.findViewById(R.id.play_button2).performClick();
        wait(6000);
        assertEquals(0, seek.getProgress());
        assertEquals(R.drawable.play32, shadowOf(((ImageView) activity.findViewById(R.id.play_button2)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.play_button2).performClick();
        wait(3000);
        assertEquals(2, seek.getProgress());
        // Pausing and playing again within a tick keeps one loop: its next tick is 3000 ms on.
        wait(1000);
        activity.findViewById(R.id.play_button2).performClick();
        activity.findViewById(R.id.play_button2).performClick();
        wait(2000);
        // Only the first loop's tick has fired, 3000 ms after the previous one, so progress moved
        // by exactly one.
        assertEquals(3, seek.getProgress());

        // play_button3 stops playback: it hides the controls, removes the line and puts the one
        // marker back at the unit's position.
        activity.findViewById(R.id.play_button3).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.relativeLayout11).getVisibility());
        assertEquals(0, map.polylines.size());
        assertEquals(1, map.markers.size());
        assertEquals(10.5006, map.markers.get(0).getPosition().latitude, 0);
        // Clicking the unit marker switches the pager to page 0, the unit's details.
        map.onMarkerClickListener.onMarkerClick(map.markers.get(0));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Camión 01", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void leavingWhileTheDayLoadsDropsIt() {
        openUnitMap();
        List<Runnable> loads = new ArrayList<>();
        // Loads are queued, so the day's request is still pending when SliderImage is shown.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        pickDay(2026, 11, 1);
        TestSupport.show(activity, new SliderImage(), null);
        loads.forEach(Runnable::run);
        idle();
        assertNull(dialogMessage());
    }

    @Test
    public void eachReplyCodeShowsItsMessage() throws Exception {
        openUnitMap();
        pickDay(2026, 11, 5);
        // A day without a route shows unit_noroute rather than the connection error.
        assertEquals(activity.getString(R.string.unit_noroute), dialogMessage());
        try (Closeable server = TestSupport.reply("var r={\"responseCode\":\"-1\"};")) {
            pickDay(2026, 11, 1);
            assertEquals(activity.getString(R.string.conErrorMSG), dialogMessage());
        }
        try (Closeable server = TestSupport.reply("var r={\"responseCode\":\"100\",\"points\":;")) {
            pickDay(2026, 11, 1);
            assertEquals(activity.getString(R.string.jsonErrorMSG), dialogMessage());
        }
        try (Closeable server = TestSupport.reply("Service unavailable")) {
            pickDay(2026, 11, 1);
            assertEquals(activity.getString(R.string.jsonErrorMSG), dialogMessage());
        }
        String url = Constants.WebServiceUrl;
        // Pointing the base URL at port 1 makes the connection fail, so Call returns null and the
        // connection error shows. The URL is restored before asserting, so a failed assertion does
        // not leave later calls redirected.
        Constants.WebServiceUrl = "http://localhost:1/";
        pickDay(2026, 11, 1);
        Constants.WebServiceUrl = url;
        assertEquals(activity.getString(R.string.conErrorMSG), dialogMessage());
        // After a failed load the playback controls stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.relativeLayout11).getVisibility());
    }
}
