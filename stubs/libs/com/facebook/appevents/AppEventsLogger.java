// Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.android:facebook-core): the real one
// needs Facebook's servers and an app id. It only counts the activations the app reports.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    private static int activations;

    public static void activateApp(Context context) {
        activations++;
    }

    public static int getActivations() {
        return activations;
    }
}
