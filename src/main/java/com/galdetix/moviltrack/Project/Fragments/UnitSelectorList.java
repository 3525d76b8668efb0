/*
 * Lists every unit of the user and lets taps toggle a unit's picked state. Units load once through
 * GetUnits into an adapter that survives view recreation. Units already in UnitListSelected are
 * swapped for those held instances, so the picked flag is shared and removal by identity works. A
 * tap flips itemSelected and adds or removes that same instance in UnitListSelected and in the
 * adapter of fragment index 1. The list is then redrawn so the icon changes.
 */
package com.galdetix.moviltrack.Project.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galdetix.moviltrack.Project.Adapters.UnitArrayAdapter;
import com.galdetix.moviltrack.Project.Objects.UnitListSelected;
import com.galdetix.moviltrack.Project.Objects.UnitObjects;
import com.galdetix.moviltrack.Project.Objects.UserObject;
import com.galdetix.moviltrack.Project.Utility.WShelper;
import com.galdetix.moviltrack.Project.Utility.WebService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The first page of UnitsSelector: all the user's units. A tap picks a unit into
 * UnitListSelected, and the second page, or takes it out of both.
 */
public class UnitSelectorList extends Fragment {

    /**
     * Kept across onCreateView calls; it is null only before the first view, and that first view
     * triggers the single load.
     */
    private UnitArrayAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView unitList = new ListView(getActivity());
        // When the view is rebuilt, the existing adapter and its rows are reused and no new
        // request goes out.
        if (adapter == null) {
            adapter = new UnitArrayAdapter(getActivity(), new ArrayList<UnitObjects>());
            getUnits();
        }
        unitList.setAdapter(adapter);
        unitList.setOnItemClickListener(new UnitOnClickListener());
        return unitList;
    }

    /**
     * Units that are already picked come in as the instances that UnitListSelected holds.
     */
    private void getUnits() {
        new WebService.Task(getActivity(), "GetUnits", WShelper.paramsGetUnits(UserObject.getInstance())) {
            @Override
            protected void onDone(JSONObject json) throws JSONException {
                ArrayList<UnitObjects> units = new ArrayList<>();
                WShelper.responseGetUnits(json, units);
                for (UnitObjects unit : units) {
                    // UnitObjects defines no equals, so remove in these lists works by identity;
                    // matching on unitId and using the held instance keeps both lists pointing at
                    // one object.
                    for (UnitObjects picked : UnitListSelected.getInstance().getArrayList()) {
                        if (picked.getUnitId() == unit.getUnitId()) unit = picked;
                    }
                    // ArrayAdapter.add notifies the list after each unit.
                    adapter.add(unit);
                }
            }
        }.execute();
    }

    public UnitArrayAdapter getAdapter() {
        return adapter;
    }

    private class UnitOnClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            UnitObjects unit = adapter.getItem(position);
            // Index 1 of this fragment manager's fragments is taken as the page holding the picked
            // units.
            UnitArrayAdapter selected = ((UnitSelectorList) getFragmentManager().getFragments().get(1)).getAdapter();
            unit.setItemSelected(!unit.isItemSelected());
            if (unit.isItemSelected()) {
                UnitListSelected.getInstance().getArrayList().add(unit);
                selected.add(unit);
            } else {
                UnitListSelected.getInstance().getArrayList().remove(unit);
                selected.remove(unit);
            }
            // Redraws the rows so getImageWithObjectType returns the picked or plain icon.
            adapter.notifyDataSetChanged();
        }
    }
}
