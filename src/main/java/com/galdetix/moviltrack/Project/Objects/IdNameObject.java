package com.galdetix.moviltrack.Project.Objects;

/**
 * Until the setters run, getID returns 0 and getMname returns null.
 */
public class IdNameObject {

    private String mname;
    private int iD;

    public void setMname(String mname){
        this.mname = mname;
    }

    public void setID(int ID){
        this.iD = ID;
    }

    public String getMname() {
        return mname;
    }

    public int getID() {
        return iD;
    }
}
