/*
 * Tests the units map screen: picking units in a two-page selector and confirming them, deleting
 * picks from the second page, and where the map camera starts. openUnitsMap launches the app and
 * clicks drawer row 2; openSelector taps textView37 and returns the child fragment manager that
 * holds the pager pages, which list then indexes. The picks live in the UnitListSelected
 * singleton, which outlives each activity, so it is emptied before every test. Unit data comes
 * from the Python web service, which the class rule starts once per class.
 */
package com.galdetix.moviltrack;

import static com.galdetix.moviltrack.TestSupport.idle;
import static com.galdetix.moviltrack.TestSupport.row;
import static com.galdetix.moviltrack.TestSupport.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdetix.moviltrack.Project.Activities.MainActivity;
import com.galdetix.moviltrack.Project.Fragments.UnitMapSelectorParent;
import com.galdetix.moviltrack.Project.Objects.UnitListSelected;
import com.galdetix.moviltrack.Project.Objects.UnitObjects;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnitsTest {

    @ClassRule
    public static final ExternalResource webService = TestSupport.webService();

    @Before
    public void clearSelection() {
        // The singleton keeps picks across tests in the same JVM; without clearing it, a later
        // test would start with units already picked and its counts would be off.
        UnitListSelected.getInstance().getArrayList().clear();
    }

    private static MainActivity openUnitsMap() {
        MainActivity activity = TestSupport.start();
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 2, 2);
        // Drawer row 2 opens the units map; idle lets its fragment transaction run.
        idle();
        return activity;
    }

    static GoogleMap map(Fragment parent, int frame) {
        // getMap returns the map object synchronously, so no ready callback has to run first;
        // frame picks which SupportMapFragment child to read.
        return ((SupportMapFragment) parent.getChildFragmentManager().findFragmentById(frame)).getMap();
    }

    /** The units selector's pages: UnitSelectorList, then UnitSelectedList. */
    private static FragmentManager openSelector(MainActivity activity) {
        // textView37 opens the selector; its pages are added as child fragments of the current
        // screen.
        activity.findViewById(R.id.textView37).performClick();
        idle();
        // list indexes these fragments directly, so their order must match the pager's page order.
        return screen(activity).getChildFragmentManager();
    }

    private static ListView list(FragmentManager pages, int page) {
        View v = pages.getFragments().get(page).getView();
        // Page 0's root view is the ListView itself; page 1's root holds the list under the id
        // listViewUnitsSelected.
        return v instanceof ListView ? (ListView) v : (ListView) v.findViewById(R.id.listViewUnitsSelected);
    }

    @Test
    public void pickedUnitsShowOnTheMapAfterDone() {
        MainActivity activity = openUnitsMap();
        // textView35 shows the picked-unit count as text: "0" before anything is picked and "2"
        // after the picks below.
        assertEquals("0", ((TextView) activity.findViewById(R.id.textView35)).getText().toString());

        FragmentManager pages = openSelector(activity);
        // button2 shows only while the selector is open; it goes GONE once it is pressed below.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button2).getVisibility());
        ListView units = list(pages, 0);
        // The web service returns three units for this list.
        assertEquals(3, units.getCount());
        units.performItemClick(null, 0, 0);
        units.performItemClick(null, 2, 2);
        // Each pick toggles only the clicked row: row 2 now uses unit_truck_selected, while the
        // untouched row 1 keeps unit_car.
        assertEquals(R.drawable.unit_truck_selected, ((UnitObjects) units.getItemAtPosition(2)).getImageWithObjectType());
        assertEquals(R.drawable.unit_car, ((UnitObjects) units.getItemAtPosition(1)).getImageWithObjectType());

        activity.findViewById(R.id.button2).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.button2).getVisibility());
        assertEquals("2", ((TextView) activity.findViewById(R.id.textView35)).getText().toString());
        // Only one child fragment is left, so the selector pages were removed when done was
        // pressed.
        assertEquals(1, screen(activity).getChildFragmentManager().getFragments().size());
        GoogleMap map = map(screen(activity), R.id.map_selector);
        // One marker for each picked unit, 2 here.
        assertEquals(2, map.markers.size());
        // The map class only stores the adapter, so the test calls getInfoWindow itself to get the
        // view a marker tap would open.
        View info = map.infoWindowAdapter.getInfoWindow(map.markers.get(1));
        assertEquals("Camión 03", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Puerto de La Guaira", ((TextView) info.findViewById(R.id.textView43)).getText().toString());
        assertEquals("Latitud: 10.6033", ((TextView) info.findViewById(R.id.tv_lat)).getText().toString());
    }

    @Test
    public void deletingCheckedUnitsUnpicksThemOnTheFirstPage() {
        MainActivity activity = openUnitsMap();
        FragmentManager pages = openSelector(activity);
        ListView units = list(pages, 0);
        for (int i = 0; i < 3; i++) {
            // Picks all three rows on page 0.
            units.performItemClick(null, i, i);
        }
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        ListView selected = list(pages, 1);
        assertEquals("Camión 01", row(selected, 0));
        // Checks rows 1 and 2 for deletion, passing their row views; row 0 stays unchecked.
        selected.performItemClick(selected.getChildAt(1), 1, 1);
        selected.performItemClick(selected.getChildAt(2), 2, 2);
        // ll_deleteItems shows once any row is checked, and textView40 counts the checked rows, 2
        // here.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_deleteItems).getVisibility());
        assertEquals("2", ((TextView) activity.findViewById(R.id.textView40)).getText().toString());

        // textView42 deletes the checked rows; no idle follows, so everything asserted below must
        // change within the click itself.
        activity.findViewById(R.id.textView42).performClick();
        assertEquals(1, selected.getCount());
        assertEquals("Camión 01", row(selected, 0));
        // The shared singleton drops them too: 3 picks minus 2 deleted leaves 1.
        assertEquals(1, UnitListSelected.getInstance().getArrayList().size());
        assertEquals(R.drawable.unit_truck_selected, ((UnitObjects) units.getItemAtPosition(0)).getImageWithObjectType());
        // Page 0 follows the deletion: row 0 keeps unit_truck_selected, while row 2 is back to
        // unit_truck.
        assertEquals(R.drawable.unit_truck, ((UnitObjects) units.getItemAtPosition(2)).getImageWithObjectType());
    }

    @Test
    public void mapStartsAtTheGpsPositionOrElseAtTheUsersLastOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants fine location so that the app may read the GPS fix set below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.25);
        here.setLongitude(-67.5);
        // The camera should open on this GPS last-known fix at 10.25, -67.5.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity activity = openUnitsMap();
        // A delta of 0 needs an exact match, so the latitude must reach the camera unrounded.
        assertEquals(10.25, map(screen(activity), R.id.map_selector).camera.target.latitude, 0);

        // Only the location switch changes and the GPS fix set above stays, so the second start
        // shows the fix is ignored while location is off.
        shadowOf(locationManager).setLocationEnabled(false);
        // A second MainActivity in the same test, started the same way as the first.
        activity = openUnitsMap();
        // The camera now opens on the fallback latitude, exactly 10.49.
        assertEquals(10.49, map(screen(activity), R.id.map_selector).camera.target.latitude, 0);
        // dialogMessage gives null when no dialog is showing, which would throw here, so a showing
        // dialog that mentions ubicación is required.
        assertTrue(TestSupport.dialogMessage().contains("ubicación"));
    }
}
