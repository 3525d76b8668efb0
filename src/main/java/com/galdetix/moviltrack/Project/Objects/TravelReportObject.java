/*
 * An immutable report row for one trip of a unit, with every value held as a string ready to show,
 * so no parsing or formatting happens here.
 */
package com.galdetix.moviltrack.Project.Objects;

import java.io.Serializable;

/**
 * One travel of a unit between date and dateFin (yyyy-MM-dd HH:mm:ss), with its totals as shown.
 */
public class TravelReportObject implements Serializable {

    /**
     * Every field is a String: durations, speeds and distance arrive as text and are shown as
     * given, with no units added here.
     */
    private String unitName;
    private String date;
    private String dateFin;
    private String duration;
    private String idleTime;
    private String stopTime;
    private String avgSpeed;
    private String maxSpeed;
    private String distance;

    /**
     * Arguments follow the field order; because all nine are Strings, swapping two of them still
     * compiles, and the values end up shown under the wrong labels.
     */
    public TravelReportObject(String unitName, String date, String dateFin, String duration, String idleTime,
                              String stopTime, String avgSpeed, String maxSpeed, String distance) {
        this.unitName = unitName;
        this.date = date;
        this.dateFin = dateFin;
        this.duration = duration;
        this.idleTime = idleTime;
        this.stopTime = stopTime;
        this.avgSpeed = avgSpeed;
        this.maxSpeed = maxSpeed;
        this.distance = distance;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getDate() {
        return date;
    }

    public String getDateFin() {
        return dateFin;
    }

    public String getDuration() {
        return duration;
    }

    public String getIdleTime() {
        return idleTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public String getDistance() {
        return distance;
    }
}
