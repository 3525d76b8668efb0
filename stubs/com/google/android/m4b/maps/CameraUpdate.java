/* Stand-in for Google Maps for Business (a map renderer, not served here): it keeps what the app gives it and draws nothing. */
package com.google.android.m4b.maps;

import com.google.android.m4b.maps.model.LatLng;

public class CameraUpdate {

    /**
     * Exposed here; the library's is opaque.
     */
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
