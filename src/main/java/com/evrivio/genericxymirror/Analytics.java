package com.evrivio.genericxymirror;

import android.app.Application;
import android.util.Log;
import android.view.View;

/**
 * Records clicks, events and exceptions. No analytics service can be had, so each one is written
 * to the Android log under one tag.
 */
public class Analytics {
    static final String TAG = "Analytics";

    public static void trackClick(View v, Application app) {
        String name = v.getId() == View.NO_ID ? "no_id" : app.getResources().getResourceEntryName(v.getId());
        Log.i(TAG, "click " + name);
    }

    public static void trackEvent(String category, String action, String label, Long value, Application app) {
        Log.i(TAG, "event " + category + "/" + action + "/" + label + (value != null ? "=" + value : ""));
    }

    public static void trackException(String thread, Exception e, String point, Application app) {
        Log.e(TAG, "exception at " + point + " in " + thread, e);
    }
}
