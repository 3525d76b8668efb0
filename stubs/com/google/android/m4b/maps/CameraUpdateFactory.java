/* Stand-in for Google Maps for Business (a map renderer, not served here): it keeps what the app gives it and draws nothing. */
package com.google.android.m4b.maps;

import com.google.android.m4b.maps.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
