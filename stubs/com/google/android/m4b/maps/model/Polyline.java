/* Stand-in for Google Maps for Business (a map renderer, not served here): it keeps what the app gives it and draws nothing. */
package com.google.android.m4b.maps.model;

import java.util.List;

public class Polyline {

    private final List<Polyline> map;
    private final List<LatLng> points;

    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.map = map;
        points = options.points;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /** Takes the line off the map that it was added to. */
    public void remove() {
        map.remove(this);
    }
}
