/*
 * Drives the app's start in Robolectric from the splash screen through registration, SMS
 * confirmation, token checks, the no-network wait and the forced update, against the server
 * replacement in api and a Firebase Remote Config the tests publish to. Each test walks the
 * screens in the order the app opens them, typing into views and firing the keyboard's done action
 * as a user would. It then checks what DataStorage.instance holds and which activities were
 * started. The Remote Config tests rely on resetRemoteConfig running after each test, so that a
 * published critical version or an unreachable service does not carry into the next one.
 */
package kg.nambaapps.taxiclient;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import br.com.sapereaude.maskedEditText.MaskedEditText;
import kg.nambaapps.taxiclient.activities.ConfirmCodeActivity;
import kg.nambaapps.taxiclient.activities.NoInternetAvailable;
import kg.nambaapps.taxiclient.activities.RegistrationActivity;
import kg.nambaapps.taxiclient.activities.UpdateActivity;
import kg.nambaapps.taxiclient.activities.WebViewActivity;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.BaseActivity;
import kg.nambaapps.taxiclient.views.MainActivity;
import kg.nambaapps.taxiclient.views.NotValidTokenActivity;
import kg.nambaapps.taxiclient.views.PermissionDialog;
import kg.nambaapps.taxiclient.views.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {
    @Test
    public void newUserRegistersWithTheCodeTheServerSentAndReachesTheMainScreen() {
        start(SplashActivity.class);
        RegistrationActivity registration = next(RegistrationActivity.class);
        MaskedEditText phone = registration.findViewById(R.id.phoneNumber);
        phone.setText(PHONE);
        // The number is sent by the editor's done action, the same path as the keyboard's button;
        // no separate button is pressed.
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);

        ConfirmCodeActivity confirm = next(ConfirmCodeActivity.class);
        ((EditText) confirm.findViewById(R.id.smsCode)).setText(api.lastSmsCode(PHONE));

        // Only the code's text is set here, with no done action, so reaching the main screen shows
        // that the confirm screen submits as soon as the code is typed.
        next(MainActivity.class);
        // The stored mobile and token must equal what the server issued for PHONE, so that later
        // requests built from DataStorage act as this user.
        assertEquals(PHONE, DataStorage.instance.mobile);
        assertEquals(api.tokenOf(PHONE), DataStorage.instance.token);
    }

    @Test
    public void aCodeTypedAndThenConfirmedWithDoneIsSentOnce() {
        // Unlike the first test, here the code is both typed and then confirmed with done, which
        // gives the screen two chances to submit it.
        start(SplashActivity.class);
        MaskedEditText phone = next(RegistrationActivity.class).findViewById(R.id.phoneNumber);
        phone.setText(PHONE);
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ConfirmCodeActivity confirm = next(ConfirmCodeActivity.class);
        EditText code = confirm.findViewById(R.id.smsCode);
        code.setText(api.lastSmsCode(PHONE));
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);

        next(MainActivity.class);
        // Twenty idle passes give a second request, if one were made, time to be answered before
        // the checks below.
        for (int i = 0; i < 20; i++) idle();
        // a second confirm of the used code would be refused, or open the main screen again
        assertNull(confirm.getAlert());
        // Drains every start since MainActivity; each must be an intent with no component, so
        // neither a second MainActivity nor any other screen was opened.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertNull(started.getComponent()); // the main screen's permission request alone
    }

    @Test
    public void registrationRefusesAShortNumberAServerErrorAndAWrongCodeWithoutGoingOn() {
        start(SplashActivity.class);
        RegistrationActivity registration = next(RegistrationActivity.class);
        MaskedEditText phone = registration.findViewById(R.id.phoneNumber);
        // An empty number and an eight-digit one are both too short and must be refused in the
        // same way.
        for (String number : new String[]{"", "55512345"}) {
            phone.setText(number);
            phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // refused on the phone at once, before any answer of the server could come
            assertEquals(registration.getString(R.string.wrong_phone_number), alertText(registration));
            // Dismissing lets the next number's refusal be read from a new alert.
            registration.getAlert().dismiss();
        }
        idle();
        // Neither refused number started ConfirmCodeActivity or any other screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        api.setAvailable(false); // the server answers with an error status and no body
        phone.setText(PHONE);
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // This refusal needs the server's answer, so it is waited for, unlike the local refusals
        // above that are checked at once.
        waitUntil("the server's error to be shown", () -> registration.getAlert() != null && registration.getAlert().isShowing());
        assertEquals(registration.getString(R.string.server502), alertText(registration));
        registration.getAlert().dismiss();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        api.setAvailable(true);
        // The number is still in the field from the failed try, so only done is fired again.
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Below, the typed code always differs from the one the server sent: 2222 if it sent 1111,
        // and 1111 otherwise.
        ConfirmCodeActivity confirm = next(ConfirmCodeActivity.class);
        ((EditText) confirm.findViewById(R.id.smsCode)).setText(api.lastSmsCode(PHONE).equals("1111") ? "2222" : "1111");
        waitUntil("the wrong code to be refused", () -> confirm.getAlert() != null);
        assertEquals(confirm.getString(R.string.wrong_sms), alertText(confirm));
        idle();
        // After the wrong code the screen stays, nothing else opens and the token is still empty,
        // so a failed confirm signs nobody in.
        assertFalse(confirm.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", DataStorage.instance.token);
    }

    @Test
    public void registrationOffersTheNotificationPermissionAndShowsTheTerms() {
        start(SplashActivity.class);
        // open returns the controller rather than the activity, so the screen can be recreated
        // below.
        ActivityController<RegistrationActivity> screen = open(RegistrationActivity.class);
        idle();
        screen.recreate(); // the phone turned: the system brings the offer back with the screen
        idle();
        RegistrationActivity registration = screen.get();
        // Exactly one PermissionDialog after recreate: the restored fragment must not be joined by
        // a second one added when the screen is created again.
        assertEquals(1, registration.getSupportFragmentManager().getFragments().stream().filter(PermissionDialog.class::isInstance).count());
        DialogFragment permission = (DialogFragment) registration.getSupportFragmentManager().findFragmentByTag("PermissionDialog");
        assertTrue(permission.getDialog().isShowing());
        // The dialog's button leads to the notification listener settings and closes the dialog.
        permission.requireView().findViewById(R.id.button).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.getAction());
        idle();
        // A null dialog shows the fragment was dismissed once the settings opened.
        assertNull(permission.getDialog());

        registration.findViewById(R.id.showPublicOffer).performClick();
        WebViewActivity terms = next(WebViewActivity.class);
        assertEquals(registration.getString(R.string.public_offer_title), terms.getSupportActionBar().getTitle());
        ShadowWebView page = shadowOf((WebView) terms.findViewById(R.id.webView));
        // The terms page is checked only by the ending of its URL, not by its host.
        assertTrue(page.getLastLoadedUrl().endsWith("/privacy/"));
    }

    @Test
    public void aReturningUserGoesStraightToTheMainScreen() {
        // With a user already signed in, the splash must skip registration.
        signIn();
        start(SplashActivity.class);
        next(MainActivity.class);
    }

    @Test
    public void aTokenTheServerRefusesLeadsBackToRegistration() {
        signIn();
        api.createUser(PHONE); // the number signed in again on another phone: this phone's token is refused
        start(SplashActivity.class);
        // The splash checks the stored token with the server and, when it is refused, sends the
        // user to register.
        next(RegistrationActivity.class);

        // the main screen, still open on this phone, checks the order when it comes back
        start(MainActivity.class);
        // On the main screen the refused token leads to NotValidTokenActivity, whose button
        // returns to registration.
        NotValidTokenActivity notValid = next(NotValidTokenActivity.class);
        notValid.findViewById(R.id.button).performClick();
        next(RegistrationActivity.class);
    }

    @Test
    public void withoutNetworkTheAppWaitsOnTheNoInternetScreenAndComesBack() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so that it can be restored later; setting null makes the
        // app see no connection.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start(SplashActivity.class);
        next(NoInternetAvailable.class);
        for (int i = 0; i < 40; i++) idle(); // more than one 3 s check
        // While still offline, the no-internet screen starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Once the network is back, the no-internet screen reopens the splash.
        next(SplashActivity.class);
        for (int i = 0; i < 40; i++) idle(); // answers that come after the screen is left open nothing
        ComponentName splash = new ComponentName(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // No further start may be SplashActivity, so checks that were still pending when the
        // network came back do not open a second splash.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertFalse(splash.equals(started.getComponent()));
    }

    @Test
    public void aCriticalVersionAboveThisOneFromTheConsoleForcesTheUpdateAtTheNextStart() {
        FirebaseRemoteConfig.publish("android_critical_version", "5.6.5");
        // this start reads the version active before its fetch: the default, which lets it on
        start(SplashActivity.class);
        // The first start still reaches registration because it reads the version active before
        // its fetch.
        next(RegistrationActivity.class);

        start(SplashActivity.class);
        // The second start reads the version the first one fetched and activated, so
        // UpdateActivity opens.
        UpdateActivity update = next(UpdateActivity.class);
        update.findViewById(R.id.updateButton).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The update button opens this app's store page through the market scheme with the build's
        // application id.
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, store.getDataString());
    }

    @Test
    public void aFetchOfTheRemoteSettingsThatFailsLetsTheStartGoOn() {
        // The fetch fails; the start must still reach registration rather than stop on the splash.
        FirebaseRemoteConfig.setReachable(false);
        start(SplashActivity.class);
        next(RegistrationActivity.class);
    }

    /** The service is back, the console withdraws the version and the phone fetches again, so that no other test sees either. */
    @After
    public void resetRemoteConfig() {
        FirebaseRemoteConfig.setReachable(true);
        FirebaseRemoteConfig.publish("android_critical_version", null);
        // Fetching and activating makes the withdrawal active on the phone as well; without it the
        // next test's first start could read the old critical version.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    /**
     * Reads the message text of the activity's current alert; with no alert, getAlert() gives null
     * and the call throws, so callers check or wait for the alert first.
     */
    private static String alertText(BaseActivity activity) {
        return ((TextView) activity.getAlert().findViewById(android.R.id.message)).getText().toString();
    }
}
