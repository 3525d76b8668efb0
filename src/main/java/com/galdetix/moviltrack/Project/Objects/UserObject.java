/*
 * Holds the user's id and stored latitude and longitude, read once from string resources into one
 * shared instance. initInstance must run with a Context before getInstance, which returns null
 * until then; later initInstance calls keep the first values.
 */
package com.galdetix.moviltrack.Project.Objects;

import android.content.Context;

import com.galdetix.moviltrack.R;

/**
 * The user that the app works for, read from the app's settings (res/values/settings.xml).
 */
public class UserObject {

    private static UserObject instance;

    private String userId;
    private String mLat;
    private String mLong;

    /**
     * All three values are kept as the resource strings, unparsed.
     */
    private UserObject(Context context) {
        userId = context.getString(R.string.user_id);
        mLat = context.getString(R.string.user_lat);
        mLong = context.getString(R.string.user_long);
    }

    /**
     * Only the first call creates the instance, as in FilterObject.
     */
    public static void initInstance(Context context) {
        if (instance == null) {
            instance = new UserObject(context);
        }
    }

    /**
     * Null until initInstance has run.
     */
    public static UserObject getInstance() {
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The user's last known latitude.
     */
    public String getmLat() {
        return mLat;
    }

    public String getmLong() {
        return mLong;
    }
}
