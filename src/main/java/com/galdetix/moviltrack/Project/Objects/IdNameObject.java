/*
 * Mutable pair of a name and an int id, filled and read through setters and getters.
 */
package com.galdetix.moviltrack.Project.Objects;

public class IdNameObject {

    private String mname;
    private int id;

    public void setMname(String mname){
        this.mname = mname;
    }

    public void setID(int id){
        this.id = id;
    }

    public String getMname() {
        return mname;
    }

    public int getID() {
        return id;
    }
}
