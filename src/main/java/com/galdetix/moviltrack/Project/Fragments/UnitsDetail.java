/*
 * Shows one unit in a two-page pager. Page 0 is Details, with the unit's text values; page 1 is
 * the unit's map, built from the same serialized unit. Both pages read the unit from this
 * fragment's arguments, with Details going through getParentFragment, so the pages need no
 * arguments of their own. changeToDetails lets other code jump the pager back to page 0.
 */
package com.galdetix.moviltrack.Project.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdetix.moviltrack.Project.Objects.UnitObjects;
import com.galdetix.moviltrack.R;

/**
 * The unit's screen, put in content_frame with the tag FRAGMENT_VIEWPAGER: a page with its
 * details and a page with its map.
 */
public class UnitsDetail extends Fragment {

    private static final String unitKey = "UnitObject";
    /**
     * Set in onCreateView; changeToDetails must not run before the view exists.
     */
    private ViewPager pager;

    public static UnitsDetail newInstance(UnitObjects unitData) {
        UnitsDetail fragment = new UnitsDetail();
        Bundle args = new Bundle();
        args.putSerializable(unitKey, unitData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pager = (ViewPager) inflater.inflate(R.layout.fragment_pager, container, false);
        // The child fragment manager makes the pages children of this fragment, which is what
        // getParentFragment in Details returns.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager calls this only for a position it has no fragment for; restored pages
                // keep their earlier instance.
                return position == 0 ? new Details() : UnitDetailMapParent.newInstance((UnitObjects) getArguments().getSerializable(unitKey));
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        return pager;
    }

    public void changeToDetails() {
        pager.setCurrentItem(0);
    }

    /**
     * The details page: the unit's name, location, latitude and longitude.
     */
    public static class Details extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Reads the parent's arguments rather than its own, since the pager creates Details
            // without arguments.
            UnitObjects unitData = (UnitObjects) getParentFragment().getArguments().getSerializable(unitKey);
            View v = inflater.inflate(R.layout.adapter_units_marker_info, container, false);
            ((TextView) v.findViewById(R.id.tv_title)).setText(unitData.getName());
            ((TextView) v.findViewById(R.id.textView43)).setText(unitData.getLocation());
            ((TextView) v.findViewById(R.id.tv_lat)).setText(getString(R.string.pois_lat) + ": " + unitData.getmLat());
            ((TextView) v.findViewById(R.id.tv_long)).setText(getString(R.string.pois_long) + ": " + unitData.getmLong());
            return v;
        }
    }
}
