/*
 * Shows one alert passed in as a serialized argument: its message, unit and date fill
 * fragment_alert_detail. An AlertDetailComments child for the alert's id is placed in
 * alert_comments_frame. The alert is read in onCreate, which runs before onCreateView uses it.
 */
package com.galdetix.moviltrack.Project.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdetix.moviltrack.Project.Objects.AlertObject;
import com.galdetix.moviltrack.R;

/**
 * One alert's values and, below them, its comments.
 */
public class AlertDetail extends Fragment {

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String alertKey = "AlertObject";
    private AlertObject alert;

    public static AlertDetail newInstance(AlertObject alert) {
        AlertDetail fragment = new AlertDetail();
        Bundle args = new Bundle();
        args.putSerializable(alertKey, alert);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alert = (AlertObject) getArguments().getSerializable(alertKey);
        // Only on first creation: after a restore the child fragment manager already holds the
        // comments fragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            // The child manager ties the comments fragment to this one, so it is kept and restored
            // with it.
            getChildFragmentManager().beginTransaction().add(R.id.alert_comments_frame, AlertDetailComments.newInstance(alert.getAlertId())).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_alert_detail, container, false);
        ((TextView) v.findViewById(R.id.tv_title)).setText(alert.getMessage());
        ((TextView) v.findViewById(R.id.tv_unit)).setText(alert.getUnitName());
        ((TextView) v.findViewById(R.id.tv_date)).setText(alert.getDate());
        return v;
    }
}
