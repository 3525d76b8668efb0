/*
 * Holds a list of alerts shown as two-line rows and fills it from the web service's GetAlerts
 * call. getData either restarts the list for a new type, clearing the rows and resetting the page
 * to 1, or, with sameType, requests the current page of the current type. The response rows are
 * appended to data, which is also the adapter's backing list, and the view is then refreshed.
 * Nothing here increments pagNumber; only setPagNumber moves it past the reset to 1.
 */
package com.galdetix.moviltrack.Project.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galdetix.moviltrack.Project.Objects.AlertObject;
import com.galdetix.moviltrack.Project.Objects.UserObject;
import com.galdetix.moviltrack.Project.Utility.WShelper;
import com.galdetix.moviltrack.Project.Utility.WebService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The alerts of one type and search text, loaded from the web service a page at a time.
 */
public class AlertsAdapter extends ArrayAdapter<AlertObject> {

    // The same value as Alerts' sameType.
    private static final int sameType = -5;

    /**
     * The same list the superclass displays, so responseGetAlerts writing into it changes what the
     * adapter shows once notifyDataSetChanged runs.
     */
    private final ArrayList<AlertObject> data;
    private int type;
    /**
     * 1-based page index sent with each request.
     */
    private int pagNumber = 1;

    public AlertsAdapter(Context context) {
        this(context, new ArrayList<AlertObject>());
    }

    private AlertsAdapter(Context context, ArrayList<AlertObject> data) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, data);
        this.data = data;
    }

    /**
     * sameType asks for page pagNumber of the current type and adds its rows; any other type
     * becomes the current one and its list starts again from page 1.
     */
    public void getData(int type, String search) {
        // Example: getData(3, "x") stores type 3, empties the list and asks for page 1; a later
        // getData(-5, "x") keeps type 3 and asks for the current pagNumber.
        if (type != sameType) {
            this.type = type;
            cleanData();
        }
        // The cast means the adapter must be built with an Activity context, or ClassCastException
        // is thrown; this.type is sent, so a sameType call reuses the stored type.
        new WebService.Task((Activity) getContext(), "GetAlerts", WShelper.paramsGetAlerts(UserObject.getInstance(), this.type, search, pagNumber)) {
            @Override
            protected void onDone(JSONObject json) throws JSONException {
                WShelper.responseGetAlerts(json, data);
                // Needed because the rows are written straight into data, bypassing ArrayAdapter's
                // own add, which would notify by itself.
                notifyDataSetChanged();
            }
        }.execute();
    }

    public void cleanData() {
        pagNumber = 1;
        // clear() also empties data, since data is the backing list.
        clear();
    }

    public ArrayList<AlertObject> getArrayList() {
        return data;
    }

    public int getPagNumber() {
        return pagNumber;
    }

    public void setPagNumber(int pagNumber) {
        this.pagNumber = pagNumber;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // text1 gets the message, text2 the unit name and the date separated by two spaces.
        View row = super.getView(position, convertView, parent);
        AlertObject alert = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(alert.getMessage());
        ((TextView) row.findViewById(android.R.id.text2)).setText(alert.getUnitName() + "  " + alert.getDate());
        return row;
    }
}
