/*
 * Backs a list of a unit's stops with the adapter_vehicle_history layout and hands out the stop at
 * a given row.
 */
package com.galdetix.moviltrack.Project.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.galdetix.moviltrack.Project.Objects.VehicleHistoryObject;
import com.galdetix.moviltrack.R;

import java.util.ArrayList;

/**
 * The stops of a unit, one row each.
 */
public class VehicleHistoryAdapter extends ArrayAdapter<VehicleHistoryObject> {

    public VehicleHistoryAdapter(Context context, ArrayList<VehicleHistoryObject> data) {
        super(context, R.layout.adapter_vehicle_history, data);
    }

    /**
     * Same as getItem; positions run from 0 to getCount() - 1.
     */
    public VehicleHistoryObject getVehicleHistoryItemByPosition(int position) {
        return getItem(position);
    }
}
