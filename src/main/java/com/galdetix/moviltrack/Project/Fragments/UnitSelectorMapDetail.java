/*
 * Shows the shared selected units as markers on a map and opens a point-of-interest screen on a
 * long press. onCreate picks a start position, from GPSTracker when it can get a location or else
 * from the user's stored coordinates, and then asks for the map; onMapReady centres on that
 * position, installs the info window adapter and paints one marker per unit. Each marker's title
 * is the unit's index in data, which the info window adapter parses to fill its view, so markers
 * and data have to stay in step. addMarker swaps in a new unit list and its markers, and
 * deleteMarkers puts a single marker whose click leads to the unit details in their place.
 */
package com.galdetix.moviltrack.Project.Fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.galdetix.moviltrack.Project.Objects.UnitListSelected;
import com.galdetix.moviltrack.Project.Objects.UnitObjects;
import com.galdetix.moviltrack.Project.Objects.UserObject;
import com.galdetix.moviltrack.Project.Utility.Constants;
import com.galdetix.moviltrack.Project.Utility.GPSTracker;
import com.galdetix.moviltrack.R;

import java.util.ArrayList;
import java.util.Locale;

public class UnitSelectorMapDetail extends SupportMapFragment implements OnMapReadyCallback {

    private ArrayList<UnitObjects> data = new ArrayList<>();
    /**
     * Keeps every marker this fragment adds, so they can be removed when the list is replaced or
     * reduced to one marker.
     */
    private ArrayList<Marker> markers = new ArrayList<Marker>();
    private UnitObjects unitData;
    String mLat;
    String mLong;
    LatLng firstLocation;
    LatLng lastUnitLocation;
    Bitmap imageBitmap;

    private GoogleMap map;
    private Marker initial_marker;

    private Bitmap carImage;
    private static final String fragmentTag="FRAGMENT_VIEWPAGER";
    private static final String unitKey="UnitObject";

    public UnitSelectorMapDetail() {
        // The constructor takes the shared selected-units list, so paintVehicles draws whatever
        // units were selected when the fragment was built.
        data = UnitListSelected.getInstance().getArrayList();
    }

    public static UnitSelectorMapDetail newInstance() {
        UnitSelectorMapDetail fragment = new UnitSelectorMapDetail();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Recupero el icono de la unidad
        imageBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.no_marker);

        GPSTracker gps = new GPSTracker(getActivity());
        if (gps.canGetLocation()) {

            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();

            firstLocation = new LatLng(latitude, longitude);


            // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, and
            // %.5f rounds to five places, so 19.432608 becomes "19.43261".
            mLat = String.format(Locale.ENGLISH, "%.5f",latitude);
            mLong = String.format(Locale.ENGLISH, "%.5f",longitude);


            Log.e("prueba localizacion", mLat + " " + mLong+" / "+String.valueOf(latitude)+" "+String.valueOf(longitude));

        } else {
            //Busco la última ubicación registrada del usuario
            firstLocation = new LatLng(Double.valueOf(UserObject.getInstance().getmLat()),Double.valueOf(UserObject.getInstance().getmLong()));
            // After falling back to the stored coordinates, the user is shown the location
            // settings alert.
            gps.showSettingsAlert();
        }

