/* Stand-in for Google Maps for Business (a map renderer, not served here): it keeps what the app gives it and draws nothing. */
package com.google.android.m4b.maps;

/** The stand-in draws no controls and takes no gestures, so these settings change nothing. */
public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
