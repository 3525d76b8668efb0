/*
 * An immutable alert record, serializable so that a fragment can receive it through its argument
 * Bundle.
 */
package com.galdetix.moviltrack.Project.Objects;

import java.io.Serializable;

/**
 * Serializable is what lets AlertDetail pass it through putSerializable.
 */
public class AlertObject implements Serializable {

    private int alertId;
    private String unitName;
    private String date;
    private String message;

    public AlertObject(int alertId, String unitName, String date, String message) {
        this.alertId = alertId;
        this.unitName = unitName;
        this.date = date;
        this.message = message;
    }

    public int getAlertId() {
        return alertId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }
}
