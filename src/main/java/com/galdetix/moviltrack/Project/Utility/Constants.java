/*
 * Holds values shared across the app: the log tag prefix, the web service base URL, the image
 * loader options and the refresh spinner colours. WebServiceUrl is not final and WebService.Call
 * reads it on each request, so changing it redirects later calls.
 */
package com.galdetix.moviltrack.Project.Utility;

import android.support.v4.widget.SwipeRefreshLayout;

import com.galdetix.moviltrack.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Constants {

    /**
     * WebService appends a class or method name to this prefix, as in "MovilTrack WebService".
     */
    public static final String Tag = "MovilTrack ";

    /**
     * The tracking web service: its stand-in (stubs/webservice.py) on this machine.
     */
    public static String WebServiceUrl = "http://localhost:8089/";

    /**
     * Unit photos show nophoto100 while they load and when they cannot be had.
     */
    public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.nophoto100)
            .showImageOnFail(R.drawable.nophoto100)
            .cacheInMemory(true)
            .build();

    public static void StyleRefreshLayout(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeResources(R.color.trackerBlue, R.color.trackerGrey);
    }
}
