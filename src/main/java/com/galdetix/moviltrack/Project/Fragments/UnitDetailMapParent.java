/*
 * Replays one unit's route for a day the user picks. The fragment hosts a UnitsDetailMap child.
 * The date button opens a picker, and the picked day starts GetPoints, which calls "GetDayHistory"
 * from midnight of that day. On code "100" the points fill data, the map draws the path, and the
 * seek bar gets one step per point. startAnimation then advances pointIndex every 3000 ms and sets
 * the seek bar, whose listener moves the marker. The go flag is shared by the tick loop, the pause
 * and stop buttons and onPause, and clearing it ends the loop at its next tick.
 */
package com.galdetix.moviltrack.Project.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.galdetix.moviltrack.Project.Objects.UnitObjects;
import com.galdetix.moviltrack.Project.Objects.UserObject;
import com.galdetix.moviltrack.Project.Utility.Constants;
import com.galdetix.moviltrack.Project.Utility.Utility;
import com.galdetix.moviltrack.Project.Utility.WShelper;
import com.galdetix.moviltrack.Project.Utility.WebService;
import com.galdetix.moviltrack.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UnitDetailMapParent extends Fragment {

    private static final String unitKey = "UnitObject";
    /**
     * Fixed pattern and Locale.US, so the day sent to the service and parsed back does not depend
     * on the device locale.
     */
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private UnitObjects unitData;

    /**
     * Created on the first pick, so the picker opens at today; later picks reopen it at the last
     * chosen day.
     */
    Calendar newCalendar;
    private DatePickerDialog fromDatePickerDialog;

    private RelativeLayout controls;
    /**
     * Last day picked, as yyyy-MM-dd; also stored on the unit as its report date filter.
     */
    private String dateSelected;
    private SeekBar seek;
    private ImageView btnPlay, btnStop, playanimation;
    private UnitsDetailMap map;
    /**
     * Index of the point the marker is on. The seek bar listener keeps it equal to the bar's
     * progress, so drags and ticks share one position.
     */
    private int pointIndex;

    /**
     * Points for the chosen day, in the order the service returned them; seek bar positions are
     * indexes into this list.
     */
    ArrayList<UnitObjects> data = new ArrayList<>();

    private boolean go = true;

    /**
     * Created on the main thread, so ticks posted to it run there and can update views.
     */
    Handler mHandler = new Handler();
    private GetPoints pointsTask;

    public static UnitDetailMapParent newInstance(UnitObjects unitObject) {
        UnitDetailMapParent fragment = new UnitDetailMapParent();
        Bundle args = new Bundle();
        args.putSerializable(unitKey, unitObject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            unitData = (UnitObjects) getArguments().getSerializable(unitKey);

        }
    }

    @Override
    public void onPause() {

        // With the flag cleared, the next pending tick ends the loop instead of advancing.
        go = false;

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A day's points still loading are dropped with the screen.
        if (pointsTask != null && pointsTask.cancel(true)) {
            // Same rule as in onPause elsewhere: cancel(true) succeeds only for an unfinished
            // task, and onPostExecute then never runs to close the dialog.
            pointsTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_units_detail_map, container, false);

        //instantiate the unit detail map fragment
        map = UnitsDetailMap.newInstance(unitData);
        getChildFragmentManager().beginTransaction().add(R.id.content_frame3_units, map).commit();
        controls = (RelativeLayout) v.findViewById(R.id.relativeLayout11);
        btnPlay = (ImageView) v.findViewById(R.id.play_button);
        // The date button starts the whole flow: picker, then load, then playback.
        btnPlay.setOnClickListener(new CalendarOnClickListener());
        playanimation = (ImageView) v.findViewById(R.id.play_button2);
        playanimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing only clears the flag. Resuming restarts the loop from the current pointIndex, not
                // from the first point.
                if (go) {
                    go = false;
                    playanimation.setImageResource(R.drawable.play32);
                } else {
                    go = true;
                    playanimation.setImageResource(R.drawable.pausa32);
                    startAnimation();
                }
            }

        });
        btnStop = (ImageView) v.findViewById(R.id.play_button3);
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the date button and removes the markers. data and pointIndex keep their values
                // until the next date is picked.
                go = false;
                btnPlay.setVisibility(View.VISIBLE);
                playanimation.setVisibility(View.GONE);
                controls.setVisibility(View.GONE);
                seek.setVisibility(View.GONE);
                btnStop.setVisibility(View.GONE);
                map.deleteMarkers();

            }

        });

        // Assigned after the stop listener that uses it; that is fine because the listener runs
        // only on a later click.
        seek = (SeekBar) v.findViewById(R.id.seekBar);

        return v;
    }

    private void configurecalendar() {

        if (newCalendar == null) {
            newCalendar = Calendar.getInstance();
        } else if (dateSelected != null) {
            try {
                newCalendar.setTime(dateFormatter.parse(dateSelected));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        fromDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Calendar months are zero-based, like DatePicker's monthOfYear, so the value
                // passes through unchanged.
                newDate.set(year, monthOfYear, dayOfMonth);
                dateSelected = dateFormatter.format(newDate.getTime());
                Log.e(Constants.Tag + "Dateselected", dateSelected);


                // Emptied before the load so the parser fills a list holding only the new day.
                data.clear();

                pointsTask = new GetPoints(dateSelected);
                pointsTask.execute();

                unitData.setDateFilterReport(dateSelected);

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        fromDatePickerDialog.show();

    }


    /**
     * Each tick moves pointIndex forward by one and sets the seek bar, whose listener moves the marker.
     * Ticks are 3000 ms apart. A tick still pending from an earlier start is dropped, so only one
     * loop runs.
     */
    public void startAnimation() {

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The last index is data.size() - 1, so pointIndex never passes the final point. Reaching
                // it, or a cleared flag, ends the loop.
                if (go && pointIndex < data.size() - 1) {
                    pointIndex++;
                    seek.setProgress(pointIndex);
                    // The tick reposts itself; each advance waits 3000 ms for the next.
                    mHandler.postDelayed(this, 3000);

                } else {
                    go = false;
                }
            }
        };
        // Clears every pending message on this handler, which here holds only ticks.
        mHandler.removeCallbacksAndMessages(null);
        // The first advance runs as soon as the main thread is free. With 4 points and pointIndex
        // at 0, ticks step to 1, 2 and 3, and the next one sets go to false.
        mHandler.post(r);
    }


    private class CalendarOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            configurecalendar();
        }
    }

    private class GetPoints extends AsyncTask<Void, Void, String> {

        protected Dialog progressDialog;
        /**
         * Day captured when the task is built, so a later pick does not change a request already
         * in flight.
         */
        private String day;

        public GetPoints(String day) {
            super();
            this.day = day;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = Utility.create_dialog(getActivity(), getActivity().getText(R.string.report_dialog).toString());
        }

        @Override
        protected String doInBackground(Void... parametros) {

            // Appending "T00:00:00" makes the picked day's midnight the start time of the request.
            ArrayList<NameValuePair> params = WShelper.paramsGetPointsList(UserObject.getInstance(), unitData.getUnitId(), day + "T00:00:00", 1000);
            String response = WebService.Call("GetDayHistory", params);
            return WebService.stripEnvelope(response);

        }


        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {
                try {

                    JSONObject json_data = new JSONObject(response);
                    // "100" means points arrived, "-900" shows the no-route message, and any other
                    // code shows the connection error.
                    if (json_data.getString("responseCode").equals("100")) {

                        WShelper.responseGetPointsList(json_data, data);
                        controls.setVisibility(View.VISIBLE);
                        seek.setVisibility(View.VISIBLE);
                        playanimation.setVisibility(View.VISIBLE);
                        btnStop.setVisibility(View.VISIBLE);
                        btnPlay.setVisibility(View.GONE);
                        map.createPath(data);
                        // Progress is set to 0 and the max to size - 1, so bar positions match
                        // point indexes; 5 points give the range 0 to 4.
                        seek.setProgress(0);
                        seek.setKeyProgressIncrement(1);
                        seek.setMax(data.size() - 1);
                        go = true;
                        startAnimation();
                        // onProgressChanged fires for programmatic setProgress as well as drags,
                        // so ticks and the user both move the marker through it.
                        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                Log.e("PROGRESS", String.valueOf(progress));
                                map.changePositionMarker(progress);

                                pointIndex = progress;
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });


                    } else if (json_data.getString("responseCode").equals("-900")) {
                        Utility.showAlert(getActivity(), getActivity().getString(R.string.unit_noroute));
                    } else {
                        Utility.showAlert(getActivity(), getActivity().getString(R.string.conErrorMSG));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.showAlert(getActivity(), getActivity().getString(R.string.jsonErrorMSG));
                }

                // The dialog is closed on every path: success, other codes, bad JSON and a null
                // response.
                progressDialog.dismiss();

            } else {
                progressDialog.dismiss();
                Utility.showAlert(getActivity(), getActivity().getString(R.string.conErrorMSG));
            }
        }
    }

}
