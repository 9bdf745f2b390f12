package kg.nambaapps.taxiclient;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.geojson.Point;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.socket.client.IO;
import kg.nambaapps.taxiclient.network.ChatSingleton;
import kg.nambaapps.taxiclient.stubs.ApiServer;
import kg.nambaapps.taxiclient.stubs.ChatServer;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs in Robolectric against the server replacements on 127.0.0.1,
 * as StartApp runs it. Servers and ApiClient live once per Robolectric sandbox; each test starts from
 * an empty server state.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    protected static final String PHONE = "555123456";
    protected static ApiServer api;
    protected static ChatServer chat;
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** Before the app is created, so that its ApiClient and ChatSingleton take the replacements' URLs. */
    @BeforeClass
    public static void startServers() {
        System.setProperty("java.vm.name", "Dalvik"); // as on a phone: Retrofit calls back on the main thread
        api = ApiServer.start();
        chat = ChatServer.start();
    }

    @Before
    public void resetServers() {
        api.reset();
        chat.reset();
    }

    /** Screens a test leaves open must not hear the next test's broadcasts: the manager is a process singleton. */
    @After
    public void forgetReceivers() throws ReflectiveOperationException {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The next test starts as a fresh app would: no chat connection of this one goes on in the background,
     * and socket.io's process-wide cache hands the next ChatSingleton a socket of its own.
     */
    @After
    public void forgetChatConnections() throws ReflectiveOperationException {
        ChatSingleton.instance.disconnect();
        ChatSingleton.instance = new ChatSingleton();
        Field managers = IO.class.getDeclaredField("managers");
        managers.setAccessible(true);
        ((Map<?, ?>) managers.get(null)).clear();
    }

    /**
     * Runs the main looper (and lets the servers answer) until the condition holds. 30 s: the chat's own
     * settings let a connection take its 5 s timeout and then reconnect.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            idle();
        }
    }

    /** Runs the main looper for a moment, letting delayed posts and server answers through. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user the server knows, signed in on this phone as ConfirmCodeActivity leaves it. */
    protected static void signIn() {
        String token = api.createUser(PHONE);
        DataStorage.instance.setMobile(PHONE);
        DataStorage.instance.setToken(token);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Waits for the app to start the next screen of its own, checks it is the one expected, and opens it.
     * The system's screens it asks for on the way (the permission request) stand over it on a phone and
     * are passed over here.
     */
    protected static <T extends Activity> T next(Class<T> type) {
        return open(type).get();
    }

    /** Like next(), but keeps the controller, which follows the screen when it is recreated. */
    protected static <T extends Activity> ActivityController<T> open(Class<T> type) {
        Intent[] intent = new Intent[1];
        waitUntil(type.getSimpleName() + " to be started", () ->
                (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                        && (intent[0].getComponent() != null || !PERMISSIONS.equals(intent[0].getAction())));
        assertNotNull(intent[0].getComponent());
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup();
    }

    /** A finger taps the view (down and up at one point). */
    protected static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** A phone with location on and permitted, whose location service's last fix is there. */
    protected static void phoneAt(Point where) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(where.latitude());
        fix.setLongitude(where.longitude());
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
    }

    /** The side menu's row of that title, scrolled into view as the user finds it. */
    protected static View menuRow(MainActivity main, int title) {
        RecyclerView menu = main.findViewById(R.id.navigation_drawer_list);
        String text = main.getString(title);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            idle();
            View row = menu.findViewHolderForAdapterPosition(i).itemView;
            TextView t = row.findViewById(R.id.drawerRowTitle);
            if (t != null && text.contentEquals(t.getText()))
                return row;
        }
        throw new AssertionError("no menu row " + text);
    }
}
