package kg.nambaapps.taxiclient;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;
import com.mapbox.turf.TurfMeasurement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.MainActivity;
import kg.nambaapps.taxiclient.views.NewOrderFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
    /** Near the city centre of the server's data, on a street it knows. */
    private static final Point HERE = Point.fromLngLat(74.5883, 42.8766);

    @Test
    public void draggingTheMapShowsTheAddressOfTheNewCentreAndTheNearestFreeDrivers() {
        MainActivity main = openMainScreen();
        NewOrderFragment order = waitForFragment(main, NewOrderFragment.class, "NewOrderFragment");
        EditText pickup = order.requireView().findViewById(R.id.firstAddress);
        waitUntil("the address of the phone's location", () -> pickup.getText().length() > 0);
        String before = pickup.getText().toString();

        drag(main.getMapView(), 300, 0);
        Point centre = main.getMapView().getMapboxMap().getCameraState().getCenter();
        waitUntil("the address of the new centre", () -> !pickup.getText().toString().equals(before));
        assertEquals(serverAddress(centre), pickup.getText().toString());

        for (int i = 0; i < 70; i++) idle();
        System.out.println("DBG centre " + centre + " marker " + DataStorage.instance.getAddressMarker() + " shown " + order.getVm().getDriversShownOnMap().size());
        for (PointAnnotation a : main.getPointAnnotationManager().getAnnotations()) System.out.println("DBG car " + distance(centre, a.getPoint()));
        waitUntil("the drivers around the new centre", () -> {
            List<PointAnnotation> cars = main.getPointAnnotationManager().getAnnotations();
            return cars.size() == BuildConfig.maxCarsInRadius && distance(centre, cars.get(0).getPoint()) < 300;
        });
        List<PointAnnotation> cars = main.getPointAnnotationManager().getAnnotations();
        for (PointAnnotation car : cars)
            assertTrue(distance(centre, car.getPoint()) < 1000);
    }

    /** What the server answers for this point (get_from_location), asked directly. */
    private static String serverAddress(Point p) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(api.baseUrl() + "get_from_location/").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("mobile=" + PHONE + "&token=" + api.tokenOf(PHONE) + "&lat=" + p.latitude()
                    + "&lng=" + p.longitude()).getBytes(StandardCharsets.UTF_8));
            String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(body).getAsJsonObject().get("address").getAsString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static double distance(Point a, Point b) {
        return TurfMeasurement.distance(a, b, "meters");
    }

    /** A signed-in user whose phone knows where it is opens the app's main screen. */
    private MainActivity openMainScreen() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DataStorage.instance.myLocation = HERE;
        return start(MainActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static <T> T waitForFragment(MainActivity main, Class<T> type, String tag) {
        waitUntil(tag, () -> main.isFragmentVisible(tag));
        return (T) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A finger drags the map by (dx, dy) pixels and lifts. */
    private static void drag(View map, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        float x = 200, y = 400;
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            map.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
