/*
 * Drives an order through MainActivity's screens while the stub API server changes the order's
 * status. createOrder places an order directly through ApiClient. Each test then moves the order
 * on the server with advanceOrder or setOrderStatus and waits through shown() for the container's
 * fragment to follow. Dialogs, snackbars, map markers and views are read from the activity and
 * Robolectric's shadows. Server-side effects such as status, rating, balance and tariff are
 * checked through the stub's queries. All waiting goes through waitUntil, which idles the main
 * looper so the app's timers and server answers can run.
 */
package kg.nambaapps.taxiclient;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import com.mapbox.geojson.Point;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kg.nambaapps.taxiclient.activities.PayByOrderActivity;
import kg.nambaapps.taxiclient.interfaces.SimpleCallback;
import kg.nambaapps.taxiclient.models.OrderModel;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class FollowOrderTest extends AppTest {
    @Test
    public void waitingTripFinishAndRatingFollowTheOrderTheServerMovesOn() {
        signIn();
        MainActivity main = start(MainActivity.class);
        int order = createOrder(main);

        WaitCarFragment wait = shown(main, WaitCarFragment.class);
        // The pickup pin is one marker, so free cars show as more than one.
        waitUntil("free cars around the pickup", () -> markers(main).size() > 1);
        // A wait that has only just begun is too short for the fare-switch offer, even after three
        // seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the wait timer ticks with the switches loaded
        idle();
        assertNull("a fare switch offered at once", wait.getChildFragmentManager().findFragmentByTag("UpdateTariffDialog"));

        api.advanceOrder(order); // a driver takes it
        TripFragment trip = shown(main, TripFragment.class);
        waitUntil("the driver", () -> text(trip, R.id.driverInfoDriverName).equals("Азамат Токтосунов"));
        assertEquals("Toyota Camry, белый", text(trip, R.id.driverInfoCarName));
        assertEquals("01KG101AAA", text(trip, R.id.driverInfoPlatesNumber));
        assertEquals(main.getString(R.string.car_on_way), text(trip, R.id.driverInfoTitle));
        // After assignment the map holds exactly the pickup pin and the car; the car, at index 1,
        // gets an icon rotation once its heading is applied.
        waitUntil("the pickup pin and the car", () -> markers(main).size() == 2);
        waitUntil("the car turned to its heading", () -> markers(main).get(1).getIconRotate() != null);
        // Tapping the call row starts an intent whose data is the driver's number as a tel: URI.
        trip.requireView().findViewById(R.id.driverInfoCallLayout).performClick();
        assertEquals("tel:0555000101", shadowOf(main).getNextStartedActivity().getDataString());

        api.advanceOrder(order); // arrived
        api.advanceOrder(order); // on the way
        api.advanceOrder(order); // finished
        // Three advances after assignment reach the finish screen.
        FinishOrderFragment finish = shown(main, FinishOrderFragment.class);
        // The server's cost is formatted with two decimals under the US locale (dot separator) and
        // put into the cost string; a cost of 150.5, for example, becomes 150.50.
        String fare = main.getString(R.string.str_cost, String.format(Locale.US, "%.2f", api.orderCost(order)));
        waitUntil("the fare", () -> text(finish, R.id.lastOrderSumm).equals(fare));

        finish.requireView().findViewById(R.id.toRateText).performClick();
        RateDriverFragment rate = shown(main, RateDriverFragment.class);
        RatingBar stars = rate.requireView().findViewById(R.id.rateTrip);
        touch(stars, 0.7f); // four stars open the labels
        GridLayout labels = rate.requireView().findViewById(R.id.optionsGrid);
        // Six labels appear; indices 0 and 2 are chosen, and index 5 opens the comment field.
        waitUntil("the labels", () -> labels.getChildCount() == 6);
        labels.getChildAt(0).findViewById(R.id.optionLayout).performClick();
        labels.getChildAt(2).findViewById(R.id.optionLayout).performClick();
        labels.getChildAt(5).findViewById(R.id.optionLayout).performClick(); // add a comment
        EditText comment = rate.requireView().findViewById(R.id.commentDriver);
        comment.setText("Долго ехал к подаче");
        // The IME done action submits the rating.
        comment.onEditorAction(EditorInfo.IME_ACTION_DONE);

        waitUntil("the rating on the server", () -> api.rating(order) != null);
        // The server records labels 1 and 3, one above grid indices 0 and 2; the comment option
        // adds no label of its own.
        assertEquals(Map.of("rate", 4.0, "labels", List.of(1, 3), "comment", "Долго ехал к подаче"), api.rating(order));
        // After rating, the screen goes back to a new order.
        shown(main, NewOrderFragment.class);
    }

    /** A driver finishing another order, then at the door; the operator's reject ends the order with a word and the main screen. */
    @Test
    public void operatorStatusesMoveTheScreens() {
        signIn();
        MainActivity main = start(MainActivity.class);
        int order = createOrder(main);
        shown(main, WaitCarFragment.class);

        // NEXT_ORDER already shows the trip screen; one advance from there gives the car at the
        // door.
        api.setOrderStatus(order, ApiServer.NEXT_ORDER);
        TripFragment trip = shown(main, TripFragment.class);
        api.advanceOrder(order);
        waitUntil("the car at the door", () -> text(trip, R.id.driverInfoTitle).equals(main.getString(R.string.car_on_place)));

        // An operator reject returns to a new order and leaves an alert with the operator-reject
        // text.
        api.setOrderStatus(order, ApiServer.REJECTED);
        shown(main, NewOrderFragment.class);
        assertEquals(main.getString(R.string.reject_by_operator), alertMessage());
    }

    @Test
    public void cancellingWhileWaitingRejectsTheOrderButNotOnceADriverHasTakenIt() {
        signIn();
        MainActivity main = start(MainActivity.class);
        int order = createOrder(main);
        WaitCarFragment wait = shown(main, WaitCarFragment.class);
        // Cancelling asks first. Confirming rejects the order on the server, and a second alert
        // then tells the user the reject was their own; it is dismissed before the next order.
        wait.requireView().findViewById(R.id.cancel_order_wait_car_bottom_sheet).performClick();
        idle();
        assertEquals(main.getString(R.string.are_you_want_reject), alertMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the reject", () -> api.orderStatus(order) == ApiServer.REJECTED);
        shown(main, NewOrderFragment.class);
        assertEquals(main.getString(R.string.reject_by_user), alertMessage());
        answer(DialogInterface.BUTTON_POSITIVE);

        int second = createOrder(main);
        WaitCarFragment waitAgain = shown(main, WaitCarFragment.class);
        waitAgain.requireView().findViewById(R.id.cancel_order_wait_car_bottom_sheet).performClick();
        idle();
        // The driver takes the second order while the question is open; the first-address button
        // turning disabled shows the screen has the new status.
        api.advanceOrder(second); // a driver takes it while the question is open
        waitUntil("the new status", () -> !waitAgain.requireView().findViewById(R.id.btn_firstAddress).isEnabled());
        // Confirming now fails: a snackbar shows the error, the server keeps DRIVER_ASSIGNED, and
        // the trip screen follows.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.error_reject), snackbarText(waitAgain));
        assertEquals(ApiServer.DRIVER_ASSIGNED, api.orderStatus(second));
        shown(main, TripFragment.class);
    }

    /** Once the switch's wait time has passed the dialog offers the new fare; taking it rejects the order and places it again under that fare. */
    @Test
    public void fareSwitchOfferedAfterItsWaitTimeReplacesTheOrderWithTheChosenFare() {
        signIn();
        // The controller is kept so that the activity can be recreated later.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        shown(screen.get(), NewOrderFragment.class);
        // the wait began five minutes ago: the screen counts from the start it saved
        DataStorage.instance.sharedPreferences.edit().putLong("waitCarTime", System.currentTimeMillis() - 5 * 60_000).apply();
        int order = createOrder(screen.get());
        WaitCarFragment offered = shown(screen.get(), WaitCarFragment.class);
        waitUntil("the offer", () -> offered.getChildFragmentManager().findFragmentByTag("UpdateTariffDialog") != null);
        idle();
        screen.recreate(); // the phone turned: the system brings the offer back with the screen
        MainActivity main = screen.get();
        WaitCarFragment wait = shown(main, WaitCarFragment.class);

        waitUntil("the offer", () -> wait.getChildFragmentManager().findFragmentByTag("UpdateTariffDialog") != null);
        UpdateTariffDialog offer = (UpdateTariffDialog) wait.getChildFragmentManager().findFragmentByTag("UpdateTariffDialog");
        for (int i = 0; i < 30; i++) idle(); // the new screen's status checks offer it no second time
        // Exactly one offer among the child fragments, the one restored with the screen.
        assertEquals(1, wait.getChildFragmentManager().getFragments().stream().filter(UpdateTariffDialog.class::isInstance).count());
        TextView take = offer.requireView().findViewById(R.id.button);
        assertEquals("Перейти на «Комфорт»", take.getText().toString());
        take.performClick();

        // An active id that differs from both the old order and 0 shows the order was placed
        // again.
        waitUntil("the order placed again", () -> api.activeOrderId(PHONE) != order && api.activeOrderId(PHONE) != 0);
        assertEquals(ApiServer.REJECTED, api.orderStatus(order));
        // The replacement carries tariff id 21 instead of the 1 that createOrder set.
        assertEquals(21, api.orderTariff(api.activeOrderId(PHONE)));
        shown(main, WaitCarFragment.class);
    }

    /** An order nobody took: the chat is offered; when the operator finds a driver after all, the trip takes over. */
    @Test
    public void falseOrderOffersTheChatAndGivesWayWhenADriverIsFound() {
        signIn();
        MainActivity main = start(MainActivity.class);
        int order = createOrder(main);
        shown(main, WaitCarFragment.class);

        api.setOrderStatus(order, ApiServer.FALSE_ORDER);
        // FALSE_ORDER shows its own screen, whose chat button starts ChatActivity.
        FalseOrderFragment falseOrder = shown(main, FalseOrderFragment.class);
        falseOrder.requireView().findViewById(R.id.okkChat).performClick();
        assertEquals(ChatActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Even after going back to WAITING and five seconds of looper time, the false-order screen
        // still holds the container; a plain waiting status does not replace it.
        api.setOrderStatus(order, ApiServer.WAITING);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        idle();
        assertEquals(falseOrder, main.getSupportFragmentManager().findFragmentById(R.id.container));
        // Only a driver taking the order moves the screen on to the trip.
        api.advanceOrder(order);
        shown(main, TripFragment.class);
    }

    @Test
    public void payByOrderPaysTheTripFromTheBalance() {
        signIn();
        int order = createOrder(start(MainActivity.class));
        // The order is assigned to a driver and the balance topped up to 5000 before the pay
        // screen loads, so the screen sees both.
        api.advanceOrder(order);
        api.topUp(PHONE, 5000);

        PayByOrderActivity pay = start(PayByOrderActivity.class);
        TextView total = pay.findViewById(R.id.totalSum);
        // payInfo turns visible once the sums have loaded.
        waitUntil("the sums", () -> pay.findViewById(R.id.payInfo).getVisibility() == View.VISIBLE);
        String balance = String.format(pay.getString(R.string.double_cost), 5000.0);
        waitUntil("the balance", () -> ((TextView) pay.findViewById(R.id.balanceSum)).getText().toString().equals(balance));
        // The total is parsed by dropping the currency suffix and turning a decimal comma into a
        // dot; "123,50 сом", for example, gives 123.5.
        double sum = Double.parseDouble(total.getText().toString().replace(" сом", "").replace(',', '.'));
        pay.findViewById(R.id.makePay).performClick();
        waitUntil("the payment", () -> api.balance(PHONE) < 5000);
        // The balance falls by exactly the shown total, within 0.01.
        assertEquals(5000 - sum, api.balance(PHONE), 0.01);
        waitUntil("the word", () -> pay.getString(R.string.success_is_pay).equals(alertMessage()));
    }

    /** Without a trip the screen says why; with too little money the pay button brings the server's refusal. */
    @Test
    public void payByOrderSaysWhyItCannotPay() {
        signIn();
        PayByOrderActivity none = start(PayByOrderActivity.class);
        TextView why = none.findViewById(R.id.payDescription);
        waitUntil("the reason", () -> why.getText().toString().equals("Нет поездки для оплаты"));
        // Without a trip the pay button stays hidden.
        assertEquals(View.GONE, none.findViewById(R.id.makePay).getVisibility());

        // With a trip but no top-up the button appears; pressing it brings the server's refusal,
        // and the balance stays at 0.
        int order = createOrder(start(MainActivity.class));
        api.advanceOrder(order);
        PayByOrderActivity poor = start(PayByOrderActivity.class);
        View button = poor.findViewById(R.id.makePay);
        waitUntil("the pay button", () -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        waitUntil("the refusal", () -> "Недостаточно средств на балансе".equals(alertMessage()));
        assertEquals(0, api.balance(PHONE), 0);
    }

    // ------------------------------------------------------------------ helpers

    /** An order for the signed-in user from the points the order screens leave, sent as ConfirmOrderVM sends it. */
    private static int createOrder(MainActivity main) {
        shown(main, NewOrderFragment.class);
        idle();
        // Fills the shared order model as the order screens would: pickup, destination, tariff 1
        // and payment 1, with matching map points. Point.fromLngLat takes longitude first.
        OrderModel model = DataStorage.instance.orderModel;
        model.setAddress("проспект Чуй 120");
        model.setStart_lat(42.8765f);
        model.setStart_lng(74.6035f);
        model.setDestination("улица Токтогула 40");
        model.setTariffId(1);
        model.setPaymentId(1);
        DataStorage.instance.setAddressMarker(Point.fromLngLat(74.6035, 42.8765));
        DataStorage.instance.destinationForTripEsimate = Point.fromLngLat(74.58, 42.8665);
        boolean[] created = {false};
        // On success the screen is told the order exists; a failure ends the test with the
        // server's error.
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
        // The id is read from the server, since the callback carries none.
        return api.activeOrderId(PHONE);
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // Waits until the activity reports the fragment visible by simple name, then casts
        // whatever the container holds; a different fragment there fails with ClassCastException.
        waitUntil(type.getSimpleName(), () -> main.isFragmentVisible(type.getSimpleName()));
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    private static List<PointAnnotation> markers(MainActivity main) {
        return main.getPointAnnotationManager().getAnnotations();
    }

    private static String alertMessage() {
        // Null when there is no dialog or it is no longer showing, so waits can poll until the
        // expected alert appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The latest dialog must be an AlertDialog; idling afterwards lets the click's effects run.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private static String snackbarText(Fragment fragment) {
        // Searches the activity's whole window for the snackbar's text view; null when no snackbar
        // is there.
        View text = fragment.requireActivity().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** A finger put down and lifted at this share of the view's width. */
    private static void touch(View view, float share) {
        // Idles first so the view has been laid out and has a width.
        idle();
        long now = SystemClock.uptimeMillis();
        // Touches at mid-height; a share of 0.7 on a 500 px wide bar, for example, gives x = 350.
        float x = view.getWidth() * share, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, at the same point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
