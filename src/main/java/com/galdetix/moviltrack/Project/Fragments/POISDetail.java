/*
 * Shows one point of interest on a map and lets a long press start adding a new one. newInstance
 * stores the POISObject as a Serializable argument and onCreate reads it back. onCreateView places
 * a child SupportMapFragment and asks it for the map asynchronously; onMapReady then draws the
 * marker, sets the custom info window and installs the long-press handler. The marker and the info
 * window both read the stored object.
 */
package com.galdetix.moviltrack.Project.Fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.galdetix.moviltrack.Project.Objects.POISObject;
import com.galdetix.moviltrack.Project.Utility.Constants;
import com.galdetix.moviltrack.R;

public class POISDetail extends Fragment implements OnMapReadyCallback {

    //data
    private POISObject data;

    //keys
    private static final String poisKey = "pois";

    public POISDetail() {}

    public static POISDetail newInstance(POISObject data) {
        POISDetail fragment = new POISDetail();
        Bundle args = new Bundle();
        args.putSerializable(poisKey, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
           // data stays null without arguments, and setmap and the info window both read it, so
           // the fragment is expected to be made through newInstance.
           data = (POISObject) getArguments().getSerializable(poisKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pois_detail, container, false);

        SupportMapFragment mapFragment = new SupportMapFragment();
        // The map arrives later through onMapReady on this fragment, after the child fragment has
        // been added by the transaction below.
        mapFragment.getMapAsync(this);
        getChildFragmentManager().beginTransaction().replace(R.id.pois_content_frame, mapFragment).commit();
        return v;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        setmap(googleMap);
        //long press to add a new pois
        googleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                Fragment toPoisAdd = POISAdd.newInstance(latLng, "default");
                // Popping with a null name and the inclusive flag removes every back stack entry,
                // so Back from POISAdd does not return to this detail or the screens before it.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                getFragmentManager().beginTransaction().replace(R.id.content_frame, toPoisAdd).addToBackStack(null).commit();
            }
        });
    }

    void setmap(GoogleMap googleMap) {
        if (googleMap != null) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            Log.e(Constants.Tag + "Setting map", "Map");
            // The marker, its custom icon and the camera all use this one position taken from the
            // stored object.
            LatLng poisLocate = new LatLng(data.getLatitude(), data.getLongitude());
            MarkerOptions marker =  new MarkerOptions().position(poisLocate).title("Car marker_map");
            Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.marker_map);
            marker.icon(BitmapDescriptorFactory.fromBitmap(imageBitmap));
            googleMap.addMarker(marker);
            //custom info window
            googleMap.setInfoWindowAdapter(new PoisMarkerInfoAdapter());
            // The camera jumps without animation to the point at zoom level 15.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(poisLocate, 15));
        }
    }

    public class PoisMarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {
        @Override
        public View getInfoWindow(Marker marker) {
            View v = View.inflate(getActivity(), R.layout.adapter_pois_marker_info, null);
            TextView title = (TextView) v.findViewById(R.id.tv_title);
            title.setText(data.getName());

            TextView category = (TextView) v.findViewById(R.id.tv_category);
            String[] categories = getActivity().getResources().getStringArray(R.array.pois_Categories);
            // Categories are stored starting at 1 while the string array starts at 0, so category
            // 1 shows the first entry.
            category.setText(categories[data.getCategory() - 1]);

            TextView lat = (TextView) v.findViewById(R.id.tv_lat);
            // The latitude and longitude labels use different space padding before the colon.
            lat.setText(getString(R.string.pois_lat)+"     :     "+data.getLatitude());

            TextView longitude = (TextView) v.findViewById(R.id.tv_long);
            longitude.setText(getString(R.string.pois_long)+"  :     "+data.getLongitude());

            return v;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }
}
