/*
 * Drives the trip-history screen end to end under Robolectric, checking the list rows, the detail
 * rows and deletions against the server's own records. Finished trips are seeded through the test
 * API before the screen opens. openHistory reaches MyTrips through the main screen's drawer, keeps
 * its controller in the static trips field and lays the list out. details taps a row and waits for
 * the detail recycler to fill, and rows flattens that recycler into "title: content" strings for
 * matching. Seeding must come first, because openHistory waits for an exact item count.
 */
package kg.nambaapps.taxiclient;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kg.nambaapps.taxiclient.activities.MyTrips;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.HistoryDetailActivity;
import kg.nambaapps.taxiclient.views.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryTest extends AppTest {
    /**
     * Latitude-longitude pairs used as the pickup and drop-off points of the seeded trips.
     */
    private static final double[] TSUM = {42.8763, 74.614}, BAZAAR = {42.8745, 74.572}, SQUARE = {42.8765, 74.6035};

    /**
     * Controller of the history screen that openHistory last built; the delete test pauses and
     * resumes it later to make the list reload.
     */
    private static ActivityController<MyTrips> trips;

    /**
     * Epoch milliseconds for a local day, hour and minute in the JVM's default zone, so the screen
     * shows the same wall-clock time it was given; for example at(7, 18, 45) is expected to appear
     * ending in 18:45.
     */
    private static long at(int day, int hour, int minute) {
        return LocalDateTime.of(2024, 3, day, hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Three finished trips of the signed-in user; the server lists the newest first. */
    private static int[] threeTrips() {
        // The user signs in before the trips are created.
        signIn();
        // Ids come back in creation order, oldest first. Because the list shows the newest first,
        // ids[2] ends up at list position 1 and ids[0] at position 3. The second trip has an empty
        // destination and no point, which gives the tests their no-destination case.
        return new int[]{
                api.finishedOrder(PHONE, 1, "ЦУМ", TSUM, "Ошский базар", BAZAAR, at(5, 14, 30)),
                api.finishedOrder(PHONE, 21, "Ошский базар", BAZAAR, "", null, at(6, 9, 5)),
                api.finishedOrder(PHONE, 1, "Площадь Ала-Тоо", SQUARE, "ЦУМ", TSUM, at(7, 18, 45))};
    }

    /** The main screen's drawer, its history row, and the list once the server has answered. */
    private static SwipeMenuListView openHistory(int rows) {
        MainActivity main = start(MainActivity.class);
        // Clicking the drawer row only queues an intent under Robolectric. The test checks that it
        // targets MyTrips and then builds the activity from that same intent, so any extras reach
        // it.
        menuRow(main, R.string.menu_history).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyTrips.class.getName(), intent.getComponent().getClassName());
        trips = Robolectric.buildActivity(MyTrips.class, intent).setup();
        SwipeMenuListView list = trips.get().findViewById(R.id.historyMenuList);
        // The adapter holds one more item than there are trips, with the trips at positions 1 to
        // rows. The wait also requires that no dialog is showing, which is the whole check behind
        // the empty-history test.
        waitUntil("the history", () -> list.getAdapter() != null && list.getCount() == rows + 1 && !anyDialogShowing());
        // Without a layout pass the list has no child views and getChildAt would return null.
        return layout(list);
    }

    private static <T extends View> T layout(T view) {
        // The fixed 1080x8000 exact size is tall enough for every row of these short lists to get
        // a child view.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 8000);
        return view;
    }

    private static HistoryDetailActivity details(SwipeMenuListView list, int position) {
        // The position is passed as the child index, the adapter position and the id. This holds
        // only while the laid-out list starts at item 0.
        list.performItemClick(list.getChildAt(position), position, position);
        HistoryDetailActivity details = next(HistoryDetailActivity.class);
        // The detail rows arrive asynchronously; an empty adapter means the server's answer has
        // not been applied yet.
        waitUntil("the details", () -> ((RecyclerView) details.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        return details;
    }

    private static boolean anyDialogShowing() {
        // Dismissed dialogs stay in ShadowDialog's shown list, so each one's isShowing is checked
        // instead of counting entries.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing()) return true;
        return false;
    }

    private static String text(ListView list, int position, int id) {
        // Turns an adapter position into a child index by subtracting the first visible position,
        // then reads the TextView with that id in the row.
        return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
    }

    /** The detail rows as "title: content" (a header row as its title alone). */
    private static List<String> rows(HistoryDetailActivity details) {
        // A view holder exists only for a laid-out position; without this pass
        // findViewHolderForAdapterPosition returns null.
        RecyclerView recycler = layout(details.findViewById(R.id.recyclerView));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            View v = recycler.findViewHolderForAdapterPosition(i).itemView;
            String title = ((TextView) v.findViewById(R.id.title)).getText().toString();
            CharSequence content = ((TextView) v.findViewById(R.id.content)).getText();
            // A null or empty content gives the title alone. This is how header rows are later
            // found by exact title with indexOf.
            rows.add(content == null || content.length() == 0 ? title : title + ": " + content);
        }
        return rows;
    }

    private static void confirm() {
        // The swipe delete and the delete from the details both raise this same confirmation, so
        // both paths check its text and press the positive button.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Вы действительно хотите удалить поездку из истории?",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theMenuListsPastTripsAndATapShowsTheDetailsOfOne() {
        int[] trips = threeTrips();
        Map<String, Object> first = api.historyRecord(trips[0]);
        SwipeMenuListView list = openHistory(3);
        // Position 3 is the oldest trip, trips[0], whose pickup and destination are shown as
        // given.
        assertEquals("ЦУМ", text(list, 3, R.id.address));
        assertEquals("Ошский базар", text(list, 3, R.id.destination));
        int fare = ((Number) first.get("trip_cost")).intValue();
        // The sum column starts with the server's trip_cost as an integer followed by a space, so
        // a fare of 150 would read "150 …".
        assertTrue(text(list, 3, R.id.summ).startsWith(fare + " "));

        HistoryDetailActivity details = details(list, 3);
        List<String> rows = rows(details);
        // The order number row shows the id prefixed with "#".
        assertTrue(rows.toString(), rows.contains(details.getString(R.string.history_number) + ": #" + trips[0]));
        assertTrue(rows.toString(), rows.contains(details.getString(R.string.history_from) + ": ЦУМ"));
        assertTrue(rows.toString(), rows.contains(details.getString(R.string.history_to) + ": Ошский базар"));
        // Tariff 1, passed to finishedOrder for this trip, is shown by its name.
        assertTrue(rows.toString(), rows.contains(details.getString(R.string.history_fare) + ": Стандарт"));
        assertTrue(rows.toString(), rows.contains(details.getString(R.string.history_driver_name) + ": " + first.get("driver_name")));
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.startsWith(details.getString(R.string.history_trip_cost) + ": " + fare + " ")));
    }

    @Test
    public void tripsAreDatedInTheChosenLanguageAndTheirDetailsGroupedByOrderDriverAndTotal() {
        threeTrips();
        // commit() writes the preference synchronously, so the language is set before the screen
        // formats any dates.
        DataStorage.instance.sharedPreferences.edit().putString("language", "ru").commit();
        SwipeMenuListView list = openHistory(3);
        // Position 1 holds the newest trip, created by at(7, 18, 45), with its month name in
        // Russian.
        assertEquals("7 марта 2024 18:45", text(list, 1, R.id.date));
        // Position 2 is the trip with an empty destination, whose destination view is hidden.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.destination).getVisibility());

        HistoryDetailActivity details = details(list, 2);
        List<String> rows = rows(details);
        // Without a destination, the pickup is labelled history_address rather than history_from.
        String address = details.getString(R.string.history_address) + ": Ошский базар";
        assertTrue(rows.toString(), rows.contains(address));
        assertFalse(rows.toString(), rows.stream().anyMatch(r -> r.startsWith(details.getString(R.string.history_from))));
        // Headers are matched by their title alone because rows() drops empty content. accepted is
        // the trip's timestamp, at(6, 9, 5), formatted like the list date.
        int order = rows.indexOf(details.getString(R.string.history_order)), driver = rows.indexOf(details.getString(R.string.history_driver)),
                total = rows.indexOf(details.getString(R.string.history_total)),
                accepted = rows.indexOf(details.getString(R.string.history_accepted) + ": 6 марта 2024 09:05");
        assertEquals(0, order);
        // The required order is: order header, address, accepted time, driver header, then total
        // header.
        assertTrue(rows.toString(), order < rows.indexOf(address) && rows.indexOf(address) < accepted && accepted < driver && driver < total);
        RecyclerView recycler = details.findViewById(R.id.recyclerView);
        int gray = details.getColor(R.color.gray);
        // Header rows are painted with R.color.gray, and the row right after the driver header is
        // not. The cast assumes a plain color background.
        assertEquals(gray, ((ColorDrawable) recycler.findViewHolderForAdapterPosition(driver).itemView.getBackground()).getColor());
        assertFalse(gray == ((ColorDrawable) recycler.findViewHolderForAdapterPosition(driver + 1).itemView.getBackground()).getColor());
    }

    @Test
    public void anEmptyHistoryShowsNoTripsAndNoAlert() {
        signIn();
        // openHistory(0) does all the checking here: it waits for a single adapter item and no
        // showing dialog.
        openHistory(0);
    }

    @Test
    public void aTripRemovedBySwipeOrFromItsDetailsLeavesTheServerAndTheList() {
        int[] ids = threeTrips();
        SwipeMenuListView list = openHistory(3);
        // Opens the swipe menu of position 1, the newest trip (ids[2]). Its first menu button is
        // the delete action.
        list.smoothOpenMenu(1);
        ((SwipeMenuLayout) list.getChildAt(1)).getMenuView().getChildAt(0).performClick();
        confirm();
        // The count drops from 4 items to 3 once the server confirms the delete.
        waitUntil("the swiped trip to leave the list", () -> list.getCount() == 3);
        assertNull(api.historyRecord(ids[2]));
        // The list is laid out again, so position 1 is now the former second row, the trip
        // starting at the bazaar.
        assertEquals("Ошский базар", text(layout(list), 1, R.id.address));

        // After the first delete, position 2 is the oldest trip, ids[0].
        HistoryDetailActivity details = details(list, 2);
        shadowOf(details).clickMenuItem(R.id.delete_item_history);
        confirm();
        // Deleting from the details closes that screen once the server has removed the trip.
        waitUntil("the details to close", details::isFinishing);
        assertNull(api.historyRecord(ids[0]));
        assertNotNull(api.historyRecord(ids[1]));
        // Pausing and resuming the history screen makes it fetch the list again; the one trip left
        // gives 2 items.
        trips.pause().resume();
        assertEquals(2, layout(list).getCount());
        assertEquals("Ошский базар", text(list, 1, R.id.address));
    }
}
