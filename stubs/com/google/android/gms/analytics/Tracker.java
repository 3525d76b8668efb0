/* Stand-in for Google Analytics (not served here): hits are kept in memory and sent nowhere. */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Map;

public class Tracker {

    public final ArrayList<Map<String, String>> hits = new ArrayList<>();

    public void send(Map<String, String> params) {
        hits.add(params);
    }
}
