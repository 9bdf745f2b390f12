/*
 * Drives the profile, language, help, app-info and tour screens under Robolectric and checks what
 * each one writes to DataStorage's SharedPreferences, to the fake server in api, or to the next
 * activity the application starts. The tests share static state through DataStorage.instance and
 * FirebaseRemoteConfig, which is why the @After step withdraws any published version. ListView
 * rows are read through row, which first scrolls a position into view. RecyclerView rows are read
 * through infoRow and update, which read bound view holders.
 */
package kg.nambaapps.taxiclient;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import kg.nambaapps.taxiclient.activities.AppInfoActivity;
import kg.nambaapps.taxiclient.activities.HelpActivity;
import kg.nambaapps.taxiclient.activities.PersonalDataActivity;
import kg.nambaapps.taxiclient.activities.ProfileActivity;
import kg.nambaapps.taxiclient.activities.RegistrationActivity;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.ChatActivity;
import kg.nambaapps.taxiclient.views.MainActivity;
import kg.nambaapps.taxiclient.views.SplashActivity;
import kg.nambaapps.taxiclient.views.TourActivity;
import kg.nambaapps.taxiclient.views.TourFragment;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {
    // rows of ProfileActivity's list
    private static final int HEADER = 0, PERSONAL_DATA = 3, LANGUAGE = 4, SMS = 5, LOGOUT = 8;

    @Test
    public void profileSavesTheNameOnTheServerAndLogoutEndsOnRegistration() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION); // granted earlier
        SharedPreferences prefs = DataStorage.instance.sharedPreferences;
        prefs.edit().putString("language", "ky").apply(); // chosen earlier
        start(MainActivity.class).onClickIn(R.id.menu_profile);
        ActivityController<ProfileActivity> profile = open(ProfileActivity.class);
        ListView list = profile.get().findViewById(R.id.profileListView);
        waitUntil("the profile", () -> DataStorage.instance.profile != null);
        // While the server has no name, the header title is the phone number with the +996 prefix.
        assertEquals("+996" + PHONE, title(row(list, HEADER))); // no name on the server yet

        row(list, SMS).findViewById(R.id.smsSwitcher).performClick();
        // The default of 1 makes this assertion fail if the switch click stored nothing.
        assertEquals(0, prefs.getInt("smsNotification", 1)); // as ApiClient.createOrder sends it

        row(list, PERSONAL_DATA).performClick();
        PersonalDataActivity data = next(PersonalDataActivity.class);
        // The profile screen is paused while the personal-data screen is in front, so the resume
        // below is a real pause-to-resume transition.
        profile.pause();
        ((EditText) data.findViewById(R.id.profileName)).setText("Айбек");
        ((EditText) data.findViewById(R.id.profileSurname)).setText("Асанов");
        shadowOf(data).clickMenuItem(R.id.actionSave);
        // The test treats the personal-data screen finishing as the end of the save.
        waitUntil("the save", data::isFinishing);
        profile.resume(); // reads profile/get again
        // This is polled because the header changes only once the new profile has arrived.
        waitUntil("the saved name", () -> "Айбек Асанов".equals(title(row(list, HEADER))));

        row(list, LOGOUT).performClick();
        // Only the positive button of the confirmation dialog logs out, and afterwards the app
        // must land on RegistrationActivity.
        profile.get().getAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(RegistrationActivity.class);
        // Logout must clear the token on the server, in memory and in preferences, but keep the
        // language chosen before it.
        assertNull(api.tokenOf(PHONE));
        assertEquals("", DataStorage.instance.token);
        assertFalse(prefs.contains("token"));
        assertEquals("ky", prefs.getString("language", ""));
    }

    @Test
    public void anotherLanguageIsStoredAndTheScreensAndTheNextStartUseIt() {
        signIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().onClickIn(R.id.menu_profile);
        ActivityController<ProfileActivity> profile = open(ProfileActivity.class);
        // Before any choice is made, the language row shows Русский.
        assertEquals("Русский", text(row(profile.get().findViewById(R.id.profileListView), LANGUAGE)));
        // Each row holds: the item position in the language dialog, the stored language code, the
        // label in the language row, that row's title, and the history menu title in that
        // language. English is chosen first, then Кыргызча.
        String[][] choices = {{"2", "en", "English", "App language", "Trip history"},
                {"1", "ky", "Кыргызча", "Колдонмонун тили", "Сапарлар тарыхы"}};
        for (String[] choice : choices) {
            // The current instances are kept so that recreation can be detected by identity,
            // because a recreated screen is a new object.
            MainActivity oldMain = main.get();
            ProfileActivity oldProfile = profile.get();
            row(oldProfile.findViewById(R.id.profileListView), LANGUAGE).performClick();
            ListView languages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // Lets the dialog lay out its list, since getChildAt only returns views that have
            // already been laid out.
            idle();
            int position = Integer.parseInt(choice[0]);
            // performItemClick takes the child view, the position and the id; here the position
            // also serves as the id.
            languages.performItemClick(languages.getChildAt(position), position, position);

            // The code is stored at once, before the screens are rebuilt.
            assertEquals(choice[1], DataStorage.instance.sharedPreferences.getString("language", ""));
            waitUntil("the screens to be recreated", () -> main.get() != oldMain && profile.get() != oldProfile);
            ListView list = profile.get().findViewById(R.id.profileListView);
            assertEquals(choice[2], text(row(list, LANGUAGE)));
            assertEquals(choice[3], title(row(list, LANGUAGE)));
            assertEquals(choice[4], ((TextView) menuRow(main.get(), R.string.menu_history)
                    .findViewById(R.id.drawerRowTitle)).getText().toString());
            // A fresh SplashActivity shows that the stored code is applied to the configuration on
            // a new start, not only on recreated screens.
            Activity nextStart = start(SplashActivity.class);
            assertEquals(choice[1], nextStart.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals(choice[4], nextStart.getString(R.string.menu_history));
        }
    }

    @Test
    public void helpListsItsEntriesAndOpensTheChatAndAppInfoShowsTheVersionAndTheUpdate() {
        signIn();
        MainActivity main = start(MainActivity.class);
        main.onClickIn(R.id.menu_help);
        RecyclerView help = next(HelpActivity.class).getRecyclerView();
        idle();
        // The first row is at adapter position 0 and the first entry is at 1.
        assertEquals(6, help.getAdapter().getItemCount()); // header, 4 entries, footer
        View entry = help.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Как заказать такси?", ((TextView) entry.findViewById(R.id.item_help_title)).getText().toString());
        View header = help.findViewHolderForAdapterPosition(0).itemView;
        // The first ClickableSpan on the SMS number is fired by calling its onClick directly. The
        // sms intent it starts is then the next activity started on the application.
        TextView sms = header.findViewById(R.id.item_help_num1);
        ((Spanned) sms.getText()).getSpans(0, sms.length(), ClickableSpan.class)[0].onClick(sms);
        assertEquals("smsto:11212", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // getNextStartedActivity takes intents in order, so this check sees the chat intent only
        // because the sms intent was taken just before.
        header.findViewById(R.id.item_help_okk).performClick();
        assertEquals(ChatActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // 5.6.5 is newer than the installed v.5.6.4, so the update check below finds an update.
        publishVersion("5.6.5");
        main.onClickIn(R.id.menu_app_info);
        RecyclerView info = next(AppInfoActivity.class).findViewById(R.id.activity_app_info);
        idle();
        assertEquals("v.5.6.4", infoRow(info, 2));
        TextView site = info.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.appInfoSite);
        assertTrue(site.getUrls()[0].getURL().startsWith("https://"));
        // The first click checks the console and relabels the button. The second click opens the
        // store page for this application id.
        update(info).performClick();
        idle();
        assertEquals("Обновить приложение", update(info).getText().toString());
        update(info).performClick();
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertEquals("VANILLA_ICE_CREAM 15", infoRow(info, 4)); // SDK 35
    }

    @Test
    public void appInfoCallsThisVersionTheLatestWhenTheConsoleHasNoNewerOne() {
        // Covers no value, the same version, an older patch and an older major version; in every
        // case the check must report that this version is the latest.
        for (String version : new String[]{null /* nothing published yet: the in-app default */, "5.6.4", "5.6.3", "4.9.9"}) {
            publishVersion(version);
            RecyclerView info = start(AppInfoActivity.class).findViewById(R.id.activity_app_info);
            idle();
            update(info).performClick();
            idle();
            // The version is the assertion message, so a failure names the case that failed; the
            // null case prints null.
            assertEquals(version, "У вас последняя версия", update(info).getText().toString());
        }
    }

    @Test
    public void tourPagesThroughToTheEndAndIsThenMarkedShown() {
        TourActivity tour = start(TourActivity.class);
        ViewPager pager = tour.findViewById(R.id.viewpager);
        Button button = tour.findViewById(R.id.button);
        // Seven pages. Page n takes its title from the string resource tour_title_n, looked up by
        // name. The button reads Пропустить on every page except the last, where it reads Готово.
        assertEquals(7, pager.getAdapter().getCount());
        for (int page = 0; page < 7; page++) {
            pager.setCurrentItem(page);
            idle();
            TourFragment shown = (TourFragment) pager.getAdapter().instantiateItem(pager, page);
            assertEquals(tour.getString(tour.getResources().getIdentifier("tour_title_" + page, "string", tour.getPackageName())),
                    ((TextView) shown.requireView().findViewById(R.id.title)).getText().toString());
            assertEquals(page == 6 ? "Готово" : "Пропустить", button.getText().toString());
        }
        assertFalse(tour.isFinishing());
        // Tapping the button on the last page must finish the tour and store TourHasShown as true.
        button.performClick();
        assertTrue(tour.isFinishing());
        assertTrue(DataStorage.instance.sharedPreferences.getBoolean("TourHasShown", false));
    }

    /** The console withdraws the version and the phone fetches again, so that no other test sees it. */
    @After
    public void withdrawVersion() {
        publishVersion(null);
    }

    /** A version the console published and the phone already fetched (at an earlier open). */
    private static void publishVersion(String version) {
        // The value is published and then fetched and activated, so the active config already
        // holds it when a screen reads android_version.
        FirebaseRemoteConfig.publish("android_version", version);
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    private static View row(ListView list, int position) {
        // setSelection scrolls the position into view and idle lets the list lay it out. A
        // ListView has children only for visible rows, so the child index is the position minus
        // the first visible position: LOGOUT, 8, with first visible row 3, is child 5.
        list.setSelection(position);
        idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.profileTitle)).getText().toString();
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.profileText)).getText().toString();
    }

    private static TextView update(RecyclerView info) {
        // The check-updates button sits in the row at adapter position 1.
        return info.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.appInfoCheckUpdates);
    }

    private static String infoRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled to the position and idled first.
        list.scrollToPosition(position);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.appInfoText)).getText().toString();
    }
}
