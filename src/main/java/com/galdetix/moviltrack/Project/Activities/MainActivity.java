/*
 * Builds the main screen from activity_main and fills the side menu from three NavDrawerItem
 * entries. Every tap on a menu row goes through displayView, which swaps the fragment in
 * content_frame and closes the drawer. The menu button opens the drawer. The drawer field is set
 * in onCreate before any listener can fire, so displayView always finds it. On a fresh start
 * displayView(0) shows the first screen; after a restore the fragment manager brings back the
 * earlier fragment by itself.
 */
package com.galdetix.moviltrack.Project.Activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdetix.moviltrack.Project.Fragments.Alerts;
import com.galdetix.moviltrack.Project.Fragments.SliderImage;
import com.galdetix.moviltrack.Project.Fragments.UnitMapSelectorParent;
import com.galdetix.moviltrack.Project.Model.NavDrawerItem;
import com.galdetix.moviltrack.R;

import java.util.ArrayList;

/**
 * The app's start: a top bar, the screen in content_frame and a side menu that changes it.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Set in onCreate; displayView closes it after each swap.
     */
    private DrawerLayout drawer;
    /**
     * The order matters: each item's index is the position that displayView switches on.
     */
    private ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Positions 0, 1 and 2 become SliderImage, Alerts and UnitMapSelectorParent in
        // displayView.
        navDrawerItems.add(new NavDrawerItem("Inicio", R.drawable.ic_home, true, false));
        navDrawerItems.add(new NavDrawerItem("Alertas", R.drawable.ic_alerts, false, false));
        navDrawerItems.add(new NavDrawerItem("Mapa de unidades", R.drawable.ic_units, false, false));

        ListView drawerList = (ListView) findViewById(R.id.left_drawer);
        // The root of simple_list_item_1 is a TextView, so the row can be cast and given the
        // item's title and a left icon.
        drawerList.setAdapter(new ArrayAdapter<NavDrawerItem>(this, android.R.layout.simple_list_item_1, navDrawerItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getTitle());
                row.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getIcon(), 0, 0, 0);
                return row;
            }
        });
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                displayView(position);
            }
        });
        findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });

        // Only when there is no saved state, so a rotation does not replace the screen the
        // fragment manager restores.
        if (savedInstanceState == null) {
            displayView(0);
        }
    }

    /**
     * Puts the screen of the menu item at position in content_frame: the slideshow, the alerts or
     * the units map.
     */
    private void displayView(int position) {
        Fragment fragment;
        // Any position other than 0 or 1 falls through to the units map.
        if (position == 0) {
            fragment = new SliderImage();
        } else if (position == 1) {
            fragment = new Alerts();
        } else {
            fragment = UnitMapSelectorParent.newInstance();
        }
        // replace without addToBackStack: Back leaves the activity rather than returning to the
        // previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        drawer.closeDrawer(Gravity.START);
    }
}
