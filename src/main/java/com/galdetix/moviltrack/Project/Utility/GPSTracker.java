/*
 * Reads the device's last known location once, at construction, from the GPS provider or else the
 * network provider, and exposes it as latitude and longitude. No updates are requested, so an
 * instance keeps the position it had when built, and a fresh reading needs a new instance. When
 * canGetLocation is false, showSettingsAlert lets the caller send the user to the location
 * settings.
 */
package com.galdetix.moviltrack.Project.Utility;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's last known position, from the first location provider that is on.
 */
public class GPSTracker {

    private final Context context;
    private boolean canGetLocation = false;
    private Location location;

    public GPSTracker(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without the fine location permission it returns before touching the providers, so
        // canGetLocation stays false, location stays null and both coordinates read 0.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                canGetLocation = true;
                // GPS is tried first. The network fix is taken only when GPS is off or had no last
                // known fix, and canGetLocation turns true even if both give null.
                if (location == null) location = locationManager.getLastKnownLocation(provider);
            }
        }
    }

    /**
     * True when a provider is on and the app may read it.
     */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * 0 while no provider has a position yet.
     */
    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    /**
     * Offers the device's location settings.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("Ubicación desactivada")
                .setMessage("¿Desea activar la ubicación en los ajustes?")
                .setPositiveButton("Ajustes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }
}
