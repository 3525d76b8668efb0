/*
 * An immutable point of interest, holding a name, a category and coordinates, serializable so it
 * can travel in a Bundle.
 */
package com.galdetix.moviltrack.Project.Objects;

import java.io.Serializable;

/**
 * No setters; every value is fixed at construction.
 */
public class POISObject implements Serializable {

    private String name;
    /**
     * 1-based: category 1 is the first entry of R.array.pois_Categories.
     */
    private int category;
    private double latitude;
    private double longitude;

    public POISObject(String name, int category, double latitude, double longitude) {
        this.name = name;
        this.category = category;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public int getCategory() {
        return category;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
