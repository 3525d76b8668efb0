/*
 * Shows a single stop on a map. newInstance stores the stop, serialized, in the arguments;
 * onCreate reads it back and requests the map. onMapReady then places one titled marker with the
 * marker_map icon and moves the camera straight to it.
 */
package com.galdetix.moviltrack.Project.Fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.galdetix.moviltrack.Project.Objects.VehicleHistoryObject;
import com.galdetix.moviltrack.R;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.MarkerOptions;

/**
 * One stop of a unit on the map.
 */
public class VehicleHistoryMap extends SupportMapFragment implements OnMapReadyCallback {

    private static final String vehicleHistoryKey = "VehicleHistoryObject";
    /**
     * Read in onCreate before getMapAsync, so it is set by the time onMapReady runs.
     */
    private VehicleHistoryObject stop;

    public static VehicleHistoryMap newInstance(VehicleHistoryObject stop) {
        VehicleHistoryMap fragment = new VehicleHistoryMap();
        Bundle args = new Bundle();
        args.putSerializable(vehicleHistoryKey, stop);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stop = (VehicleHistoryObject) getArguments().getSerializable(vehicleHistoryKey);
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        LatLng stopLocation = new LatLng(stop.getLatitude(), stop.getLongitude());
        // The title is the stop's address, shown when the marker is tapped.
        MarkerOptions marker = new MarkerOptions().position(stopLocation).title(stop.getAddress());
        marker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.marker_map)));
        googleMap.addMarker(marker);
        // moveCamera jumps to zoom 15 without animation, unlike the animateCamera calls in
        // UnitsDetailMap.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(stopLocation, 15));
    }
}
