/*
 * Eagerly created singleton holding one shared list of UnitObjects, which callers read and change
 * through the reference getArrayList returns.
 */
package com.galdetix.moviltrack.Project.Objects;

import java.util.ArrayList;

public class UnitListSelected {

    private static UnitListSelected ourInstance = new UnitListSelected();

    public static UnitListSelected getInstance() {
        return ourInstance;
    }
    private ArrayList<UnitObjects> arrayList = new ArrayList<UnitObjects>();

    private UnitListSelected() {
        
    }

    public ArrayList<UnitObjects> getArrayList() {
        return arrayList;
    }

    /**
     * Replaces the reference, so callers still holding the list from an earlier getArrayList keep
     * the old one.
     */
    public void setArrayList(ArrayList<UnitObjects> arrayList) {
        this.arrayList = arrayList;
    }

}
