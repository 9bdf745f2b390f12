// Stand-in for the Mapbox Maps SDK's com.mapbox.maps.plugin.gestures.GesturesPlugin: the part the app
// reaches inside mapboxMap.gesturesPlugin { }, the (real) gestures manager from mapbox-android-gestures.
package com.mapbox.maps.plugin.gestures;

import com.mapbox.android.gestures.AndroidGesturesManager;

public interface GesturesPlugin {
    AndroidGesturesManager getGesturesManager();
}
