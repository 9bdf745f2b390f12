package kg.nambaapps.taxiclient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import com.mapbox.geojson.Point;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import kg.nambaapps.taxiclient.activities.PayByOrderActivity;
import kg.nambaapps.taxiclient.interfaces.SimpleCallback;
import kg.nambaapps.taxiclient.network.ApiClient;
import kg.nambaapps.taxiclient.stubs.ApiServer;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.ChatActivity;
import kg.nambaapps.taxiclient.views.FalseOrderFragment;
import kg.nambaapps.taxiclient.views.FinishOrderFragment;
import kg.nambaapps.taxiclient.views.MainActivity;
import kg.nambaapps.taxiclient.views.NewOrderFragment;
import kg.nambaapps.taxiclient.views.RateDriverFragment;
import kg.nambaapps.taxiclient.views.TripFragment;
import kg.nambaapps.taxiclient.views.UpdateTariffDialog;
import kg.nambaapps.taxiclient.views.WaitCarFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class FollowOrderTest extends AppTest {
    @org.junit.Before public void log() { org.robolectric.shadows.ShadowLog.stream = System.out; }
    @Test
    public void waitingTripFinishAndRatingFollowTheOrderTheServerMovesOn() {
        signIn();
        MainActivity main = start(MainActivity.class);
        int order = createOrder(main);

        WaitCarFragment wait = shown(main, WaitCarFragment.class);
        waitUntil("free cars around the pickup", () -> markers(main).size() > 1);

        api.advanceOrder(order); // a driver takes it
        TripFragment trip = shown(main, TripFragment.class);
        waitUntil("the driver", () -> text(trip, R.id.driverInfoDriverName).equals("Азамат Токтосунов"));
        assertEquals("Toyota Camry, белый", text(trip, R.id.driverInfoCarName));
        assertEquals("01KG101AAA", text(trip, R.id.driverInfoPlatesNumber));
        assertEquals(main.getString(R.string.car_on_way), text(trip, R.id.driverInfoTitle));
        waitUntil("the car on the map", () -> markers(main).size() == 2);

        api.advanceOrder(order); // arrived
        api.advanceOrder(order); // on the way
        api.advanceOrder(order); // finished
        FinishOrderFragment finish = shown(main, FinishOrderFragment.class);
        String fare = main.getString(R.string.str_cost, String.format(java.util.Locale.US, "%.2f", api.orderCost(order)));
        waitUntil("the fare", () -> text(finish, R.id.lastOrderSumm).equals(fare));

        finish.requireView().findViewById(R.id.toRateText).performClick();
        RateDriverFragment rate = shown(main, RateDriverFragment.class);
        RatingBar stars = rate.requireView().findViewById(R.id.rateTrip);
        touch(stars, 0.7f); // four stars
        assertEquals(4f, stars.getRating(), 0f);
        GridLayout labels = rate.requireView().findViewById(R.id.optionsGrid);
        waitUntil("the labels", () -> labels.getChildCount() == 6);
        labels.getChildAt(0).findViewById(R.id.optionLayout).performClick();
        labels.getChildAt(2).findViewById(R.id.optionLayout).performClick();
        labels.getChildAt(5).findViewById(R.id.optionLayout).performClick(); // add a comment
        EditText comment = rate.requireView().findViewById(R.id.commentDriver);
        assertEquals(View.VISIBLE, comment.getVisibility());
        comment.setText("Долго ехал к подаче");
        comment.onEditorAction(EditorInfo.IME_ACTION_DONE);

        waitUntil("the rating on the server", () -> api.rating(order) != null);
        assertEquals(Map.of("rate", 4.0, "labels", List.of(1, 3), "comment", "Долго ехал к подаче"), api.rating(order));
        shown(main, NewOrderFragment.class);
    }

    // ------------------------------------------------------------------ helpers

    /** An order for the signed-in user from the points the order screens leave, sent as ConfirmOrderVM sends it. */
    private static int createOrder(MainActivity main) {
        shown(main, NewOrderFragment.class);
        DataStorage storage = DataStorage.instance;
        storage.orderModel.setAddress("проспект Чуй 120");
        storage.orderModel.setStart_lat(42.8765f);
        storage.orderModel.setStart_lng(74.6035f);
        storage.orderModel.setDestination("улица Токтогула 40");
        storage.orderModel.setTariffId(1);
        storage.orderModel.setPaymentId(1);
        storage.setAddressMarker(Point.fromLngLat(74.6035, 42.8765));
        storage.destinationForTripEsimate = Point.fromLngLat(74.58, 42.8665);
        boolean[] created = {false};
        ApiClient.get().createOrder(main, null, new SimpleCallback() {
            @Override
            public void success() {
                created[0] = true;
                main.orderCreated();
            }

            @Override
            public void failure(String error) {
                fail(error);
            }
        }, null, null, null, null, null);
        waitUntil("the order", () -> created[0]);
        return api.activeOrderId(PHONE);
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        waitUntil(type.getSimpleName(), () -> main.isFragmentVisible(type.getSimpleName()));
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    private static List<PointAnnotation> markers(MainActivity main) {
        return main.getPointAnnotationManager().getAnnotations();
    }

    /** A finger put down and lifted at this share of the view's width. */
    private static void touch(View view, float share) {
        idle();
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() * share, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
