/*
 * A map for one unit that has two states. onMapReady stores the map and calls deleteMarkers, which
 * draws the unit's own marker. createPath switches to route mode: it removes that marker, draws a
 * polyline through the given points and adds one moving marker at the first point.
 * changePositionMarker moves that marker along the points, and deleteMarkers returns to the unit's
 * marker. The route methods use map and initial_marker, so onMapReady must have run first. Tapping
 * any marker makes the UnitsDetail tagged FRAGMENT_VIEWPAGER show its details page.
 */
package com.galdetix.moviltrack.Project.Fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.galdetix.moviltrack.Project.Objects.UnitObjects;
import com.galdetix.moviltrack.R;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.Polyline;
import com.google.android.m4b.maps.model.PolylineOptions;

import java.util.ArrayList;

/**
 * The unit's marker on the map; while a route plays, the route's path and a marker on its
 * current point instead.
 */
public class UnitsDetailMap extends SupportMapFragment implements OnMapReadyCallback {

    /**
     * Argument key, the same string UnitsDetail uses.
     */
    private static final String unitKey = "UnitObject";
    private static final String fragmentTag = "FRAGMENT_VIEWPAGER";

    private UnitObjects unitData;
    /**
     * Points of the current route, which changePositionMarker indexes into.
     */
    private ArrayList<UnitObjects> points = new ArrayList<>();
    /**
     * Route-mode markers; only index 0 is used, as the moving marker.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    /**
     * The unit's own marker, removed when a route starts.
     */
    private Marker initial_marker;
    private Polyline path;
    private GoogleMap map;

    public static UnitsDetailMap newInstance(UnitObjects unitData) {
        UnitsDetailMap fragment = new UnitsDetailMap();
        Bundle args = new Bundle();
        args.putSerializable(unitKey, unitData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unitData = (UnitObjects) getArguments().getSerializable(unitKey);
        // The map arrives later through onMapReady, and map stays null until then.
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        deleteMarkers();
    }

    /**
     * Draws the route through the points and puts a marker on its first one.
     */
    public void createPath(ArrayList<UnitObjects> data) {
        // Kept so that changePositionMarker can look up positions later.
        points = data;
        initial_marker.remove();
        ArrayList<LatLng> route = new ArrayList<>();
        for (UnitObjects point : data) {
            route.add(new LatLng(point.getmLat(), point.getmLong()));
        }
        path = map.addPolyline(new PolylineOptions().addAll(route));
        // data must hold at least one point, because route.get(0) throws on an empty list.
        MarkerOptions marker = new MarkerOptions().position(route.get(0));
        marker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.marker_map)));
        markers.add(map.addMarker(marker));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(route.get(0), 15));
    }

    /**
     * Moves the route's marker, and the camera, to the point at position.
     */
    public void changePositionMarker(int position) {
        // position must be within 0 to points.size() - 1; for example, position 4 on a 10-point
        // route moves the marker to the fifth point.
        LatLng point = new LatLng(points.get(position).getmLat(), points.get(position).getmLong());
        // Requires createPath to have run; otherwise markers is empty and get(0) throws.
        markers.get(0).setPosition(point);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 15));
    }

    /**
     * Removes the route's marker and path, then puts the unit's marker back and zooms to 15.
     */
    public void deleteMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        // Null before the first route, which lets onMapReady call this method as well.
        if (path != null) {
            path.remove();
        }

        LatLng unitLocation = new LatLng(unitData.getmLat(), unitData.getmLong());
        MarkerOptions marker = new MarkerOptions().position(unitLocation);
        marker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.no_marker)));
        initial_marker = map.addMarker(marker);
        // Set on every call, replacing the previous listener.
        map.setOnMarkerClickListener(new MarkerListener());
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(unitLocation, 15));
    }

    private class MarkerListener implements GoogleMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // The unit's screen is the fragment tagged FRAGMENT_VIEWPAGER.
            UnitsDetail f = (UnitsDetail) getActivity().getSupportFragmentManager().findFragmentByTag(fragmentTag);
            f.changeToDetails();
            // Returning false keeps the map's default handling of the tap, such as the info window
            // and the camera move.
            return false;
        }
    }
}
