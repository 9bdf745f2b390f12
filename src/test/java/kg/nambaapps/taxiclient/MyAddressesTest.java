package kg.nambaapps.taxiclient;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kg.nambaapps.taxiclient.views.EditAddressesFragment;
import kg.nambaapps.taxiclient.views.MainActivity;
import kg.nambaapps.taxiclient.views.NewOrderFragment;
import kg.nambaapps.taxiclient.views.myAddresses.MyAddressesActivity;
import kg.nambaapps.taxiclient.views.myAddresses.MyAddressesFragment;
import kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.CreateMyAddressFragment;
import kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.map.MyAddressFromMapFragment;
import kg.nambaapps.taxiclient.views.myAddresses.saveEditMyAddress.SaveEditMyAddressFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyAddressesTest extends AppTest {

    // ---------------------------------------------------------------- helpers

    private static <T extends Fragment> T screen(MyAddressesActivity a, Class<T> type) {
        waitUntil(type.getSimpleName(), () -> {
            Fragment f = ((NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            return type.isInstance(f) && f.isResumed();
        });
        return type.cast(((NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getChildFragmentManager().getPrimaryNavigationFragment());
    }

    private static <T extends View> T view(MyAddressesActivity a, Class<? extends Fragment> type, int id) {
        return screen(a, type).requireView().findViewById(id);
    }

    /** The row of the list showing this text, laid out as on a screen (null while none does). */
    private static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (has(list.getChildAt(i), text))
                return list.getChildAt(i);
        return null;
    }

    private static View waitForRow(RecyclerView list, String text) {
        waitUntil("the row " + text, () -> row(list, text) != null);
        return row(list, text);
    }

    private static boolean has(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v.getVisibility() == View.VISIBLE;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (has(((ViewGroup) v).getChildAt(i), text))
                    return true;
        return false;
    }

    /** The texts of the list's rows, top to bottom (each row's texts joined by " | "). */
    private static List<String> rows(RecyclerView list) {
        row(list, "");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(texts(list.getChildAt(i), new StringBuilder()).toString());
        return rows;
    }

    private static StringBuilder texts(View v, StringBuilder out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0)
            out.append(out.length() > 0 ? " | " : "").append(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** The main screen's drawer item with this title. */
    private static void menu(MainActivity main, int title) {
        RecyclerView menu = main.findViewById(R.id.navigation_drawer_list);
        row(menu, main.getString(title)).performClick();
    }

    /** Picks the item with this title from the popup menu that shows. */
    private static void popup(String title) {
        idle();
        ListView list = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (title.contentEquals(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        throw new AssertionError("no " + title + " in the popup");
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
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

    /** A call to the API server as another client would make it. */
    private static String post(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(api.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", path.startsWith("v3/") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void saveOnServer(String name, String address, double lat, double lng, int type) {
        post("v3/new_favorite/create/", new Gson().toJson(Map.of("mobile", PHONE, "token", api.tokenOf(PHONE), "name", name,
                "address", address, "address_latitude", lat, "address_longitude", lng, "type", type)));
    }

    private static String saved(int i, String key) {
        return String.valueOf(((Map<?, ?>) api.savedAddresses(PHONE).get(i)).get(key));
    }

    // ---------------------------------------------------------------- the job

    @Test
    public void anAddressAddedBySearchAndOneFromTheMapAreListedEditedAndDeleted() {
        signIn();
        MainActivity main = start(MainActivity.class);
        menu(main, R.string.my_addresses);
        MyAddressesActivity screens = next(MyAddressesActivity.class);
        RecyclerView list = view(screens, MyAddressesFragment.class, R.id.rv_addresses);

        // home, by search
        waitForRow(list, screens.getString(R.string.add_home_address)).performClick();
        SearchView search = view(screens, CreateMyAddressFragment.class, R.id.search_address);
        search.setQuery("Киевская 10", false);
        RecyclerView found = view(screens, CreateMyAddressFragment.class, R.id.rv_search_items);
        waitForRow(found, "улица Киевская, 10").performClick();
        EditText name = view(screens, SaveEditMyAddressFragment.class, R.id.til_address_name_input);
        assertEquals(screens.getString(R.string.home), name.getText().toString());
        view(screens, SaveEditMyAddressFragment.class, R.id.btn_save).performClick();
        for (int i = 0; i < 20; i++) idle();
        System.out.println("DBG after save " + api.savedAddresses(PHONE) + " " + ((NavHostFragment) screens.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getChildFragmentManager().getFragments()
           + " " + org.robolectric.shadows.ShadowToast.getLatestToast());
        list = view(screens, MyAddressesFragment.class, R.id.rv_addresses);
        waitForRow(list, "улица Киевская 10");
        assertEquals(1, api.savedAddresses(PHONE).size());
        assertEquals("Дом", saved(0, "name"));
        assertEquals("0", saved(0, "type"));

        // another, on the map
        waitForRow(list, screens.getString(R.string.add_address)).performClick();
        found = view(screens, CreateMyAddressFragment.class, R.id.rv_search_items);
        waitForRow(found, screens.getString(R.string.show_on_map)).performClick();
        MapView map = view(screens, MyAddressFromMapFragment.class, R.id.map_view);
        TextView address = view(screens, MyAddressFromMapFragment.class, R.id.search_address);
        for (int i = 0; i < 5; i++) idle();
        drag(map, 300, 0);
        Point centre = map.getMapboxMap().getCameraState().getCenter();
        System.out.println("DBG centre " + centre + " " + address.getText());
        waitUntil("the address of the centre", () -> address.getText().length() > 0 && view(screens, MyAddressFromMapFragment.class, R.id.btn_next).isEnabled());
        String picked = address.getText().toString();
        view(screens, MyAddressFromMapFragment.class, R.id.btn_next).performClick();
        name = view(screens, SaveEditMyAddressFragment.class, R.id.til_address_name_input);
        name.setText("Спортзал");
        view(screens, SaveEditMyAddressFragment.class, R.id.btn_save).performClick();
        list = view(screens, MyAddressesFragment.class, R.id.rv_addresses);
        waitForRow(list, "Спортзал");
        System.out.println("DBG rows " + rows(list) + " " + api.savedAddresses(PHONE));
        assertEquals(2, api.savedAddresses(PHONE).size());
        assertEquals(picked, saved(1, "address"));
        assertEquals(centre.latitude(), Double.parseDouble(saved(1, "address_latitude")), 1e-5);

        // edit the other one's name
        row(list, "Спортзал").findViewById(R.id.btnDetail).performClick();
        popup(screens.getString(R.string.edit));
        name = view(screens, SaveEditMyAddressFragment.class, R.id.til_address_name_input);
        assertEquals("Спортзал", name.getText().toString());
        name.setText("Бассейн");
        view(screens, SaveEditMyAddressFragment.class, R.id.btn_save).performClick();
        list = view(screens, MyAddressesFragment.class, R.id.rv_addresses);
        waitForRow(list, "Бассейн");
        assertEquals("Бассейн", saved(1, "name"));
        assertEquals(picked, saved(1, "address"));

        // delete home
        row(list, "Дом").findViewById(R.id.btnDetail).performClick();
        popup(screens.getString(R.string.delete));
        RecyclerView shown = list;
        waitForRow(shown, screens.getString(R.string.add_home_address));
        waitUntil("the server to forget it", () -> api.savedAddresses(PHONE).size() == 1);
        assertEquals("Бассейн", saved(0, "name"));
    }

    @Test
    public void savedAddressesShowInTheOrderScreensAddressChoice() {
        signIn();
        saveOnServer("Дом", "улица Киевская 10", 42.8725, 74.58, 0);
        saveOnServer("Спортзал", "проспект Чуй 50", 42.8765, 74.57, 2);
        api.finishedOrder(PHONE, 1, "ЦУМ", new double[]{42.8763, 74.614}, "", null,
                LocalDateTime.of(2024, 3, 5, 14, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        MainActivity main = start(MainActivity.class);
        for (int i = 0; i < 20; i++) idle();
        System.out.println("DBG main " + main.getSupportFragmentManager().getFragments());
        waitUntil("the order screen", () -> main.isFragmentVisible("NewOrderFragment"));
        View pickup = main.getSupportFragmentManager().findFragmentByTag("NewOrderFragment").requireView().findViewById(R.id.firstAddress);
        long t = SystemClock.uptimeMillis();
        pickup.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        pickup.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        waitUntil("the address choice", () -> main.isFragmentVisible("EditAddressesFragment"));
        RecyclerView choice = main.getSupportFragmentManager().findFragmentByTag("create_order").requireView().findViewById(R.id.recyclerView);
        waitForRow(choice, "Спортзал");
        System.out.println("DBG choice " + rows(choice));
        waitForRow(choice, "Дом").performClick();
        EditText field = main.getSupportFragmentManager().findFragmentByTag("create_order").requireView().findViewById(R.id.firstAddress);
        assertEquals("Дом", field.getText().toString());
    }
}
