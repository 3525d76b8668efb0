/*
 * Holds a fleet unit as given to the constructor, plus two flags set by the UI.
 * getImageWithObjectType picks the row icon from type and itemSelected. Since UnitSelectorList
 * puts the same instances into UnitListSelected and both adapters, flipping itemSelected on one
 * object changes its icon in every list. No equals is defined, so list lookups compare units by
 * identity.
 */
package com.galdetix.moviltrack.Project.Objects;

import com.galdetix.moviltrack.R;

import java.io.Serializable;

/**
 * A unit of the fleet, or one point of its route (then only the position is set).
 */
public class UnitObjects implements Serializable {

    /**
     * Any type other than 2 gets the car icons.
     */
    private static final int typeTruck = 2;

    private int unitId;
    private String name;
    private String location;
    private double mLat;
    private double mLong;
    private int type;
    private String imageUrl;
    private String dateFilterReport;
    /**
     * Flipped by the unit picker and read by getImageWithObjectType.
     */
    private boolean itemSelected = false;
    private boolean itemDelete = false;

    public UnitObjects(int unitId, String name, String location, double mLat, double mLong, int type, String imageUrl) {
        this.unitId = unitId;
        this.name = name;
        this.location = location;
        this.mLat = mLat;
        this.mLong = mLong;
        this.type = type;
        this.imageUrl = imageUrl;
    }

    public int getUnitId() {
        return unitId;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public double getmLat() {
        return mLat;
    }

    public double getmLong() {
        return mLong;
    }

    /**
     * Null when the unit has no photo.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setDateFilterReport(String dateFilterReport) {
        this.dateFilterReport = dateFilterReport;
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }

    public void setItemDelete(boolean itemDelete) {
        this.itemDelete = itemDelete;
    }

    /**
     * The row icon: the unit's type, green while it is picked.
     */
    public int getImageWithObjectType() {
        // Example: type 2 while picked gives unit_truck_selected; type 1 while not picked gives
        // unit_car.
        if (type == typeTruck) {
            return itemSelected ? R.drawable.unit_truck_selected : R.drawable.unit_truck;
        }
        return itemSelected ? R.drawable.unit_car_selected : R.drawable.unit_car;
    }
}
