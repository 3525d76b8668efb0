/*
 * Robolectric tests of a unit's travel report detail: its figures and photo, the stops loaded from
 * the service for the report's day, opening a stop on the history map, the message for a day
 * without stops, the JSON errors, and dropping a reply that arrives after the screen is left. The
 * day passed to report picks the service's data: one day has two stops and another has none.
 */
package com.galdetix.moviltrack;

import static com.galdetix.moviltrack.TestSupport.dialogMessage;
import static com.galdetix.moviltrack.TestSupport.idle;
import static com.galdetix.moviltrack.TestSupport.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdetix.moviltrack.Project.Activities.MainActivity;
import com.galdetix.moviltrack.Project.Fragments.ReportTravelReportDetail;
import com.galdetix.moviltrack.Project.Fragments.SliderImage;
import com.galdetix.moviltrack.Project.Fragments.VehicleHistoryMap;
import com.galdetix.moviltrack.Project.Objects.TravelReportObject;
import com.galdetix.moviltrack.Project.Objects.UnitObjects;
import com.google.android.m4b.maps.GoogleMap;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @ClassRule
    public static final ExternalResource webService = TestSupport.webService();

    /**
     * A unit with no image, so the placeholder photo shows.
     */
    private static final UnitObjects UNIT = new UnitObjects(1, "Camión 01", "Av. Bolívar, Caracas", 10.5006, -66.9146, 2, null);

    /**
     * The report spans the whole given day, from 00:00:00 to 23:59:59. The other strings are
     * figures shown as they are, such as the distance "310 km".
     */
    private static ReportTravelReportDetail report(String day) {
        return ReportTravelReportDetail.newInstance(new TravelReportObject("Camión 01", day + " 00:00:00", day + " 23:59:59",
                "08:20", "00:45", "01:05", "42 km/h", "112 km/h", "310 km"), UNIT);
    }

    private static MainActivity openReport(String day) {
        MainActivity activity = TestSupport.start();
        TestSupport.show(activity, report(day), null);
        return activity;
    }

    @Test
    public void listsTheStopsAndShowsOneOnTheMap() {
        MainActivity activity = openReport("2026-12-01");
        assertEquals("310 km", ((TextView) activity.findViewById(R.id.tv_distance_val)).getText().toString());
        ImageView photo = (ImageView) activity.findViewById(R.id.imageView2);
        // A null image leaves the nophoto100 placeholder from Constants.defaultOptions.
        assertEquals(R.drawable.nophoto100, shadowOf(photo.getDrawable()).getCreatedFromResId());
        ListView stops = (ListView) activity.findViewById(R.id.listViewVehicleReports);
        assertEquals(2, stops.getCount());
        // Row 1 is the second stop, in VehicleHistoryObject.toString form.
        assertEquals("2026-12-01 11:40:00  Cliente Norte  (00:40)", stops.getItemAtPosition(1).toString());

        stops.performItemClick(null, 1, 1);
        idle();
        assertTrue(screen(activity) instanceof VehicleHistoryMap);
        GoogleMap map = ((VehicleHistoryMap) screen(activity)).getMap();
        assertEquals("Cliente Norte", map.markers.get(0).getTitle());
        // The map titles its marker with the stop's address and centres on its latitude.
        assertEquals(10.51, map.camera.target.latitude, 0);
    }

    @Test
    public void anotherCodeShowsNoStopsAndBrokenJsonItsError() throws Exception {
        MainActivity activity = openReport("2026-11-20");
        // For the day without stops the screen says so instead of showing the connection error.
        assertEquals("No posee paradas", dialogMessage());
        assertEquals(0, ((ListView) activity.findViewById(R.id.listViewVehicleReports)).getCount());

        // A valid envelope around truncated JSON ends in the JSON error.
        try (Closeable server = TestSupport.reply("var r={\"responseCode\":\"100\",\"stops\":[;")) {
            activity = openReport("2026-12-01");
            assertEquals(activity.getString(R.string.jsonErrorMSG), dialogMessage());
        }
        // With no '=' in the text, stripEnvelope returns it whole, and parsing then fails.
        try (Closeable server = TestSupport.reply("<html>Service unavailable</html>")) {
            activity = openReport("2026-12-01");
            assertEquals(activity.getString(R.string.jsonErrorMSG), dialogMessage());
        }
    }

    @Test
    public void leavingWhileTheStopsLoadDropsThem() {
        List<Runnable> loads = new ArrayList<>();
        MainActivity activity = TestSupport.start();
        // Loads are queued instead of run, so the stops request is still pending when SliderImage
        // replaces the report.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        TestSupport.show(activity, report("2026-12-01"), null);
        TestSupport.show(activity, new SliderImage(), null);
        // Running them now delivers the reply to a report that is no longer shown, and no dialog
        // may appear.
        loads.forEach(Runnable::run);
        idle();
        assertNull(dialogMessage());
    }
}
