/*
 * Drives ordering end to end on MainActivity against the api server: choosing addresses, tariffs
 * and their prices, payment, surge, options, comment and history. Each test then reads back the
 * order the server recorded and compares its fields with what was chosen. The helpers wait for a
 * fragment to be resumed with a view, lay lists out at a fixed size to find rows by their text,
 * and post requests to the server directly. Those direct posts use the points the app holds in
 * DataStorage.instance, so the expected prices, route and estimate match what the app was sent.
 * Because DataStorage.instance is shared, its pickup and destination points are read only after
 * the app has set them.
 */
package kg.nambaapps.taxiclient;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.geojson.Point;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kg.nambaapps.taxiclient.activities.OrderOptionsActivity;
import kg.nambaapps.taxiclient.adapters.AddressAdapter;
import kg.nambaapps.taxiclient.dto.GenericAddress;
import kg.nambaapps.taxiclient.models.OrderModel;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.ConfirmOrderFragment;
import kg.nambaapps.taxiclient.views.EditAddressesFragment;
import kg.nambaapps.taxiclient.views.MainActivity;
import kg.nambaapps.taxiclient.views.NewOrderFragment;
import kg.nambaapps.taxiclient.views.PaymentTypesActivity;
import kg.nambaapps.taxiclient.views.TariffInfoActivity;
import kg.nambaapps.taxiclient.views.TariffsFragment;
import kg.nambaapps.taxiclient.views.WaitCarFragment;
import kg.nambaapps.taxiclient.views.bottom.sheet.SurgeTariffBottomSheet;
import kg.nambaapps.taxiclient.views.redesign.TariffChoiceFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTest {
    /**
     * Maps tariff ids to the names shown in the tariff rows; the ids are the keys of the server's
     * fixed_price object, and 21 is the Комфорт id later checked in the sent order.
     */
    private static final Map<String, String> TARIFFS = Map.of("1", "Стандарт", "21", "Комфорт", "2902", "Комфорт+", "2562", "Аэропорт");

    @Test
    public void addressesTariffAndPaymentChosenFromTheMainScreenMakeTheOrderAndTheWaitingScreenShows() throws Exception {
        signIn();
        // The controller is kept so the main screen can be paused and resumed around
        // PaymentTypesActivity, as a real return from another screen would do.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        chooseAddresses(main);

        RecyclerView tariffs = view(main, TariffChoiceFragment.class, R.id.recyclerView);
        // The expected prices and route come from the same endpoint queried with the app's own
        // points, so only the display format is under test.
        JsonObject server = server("v3/order/fixed_price/", "");
        // Every tariff must show "~" plus the server's price; Map.of has no fixed order, but every
        // entry is waited for.
        for (Map.Entry<String, String> t : TARIFFS.entrySet())
            waitUntil("the price of " + t.getValue(), () -> ("~" + server.getAsJsonObject("fixed_price").get(t.getKey()).getAsString())
                    .equals(price(tariffs, t.getValue())));
        // Only the route's coordinates are compared, taken from the GeoJSON the map source holds.
        assertEquals(server.getAsJsonObject("route").get("geometry").getAsJsonObject().get("coordinates"),
                JsonParser.parseString(drawnRoute(main)).getAsJsonObject().get("coordinates"));

        // A long click opens the tariff's info screen; the ordinary click afterwards selects
        // Комфорт for the order.
        row(tariffs, "Комфорт").performLongClick();
        next(TariffInfoActivity.class);
        row(tariffs, "Комфорт").performClick();
        view(main, TariffChoiceFragment.class, R.id.paymentsLayout).performClick();
        // The payment screen is opened while main is paused; choosing a row finishes it, and
        // resume returns main, which must then show the chosen payment.
        screen.pause();
        PaymentTypesActivity payments = next(PaymentTypesActivity.class);
        row(payments.findViewById(R.id.paymentTypeList), "С баланса").performClick();
        assertTrue(payments.isFinishing());
        screen.resume();
        waitUntil("the payment shown", () -> "С баланса".contentEquals(OrderTest.<TextView>view(main, TariffChoiceFragment.class, R.id.textView_paymentValue).getText()));
        View order = view(main, TariffChoiceFragment.class, R.id.baseButton);
        waitUntil("the order button", order::isEnabled);
        order.performClick();

        waitUntil("the waiting screen", () -> shown(main, WaitCarFragment.class) != null);
        Map<String, Object> sent = api.orderRequest(api.activeOrderId(PHONE));
        assertEquals("улица Киевская, 10", sent.get("address"));
        assertEquals("проспект Манаса, 20", sent.get("destination"));
        // 21 is Комфорт's id from TARIFFS, and 2 is the code sent for paying from the balance.
        assertEquals(21, sent.get("tariff"));
        assertEquals(2, sent.get("payment"));
        assertEquals(server.getAsJsonObject("fixed_price").get("21").getAsDouble(), (Double) sent.get("fixed_price"), 0);
        OrderModel m = DataStorage.instance.orderModel;
        // Both sides go through the string form of the model's coordinates, so the sent start must
        // equal exactly what the model holds.
        assertEquals(List.of(Double.valueOf("" + m.getStart_lat()), Double.valueOf("" + m.getStart_lng())), sent.get("start"));
    }

    @Test
    public void aBusyHoursSurgeIsShownOnTheSheetAndSentWithTheTariffThatAllowsIt() {
        // Seven orders from other users on tariff 21 are created through the form endpoint before
        // the rider signs in, each user created by the api with its own token.
        for (int i = 0; i < 7; i++) // more searches than free drivers
            post("v3/order/create/", "application/x-www-form-urlencoded", "mobile=70000000" + i + "&token=" + api.createUser("70000000" + i)
                    + "&address=ЦУМ&start_lat=42.8763&start_lng=74.614&tariff_type=21&payment_method=1");
        signIn();
        MainActivity main = start(MainActivity.class);
        chooseAddresses(main);
        RecyclerView tariffs = view(main, TariffChoiceFragment.class, R.id.recyclerView);
        JsonObject server = server("v3/order/fixed_price/", "");
        waitUntil("the prices", () -> ("~" + server.getAsJsonObject("fixed_price").get("1").getAsString()).equals(price(tariffs, "Стандарт")));
        // With no choice made, Стандарт is the model's tariff, so the surge below goes out with
        // tariff 1.
        assertEquals("Стандарт", DataStorage.instance.orderModel.getTariff().getName());

        // A one-element array lets the Kotlin callback, which must return Unit, record that it
        // ran.
        boolean[] accepted = {false};
        SurgeTariffBottomSheet sheet = new SurgeTariffBottomSheet(() -> {
            accepted[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        sheet.show(main.getSupportFragmentManager(), null);
        idle();
        // The sheet's title shows the surge of 10 som, the same value the order later sends.
        assertEquals("Подтвердить стоимость + 10 сом", ((TextView) sheet.requireView().findViewById(R.id.textView_title)).getText().toString());
        sheet.requireView().findViewById(R.id.baseButton).performClick();
        idle();
        assertTrue(accepted[0]);
        // Confirming runs the callback and also dismisses the sheet.
        assertFalse(sheet.isAdded());

        view(main, TariffChoiceFragment.class, R.id.baseButton).performClick();
        waitUntil("the waiting screen", () -> shown(main, WaitCarFragment.class) != null);
        Map<String, Object> sent = api.orderRequest(api.activeOrderId(PHONE));
        // The surge travels with the order, and the fixed price is Стандарт's own, with no surge
        // added into it.
        assertEquals(10, sent.get("surge"));
        assertEquals(server.getAsJsonObject("fixed_price").get("1").getAsDouble(), (Double) sent.get("fixed_price"), 0);
    }

    @Test
    public void withoutADestinationTheTariffsShowTheirStartingPriceAndTheOrderHasNoFixedPrice() {
        signIn();
        MainActivity main = start(MainActivity.class);
        // Only the pickup is chosen; Next goes straight on to the tariffs without a destination.
        pick(editor(main, "Киевская 10"), "улица Киевская, 10");
        view(main, EditAddressesFragment.class, R.id.item_next_button_parent).performClick();
        RecyclerView tariffs = view(main, TariffChoiceFragment.class, R.id.recyclerView);
        // Without a destination, rows show the tariff's starting price ("От ...") instead of a
        // fixed price.
        waitUntil("the starting prices", () -> "От 100 сом".equals(price(tariffs, "Стандарт")) && "От 130 сом".equals(price(tariffs, "Комфорт")));
        View order = view(main, TariffChoiceFragment.class, R.id.baseButton);
        waitUntil("the order button", order::isEnabled);
        order.performClick();

        waitUntil("the waiting screen", () -> shown(main, WaitCarFragment.class) != null);
        Map<String, Object> sent = api.orderRequest(api.activeOrderId(PHONE));
        // The destination goes out as an empty string, and no end point or fixed price is sent.
        assertEquals(List.of("улица Киевская, 10", ""), List.of(sent.get("address"), sent.get("destination")));
        assertNull(sent.get("end"));
        assertNull(sent.get("fixed_price"));
    }

    @Test
    public void aPastTripsPickupAndDestinationChosenFromTheHistoryKeepTheirOwnPoints() {
        signIn();
        // A finished trip one day old (86_400_000 ms) supplies the history addresses with their
        // own coordinates, given as lat then lng.
        api.finishedOrder(PHONE, 1, "улица Токтогула, 5", new double[]{42.879, 74.595}, "ЦУМ", new double[]{42.8763, 74.614},
                System.currentTimeMillis() - 86_400_000L);
        // The trip is rated through the server before the main screen starts.
        post("rate_driver", "application/x-www-form-urlencoded", "mobile=" + PHONE + "&token=" + api.tokenOf(PHONE) + "&rate=5");
        MainActivity main = start(MainActivity.class);
        RecyclerView list = editor(main, "Токтогула");
        pick(list, "улица Токтогула, 5");
        // Once the history pickup is chosen, the same list offers that trip's destination ЦУМ as a
        // row.
        waitUntil("the row ЦУМ", () -> row(list, "ЦУМ") != null);
        row(list, "ЦУМ").performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the tariff screen opens and asks for its prices

        assertTrue(shown(main, TariffChoiceFragment.class) != null);
        // Point.fromLngLat takes longitude first, so these are the history trip's stored points
        // and not geocoded ones.
        assertEquals(Point.fromLngLat(74.595, 42.879), DataStorage.instance.startForTripEsimate);
        assertEquals(Point.fromLngLat(74.614, 42.8763), DataStorage.instance.destinationForTripEsimate);
        main.onBackPressed(); // left before the prices come: they find no screen to show on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // its exit transition is over first
        // After back, the new order screen must be shown again.
        view(main, NewOrderFragment.class, R.id.firstAddress);
        // Repeated idles let any late responses arrive with the tariff screen gone; the test
        // passes if none of them throws.
        for (int i = 0; i < 10; i++) idle();
    }

    @Test
    public void aPickupTypedButNotChosenFromTheListIsRefused() {
        signIn();
        MainActivity main = start(MainActivity.class);
        // The pickup is only typed, not picked, so the model has no chosen address when Next is
        // pressed.
        editor(main, "Киевская 10");
        idle();
        view(main, EditAddressesFragment.class, R.id.item_next_button_parent).performClick();
        idle();
        // The refusal comes as the latest dialog, whose message view holds the prompt to choose an
        // address from the list.
        TextView alert = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Пожалуйста, выберите адрес из списка ниже", alert.getText().toString());
        assertNull(shown(main, TariffChoiceFragment.class));
    }

    @Test
    public void theConfirmScreenSendsItsTariffOptionsPaymentAndComment() {
        signIn();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        view(main, NewOrderFragment.class, R.id.firstAddress);
        main.moveCamera(Point.fromLngLat(74.6021, 42.8732), 15.0); // the rider moves the map to the pickup
        // The camera was moved to latitude 42.8732, so a pickup point north of 42 shows the map's
        // centre has been resolved.
        waitUntil("the pickup's address", () -> DataStorage.instance.startForTripEsimate != null && DataStorage.instance.startForTripEsimate.latitude() > 42);
        // the destination as a point on the map leaves it (the app opens these screens nowhere: the test does)
        DataStorage.instance.orderModel.setDestination("проспект Манаса, 20");
        // The destination is set both as the estimate's point and as the map marker, since no
        // screen sets it in this flow.
        DataStorage.instance.destinationForTripEsimate = Point.fromLngLat(74.5862, 42.8701);
        DataStorage.instance.setDestinationMarker(DataStorage.instance.destinationForTripEsimate);
        // TariffsFragment in Choose mode is added under the CreateOrder tag; choosing Комфорт
        // there opens ConfirmOrderFragment.
        main.addFragment(TariffsFragment.Companion.newInstance(TariffsFragment.Choose), MainActivity.CreateOrder);
        pick(view(main, TariffsFragment.class, R.id.recyclerView), "Комфорт");
        view(main, ConfirmOrderFragment.class, R.id.recyclerView);
        main.onBackPressed(); // left at once: the estimate it asks for finds no screen to show on
        // After backing out, choosing Комфорт again opens a new confirm screen, which the rest of
        // the test uses.
        pick(view(main, TariffsFragment.class, R.id.recyclerView), "Комфорт");

        RecyclerView rows = view(main, ConfirmOrderFragment.class, R.id.recyclerView);
        pick(rows, "Детское кресло");
        pick(rows, "Перевозка животных");
        // The Наличные row opens the payment list, where paying from the balance is chosen while
        // main is paused.
        pick(rows, "Наличные");
        screen.pause();
        row(next(PaymentTypesActivity.class).findViewById(R.id.paymentTypeList), "С баланса").performClick();
        screen.resume();
        waitUntil("the payment shown", () -> row(rows, "С баланса") != null);
        pick(rows, "Комментарий");
        // The comment row opens a MaterialDialog whose input text is taken when the positive
        // button is pressed.
        MaterialDialog comment = (MaterialDialog) ShadowDialog.getLatestDialog();
        comment.getInputEditText().setText("Подъезд 3");
        comment.getActionButton(DialogAction.POSITIVE).performClick();
        idle();

        // The fields argument puts fare_id 21 at the front of the JSON body, so the estimate is
        // for Комфорт.
        JsonObject estimate = server("v3/order/estimate_price", "\"fare_id\":21,");
        TextView price = view(main, ConfirmOrderFragment.class, R.id.item_next_button_description);
        waitUntil("the estimate", () -> ("Предварительная стоимость поездки ~" + estimate.get("cost") + " сом")
                .contentEquals(price.getText()));
        Point pickup = DataStorage.instance.startForTripEsimate;
        // a destination typed over on this screen has no point of its own; the pickup keeps its point
        ((EditText) view(main, ConfirmOrderFragment.class, R.id.secondAddress)).setText("проспект Манаса, 22");
        view(main, ConfirmOrderFragment.class, R.id.item_next_button_parent).performClick();

        waitUntil("the waiting screen", () -> shown(main, WaitCarFragment.class) != null);
        Map<String, Object> sent = api.orderRequest(api.activeOrderId(PHONE));
        assertEquals(21, sent.get("tariff"));
        assertEquals(2, sent.get("payment"));
        assertEquals("Подъезд 3", sent.get("comment"));
        // 1 is the child seat and 3 is pet transport; they are the two options picked on this
        // screen.
        assertEquals(List.of(1, 3), sent.get("options"));
        assertEquals("проспект Манаса, 22", sent.get("destination"));
        assertNull(sent.get("end"));
        // The pickup is sent at float precision, so the expected values are cast to float before
        // being read back as Double.
        assertEquals(List.of(Double.valueOf("" + (float) pickup.latitude()), Double.valueOf("" + (float) pickup.longitude())), sent.get("start"));
        assertNull(sent.get("fixed_price"));
    }

    /** The phone turned on the tariff screen: the surge sheet, whose caller is gone, closes; the tariffs load again and order. */
    @Test
    public void theTariffScreenRecreatedClosesTheSurgeSheetAndStillOrders() {
        signIn();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        chooseAddresses(screen.get());
        View before = view(screen.get(), TariffChoiceFragment.class, R.id.baseButton);
        waitUntil("the order button", before::isEnabled);
        new SurgeTariffBottomSheet(() -> kotlin.Unit.INSTANCE).show(screen.get().getSupportFragmentManager(), null);
        idle();
        screen.recreate(); // the main screen forgets the trip's points; the order keeps its pickup
        MainActivity main = screen.get();
        // The recreated activity has a new fragment and button, so both are looked up again
        // instead of reusing before.
        View order = view(main, TariffChoiceFragment.class, R.id.baseButton);
        waitUntil("the order button", order::isEnabled);
        // The surge sheet from before recreate must not come back among the fragments.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(SurgeTariffBottomSheet.class::isInstance));
        order.performClick();

        waitUntil("the waiting screen", () -> shown(main, WaitCarFragment.class) != null);
        assertEquals("улица Киевская, 10", api.orderRequest(api.activeOrderId(PHONE)).get("address"));
    }

    @Test
    public void orderOptionsListTheServersOptionsAndWriteTheChosenOnesBackOnUp() {
        signIn();
        // Option 2 is preset so the test can check that tapping it turns it off.
        DataStorage.instance.orderModel.setOptions(List.of(2));
        OrderOptionsActivity screen = Robolectric.buildActivity(OrderOptionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderOptionsActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.optionList);
        waitUntil("the options", () -> list.getAdapter() != null);
        // The server lists four options.
        assertEquals(4, list.getAdapter().getCount());
        row(list, "Детское кресло").performClick();
        // Child seat adds 1 and Багаж turns off the preset 2, so [1] is written back; Кондиционер
        // is only checked to be listed.
        row(list, "Багаж").performClick();
        assertTrue(row(list, "Кондиционер") != null);

        // The up button writes the chosen options back into the order model and finishes the
        // screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertEquals(List.of(1), DataStorage.instance.orderModel.getOptions());
        assertTrue(screen.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** The address editor, opened by a tap on the pickup once the map's centre has its address; its pickup typed. */
    private static RecyclerView editor(MainActivity main, String pickup) {
        view(main, NewOrderFragment.class, R.id.firstAddress);
        // The pickup field is tapped only after the map's centre has given the model an address.
        waitUntil("the pickup at the map's centre", () -> !DataStorage.instance.orderModel.getAddress().isEmpty());
        tap(view(main, NewOrderFragment.class, R.id.firstAddress));
        RecyclerView list = view(main, EditAddressesFragment.class, R.id.recyclerView);
        // the editor searches for the text it opens with: its answer is in before the user types
        waitUntil("the suggestions for the pickup's text", () -> ((AddressAdapter) list.getAdapter()).getCurrentList()
                .stream().anyMatch(GenericAddress.FavoriteAddress.class::isInstance));
        ((EditText) view(main, EditAddressesFragment.class, R.id.firstAddress)).setText(pickup);
        // The same list shows suggestions for the pickup and then for the destination, as
        // chooseAddresses uses it.
        return list;
    }

    /** Pickup and destination typed in the address editor and chosen from the server's suggestions. */
    private static void chooseAddresses(MainActivity main) {
        RecyclerView list = editor(main, "Киевская 10");
        // The pickup must be picked from the server's suggestions; typing alone is refused, as the
        // test above shows.
        pick(list, "улица Киевская, 10");
        ((EditText) view(main, EditAddressesFragment.class, R.id.secondAddress)).setText("Манаса 20");
        pick(list, "проспект Манаса, 20");
    }

    /** What the server answers (as to the app) for the trip between the points the app holds. */
    private static JsonObject server(String path, String fields) {
        // Both points must already be set by the app; a null point here fails with a
        // NullPointerException.
        Point a = DataStorage.instance.startForTripEsimate, b = DataStorage.instance.destinationForTripEsimate;
        // Locale.US keeps decimal points as dots in the JSON, and fields is inserted before
        // mobile, so a non-empty value must end with a comma.
        return JsonParser.parseString(post(path, "application/json", String.format(Locale.US,
                "{%s\"mobile\":\"%s\",\"token\":\"%s\",\"points\":[{\"lat\":%s,\"lng\":%s},{\"lat\":%s,\"lng\":%s}]}",
                fields, PHONE, api.tokenOf(PHONE), a.latitude(), a.longitude(), b.latitude(), b.longitude()))).getAsJsonObject();
    }

    /** The route line's data on the map. */
    private static String drawnRoute(MainActivity main) throws Exception {
        Style[] style = new Style[1];
        // The style is read from a callback into an array; this works only if getStyle calls back
        // before it returns.
        main.getMapBox().getStyle(s -> style[0] = s);
        // Style keeps its sources in a private field, read by reflection to reach the route
        // source's GeoJSON data.
        java.lang.reflect.Field sources = Style.class.getDeclaredField("sources");
        sources.setAccessible(true);
        return ((GeoJsonSource) ((Map<?, ?>) sources.get(style[0])).get(MainActivity.ROUTE_SOURCE_ID)).getData();
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // A fragment counts as shown only when it is resumed and has a view; the first such one of
        // the type is returned, otherwise null.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.isResumed() && f.getView() != null)
                return type.cast(f);
        return null;
    }

    /** A view of the fragment once it shows. */
    private static <T extends View> T view(MainActivity main, Class<? extends Fragment> type, int id) {
        // Waits for the fragment and then looks it up again, because the instance can change
        // between the wait and the lookup.
        waitUntil(type.getSimpleName(), () -> shown(main, type) != null);
        return shown(main, type).requireView().findViewById(id);
    }

    /** The row of the list that shows this text, laid out as on a screen. */
    private static View row(ViewGroup list, String text) {
        // Lists in tests get no real window, so they are measured and laid out at 1080 by 4000
        // pixels exactly to create their rows; only rows that fit in that height can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The first child containing the text is returned, or null when none does, which lets
        // callers keep waiting.
        for (int i = 0; i < list.getChildCount(); i++)
            if (has(list.getChildAt(i), text))
                return list.getChildAt(i);
        return null;
    }

    private static boolean has(View v, String text) {
        // Searches depth first and matches only when a TextView holds exactly the whole text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (has(((ViewGroup) v).getChildAt(i), text))
                return true;
        return false;
    }

    /** The price a tariff's row shows, once the row is there. */
    private static String price(RecyclerView tariffs, String name) {
        View row = row(tariffs, name);
        // Returns null while the row is missing, so waitUntil's comparison simply stays false.
        return row == null ? null : ((TextView) row.findViewById(R.id.textView_price)).getText().toString();
    }

    private static void pick(ViewGroup list, String text) {
        waitUntil("the row " + text, () -> row(list, text) != null);
        // Looked up again after the wait, since a layout pass can replace the row views.
        row(list, text).performClick();
        // Idles so the click's effects, such as a new screen or a refreshed list, are in before
        // the caller goes on.
        idle();
    }

    /** A request to the API server as another client sends it. */
    private static String post(String path, String type, String body) {
        try {
            // The request goes to the same api server the app uses, with the body UTF-8 encoded
            // and the response read whole as UTF-8.
            HttpURLConnection c = (HttpURLConnection) new URL(api.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // Any I/O failure, including an error status, is rethrown unchecked so the test fails
            // at once.
            throw new IllegalStateException(e);
        }
    }
}
