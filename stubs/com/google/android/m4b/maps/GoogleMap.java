/* Stand-in for Google Maps for Business (a map renderer, not served here): it keeps what the app gives it and draws nothing. */
package com.google.android.m4b.maps;

import android.view.View;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.Polyline;
import com.google.android.m4b.maps.model.PolylineOptions;

import java.util.ArrayList;

/** Holds the map's markers, lines, camera and listeners where the host, or a test, can read them. */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    /**
     * Public here, unlike the library; each list keeps the order items were added.
     */
    public final ArrayList<Marker> markers = new ArrayList<>();
    public final ArrayList<Polyline> polylines = new ArrayList<>();
    public CameraUpdate camera;
    public InfoWindowAdapter infoWindowAdapter;
    public OnMapLongClickListener onMapLongClickListener;
    public OnMarkerClickListener onMarkerClickListener;
    private final UiSettings uiSettings = new UiSettings();

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /** The stand-in draws no map, so every type looks the same. */
    public void setMapType(int type) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /**
     * Takes effect at once, like moveCamera; the library animates gradually.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Only stored; the library calls it when an info window opens, which never happens here.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }
}
