/*
 * Shows the units held in the shared UnitListSelected list as a multi-select list and lets the
 * user remove the checked ones. onCreate fills the adapter from that shared list, onCreateView
 * wires the row taps and the delete and done controls, and onStop refills the adapter from the
 * shared list. A tap toggles a row's check, its delete flag and its background, and keeps the
 * delete bar and the checked count in step. Deleting removes each checked unit from the shared
 * list and the adapter, and clears its selected flag in the UnitSelectorList that is first in the
 * fragment manager.
 */
package com.galdetix.moviltrack.Project.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galdetix.moviltrack.Project.Adapters.UnitArrayAdapter;
import com.galdetix.moviltrack.Project.Objects.UnitListSelected;
import com.galdetix.moviltrack.Project.Objects.UnitObjects;
import com.galdetix.moviltrack.Project.Utility.Constants;
import com.galdetix.moviltrack.R;

import java.util.ArrayList;
import java.util.List;

public class UnitSelectedList extends UnitSelectorList{

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView unitList;
    private LinearLayout linearLayoutDelete;
    private TextView cantUnits;
    private TextView btnDelete;
    private Button btnDone;

    private UnitArrayAdapter unitAdapter ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created only when it is still null, so a reused fragment instance keeps
        // its adapter, and the shared list's units are added on top of whatever it already holds.
        if (unitAdapter == null) unitAdapter = new UnitArrayAdapter(getActivity(), new ArrayList<UnitObjects>());

        if (!UnitListSelected.getInstance().getArrayList().isEmpty() ){
            unitAdapter.addAll(UnitListSelected.getInstance().getArrayList());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_unit_selected, container, false);

        //Swipe To Refresh
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeContainer);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener());
        Constants.StyleRefreshLayout(mSwipeRefreshLayout);

        cantUnits = (TextView) v.findViewById(R.id.textView40);
        unitList = (ListView) v.findViewById(R.id.listViewUnitsSelected);
        linearLayoutDelete = (LinearLayout) v.findViewById(R.id.ll_deleteItems);
        btnDelete = (TextView) v.findViewById(R.id.textView42);
        btnDelete.setOnClickListener(new DeleteOnClickListener());
        // The done button is looked up in the activity's view, not in this fragment's layout, so
        // it belongs to the host activity.
        btnDone = (Button) getActivity().findViewById(R.id.button2);
        btnDone.setOnClickListener(new DoneOnClickListener());

        // Multiple choice lets the ListView track several checked rows, which the delete listener
        // reads back through getCheckedItemPositions.
        unitList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        unitList.setAdapter(unitAdapter);

        unitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // In multiple-choice mode the ListView has already toggled the row's check before
                // this listener runs, so isItemChecked reports the new state, and the delete flag
                // and background follow it.
                if (unitList.isItemChecked(position)){
                    view.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    unitAdapter.getItem(position).setItemDelete(true);
                    unitList.setItemChecked(position,true);
                }else{
                    view.setBackgroundColor(0);
                    unitList.setItemChecked(position,false);
                    unitAdapter.getItem(position).setItemDelete(false);
                }

                // The delete bar is visible only while at least one row is checked.
                if (unitList.getCheckedItemCount()>0){
                    linearLayoutDelete.setVisibility(View.VISIBLE);
                }else{
                    linearLayoutDelete.setVisibility(View.GONE);
                }

                cantUnits.setText(String.valueOf(unitList.getCheckedItemCount()));

            }
        });

        return v;
    }

    private class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        public void onRefresh() {

            // Refresh stops the spinner at once and reloads nothing.
            mSwipeRefreshLayout.setRefreshing(false);

        }

    }


    private class DeleteOnClickListener implements View.OnClickListener {
        public void onClick(View view) {

            List<UnitObjects> itemsToDelete = new ArrayList();

            // This loop ends only because each pass unchecks the row it reads and lowers the
            // checked count.
            while (unitList.getCheckedItemCount() > 0) {

                // The checked-position array can keep entries set to false for rows that were
                // unchecked, so indexOfValue(true) finds the first entry that is still true and
                // keyAt turns it into a list position; for entries {1: false, 3: true} it gives
                // index 1 and then position 3.
                int pos = unitList.getCheckedItemPositions().keyAt(unitList.getCheckedItemPositions().indexOfValue(true));
                UnitObjects unitObjects = (UnitObjects) unitList.getAdapter().getItem(pos);


                // getPosition matches by equals and gives -1 when the same object is absent, so
                // the loop below falls back to matching by unit id.
                int posUSL = ((UnitSelectorList) getFragmentManager().getFragments().get(0)).getAdapter().getPosition(unitObjects);


                if(posUSL==-1){
                    for (int j = 0; j<((UnitSelectorList) getFragmentManager().getFragments().get(0)).getAdapter().getCount();j++){
                        if(((UnitSelectorList) getFragmentManager().getFragments().get(0)).getAdapter().getItem(j).getUnitId() == unitObjects.getUnitId()){
                            posUSL =j;
                            break;
                        }
                    }
                }

                int posUA= unitAdapter.getPosition(unitObjects);

                if( ((UnitSelectorList) getFragmentManager().getFragments().get(0)).getAdapter().getItem(posUSL).getUnitId() ==  unitAdapter.getItem(posUA).getUnitId() ){
                    ((UnitSelectorList) getFragmentManager().getFragments().get(0)).getAdapter().getItem(posUSL).setItemSelected(false);

                    ((UnitSelectorList) getFragmentManager().getFragments().get(0)).getAdapter().getItem(posUSL).getImageWithObjectType();
                }


               // Removing the unit from the shared singleton list keeps it out of the list that
               // the map screen and the later onStop refill read.
               UnitListSelected.getInstance().getArrayList().remove(unitAdapter.getItem(posUA));

                unitList.setItemChecked(pos, false);

                // Rows are taken out of the adapter only after this loop, because removing them
                // here would shift positions while the checked positions still refer to the old
                // ones.
                if (!itemsToDelete.contains(unitObjects)) itemsToDelete.add(unitObjects);
            }


            // Each pass takes the last collected unit, finds its current adapter position and
            // removes it, until the collected list is empty.
            while (itemsToDelete.size() > 0){

                int posUF= unitAdapter.getPosition(itemsToDelete.get(itemsToDelete.size()-1));

                unitAdapter.remove(unitAdapter.getItem(posUF));

                itemsToDelete.remove(itemsToDelete.size()-1);

            }

            if(unitList.getCheckedItemCount()>0){
                Log.e("Listado","Quedó "+unitList.getCheckedItemCount());
            }

            unitList.refreshDrawableState();
            unitAdapter.notifyDataSetChanged();
            ((UnitSelectorList) getFragmentManager().getFragments().get(0)).getAdapter().notifyDataSetChanged();

            // Every checked row has been unchecked by now, so the delete bar is hidden.
            linearLayoutDelete.setVisibility(View.GONE);
        }
    }

    private class DoneOnClickListener implements View.OnClickListener {
        public void onClick(View view) {
            // Popping the back stack leaves this screen and returns to the previous fragment.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Refilling the adapter from the shared list makes the next display reflect any changes made
     * to that list elsewhere.
     */
    private void cleanData() {
        unitAdapter.clear();
        unitAdapter.addAll(UnitListSelected.getInstance().getArrayList());
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    public UnitArrayAdapter getAdapter(){
        return unitAdapter;
    }

    @Override
    public void onStop() {
        super.onStop();
        cleanData();
    }
}