        // getMapAsync calls onMapReady later, which reads firstLocation, so the start position is
        // set before the map is requested.
        getMapAsync(this);
    }

    @Override
    public void onResume(){
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // The camera opens at zoom 7 on the start position; paintVehicles then animates to zoom 10
        // on the last unit when there is one.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(firstLocation, 7));
        map.setInfoWindowAdapter(new UnitsMarkersInfoAdapter());

        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setAllGesturesEnabled(true);

        paintVehicles();

        googleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {

            public void onMapLongClick (LatLng latLng){
                POISAdd f = POISAdd.newInstance(latLng, "map");

                // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry before the
                // point-of-interest screen replaces the content frame.
                getFragmentManager().popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);

                getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame_maps, f)
                        .addToBackStack(null)
                        .commit();
            }
        });

    }

    //Creación de Marcadores
    public void addMarker(ArrayList<UnitObjects> data){

            // The old markers go, so the marker titles, which are indexes, point into the same
            // list the info window reads.
            for (Marker old : markers) {
                old.remove();
            }
            markers.clear();
            this.data = data;

        for (int i = 0; i < data.size(); i++) {

            lastUnitLocation = new LatLng(data.get(i).getmLat(), data.get(i).getmLong());
            // Title and snippet both carry the index i, and the info window adapter reads the
            // title to find the unit in data.
            MarkerOptions marker = new MarkerOptions().position(lastUnitLocation).title(String.valueOf(i));

            Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.marker_map);

            marker.icon(BitmapDescriptorFactory.fromBitmap(imageBitmap));
            marker.snippet(String.valueOf(i));

            // The added marker is stored so the next call to addMarker can remove it.
            markers.add(getMap().addMarker(marker));
        }
            // This centres on the last unit added, so an empty list with no earlier position
            // leaves lastUnitLocation null.
            getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(lastUnitLocation, 10));
            getMap().setInfoWindowAdapter(new UnitsMarkersInfoAdapter());

    }

    private void paintVehicles(){

        for (int i = 0; i < data.size(); i++) {


            lastUnitLocation = new LatLng(data.get(i).getmLat(), data.get(i).getmLong());

            // The title index is the unit's position in data, which the info window uses to look
            // the unit up.
            MarkerOptions marker = new MarkerOptions()
                    .position(new LatLng(data.get(i).getmLat(), data.get(i).getmLong()))
                    .title(String.valueOf(i));

            marker.snippet(String.valueOf(i));

            marker.icon(BitmapDescriptorFactory.fromBitmap(imageBitmap));

            Log.e(Constants.Tag, data.get(i).getName() + ": " + data.get(i).getmLat() +
                    " - " + data.get(i).getmLong());

            // Markers go into the same list that addMarker and deleteMarkers remove from.
            markers.add(map.addMarker(marker));

        }

        // The camera moves only when some unit has been painted, because lastUnitLocation is null
        // until then.
        if ( lastUnitLocation != null) map.animateCamera(CameraUpdateFactory.newLatLngZoom(lastUnitLocation, 10));

    }

    public void deleteMarkers(){

        //Elimino todos los marktes previos
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).remove();
        }


        //Agrego la localización elejida
        LatLng unitLocation = new LatLng(unitData.getmLat(), unitData.getmLong());
        // This marker gets no title, unlike the unit markers whose titles are indexes.
        MarkerOptions marker = new MarkerOptions().position(unitLocation);

        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.no_marker);

        marker.icon(BitmapDescriptorFactory.fromBitmap(imageBitmap));

        initial_marker = getMap().addMarker(marker);

        // The marker click listener is installed only here, so only after this call does a marker
        // tap open the unit details.
        getMap().setOnMarkerClickListener(new MarkerListener());

        // Zoom 15 brings the single chosen unit closer than the zoom 10 used for the list.
        getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(unitLocation, 15));

    }

    private class MarkerListener implements GoogleMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker marker) {

            // The details fragment is found by its tag in the activity's fragment manager and
            // switched to its details view.
            UnitsDetail f = (UnitsDetail) getActivity().getSupportFragmentManager().findFragmentByTag(fragmentTag) ;

            f.changeToDetails();

            // Returning false lets the map keep its default handling of the tap, showing the info
            // window and centring on the marker.
            return false;
        }
    }

    private class UnitsMarkersInfoAdapter implements GoogleMap.InfoWindowAdapter {


        @Override
        public View getInfoContents(Marker marker) {
            // The map uses getInfoContents only when getInfoWindow returns null, and getInfoWindow
            // always returns a view here.
            return null;
        }

        @Override
        public View getInfoWindow(Marker marker) {


            View v = View.inflate(getActivity(), R.layout.adapter_units_marker_info, null);

            // The title is the index that paintVehicles or addMarker gave the marker, so a marker
            // with title "2" shows data entry 2.
            int position = Integer.parseInt(marker.getTitle());

            Log.e("pos",marker.getTitle());
            Log.e("possni",marker.getSnippet());


            TextView title = (TextView) v.findViewById(R.id.tv_title);
            title.setText(data.get(position).getName());

            TextView location = (TextView) v.findViewById(R.id.textView43);
            location.setText(data.get(position).getLocation());

            TextView lat = (TextView) v.findViewById(R.id.tv_lat);
            lat.setText("Latitud: "+data.get(position).getmLat());

            TextView longitude = (TextView) v.findViewById(R.id.tv_long);
            longitude.setText("Longitud: "+data.get(position).getmLong());

            return v;
        }
    }

}
