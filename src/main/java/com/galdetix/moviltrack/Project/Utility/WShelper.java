/*
 * Converts between the app's objects and the tracking web service. Each params method builds the
 * form fields for one call, and each response method appends the parsed items of one reply to a
 * caller's list. Every request starts with the user's id, followed by the call's own fields in
 * order. Response methods expect JSON that WebService has already unwrapped and checked for
 * responseCode "100". They only append, so a reused list must be cleared before reloading. A
 * missing key or wrong type throws JSONException, which WebService.Task turns into the JSON error
 * alert.
 */
package com.galdetix.moviltrack.Project.Utility;

import com.galdetix.moviltrack.Project.Objects.AlertObject;
import com.galdetix.moviltrack.Project.Objects.UnitObjects;
import com.galdetix.moviltrack.Project.Objects.UserObject;
import com.galdetix.moviltrack.Project.Objects.VehicleHistoryObject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Builds the params of each web service call and reads each reply into objects.
 */
public class WShelper {

    /**
     * The user's id, then the given names and values in pairs.
     */
    private static ArrayList<NameValuePair> params(UserObject user, Object... namesAndValues) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userId", user.getUserId()));
        // Arguments must come in pairs: names at even indexes, each value at the following odd
        // index. Values go through String.valueOf, so a null becomes "null" and numbers keep
        // Java's formatting; lat 10.5 is sent as "10.5".
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.add(new BasicNameValuePair((String) namesAndValues[i], String.valueOf(namesAndValues[i + 1])));
        }
        return params;
    }

    public static ArrayList<NameValuePair> paramsGetAlerts(UserObject user, int type, String search, int page) {
        return params(user, "type", type, "search", search, "page", page);
    }

    /**
     * Alerts are appended in reply order after whatever data already holds.
     */
    public static void responseGetAlerts(JSONObject json, ArrayList<AlertObject> data) throws JSONException {
        JSONArray alerts = json.getJSONArray("alerts");
        for (int i = 0; i < alerts.length(); i++) {
            JSONObject alert = alerts.getJSONObject(i);
            data.add(new AlertObject(alert.getInt("id"), alert.getString("unit"), alert.getString("date"), alert.getString("message")));
        }
    }

    public static ArrayList<NameValuePair> paramsGetComments(UserObject user, int alertId) {
        return params(user, "alertId", alertId);
    }

    /**
     * Each comment as its row shows it: the text, then its date.
     */
    public static void responseGetComments(JSONObject json, ArrayList<String> data) throws JSONException {
        JSONArray comments = json.getJSONArray("comments");
        for (int i = 0; i < comments.length(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            // A comment "ok" dated "d" becomes the row "ok\nd", so a sent comment can be found by
            // the start of its row.
            data.add(comment.getString("comment") + "\n" + comment.getString("date"));
        }
    }

    public static ArrayList<NameValuePair> paramsSetComment(UserObject user, int alertId, String comment) {
        return params(user, "alertId", alertId, "comment", comment);
    }

    public static ArrayList<NameValuePair> paramsGetUnits(UserObject user) {
        // Only the user's id is sent.
        return params(user);
    }

    public static void responseGetUnits(JSONObject json, ArrayList<UnitObjects> data) throws JSONException {
        JSONArray units = json.getJSONArray("units");
        for (int i = 0; i < units.length(); i++) {
            JSONObject unit = units.getJSONObject(i);
            // A JSON null image is passed on as a Java null rather than read as a string. The
            // position comes from the keys "lat" and "lng".
            data.add(new UnitObjects(unit.getInt("id"), unit.getString("name"), unit.getString("location"),
                    unit.getDouble("lat"), unit.getDouble("lng"), unit.getInt("type"),
                    unit.isNull("image") ? null : unit.getString("image")));
        }
    }

    public static ArrayList<NameValuePair> paramsSetPOI(UserObject user, String name, int category, double lat, double lng) {
        // The category goes as a number; AlertsTest's sibling PoisTest sees spinner position 1
        // arrive as category 2.
        return params(user, "name", name, "category", category, "lat", lat, "lng", lng);
    }

    public static ArrayList<NameValuePair> paramsGetVehicleHistory(UserObject user, int unitId, String date, String dateFin) {
        return params(user, "unitId", unitId, "date", date, "dateFin", dateFin);
    }

    public static void responseGetVehicleHistory(JSONObject json, ArrayList<VehicleHistoryObject> data) throws JSONException {
        JSONArray stops = json.getJSONArray("stops");
        for (int i = 0; i < stops.length(); i++) {
            JSONObject stop = stops.getJSONObject(i);
            data.add(new VehicleHistoryObject(stop.getString("date"), stop.getString("address"), stop.getString("duration"),
                    stop.getDouble("lat"), stop.getDouble("lng")));
        }
    }

    public static ArrayList<NameValuePair> paramsGetPointsList(UserObject user, int unitId, String dayStart, int max) {
        return params(user, "unitId", unitId, "dayStart", dayStart, "max", max);
    }

    public static void responseGetPointsList(JSONObject json, ArrayList<UnitObjects> data) throws JSONException {
        JSONArray points = json.getJSONArray("points");
        for (int i = 0; i < points.length(); i++) {
            JSONObject point = points.getJSONObject(i);
            // Each point reuses UnitObjects with only the unit id and position: name and location
            // null, type 0 and no image. Points keep the reply's order.
            data.add(new UnitObjects(point.getInt("unit"), null, null, point.getDouble("lat"), point.getDouble("lng"), 0, null));
        }
    }
}
