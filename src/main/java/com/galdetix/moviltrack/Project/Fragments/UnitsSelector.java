/*
 * Hosts the unit picker in a pager, with UnitSelectorList as page 0 and UnitSelectedList as page
 * 1. It shows the activity's button2 when its view is built and hides it in onStop, so the button
 * is visible only while the picker is on screen.
 */
package com.galdetix.moviltrack.Project.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdetix.moviltrack.R;

/**
 * Picks the units of UnitListSelected: the first page lists all the user's units, the second
 * the picked ones. The top bar's Done button shows while it does.
 */
public class UnitsSelector extends Fragment {

    /**
     * Argument key; the value is only written, in newInstance.
     */
    private static final String fromKey = "from";
    private View btnDone;

    /**
     * from names the screen that opened the selector.
     */
    public static UnitsSelector newInstance(String from) {
        UnitsSelector fragment = new UnitsSelector();
        Bundle args = new Bundle();
        args.putString(fromKey, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_pager, container, false);
        // The child fragment manager holds UnitSelectorList first and UnitSelectedList second.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each call makes a new page instance; the pager asks only for positions it has no
                // fragment for.
                return position == 0 ? new UnitSelectorList() : new UnitSelectedList();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Looked up in the activity's views rather than this fragment's, since the button lives
        // outside the pager.
        btnDone = getActivity().findViewById(R.id.button2);
        btnDone.setVisibility(View.VISIBLE);
        return pager;
    }

    @Override
    public void onStop() {
        super.onStop();
        // GONE rather than INVISIBLE, so the button also gives up its space in the layout.
        btnDone.setVisibility(View.GONE);
    }
}
