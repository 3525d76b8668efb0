/*
 * Holds one process-wide set of filter selections (company, subfleet and group, each as an id and
 * a name) plus a flag saying whether a filter is applied. initInstance must run before
 * getInstance, and afterwards all callers share and mutate the same object through plain setters.
 */
package com.galdetix.moviltrack.Project.Objects;

import android.content.Context;

public class FilterObject {

    private static FilterObject instance;

    /**
     * Ids start at 0 and names at null until a setter assigns them.
     */
    private int companyId = 0;
    private int subfleetId = 0;
    private int groupId = 0;
    private String companyName  = null;
    private String subfleetName = null;
    private String groupName = null;
    private Boolean isFiltered = false;

    private Context context;

    /**
     * Public, so instances created here are separate from the shared one returned by getInstance.
     */
    public FilterObject(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance; later calls are ignored, including the Context
     * they pass, so the first Context is the one kept.
     */
    public static void initInstance(Context context) {
        if (instance == null) {
            instance = new FilterObject(context);
        }
    }

    /**
     * Returns null if initInstance has not yet been called.
     */
    public static FilterObject getInstance() {
        return instance;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getSubfleetId() {
        return subfleetId;
    }

    public void setSubfleetId(int subfleetId) {
        this.subfleetId = subfleetId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSubfleetName() {
        return subfleetName;
    }

    public void setSubfleetName(String subfleetName) {
        this.subfleetName = subfleetName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Boolean getFiltered() {
        return isFiltered;
    }

    public void setFiltered(Boolean filtered) {
        isFiltered = filtered;
    }
}
