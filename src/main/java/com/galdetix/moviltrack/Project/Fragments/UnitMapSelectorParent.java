/*
 * Shows the units held in the UnitListSelected singleton: a count of them and a
 * UnitSelectorMapDetail child for the map. An add link opens UnitsSelector with "UnitMap" in the
 * activity's main frame so the user can change the selection. The fragment only reads the shared
 * list while it lives, and onDestroy clears it so the selection does not outlast this screen.
 * While resumed, it hides the activity's search icon.
 */
package com.galdetix.moviltrack.Project.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.m4b.maps.model.Marker;
import com.galdetix.moviltrack.Project.Objects.UnitListSelected;
import com.galdetix.moviltrack.Project.Objects.UnitObjects;
import com.galdetix.moviltrack.R;

import java.util.ArrayList;

public class UnitMapSelectorParent extends Fragment {

    private static final String unitKey = "UnitObject";

    private UnitObjects unitData;
    private Marker initial_marker;
    Fragment fragment = null;

    private ArrayList<UnitObjects> unitSelected;

    private UnitSelectorMapDetail map;
    private TextView unitsNumber, addUnit;
    private ImageView btnSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unitSelected = UnitListSelected.getInstance().getArrayList();
    }


    public static UnitMapSelectorParent newInstance() {
        UnitMapSelectorParent fragment = new UnitMapSelectorParent();
        return fragment;
    }

    public UnitMapSelectorParent() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_unit_map_selector, container, false);

        map = UnitSelectorMapDetail.newInstance();
        // The child manager keeps the last map while this view is away; a rebuilt view replaces
        // it with one that paints the current selection.
        getChildFragmentManager().beginTransaction().replace(R.id.map_selector, map).commit();

        // The search icon belongs to the activity layout, not this view. This fragment only hides
        // it, in onResume.
        btnSearch = (ImageView) getActivity().findViewById(R.id.iv_search);

        unitsNumber = (TextView) v.findViewById(R.id.textView35);
        addUnit = (TextView) v.findViewById(R.id.textView37);
        addUnit.setOnClickListener(new AddUnitOnClickListener());
        // The count is read when the view is built. Returning from the selector through Back
        // rebuilds the view, so the new count shows.
        unitsNumber.setText(String.valueOf((UnitListSelected.getInstance().getArrayList().size())));

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared selection only when the fragment itself is destroyed, not when its
        // view is torn down for the selector.
        UnitListSelected.getInstance().getArrayList().clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        btnSearch.setVisibility(View.GONE);
    }


    private class AddUnitOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            fragment = UnitsSelector.newInstance("UnitMap");
            // On the back stack the replaced fragment keeps its instance and loses only its view,
            // so onDestroy and the clearing do not run while the selector is open.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
        }
    }

}
