/*
 * Starts the image loader with default settings and sets up the UserObject singleton once, when
 * the process starts and before any activity. It also creates, on first request, one Tracker
 * shared by all callers.
 */
package com.galdetix.moviltrack.Project.Google_Analitics;

import android.app.Application;

import com.galdetix.moviltrack.Project.Objects.UserObject;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * App-wide set-up: the image loader, the user and the analytics tracker.
 */
public class AnalyticsApplication extends Application {

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any screen, so later ImageLoader calls find it initialized.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        UserObject.initInstance(this);
    }

    /**
     * The tracker that every screen sends its hits through.
     */
    synchronized public Tracker getDefaultTracker() {
        // Because the method is synchronized, two threads asking at once still get a single
        // Tracker.
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }
}
