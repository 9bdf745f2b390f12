// Stand-in for Yandex Metrica's (AppMetrica legacy) YandexMetrica (it sends to Yandex's servers): keeps in
// memory the activation, the user profile id and the events reported after activation, for reading back.
// As in the library, events reported before activate() are dropped.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class YandexMetrica {
    private static YandexMetricaConfig config;
    private static String userProfileId;
    private static final List<String[]> events = new ArrayList<>();

    private YandexMetrica() {
    }

    public static synchronized void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.config = config;
    }

    /** Screens are not tracked here: nothing is sent. */
    public static void enableActivityAutoTracking(Application application) {
    }

    public static synchronized void setUserProfileID(String profileID) {
        userProfileId = profileID;
    }

    public static synchronized void reportEvent(String eventName, String jsonValue) {
        if (config != null) {
            events.add(new String[]{eventName, jsonValue});
        }
    }

    public static synchronized boolean isActivated() {
        return config != null;
    }

    public static synchronized String getUserProfileID() {
        return userProfileId;
    }

    /** The events reported so far, oldest first, each as {name, json}. */
    public static synchronized List<String[]> getReportedEvents() {
        return new ArrayList<>(events);
    }
}
