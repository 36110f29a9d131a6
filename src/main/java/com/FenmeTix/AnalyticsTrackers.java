/*
 * Lazily creates and caches one analytics Tracker per Target behind a process-wide singleton.
 * initialize must run first, or getInstance throws, and repeat initialize calls are ignored. get
 * builds a tracker from an XML config on its first request and returns the cached one afterwards,
 * all under the instance lock.
 */
package com.FenmeTix;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTrackers {

    public enum Target {
        APP
    }

    private static AnalyticsTrackers instance;

    public static synchronized void initialize(final @NonNull Context context) {
        if (instance == null) {
            instance = new AnalyticsTrackers(context);
        }
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException(EXCEPTION_ORDER);
        }

        return instance;
    }

    private static final String EXCEPTION_ORDER = "Call initialize() before getInstance()";

    private final String EXCEPTION_TARGET = "Unhandled analytics target ";

    private final Context context;

    private final Map<Target, Tracker> mTrackers = new HashMap<>();

    private AnalyticsTrackers(final @NonNull Context context) {
        // Keeping the application context, not the one passed in, means the long-lived singleton
        // never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * A target with no case falls to the default branch and throws; with APP the only constant,
     * that can happen only after new constants are added to Target.
     */
    public synchronized Tracker get(final @NonNull Target target) {
        if (!mTrackers.containsKey(target)) {
            switch (target) {
                case APP:
                    final Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
                    mTrackers.put(target, tracker);
                    break;

                default:
                    throw new IllegalArgumentException(EXCEPTION_TARGET + target);
            }
        }

        return mTrackers.get(target);
    }
}
