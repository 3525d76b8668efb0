/*
 * Sends form-encoded POST requests to the tracking web service and turns the replies into JSON for
 * callers. Call does the blocking network exchange, and stripEnvelope cuts the JSON out of the
 * wrapper around it. Task runs both off the main thread, then checks the reply code on the main
 * thread. A subclass only implements onDone, which runs only for a parseable reply whose
 * responseCode is "100".
 */
package com.galdetix.moviltrack.Project.Utility;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.galdetix.moviltrack.R;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

public class WebService {

    /**
     * Posts the params to the method of the tracking web service and returns the reply body, or
     * null when the call fails.
     */
    public static String Call(String method, ArrayList<NameValuePair> params) {
        try {
            StringBuilder body = new StringBuilder();
            // Builds name=value pairs joined by '&', with both sides URL-encoded, so a comment
            // such as "a; b=1" is sent as "a%3B+b%3D1" and cannot split into another field.
            for (NameValuePair param : params) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(Constants.WebServiceUrl + method).openConnection();
            // With doOutput set, HttpURLConnection sends a POST carrying the body written below.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            try (InputStream in = connection.getInputStream()) {
                // The \A delimiter matches only at the start of the input, so next() returns the
                // whole body as one token; an empty body gives "".
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                return scanner.hasNext() ? scanner.next() : "";
            }
        } catch (IOException e) {
            Log.e(Constants.Tag + "WebService", method, e);
            return null;
        }
    }

    /**
     * The JSON of a reply, which sits between its first '=' and its first ';'. No reply, or one
     * without '=' before ';', is returned as it is.
     */
    public static String stripEnvelope(String response) {
        if (response == null) return null;
        int first = response.indexOf("=");
        int last = response.indexOf(";");
        // For "var r={"a":1};" first is 5 and last is 13, giving {"a":1}. A reply with no ';', or
        // with ';' before '=', goes back whole and then fails to parse.
        return first >= 0 && last > first ? response.substring(first + 1, last) : response;
    }

    /**
     * Calls a method off the main thread and hands its reply, with the envelope stripped, to
     * onDone when its code is "100". Any other code, or no reply, shows conErrorMSG; a reply that
     * is not JSON shows jsonErrorMSG.
     */
    public abstract static class Task extends AsyncTask<Void, Void, String> {

        private final Activity activity;
        private final String method;
        private final ArrayList<NameValuePair> params;

        public Task(Activity activity, String method, ArrayList<NameValuePair> params) {
            this.activity = activity;
            this.method = method;
            this.params = params;
        }

        protected abstract void onDone(JSONObject json) throws JSONException;

        @Override
        protected String doInBackground(Void... parametros) {
            // Runs on a background thread. A failed call gives null, which stripEnvelope passes
            // through.
            return stripEnvelope(Call(method, params));
        }

        @Override
        protected void onPostExecute(String response) {
            // Null means Call failed, so the connection error shows.
            if (response == null) {
                Utility.showAlert(activity, activity.getString(R.string.conErrorMSG));
                return;
            }
            try {
                JSONObject json = new JSONObject(response);
                // A missing responseCode throws here and shows the JSON error, just as unparseable
                // text does.
                if (json.getString("responseCode").equals("100")) {
                    // A JSONException thrown from onDone lands in the same catch, so a malformed
                    // item also shows jsonErrorMSG.
                    onDone(json);
                } else {
                    Utility.showAlert(activity, activity.getString(R.string.conErrorMSG));
                }
            } catch (JSONException e) {
                // Logs the raw reply under the method's name.
                Log.e(Constants.Tag + method, response, e);
                Utility.showAlert(activity, activity.getString(R.string.jsonErrorMSG));
            }
        }
    }
}
