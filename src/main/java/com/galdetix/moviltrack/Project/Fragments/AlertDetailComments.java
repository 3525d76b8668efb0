/*
 * Shows the comment thread of one alert and lets the user post to it. newInstance stores the alert
 * id in the fragment arguments, onCreate reads it back, and onCreateView hands it to an
 * AlertsCommentAdapter that fills the list and sends new comments. The send control passes the
 * typed text to that same adapter.
 */
package com.galdetix.moviltrack.Project.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdetix.moviltrack.Project.Adapters.AlertsCommentAdapter;
import com.galdetix.moviltrack.R;

public class AlertDetailComments extends Fragment {

    //data
    private static final String keyAlertId = "AlertID";
    private int alertId;

    //views
    private ListView alertCommentList;
    private TextView send;
    private EditText comment;

    //adapter
    private AlertsCommentAdapter commentAdapter;

    //constructor
    public AlertDetailComments() {
        super();
    }
    
    
    // Instantiate fragment and add data
    public static AlertDetailComments newInstance(int alertId) {
        AlertDetailComments fragment = new AlertDetailComments();
        Bundle args = new Bundle();
        args.putInt(keyAlertId, alertId);
        fragment.setArguments(args);
        return fragment;
    }

    //create fragment
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments alertId stays 0, and the adapter is then built for id 0.
        if (getArguments() != null) {
            alertId = getArguments().getInt(keyAlertId);
        }
    }

    //inflate fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_alerts_details_comments, container, false);

        //get views
        alertCommentList = (ListView) v.findViewById(R.id.lv_alertscomments_list);
        comment = (EditText) v.findViewById(R.id.et_comment);
        send = (TextView) v.findViewById(R.id.tv_send);

        //listeners
        send.setOnClickListener(new SendListener());

        //config adapter
        commentAdapter = new AlertsCommentAdapter(getActivity(), alertId);
        alertCommentList.setAdapter(commentAdapter);
        commentAdapter.getComments();

        return v;
    }

    private class SendListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only a zero-length text is skipped. Whitespace-only text is still sent.
            if (!comment.getText().toString().isEmpty()) {
                //send comment
                commentAdapter.sendComment(comment.getText().toString());
                // The field is cleared after the text is handed to the adapter, so the same
                // comment is not posted twice by a second tap.
                comment.getText().clear();
            }
        }
    }
}
