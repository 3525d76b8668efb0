/*
 * Shows one travel report's summary figures and the unit's picture, then loads that unit's history
 * for the report's date range and lists it. The report and unit come in through the arguments
 * bundle and are read in onCreate, so onCreateView can fill the summary views directly. Each
 * onResume starts a fresh GetVehicleHistory task and onPause cancels one still running. The task
 * empties the shared data list, calls the "GetVehicleHistory" service and, on code "100", fills
 * data; a VehicleHistoryAdapter is then bound to the list. Tapping a row opens VehicleHistoryMap
 * for that item in the activity's main frame.
 */
package com.galdetix.moviltrack.Project.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdetix.moviltrack.Project.Adapters.VehicleHistoryAdapter;
import com.galdetix.moviltrack.Project.Objects.TravelReportObject;
import com.galdetix.moviltrack.Project.Objects.UnitObjects;
import com.galdetix.moviltrack.Project.Objects.UserObject;
import com.galdetix.moviltrack.Project.Objects.VehicleHistoryObject;
import com.galdetix.moviltrack.Project.Utility.Constants;
import com.galdetix.moviltrack.Project.Utility.Utility;
import com.galdetix.moviltrack.Project.Utility.WShelper;
import com.galdetix.moviltrack.Project.Utility.WebService;
import com.galdetix.moviltrack.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportTravelReportDetail extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate and onResume.
     */
    private static final String reportTravelObjectKey = "reportTravelObject";
    private static final String unitObjectKey = "unitData";
    private static final String NoDateFiltering = "2000-01-01";
    /**
     * Tag given to the VehicleHistoryMap fragment when it replaces the main content frame.
     */
    private static final String fragmentTag = "FRAGMENT_VIEWPAGER";
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public TravelReportObject reportTravelObject;
    private UnitObjects unitData;
    public VehicleHistoryObject vehicleData;
    public int vehicleId;

    ListView vehicleReportList;
    /**
     * One list shared by the load task and the adapter: onPreExecute empties it, the response
     * parser fills it and the adapter reads it.
     */
    private ArrayList<VehicleHistoryObject> data = new ArrayList<>();
    /**
     * Set after each load; the row click listener looks up items by position through it.
     */
    VehicleHistoryAdapter adapter;
    /**
     * Latest load, kept so onPause can cancel it and close its dialog.
     */
    private GetVehicleHistory historyTask;

    TextView maxSpeed;
    TextView avgSpeed;
    TextView distance;
    TextView idleTime;
    TextView offTime;
    TextView duration;
    TextView unitName;
    ImageView carImage;

    /**
     * Both objects go into the arguments as Serializable values, so they are restored when the
     * system recreates the fragment.
     */
    public static ReportTravelReportDetail newInstance(TravelReportObject unitObject, UnitObjects unitData) {
        ReportTravelReportDetail fragment = new ReportTravelReportDetail();
        Bundle args = new Bundle();
        args.putSerializable(reportTravelObjectKey, unitObject);
        args.putSerializable(unitObjectKey, unitData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            reportTravelObject = (TravelReportObject) getArguments().getSerializable(reportTravelObjectKey);
            unitData = (UnitObjects) getArguments().getSerializable(unitObjectKey);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getArguments() != null) {
            // The load runs again on every resume, including a return from the map screen through
            // Back.
            reportTravelObject = (TravelReportObject) getArguments().getSerializable(reportTravelObjectKey);

            historyTask = new GetVehicleHistory();
            historyTask.execute();
        }
    }

    @Override
    public void onPause() {
        // A load still running is dropped here; onResume starts a new one.
        if (historyTask != null && historyTask.cancel(true)) {
            // cancel(true) returns true only when the task had not yet finished. A cancelled task
            // never reaches onPostExecute, so its dialog would otherwise stay open.
            historyTask.progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_report_travel_detail, container, false);

        duration = (TextView) v.findViewById(R.id.tv_duration_val);
        idleTime = (TextView) v.findViewById(R.id.tv_idle_val);
        offTime = (TextView) v.findViewById(R.id.tv_off_val);
        avgSpeed = (TextView) v.findViewById(R.id.tv_avg_speed_val);
        maxSpeed = (TextView) v.findViewById(R.id.tv_max_speed_val);
        distance = (TextView) v.findViewById(R.id.tv_distance_val);
        unitName = (TextView) v.findViewById(R.id.tv_name);
        carImage = (ImageView) v.findViewById(R.id.imageView2);
        vehicleReportList = (ListView) v.findViewById(R.id.listViewVehicleReports);

        // Summary values are shown exactly as the report object gives them; nothing is formatted
        // here.
        duration.setText(reportTravelObject.getDuration());
        idleTime.setText(reportTravelObject.getIdleTime());
        offTime.setText(reportTravelObject.getStopTime());
        avgSpeed.setText(reportTravelObject.getAvgSpeed());
        maxSpeed.setText(reportTravelObject.getMaxSpeed());
        distance.setText(reportTravelObject.getDistance());
        unitName.setText(reportTravelObject.getUnitName());
        // With a URL, the image loader fetches the picture asynchronously using
        // Constants.defaultOptions; without one, the bundled placeholder is shown.
        if (unitData.getImageUrl() != null) {
            ImageLoader.getInstance().displayImage(unitData.getImageUrl(), carImage, Constants.defaultOptions);
        } else {
            carImage.setImageResource(R.drawable.nophoto100);
        }


        return v;
    }


    private class VehicleHistoryItemOnClickListener implements AdapterView.OnItemClickListener {

        Context context;

        public VehicleHistoryItemOnClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long arg) {

            // Uses the fragment's VehicleHistoryAdapter field, not the AdapterView parameter of
            // the same name, to map the tapped position to its item.
            VehicleHistoryObject vehicleHistoryObject = ReportTravelReportDetail.this.adapter.getVehicleHistoryItemByPosition(position);

            Fragment f = VehicleHistoryMap.newInstance(vehicleHistoryObject);
            // Added to the back stack, so Back returns here, and onResume then reloads the list.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, f, fragmentTag).addToBackStack(null).commit();
        }

    }


    private class GetVehicleHistory extends AsyncTask<Void, Void, String> {

        protected Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list is emptied and the adapter notified before the request, so old rows
            // disappear while the new ones load.
            data.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            // Kept in a field so that onPause can dismiss it if the task is cancelled.
            progressDialog = Utility.create_dialog(getActivity(), getActivity().getText(R.string.unit_loading).toString());
        }
        @Override
        protected String doInBackground(Void ... parametros) {

            // The request covers the report's start date to its end date for this unit, sent with
            // the UserObject singleton.
            ArrayList<NameValuePair> params = WShelper.paramsGetVehicleHistory(UserObject.getInstance(), unitData.getUnitId(), reportTravelObject.getDate(), reportTravelObject.getDateFin());

            String response = WebService.Call("GetVehicleHistory", params);

            // The reply wraps the JSON between the first '=' and the first ';'. For example,
            // "r={...};" becomes "{...}". A reply without '=' before ';' is kept as it is.
            return WebService.stripEnvelope(response);

        }


        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            progressDialog.dismiss();

            // On a null response nothing is bound and no alert is shown.
            if (response != null) {
                try {

                    JSONObject json_data = new JSONObject(response);

                    // Only code "100" counts as success. Any other code shows an alert, and the
                    // emptied list is still bound further down.
                    if (json_data.getString("responseCode").equals("100")) {
                        WShelper.responseGetVehicleHistory(json_data, data);
                        // This local adapter is replaced a few lines later by the
                        // VehicleHistoryAdapter bound after the try block.
                        ArrayAdapter<VehicleHistoryObject> adapter = new ArrayAdapter<>(getContext(), R.layout.adapter_vehicle_history, data);
                        vehicleReportList.setAdapter(adapter);
                    } else {
                        Utility.showAlert(getActivity(),"No posee paradas");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON, or that lacks responseCode, ends here with
                    // the generic JSON error alert.
                    Utility.showAlert(getActivity(), getActivity().getString(R.string.jsonErrorMSG));
                }

                progressDialog.dismiss();

                // Whenever a response arrived, the field is set here over the same data list,
                // whatever the try block did, so the click listener can resolve positions.
                adapter = new VehicleHistoryAdapter(getActivity(), data);

                vehicleReportList.setAdapter(adapter);
                vehicleReportList.setOnItemClickListener(new VehicleHistoryItemOnClickListener(getContext()));



            }
        }

    }


}
