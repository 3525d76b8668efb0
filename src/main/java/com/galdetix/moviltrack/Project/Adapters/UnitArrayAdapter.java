/*
 * Shows units as single-line rows with the unit's name and an icon from getImageWithObjectType, so
 * a row's icon follows the unit's picked state each time it is redrawn.
 */
package com.galdetix.moviltrack.Project.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galdetix.moviltrack.Project.Objects.UnitObjects;

import java.util.ArrayList;

/**
 * One row per unit: its icon and its name.
 */
public class UnitArrayAdapter extends ArrayAdapter<UnitObjects> {

    public UnitArrayAdapter(Context context, ArrayList<UnitObjects> units) {
        super(context, android.R.layout.simple_list_item_1, units);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is a TextView; the icon changes once notifyDataSetChanged
        // runs after itemSelected flips.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getName());
        row.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getImageWithObjectType(), 0, 0, 0);
        return row;
    }
}
