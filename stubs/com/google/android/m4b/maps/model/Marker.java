/* Stand-in for Google Maps for Business (a map renderer, not served here): it keeps what the app gives it and draws nothing. */
package com.google.android.m4b.maps.model;

import java.util.List;

public class Marker {

    private final List<Marker> map;
    private LatLng position;
    private final String title;
    private final String snippet;

    /**
     * Public here; library markers come only from GoogleMap.addMarker.
     */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.map = map;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** Takes the marker off the map that it was added to. */
    public void remove() {
        map.remove(this);
    }
}
