// Stand-in for Google Analytics (play-services-analytics-impl, not served here; it sends to Google's
// servers): one per process, with a client id, making trackers and keeping every hit they send in memory,
// for reading back. Nothing is dispatched.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    final String clientId = UUID.randomUUID().toString();
    private final List<Map<String, String>> hits = new ArrayList<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Hits are kept here and never dispatched, so the period changes nothing. */
    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    synchronized void addHit(Map<String, String> hit) {
        hits.add(hit);
    }

    /** The hits sent through this instance's trackers so far, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(hits);
    }
}
