// Stand-in for Google Analytics' Tracker: keeps its parameters (tracking id "&tid", client id "&cid",
// screen name "&cd") and sends each hit, merged with them, to its GoogleAnalytics instance's memory.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final Map<String, String> params = new HashMap<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        params.put("&tid", trackingId);
        params.put("&cid", analytics.clientId);
    }

    /** No exceptions are caught or reported here. */
    public void enableExceptionReporting(boolean enable) {
    }

    /** No advertising id is read here. */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    /** Activities are not tracked here; screens are sent only through send(). */
    public void enableAutoActivityTracking(boolean enabled) {
    }

    public synchronized void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    public synchronized String get(String key) {
        return params.get(key);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> merged;
        synchronized (this) {
            merged = new HashMap<>(params);
        }
        merged.putAll(hit);
        analytics.addHit(merged);
    }
}
