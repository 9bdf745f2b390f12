/*
 * Wraps Google Analytics reporting. analytics() builds a tracker for an activity, stores it and
 * the GoogleAnalytics instance in static fields, and sends a screen view. The other methods send
 * events in the "UX" category or read the client ID, using a tracker made fresh from TRACKER_ID on
 * each call.
 */
package kg.nambaapps.taxiclient.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class TrackerAnalytics {

    public static final String TRACKER_ID = "UA-00000000-0";


    public static GoogleAnalytics analytics;
    public static Tracker tracker;

    /**
     * Each call replaces both static fields with new objects, so tracker holds the one made for
     * the latest screen.
     */
    public static void analytics(Activity a, String screenName) {
        analytics = GoogleAnalytics.getInstance(a);
        // Locally queued hits are dispatched every 1800 seconds, that is every 30 minutes.
        analytics.setLocalDispatchPeriod(1800);
        tracker = analytics.newTracker(TRACKER_ID);
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
        if (tracker!=null){
            Log.d("TrackerAnalytics", "analytics "+screenName);
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Builds a new tracker for each event rather than reading the static field, so it does not
     * depend on analytics() having run.
     */
    public static void sendAction(Context context, String action) {
        if(GoogleAnalytics.getInstance(context)!=null){
            GoogleAnalytics.getInstance(context).newTracker(TRACKER_ID)
                    .send(new HitBuilders.EventBuilder().setCategory("UX").setAction(action).build());
        }
    }

    public static void sendAction(Tracker tracker, String action) {
        tracker.send(new HitBuilders.EventBuilder().setCategory("UX").setAction(action).build());
    }

    public static Tracker getTracker(Context context){
        return GoogleAnalytics.getInstance(context).newTracker(TRACKER_ID);
    }

    /**
     * "&cid" is the Measurement Protocol client ID parameter.
     */
    public static String getCid(Context context) {
        return getTracker(context).get("&cid");
    }
}
