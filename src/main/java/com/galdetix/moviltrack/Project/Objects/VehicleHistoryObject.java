/*
 * Carries one stop from the vehicle history reply, built by WShelper.responseGetVehicleHistory.
 * Fields are set only by the constructor: date and duration stay as the reply's strings, and the
 * position is kept as doubles for the map.
 */
package com.galdetix.moviltrack.Project.Objects;

import java.io.Serializable;

/**
 * One stop of a unit: where, when and for how long it stayed.
 */
public class VehicleHistoryObject implements Serializable {

    private String date;
    private String address;
    private String duration;
    private double latitude;
    private double longitude;

    public VehicleHistoryObject(String date, String address, String duration, double latitude, double longitude) {
        this.date = date;
        this.address = address;
        this.duration = duration;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The row text of the stops list, whose layout is a single TextView.
     */
    @Override
    public String toString() {
        // Two spaces separate the parts; date "d", address "Cliente Norte" and duration "00:40"
        // give "d  Cliente Norte  (00:40)", the form ReportTest checks.
        return date + "  " + address + "  (" + duration + ")";
    }
}
