/*
 * Form for creating a point of interest at a map point. newInstance stores the point's coordinates
 * and the caller name in the arguments, and onCreate reads the coordinates back. onCreateView
 * shows the coordinates and keeps the name field and the category spinner. The save button sends
 * the name, category and coordinates through SetPOI. When the server answers, the fragment pops
 * the back stack, which only removes it if it was added with addToBackStack.
 */
package com.galdetix.moviltrack.Project.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdetix.moviltrack.Project.Objects.UserObject;
import com.galdetix.moviltrack.Project.Utility.WShelper;
import com.galdetix.moviltrack.Project.Utility.WebService;
import com.galdetix.moviltrack.R;
import com.google.android.m4b.maps.model.LatLng;

import org.json.JSONObject;

/**
 * The form for a new POI at a point of a map: its name and category, saved through the web
 * service. A saved POI leaves the form.
 */
public class POISAdd extends Fragment {

    /**
     * Argument keys written by newInstance.
     */
    private static final String latKey = "lat";
    private static final String longKey = "long";
    private static final String fromKey = "from";

    /**
     * Copied from the arguments in onCreate, so onCreateView and the save call both use them.
     */
    private double latitude;
    private double longitude;
    /**
     * Set in onCreateView; the save listener reads them on click, after the view exists.
     */
    private EditText name;
    private Spinner category;

    /**
     * from names the screen whose map was pressed.
     */
    public static POISAdd newInstance(LatLng latLng, String from) {
        POISAdd fragment = new POISAdd();
        Bundle args = new Bundle();
        args.putDouble(latKey, latLng.latitude);
        args.putDouble(longKey, latLng.longitude);
        args.putString(fromKey, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        latitude = getArguments().getDouble(latKey);
        longitude = getArguments().getDouble(longKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pois_add, container, false);
        ((TextView) v.findViewById(R.id.tv_lat)).setText(getString(R.string.pois_lat) + ": " + latitude);
        ((TextView) v.findViewById(R.id.tv_long)).setText(getString(R.string.pois_long) + ": " + longitude);
        name = (EditText) v.findViewById(R.id.et_name);
        category = (Spinner) v.findViewById(R.id.sp_category);
        v.findViewById(R.id.btn_save).setOnClickListener(new SaveListener());
        return v;
    }

    private class SaveListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Categories are 1-based: the first entry of pois_Categories is category 1.
            new WebService.Task(getActivity(), "SetPOI", WShelper.paramsSetPOI(UserObject.getInstance(),
                    name.getText().toString(), category.getSelectedItemPosition() + 1, latitude, longitude)) {
                @Override
                protected void onDone(JSONObject json) {
                    // Runs after the response, so the form stays on screen until the save
                    // completes.
                    getFragmentManager().popBackStack();
                }
            }.execute();
        }
    }
}
