/*
 * Robolectric tests of points of interest: a POI detail on its map with its info window, adding a
 * POI by long-pressing a map, and the add form staying open when the service refuses the POI. The
 * GoogleMap reached through UnitsTest.map exposes its markers, camera and listeners as fields,
 * which the tests read and call directly.
 */
package com.galdetix.moviltrack;

import static com.galdetix.moviltrack.TestSupport.dialogMessage;
import static com.galdetix.moviltrack.TestSupport.idle;
import static com.galdetix.moviltrack.TestSupport.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdetix.moviltrack.Project.Activities.MainActivity;
import com.galdetix.moviltrack.Project.Fragments.POISAdd;
import com.galdetix.moviltrack.Project.Fragments.POISDetail;
import com.galdetix.moviltrack.Project.Objects.POISObject;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.LatLng;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PoisTest {

    @ClassRule
    public static final ExternalResource webService = TestSupport.webService();

    private static GoogleMap openDetail(MainActivity activity) {
        // Shown with no back stack tag; category 3 and the coordinates become the marker and its
        // info window.
        TestSupport.show(activity, POISDetail.newInstance(new POISObject("Depósito Sur", 3, 10.45, -66.9)), null);
        // Returns the map inside the detail's pois_content_frame.
        return UnitsTest.map(screen(activity), R.id.pois_content_frame);
    }

    @Test
    public void detailShowsThePoiOnItsMap() {
        MainActivity activity = TestSupport.start();
        GoogleMap map = openDetail(activity);
        assertEquals(1, map.markers.size());
        assertEquals(10.45, map.markers.get(0).getPosition().latitude, 0);
        // The detail zooms the camera to 15 on the POI.
        assertEquals(15, map.camera.zoom, 0);
        View info = map.infoWindowAdapter.getInfoWindow(map.markers.get(0));
        assertEquals("Depósito Sur", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        // Category 3 is the third entry of pois_Categories.
        assertEquals("Estación de servicio", ((TextView) info.findViewById(R.id.tv_category)).getText().toString());
        // Only the end of the label is checked, so any text before the number is allowed.
        assertTrue(((TextView) info.findViewById(R.id.tv_long)).getText().toString().endsWith("-66.9"));
    }

    @Test
    public void longPressAddsAPoiThatTheWebServiceStores() throws Exception {
        MainActivity activity = TestSupport.start();
        // A long press hands its position to the add form.
        openDetail(activity).onMapLongClickListener.onMapLongClick(new LatLng(10.5, -66.8));
        idle();
        assertTrue(screen(activity) instanceof POISAdd);
        ((EditText) activity.findViewById(R.id.et_name)).setText("Cliente Este");
        ((Spinner) activity.findViewById(R.id.sp_category)).setSelection(1);
        // Spinner position 1 is sent as category 2, and the long-press position as lat and lng, as
        // the service log line shows.
        activity.findViewById(R.id.btn_save).performClick();
        idle();
        assertTrue(Files.readAllLines(Paths.get("target/webservice.log")).contains(
                "stored POI {\"name\": \"Cliente Este\", \"category\": 2, \"lat\": 10.5, \"lng\": -66.8}"));
        // After a stored POI the form closes.
        assertFalse(screen(activity) instanceof POISAdd);
    }

    @Test
    public void unitsMapLongPressOpensTheFormWhichShowsAnotherCode() {
        MainActivity activity = TestSupport.start();
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 2, 2);
        // Drawer item 2 opens the units map.
        idle();
        UnitsTest.map(screen(activity), R.id.map_selector).onMapLongClickListener.onMapLongClick(new LatLng(10.5, -66.8));
        idle();
        // Here the form opens in the units screen's content_frame_maps child container, not as a
        // screen of its own.
        assertTrue(screen(activity).getChildFragmentManager().findFragmentById(R.id.content_frame_maps) instanceof POISAdd);
        // The web service refuses a POI with no name.
        activity.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(activity.getString(R.string.conErrorMSG), dialogMessage());
        // On a refused POI the form stays open for correction.
        assertTrue(screen(activity).getChildFragmentManager().findFragmentById(R.id.content_frame_maps) instanceof POISAdd);
    }
}
