/*
 * Tests saved addresses from the UI and from the view models directly. The UI flows run inside
 * MyAddressesActivity's navigation host: adding by search and from the map, editing, and deleting
 * through a row's popup menu. They also cover the order screen's address choice, which reads the
 * saved list and gets one back as an activity result. MyAddressesViewModel,
 * SaveEditMyAddressViewModel and CreateMyAddressViewModel are checked without screens for list
 * shape, type rules and search suggestions. Helpers find the current navigation fragment, wait for
 * rows by visible text and pick popup menu items. post() seeds and queries the server as another
 * client would, and api.savedAddresses reads back what was stored.
 */
package kg.nambaapps.taxiclient;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kg.nambaapps.taxiclient.models.response.FavoriteAddressesResponse;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.MainActivity;
import kg.nambaapps.taxiclient.views.myAddresses.MyAddressesActivity;
import kg.nambaapps.taxiclient.views.myAddresses.MyAddressesFragment;
import kg.nambaapps.taxiclient.views.myAddresses.MyAddressesFragmentDirections;
import kg.nambaapps.taxiclient.views.myAddresses.MyAddressesViewModel;
import kg.nambaapps.taxiclient.views.myAddresses.adapter.MyAddressDestinationType;
import kg.nambaapps.taxiclient.views.myAddresses.adapter.MyAddressItemDto;
import kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.CreateMyAddressFragment;
import kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.CreateMyAddressViewModel;
import kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.adapter.SearchAddressItem;
import kg.nambaapps.taxiclient.views.myAddresses.createMyAddress.map.MyAddressFromMapFragment;
import kg.nambaapps.taxiclient.views.myAddresses.navModels.AddressNavModel;
import kg.nambaapps.taxiclient.views.myAddresses.saveEditMyAddress.SaveEditMyAddressFragment;
import kg.nambaapps.taxiclient.views.myAddresses.saveEditMyAddress.SaveEditMyAddressViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyAddressesTest extends AppTest {

    // ---------------------------------------------------------------- helpers

    private static <T extends Fragment> T screen(MyAddressesActivity a, Class<T> type) {
        // Waits until the host's primary navigation fragment is of the asked type and resumed.
        // After a navigate, an earlier screen can still be primary, or the new one may not yet
        // have a live view.
        waitUntil(type.getSimpleName(), () -> {
            Fragment f = ((NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            return type.isInstance(f) && f.isResumed();
        });
        // Read again after the wait rather than kept from the lambda.
        return type.cast(((NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getChildFragmentManager().getPrimaryNavigationFragment());
    }

    private static <T extends View> T view(MyAddressesActivity a, Class<? extends Fragment> type, int id) {
        // The view is looked up afresh on each call, because going back to a screen gives it a new
        // view hierarchy; that is why the test fetches list again after each save.
        return screen(a, type).requireView().findViewById(id);
    }

    /** The row of the list showing this text, laid out as on a screen (null while none does). */
    private static View row(RecyclerView list, String text) {
        // A layout pass at 1080x4000 before each search turns newly bound items into child views.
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
        // A matching TextView counts only while it is visible. A hidden one returns false at once
        // rather than searching further.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v.getVisibility() == View.VISIBLE;
        // Searches depth-first through any ViewGroup, returning true at the first visible match.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (has(((ViewGroup) v).getChildAt(i), text))
                    return true;
        return false;
    }

    /** Picks the item with this title from the popup menu that shows. */
    private static void popup(String title) {
        // Lets the popup show before the latest popup window is read.
        idle();
        ListView list = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (title.contentEquals(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        // Fails the test when no item carries the title, instead of returning silently.
        throw new AssertionError("no " + title + " in the popup");
    }

    private static <T> T find(View v, Class<T> type) {
        // Depth-first search; returns the first view of the type, or null when none exists.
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
        // The same ten-step gesture as on the main screen: down at (200, 400), moves 16 ms apart,
        // lifted at 200 ms.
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
            // v3/ paths take a JSON body, and the rest take form fields.
            c.setRequestProperty("Content-Type", path.startsWith("v3/") ? "application/json" : "application/x-www-form-urlencoded");
            // The body stream is closed before the response is read, which completes the request.
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void saveOnServer(String name, String address, double lat, double lng, int type) {
        // Map.of builds the JSON body and accepts no nulls, so every field here must be set. The
        // type is sent as a number.
        post("v3/new_favorite/create/", new Gson().toJson(Map.of("mobile", PHONE, "token", api.tokenOf(PHONE), "name", name,
                "address", address, "address_latitude", lat, "address_longitude", lng, "type", type)));
    }

    private static String addressAt(Point point) {
        // The form carries the user's mobile and token, as the screen's own lookup would.
        return JsonParser.parseString(post("get_from_location/", "mobile=" + PHONE + "&token=" + api.tokenOf(PHONE)
                + "&lat=" + point.latitude() + "&lng=" + point.longitude())).getAsJsonObject().get("address").getAsString();
    }

    private static String saved(int i, String key) {
        // Reads field key of the i-th entry of the server's saved list for PHONE as a string, so
        // numbers are compared in their printed form, such as "0".
        return String.valueOf(((Map<?, ?>) api.savedAddresses(PHONE).get(i)).get(key));
    }

    // ---------------------------------------------------------------- the job

    @Test
    public void anAddressAddedBySearchAndOneFromTheMapAreListedEditedAndDeleted() {
        signIn();
        Point phone = Point.fromLngLat(74.6122, 42.8746);
        phoneAt(phone);
        MainActivity main = start(MainActivity.class);
        // The saved-addresses screen is reached through the main screen's drawer row, as a user
        // would reach it.
        menuRow(main, R.string.my_addresses).performClick();
        MyAddressesActivity screens = next(MyAddressesActivity.class);
        RecyclerView list = view(screens, MyAddressesFragment.class, R.id.rv_addresses);

        // home, by search
        waitForRow(list, screens.getString(R.string.add_home_address)).performClick();
        SearchView search = view(screens, CreateMyAddressFragment.class, R.id.search_address);
        search.setQuery("Киевская 10", false);
        RecyclerView found = view(screens, CreateMyAddressFragment.class, R.id.rv_search_items);
        // A found place is named with a comma. The saved address shown later in the list has none.
        waitForRow(found, "улица Киевская, 10").performClick();
        EditText name = view(screens, SaveEditMyAddressFragment.class, R.id.til_address_name_input);
        // Coming from the home add row, the name is filled with R.string.home.
        assertEquals(screens.getString(R.string.home), name.getText().toString());
        view(screens, SaveEditMyAddressFragment.class, R.id.btn_save).performClick();
        list = view(screens, MyAddressesFragment.class, R.id.rv_addresses);
        waitForRow(list, "улица Киевская 10");
        assertEquals(1, api.savedAddresses(PHONE).size());
        assertEquals("Дом", saved(0, "name"));
        // The home address is stored on the server with type 0.
        assertEquals("0", saved(0, "type"));

        // another, on the map
        waitForRow(list, screens.getString(R.string.add_address)).performClick();
        found = view(screens, CreateMyAddressFragment.class, R.id.rv_search_items);
        // The first item of the search list opens the map.
        waitForRow(found, screens.getString(R.string.show_on_map)).performClick();
        MapView map = view(screens, MyAddressFromMapFragment.class, R.id.map_view);
        TextView address = view(screens, MyAddressFromMapFragment.class, R.id.search_address);
        String there = addressAt(phone);
        waitUntil("the map and address at the phone's location", () -> address.getText().toString().equals(there)
                && Math.abs(map.getMapboxMap().getCameraState().getCenter().latitude() - phone.latitude()) < 1e-6);
        assertEquals(15.1, map.getMapboxMap().getCameraState().getZoom(), 1e-3);
        drag(map, 300, 0);
        Point centre = map.getMapboxMap().getCameraState().getCenter();
        String picked = addressAt(centre);
        // After the drag, the shown address must be the server's answer for the new camera centre.
        waitUntil("the address of the centre", () -> address.getText().toString().equals(picked));
        view(screens, MyAddressFromMapFragment.class, R.id.btn_next).performClick();
        name = view(screens, SaveEditMyAddressFragment.class, R.id.til_address_name_input);
        name.setText("Спортзал");
        view(screens, SaveEditMyAddressFragment.class, R.id.btn_save).performClick();
        list = view(screens, MyAddressesFragment.class, R.id.rv_addresses);
        waitForRow(list, "Спортзал");
        assertEquals(2, api.savedAddresses(PHONE).size());
        assertEquals(picked, saved(1, "address"));
        // The stored latitude matches the camera centre within 1e-5 degrees.
        assertEquals(centre.latitude(), Double.parseDouble(saved(1, "address_latitude")), 1e-5);

        // edit the other one's name
        row(list, "Спортзал").findViewById(R.id.btnDetail).performClick();
        // The row's detail button opens a popup whose edit item leads back to the save screen,
        // filled with the current name.
        popup(screens.getString(R.string.edit));
        name = view(screens, SaveEditMyAddressFragment.class, R.id.til_address_name_input);
        assertEquals("Спортзал", name.getText().toString());
        name.setText("Бассейн");
        view(screens, SaveEditMyAddressFragment.class, R.id.btn_save).performClick();
        list = view(screens, MyAddressesFragment.class, R.id.rv_addresses);
        waitForRow(list, "Бассейн");
        assertEquals("Бассейн", saved(1, "name"));
        // Renaming leaves the stored address unchanged.
        assertEquals(picked, saved(1, "address"));

        // delete home
        row(list, "Дом").findViewById(R.id.btnDetail).performClick();
        // Deleting home brings its add row back in the list.
        popup(screens.getString(R.string.delete));
        waitForRow(list, screens.getString(R.string.add_home_address));
        waitUntil("the server to forget it", () -> api.savedAddresses(PHONE).size() == 1);
        // Only the renamed map address is left on the server.
        assertEquals("Бассейн", saved(0, "name"));
    }

    @Test
    public void savedAddressesShowInTheOrderScreensAddressChoice() {
        signIn();
        // Seeds one home (type 0) and one other address (type 2) on the server before the screen
        // loads.
        saveOnServer("Дом", "улица Киевская 10", 42.8725, 74.58, 0);
        saveOnServer("Спортзал", "проспект Чуй 50", 42.8765, 74.57, 2);
        MainActivity main = start(MainActivity.class);
        waitUntil("the order screen", () -> main.isFragmentVisible("NewOrderFragment"));
        // the destination's choice: the pickup's own search (for the map centre's text) does not redraw it
        View destination = main.getSupportFragmentManager().findFragmentByTag("NewOrderFragment").requireView().findViewById(R.id.secondAddress);
        tap(destination);
        waitUntil("the address choice", () -> main.isFragmentVisible("EditAddressesFragment"));
        // The visible EditAddressesFragment is looked up by the tag "create_order", and its
        // recycler lists the saved addresses.
        Fragment choice = main.getSupportFragmentManager().findFragmentByTag("create_order");
        RecyclerView rows = choice.requireView().findViewById(R.id.recyclerView);
        waitForRow(rows, "Дом");
        waitForRow(rows, "Спортзал");

        // while a place is typed, the saved ones open as a list of their own and the chosen one comes back
        choice.requireView().findViewById(R.id.firstAddress).requestFocus();
        ((EditText) choice.requireView().findViewById(R.id.firstAddress)).setText("Чуй");
        waitForRow(rows, main.getString(R.string.favorite_addresses)).performClick();
        // That row starts MyAddressesActivity for a result. Robolectric only records the intent,
        // so the test builds the activity from it.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        MyAddressesActivity screens = Robolectric.buildActivity(MyAddressesActivity.class, asked).setup().get();
        RecyclerView list = view(screens, MyAddressesFragment.class, R.id.rv_addresses);
        waitForRow(list, "Спортзал").performClick();
        // Choosing a saved address finishes the activity at once.
        assertTrue(screens.isFinishing());
        // The result is handed back to the main screen by hand, because Robolectric does not
        // deliver it.
        shadowOf(main).receiveResult(asked, shadowOf(screens).getResultCode(), shadowOf(screens).getResultIntent());
        idle();
        assertEquals("Спортзал", ((EditText) choice.requireView().findViewById(R.id.firstAddress)).getText().toString());
        // The field shows the saved name, and the order model keeps its address text.
        assertEquals("проспект Чуй 50", DataStorage.instance.orderModel.getFavoriteAddress());
    }

    // ---------------------------------------------------------------- the view models' rules

    private static FavoriteAddressesResponse favourite(int id, String name, int type) {
        // The address comes from the id, so favourite(3, "Дом", 0) gives "улица Киевская 3" with
        // fixed coordinates.
        return new FavoriteAddressesResponse(id, name, "улица Киевская " + id, 74.58, 42.8725, type, 1);
    }

    /** The items as the list shows them: titles, "+" add rows, names, "—" dividers. */
    private static List<String> shown(MutableLiveData<List<MyAddressItemDto>> items) {
        // Lets any posted LiveData value land before it is read.
        idle();
        Context c = RuntimeEnvironment.getApplication();
        List<String> out = new ArrayList<>();
        for (MyAddressItemDto item : items.getValue()) {
            if (item instanceof MyAddressItemDto.MyAddressTitle) out.add(c.getString(((MyAddressItemDto.MyAddressTitle) item).getTitle()));
            else if (item instanceof MyAddressItemDto.MyAddressDivider) out.add("—");
            else if (item instanceof MyAddressItemDto.MyAddressSearchDestination) out.add(((MyAddressItemDto.MyAddressSearchDestination) item).getAddress());
            else {
                MyAddressItemDto.MyAddressDestination d = (MyAddressItemDto.MyAddressDestination) item;
                // Add rows are marked with a leading "+".
                out.add((d.isAdd() ? "+" : "") + d.getAddress());
            }
        }
        return out;
    }

    @Test
    public void theFirstHomeAndWorkTakeTheirPlacesAboveTheOthersAndTheSearchListSortsByType() {
        Context c = RuntimeEnvironment.getApplication();
        List<FavoriteAddressesResponse> fromServer = List.of(favourite(1, "Офис", 1), favourite(2, "Спортзал", 2), favourite(3, "Дом", 0), favourite(4, "Дача", 0));
        MyAddressesViewModel list = new MyAddressesViewModel();
        // On the my-addresses page, the first type-0 and first type-1 favourites fill the home and
        // work slots. All other favourites follow in server order under the second title. In this
        // case that is Спортзал and then the second home, Дача.
        list.setFromPage(MyAddressesActivity.FROM_MY_ADDRESSES);
        list.handleFavorites(fromServer, c);
        assertEquals(List.of("Избранные адреса", "Дом", "Офис", "—", "Другие адреса", "Спортзал", "Дача", "+Добавить адрес"), shown(list.getAddresses()));
        // With neither home nor work saved, both slots show their add rows.
        list.handleFavorites(List.of(favourite(2, "Спортзал", 2)), c);
        assertEquals(List.of("Избранные адреса", "+Добавить дом", "+Добавить работу", "—", "Другие адреса", "Спортзал", "+Добавить адрес"),
                shown(list.getAddresses()));

        MyAddressesViewModel search = new MyAddressesViewModel();
        // On the search page there are no titles or dividers. The favourites are ordered by type
        // 0, 0, 1, 2, with server order kept inside a type, and the add row comes last.
        search.setFromPage(MyAddressesActivity.FROM_SEARCH_ADDRESS);
        search.handleFavorites(fromServer, c);
        assertEquals(List.of("Дом", "Дача", "Офис", "Спортзал", "+Добавить адрес"), shown(search.getAddresses()));
    }

    @Test
    public void aDeletedHomeLeavesItsAddRowWhereItWasAndADeletedOtherLeavesTheList() {
        signIn();
        saveOnServer("Дом", "улица Киевская 10", 42.8725, 74.58, 0);
        saveOnServer("Спортзал", "проспект Чуй 50", 42.8765, 74.57, 2);
        MyAddressesViewModel vm = new MyAddressesViewModel();
        vm.setFromPage(MyAddressesActivity.FROM_MY_ADDRESSES);
        vm.getAllAddresses(RuntimeEnvironment.getApplication());
        // The expected 7 items are: title, Дом, work add row, divider, second title, Спортзал, and
        // add row.
        waitUntil("the saved addresses", () -> vm.getAddresses().getValue().size() == 7);
        // Item 1 is the home. Removing it puts the home add row back in the same place.
        vm.removeFavorite((MyAddressItemDto.MyAddressDestination) vm.getAddresses().getValue().get(1), RuntimeEnvironment.getApplication());
        assertEquals(List.of("Избранные адреса", "+Добавить дом", "+Добавить работу", "—", "Другие адреса", "Спортзал", "+Добавить адрес"),
                shown(vm.getAddresses()));
        // Item 5 is Спортзал; an other address leaves the list entirely instead of leaving an add
        // row.
        vm.removeFavorite((MyAddressItemDto.MyAddressDestination) vm.getAddresses().getValue().get(5), RuntimeEnvironment.getApplication());
        assertEquals(List.of("Избранные адреса", "+Добавить дом", "+Добавить работу", "—", "Другие адреса", "+Добавить адрес"), shown(vm.getAddresses()));
        waitUntil("the server to forget both", () -> api.savedAddresses(PHONE).isEmpty());
    }

    @Test
    public void aNewAddressNamedLikeHomeOrWorkIsSavedAsOneButAnEditKeepsItsType() {
        signIn();
        SaveEditMyAddressViewModel home = new SaveEditMyAddressViewModel();
        // A new address with no id and type OTHER is saved as home because of its name, even with
        // spaces around it.
        home.initializeAddress(new AddressNavModel(" home ", "улица Киевская 10", 74.58, 42.8725, MyAddressDestinationType.OTHER, null));
        home.sendAddress(null);
        waitUntil("the home address", () -> api.savedAddresses(PHONE).size() == 1);
        SaveEditMyAddressViewModel work = new SaveEditMyAddressViewModel();
        // This name on a new OTHER address is stored as work, type 1.
        work.initializeAddress(new AddressNavModel("Иш", "проспект Чуй 50", 74.57, 42.8765, MyAddressDestinationType.OTHER, null));
        work.sendAddress(null);
        waitUntil("the work address", () -> api.savedAddresses(PHONE).size() == 2);
        assertEquals("0", saved(0, "type"));
        assertEquals("1", saved(1, "type"));

        SaveEditMyAddressViewModel edit = new SaveEditMyAddressViewModel();
        // With id 1, the first address created, this is an edit. Its nav model's type OTHER is
        // kept, so it is stored as 2 whatever the name says.
        edit.initializeAddress(new AddressNavModel("Работа", "проспект Чуй 50", 74.57, 42.8765, MyAddressDestinationType.OTHER, 1));
        edit.sendAddress(1);
        waitUntil("the edit", () -> "Работа".equals(saved(0, "name")));
        assertEquals("2", saved(0, "type"));
    }

    @Test
    public void anAddressWithAnEmptyNameIsNotSaved() {
        signIn();
        MyAddressesActivity screens = start(MyAddressesActivity.class);
        // Navigates straight to the save screen with a HOME address, skipping the search.
        NavHostFragment.findNavController(screen(screens, MyAddressesFragment.class)).navigate(
                MyAddressesFragmentDirections.actionMyAddressDestToSaveEditMyAddressFragment(
                        new AddressNavModel("", "улица Киевская 10", 74.58, 42.8725, MyAddressDestinationType.HOME, null)));
        EditText name = view(screens, SaveEditMyAddressFragment.class, R.id.til_address_name_input);
        name.setText("");
        view(screens, SaveEditMyAddressFragment.class, R.id.btn_save).performClick();
        // Several idle passes let any save or navigation run, so the checks below would see it had
        // one happened.
        for (int i = 0; i < 5; i++) idle();
        // An empty name puts R.string.fill_name on the field, stores nothing and stays on the
        // screen.
        assertEquals(screens.getString(R.string.fill_name), String.valueOf(name.getError()));
        assertTrue(api.savedAddresses(PHONE).isEmpty());
        assertTrue(screen(screens, SaveEditMyAddressFragment.class).isResumed());
    }

    @Test
    public void theAddressSearchStartsWithTheMapAndEachPlaceOfPastTripsOnceThenShowsTheFoundOnes() {
        signIn();
        long day = 86_400_000L;
        // Trips seeded one, two and three days after the epoch; the newest is the third.
        api.finishedOrder(PHONE, 1, "ЦУМ", new double[]{42.8763, 74.614}, "Ошский базар", new double[]{42.8745, 74.572}, day);
        api.finishedOrder(PHONE, 1, "Ошский базар", new double[]{42.8745, 74.572}, "", null, 2 * day);
        api.finishedOrder(PHONE, 1, "Площадь Ала-Тоо", new double[]{42.8765, 74.6035}, "ЦУМ", new double[]{42.8763, 74.614}, 3 * day);
        CreateMyAddressViewModel vm = new CreateMyAddressViewModel();
        waitUntil("the places of past trips", () -> vm.getSearchAddresses().getValue().size() > 1);
        // The list starts with the map item, then the places of past trips, newest trip first,
        // pickup before destination, each once. Trip 3 gives Площадь Ала-Тоо and ЦУМ, trip 2 adds
        // Ошский базар, and trip 1 adds nothing new; the empty destination is left out.
        assertEquals(List.of("MAP", "Площадь Ала-Тоо", "ЦУМ", "Ошский базар"), names(vm.getSearchAddresses().getValue()));

        vm.getAddressesByUserInput("Киевская 10");
        waitUntil("the found addresses", () -> vm.getSearchAddresses().getValue().size() == 2);
        // Once input is given, the places are replaced: only the map item and the found address
        // remain.
        assertEquals(List.of("MAP", "улица Киевская, 10"), names(vm.getSearchAddresses().getValue()));
        // The found item's name has a comma, and its address has none.
        assertEquals("улица Киевская 10", ((SearchAddressItem.SearchAddressInfo) vm.getSearchAddresses().getValue().get(1)).getAddress());
    }

    private static List<String> names(List<SearchAddressItem> items) {
        List<String> out = new ArrayList<>();
        for (SearchAddressItem item : items)
            out.add(item instanceof SearchAddressItem.SearchAddressInfo ? ((SearchAddressItem.SearchAddressInfo) item).getName() : item.getType().name());
        return out;
    }
}
