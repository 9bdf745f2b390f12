/*
 * Exercises MainActivity under Robolectric against the test API server: map camera and pickup
 * address, nearby cars, order status fragments, operator statuses, version prompts, badge
 * broadcasts and every drawer item. Each test begins as a signed-in user whose phone is at HERE,
 * set by the @Before method. Screens are opened through open(), which records each controller so
 * the @After method can destroy any still alive. Between opens, tests change the server state
 * through api and wait on fragment tags via isFragmentVisible. post() calls the server directly
 * with the user's phone and token, both to learn the expected addresses and to create orders.
 */
package kg.nambaapps.taxiclient;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.geojson.Point;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;
import com.mapbox.turf.TurfMeasurement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kg.nambaapps.taxiclient.activities.AppInfoActivity;
import kg.nambaapps.taxiclient.activities.FreeLandingActivity;
import kg.nambaapps.taxiclient.activities.HelpActivity;
import kg.nambaapps.taxiclient.activities.MyTrips;
import kg.nambaapps.taxiclient.activities.ProfileActivity;
import kg.nambaapps.taxiclient.network.ChatSingleton;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.BonusActivationActivity;
import kg.nambaapps.taxiclient.views.MainActivity;
import kg.nambaapps.taxiclient.views.NewOrderFragment;
import kg.nambaapps.taxiclient.views.NewsActivity;
import kg.nambaapps.taxiclient.views.TariffsListActivity;
import kg.nambaapps.taxiclient.views.WalletActivity;
import kg.nambaapps.taxiclient.views.myAddresses.MyAddressesActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
    /** Near the city centre of the server's data, on a street it knows. */
    private static final Point HERE = Point.fromLngLat(74.5883, 42.8766);
    /**
     * Every controller handed out by open(), kept so closeMainScreens can reach those that a test
     * left running.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Test
    public void draggingTheMapShowsTheAddressOfTheNewCentreAndTheNearestFreeDrivers() {
        MainActivity main = open().get();
        NewOrderFragment order = waitForFragment(main, "NewOrderFragment");
        EditText pickup = order.requireView().findViewById(R.id.firstAddress);
        // The expected pickup text is the server's own answer for HERE, read through the same
        // endpoint the screen uses.
        String here = post("get_from_location/", "lat=" + HERE.latitude() + "&lng=" + HERE.longitude()).get("address").getAsString();
        waitUntil("the address of the phone's location", () -> pickup.getText().toString().equals(here));
        // The initial camera zoom is 15.1, and the centre must lie within 1 m of the phone's
        // location.
        assertEquals(15.1, main.getMapView().getMapboxMap().getCameraState().getZoom(), 1e-3);
        assertTrue(distance(HERE, main.getMapView().getMapboxMap().getCameraState().getCenter()) < 1);
        // Captured so the wait below can detect the pickup text changing after the drag.
        String before = pickup.getText().toString();

        // Drags 300 px to the right with no vertical movement.
        drag(main.getMapView(), 300, 0);
        // The centre is read right after the drag, and the address it should show is derived from
        // that point.
        Point centre = main.getMapView().getMapboxMap().getCameraState().getCenter();
        waitUntil("the address of the new centre", () -> !pickup.getText().toString().equals(before));
        assertEquals(post("get_from_location/", "lat=" + centre.latitude() + "&lng=" + centre.longitude())
                .get("address").getAsString(), pickup.getText().toString());

        // The server has six free drivers about the asked point, 250 m + 220 m each further off;
        // only the nearest maxCarsInRadius (4) are drawn, and they follow the new centre.
        waitUntil("the drivers around the new centre", () -> {
            List<PointAnnotation> cars = main.getPointAnnotationManager().getAnnotations();
            // The wait ends only when exactly maxCarsInRadius annotations are drawn and the first
            // lies within 300 m of the new centre. That limit fits the nearest car at 250 m but
            // not the old centre's cars.
            return cars.size() == BuildConfig.maxCarsInRadius && distance(centre, cars.get(0).getPoint()) < 300;
        });
        for (PointAnnotation car : main.getPointAnnotationManager().getAnnotations())
            assertTrue(distance(centre, car.getPoint()) < 1000);
        // The server's published version needs no prompt here, so no dialog was shown at all.
        assertNull("no update dialog for the current version", ShadowDialog.getLatestDialog());
    }

    @Test
    public void anOrderInProgressOnTheServerBringsTheScreenIntoWaitingTripAndFinish() {
        // A new order is searching for a car, so opening the screen lands on WaitCarFragment.
        int id = createOrder();
        ActivityController<MainActivity> screen = open();
        waitForFragment(screen.get(), "WaitCarFragment");
        // The screen is destroyed before the server state changes, so the next open reads the new
        // status from scratch.
        screen.pause().stop().destroy();

        // One advance moves the order on to the trip, so the new screen shows TripFragment.
        api.advanceOrder(id);
        screen = open();
        waitForFragment(screen.get(), "TripFragment");
        // The screen keeps polling the status: the trip ends while it is open.
        while (api.orderStatus(id) != 4)
            api.advanceOrder(id);
        waitForFragment(screen.get(), "FinishOrderFragment");
    }

    @Test
    public void operatorStatusesShowAFalseOrderAndARejectionOncePerOrder() {
        int id = createOrder();
        // Status 3 set by the operator makes the screen show FalseOrderFragment.
        api.setOrderStatus(id, 3);
        ActivityController<MainActivity> screen = open();
        waitForFragment(screen.get(), "FalseOrderFragment");
        screen.pause().stop().destroy();

        // Status 7 is shown as an alert with the reject_by_operator message, and the screen falls
        // back to NewOrderFragment.
        api.setOrderStatus(id, 7);
        screen = open();
        waitUntil("the rejection alert", () -> ShadowDialog.getLatestDialog() != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.reject_by_operator),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        waitForFragment(screen.get(), "NewOrderFragment");
        alert.dismiss();
        screen.pause().stop().destroy();

        // Clears ShadowDialog, so any latest dialog seen after this open must be a new one.
        ShadowDialog.reset();
        screen = open();
        waitForFragment(screen.get(), "NewOrderFragment");
        // A third open of the same rejected order must stay silent, so the app remembers the
        // rejection it already showed.
        assertNull("the same rejection is told once", ShadowDialog.getLatestDialog());
    }

    @Test
    public void theVersionCheckRecommendsOrForcesAnUpdateAsTheServerSays() {
        // With this pair of versions the dialog only recommends an update: its negative button is
        // visible and dismisses it.
        api.publishVersion("5.7.0", "5.0.0");
        ActivityController<MainActivity> screen = open();
        AlertDialog dialog = waitForDialog();
        assertEquals("Доступна новая версия приложения", message(dialog));
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dismissal run before the dialog's state is checked.
        idle();
        assertFalse(dialog.isShowing());
        screen.pause().stop().destroy();

        ShadowDialog.reset();
        // With this pair the update is forced: the negative button is hidden, and the positive one
        // opens the store page for the app's package.
        api.publishVersion("6.0.0", "6.0.0");
        open();
        dialog = waitForDialog();
        assertEquals("Эта версия больше не поддерживается, обновите приложение", message(dialog));
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = nextIntent();
        assertEquals("market://details?id=kg.nambaapps.taxiclient", store.getDataString());
    }

    @Test
    public void chatAndNewsBadgesShowTheCountsAndFollowTheirBroadcasts() {
        MainActivity main = open().get();
        waitForFragment(main, "NewOrderFragment");
        RecyclerView menu = main.findViewById(R.id.navigation_drawer_list);
        int chatBefore = ChatSingleton.instance.getUnreadMessageCount();

        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(main);
        // The chat broadcast makes the screen refresh ChatSingleton's unread count; the assertion
        // below only needs it to grow.
        broadcasts.sendBroadcast(new Intent("BROADCAST_CHAT"));
        // Two news ids are added before the news broadcast, so the news row must show "2".
        DataStorage.instance.addNews(1);
        DataStorage.instance.addNews(2);
        broadcasts.sendBroadcast(new Intent("BROADCAST_NEWS"));
        // Runs the queued broadcast receivers and any redraw before the badges are read.
        idle();
        int chat = ChatSingleton.instance.getUnreadMessageCount();
        assertTrue(chat > chatBefore);
        // Row 10 is chat. Any count above 9 shows as "9+", so 12 unread would read "9+".
        assertEquals(chat > 9 ? "9+" : String.valueOf(chat), rowBadge(menu, 10).getText().toString());
        assertEquals(View.VISIBLE, rowBadge(menu, 10).getVisibility());
        assertEquals("2", rowBadge(menu, 9).getText().toString());
        // The toolbar badge sums unread chat, the two news items and the bonus list, capped the
        // same way at "9+".
        int all = chat + 2 + DataStorage.instance.bonusList.size();
        TextView toolbarBadge = main.findViewById(R.id.badge);
        assertEquals(all > 9 ? "9+" : String.valueOf(all), toolbarBadge.getText().toString());
        assertEquals(View.VISIBLE, toolbarBadge.getVisibility());
    }

    @Test
    public void eachMenuItemOpensItsScreen() {
        MainActivity main = open().get();
        NewOrderFragment order = waitForFragment(main, "NewOrderFragment");
        // The drawer is opened through the order fragment's own menu button, as a user would.
        order.requireView().findViewById(R.id.imageView_openMenu).performClick();
        RecyclerView menu = main.findViewById(R.id.navigation_drawer_list);
        DrawerLayout drawer = main.getDrawerLayout();
        // slid always returns true, but advances the drawer animation one frame on each poll until
        // the drawer reports itself open.
        waitUntil("the drawer to open", () -> slid(drawer) && drawer.isDrawerOpen(menu));
        assertEquals(15, menu.getAdapter().getItemCount()); // no tour: Config leaves it out
        // The chat row offers these links, so they must have loaded before row 10 is clicked.
        waitUntil("the chat links", () -> DataStorage.getChatLinks() != null);

        clickRow(menu, 0); // order a cab: the drawer closes on the map
        waitUntil("the drawer to close", () -> slid(drawer) && !drawer.isDrawerVisible(menu));
        clickRow(menu, 1);
        next(ProfileActivity.class);
        clickRow(menu, 2);
        next(WalletActivity.class);
        clickRow(menu, 3);
        next(BonusActivationActivity.class);
        clickRow(menu, 4);
        next(MyAddressesActivity.class);
        clickRow(menu, 5);
        next(TariffsListActivity.class);
        clickRow(menu, 6);
        next(FreeLandingActivity.class);
        clickRow(menu, 8);
        // The history row opens MyTrips with the showHistory extra set to true.
        assertTrue(next(MyTrips.class).getIntent().getBooleanExtra("showHistory", false));
        clickRow(menu, 9);
        next(NewsActivity.class);
        clickRow(menu, 10); // chat: both support links are offered
        AlertDialog links = waitForDialog();
        // Picks the second of the two offered support links; the started intent carries that link
        // as its data.
        links.getListView().performItemClick(null, 1, 1);
        assertEquals("https://t.me/taxi_support", nextIntent().getDataString());
        clickRow(menu, 12);
        next(HelpActivity.class);
        clickRow(menu, 13);
        Intent share = nextIntent();
        // Sharing goes through a chooser that wraps an intent whose text is R.string.share_text.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(main.getString(R.string.share_text),
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        clickRow(menu, 14);
        next(AppInfoActivity.class);
    }

    // ------------------------------------------------------------------ helpers

    /** A signed-in user whose phone knows where it is. */
    @Before
    public void signInWhereThePhoneIs() {
        // The phone's location is set to HERE before any screen opens, so the first camera
        // position and address come from it.
        signIn();
        phoneAt(HERE);
    }

    private ActivityController<MainActivity> open() {
        // setup() takes the activity through create, start and resume, so it starts polling right
        // away.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(screen);
        return screen;
    }

    /** A main screen left open would go on polling and taking the broadcasts of the next tests. */
    @After
    public void closeMainScreens() {
        // Screens that a test already destroyed are skipped; only live ones are taken down.
        for (ActivityController<MainActivity> screen : opened)
            if (!screen.get().isDestroyed())
                screen.pause().stop().destroy();
    }

    /** An order through the API, as the app creates it: searching for a car (status 1). */
    private static int createOrder() {
        // The form mirrors the app's create call. The server's order_id comes back as the id that
        // later api calls take.
        return post("v3/order/create/", "address=" + HERE.latitude() + "&start_lat=" + HERE.latitude()
                + "&start_lng=" + HERE.longitude() + "&tariff_type=1&payment_method=1").get("order_id").getAsInt();
    }

    private static JsonObject post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(api.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            // Every call carries the user's mobile and token ahead of the given form fields.
            // Writing to the output stream makes HttpURLConnection send a POST.
            c.getOutputStream().write(("mobile=" + PHONE + "&token=" + api.tokenOf(PHONE) + "&" + form)
                    .getBytes(StandardCharsets.UTF_8));
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            // Wrapped unchecked, so callers inside tests and lambdas need not declare IOException.
            throw new IllegalStateException(e);
        }
    }

    private static double distance(Point a, Point b) {
        // Distance in metres along the Earth's surface between two longitude-latitude points.
        return TurfMeasurement.distance(a, b, "meters");
    }

    @SuppressWarnings("unchecked")
    private static <T> T waitForFragment(MainActivity main, String tag) {
        waitUntil(tag, () -> main.isFragmentVisible(tag));
        // The unchecked cast takes the caller's expected type; a fragment of another type fails
        // with ClassCastException at the call site.
        return (T) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static AlertDialog waitForDialog() {
        // The latest dialog must be an AlertDialog that is still showing, so an earlier dismissed
        // dialog or one of another kind does not satisfy the wait.
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static Intent nextIntent() {
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // one. The one-element array lets the lambda hand the intent out.
        waitUntil("an intent", () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** The drawer slides a step on each frame drawn; Robolectric draws none, so the frame's step is taken here. */
    private static boolean slid(DrawerLayout drawer) {
        // Robolectric draws no frames, so each poll takes one animation step by hand.
        drawer.computeScroll();
        return true;
    }

    private static RecyclerView.ViewHolder row(RecyclerView menu, int position) {
        // The row is scrolled into range and then given an idle pass to lay it out. Only then does
        // findViewHolderForAdapterPosition return a holder instead of null.
        menu.scrollToPosition(position);
        idle();
        return menu.findViewHolderForAdapterPosition(position);
    }

    private static TextView rowBadge(RecyclerView menu, int position) {
        return row(menu, position).itemView.findViewById(R.id.badge);
    }

    private static void clickRow(RecyclerView menu, int position) {
        row(menu, position).itemView.performClick();
    }

    /** A finger drags the map by (dx, dy) pixels and lifts. */
    private static void drag(View map, float dx, float dy) {
        // The finger goes down at (200, 400) and moves in ten steps 16 ms apart, each a tenth of
        // the way, then lifts at 200 ms. With dx = 300 the moves pass x = 230, 260 … 500.
        long down = SystemClock.uptimeMillis();
        float x = 200, y = 400;
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            map.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
