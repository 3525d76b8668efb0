/*
 * Lists the comments of one alert as single-line rows. getComments fetches them through
 * GetAlertComments and replaces the whole list. sendComment posts a new comment through
 * SetAlertComment and, once the server answers, calls getComments, so the new comment appears only
 * after a fresh load. Both calls need the adapter's context to be an Activity.
 */
package com.galdetix.moviltrack.Project.Adapters;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import com.galdetix.moviltrack.Project.Objects.UserObject;
import com.galdetix.moviltrack.Project.Utility.WShelper;
import com.galdetix.moviltrack.Project.Utility.WebService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The comments of one alert, from the web service.
 */
public class AlertsCommentAdapter extends ArrayAdapter<String> {

    /**
     * Sent with every request and fixed for the adapter's life.
     */
    private final int alertId;

    public AlertsCommentAdapter(Context context, int alertId) {
        super(context, android.R.layout.simple_list_item_1);
        this.alertId = alertId;
    }

    public void getComments() {
        new WebService.Task((Activity) getContext(), "GetAlertComments", WShelper.paramsGetComments(UserObject.getInstance(), alertId)) {
            @Override
            protected void onDone(JSONObject json) throws JSONException {
                // Parsed into a separate list first, so the old rows stay until the new ones are
                // ready and are then swapped in with clear and addAll.
                ArrayList<String> comments = new ArrayList<>();
                WShelper.responseGetComments(json, comments);
                clear();
                addAll(comments);
            }
        }.execute();
    }

    /**
     * Stores the comment, then loads the list again so that it shows.
     */
    public void sendComment(String comment) {
        new WebService.Task((Activity) getContext(), "SetAlertComment", WShelper.paramsSetComment(UserObject.getInstance(), alertId, comment)) {
            @Override
            protected void onDone(JSONObject json) {
                // The response body is ignored; the reply only triggers the reload.
                getComments();
            }
        }.execute();
    }
}
