/*
 * Checks the menu screens fed by the server replacement: the tariff list, a tariff's description
 * page and the free-pickup counter of finished trips. Trips are made by posting an order straight
 * to the replacement's HTTP API and then stepping it to FINISHED through api, so the counter
 * depends only on the server's state and not on the order screens.
 */
package kg.nambaapps.taxiclient;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kg.nambaapps.taxiclient.activities.FreeLandingActivity;
import kg.nambaapps.taxiclient.stubs.ApiServer;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.ChatActivity;
import kg.nambaapps.taxiclient.views.MainActivity;
import kg.nambaapps.taxiclient.views.TariffInfoActivity;
import kg.nambaapps.taxiclient.views.TariffsListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TariffsTest extends AppTest {
    @Test
    public void menuListsTheServersTariffsAndATapShowsThatTariffsDescription() {
        signIn();
        MainActivity main = start(MainActivity.class);
        menuRow(main, R.string.tarrifs).performClick();
        TariffsListActivity tariffs = next(TariffsListActivity.class);
        RecyclerView list = tariffs.findViewById(R.id.recyclerView);
        waitUntil("the tariffs", () -> list.getAdapter().getItemCount() == 5); // 3, the promo header, 1 promo
        // One more idle pass so the rows are bound and findViewHolderForAdapterPosition can return
        // them.
        idle();
        assertEquals("Стандарт|Посадка 100 сом, далее 14 сом/км", tariffRow(list, 0));
        assertEquals("Комфорт|Посадка 130 сом, далее 18 сом/км", tariffRow(list, 1));
        assertEquals("Комфорт+|Посадка 180 сом, далее 24 сом/км", tariffRow(list, 2));
        // Position 3 is skipped because it holds the promo header; the promo tariff comes after it
        // at 4.
        assertEquals("Аэропорт|Посадка 450 сом, далее 10 сом/км", tariffRow(list, 4));

        // Position 1 is Комфорт, whose fare text the description page must then contain.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TariffInfoActivity info = next(TariffInfoActivity.class);
        WebView page = info.findViewById(R.id.infoTariffWebview);
        waitUntil("the fare page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Посадка 130 сом, далее 18 сом за километр."));

        // The description page's OK button opens the chat screen.
        info.findViewById(R.id.infoTariffOkk).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void freePickupScreenShowsTheCountOfTheUsersFinishedTrips() throws IOException {
        signIn();
        // Two finished trips, so the counter must read 2 of 10.
        finishTrip();
        finishTrip();
        MainActivity main = start(MainActivity.class);
        menuRow(main, R.string.free_landing_title).performClick();
        FreeLandingActivity screen = next(FreeLandingActivity.class);
        waitUntil("the counter", () -> screen.findViewById(R.id.freeLandingInfo).getVisibility() == View.VISIBLE);
        assertEquals("Поездок: 2 из 10", ((TextView) screen.findViewById(R.id.freeLandingCount)).getText().toString());
    }

    /**
     * Joins a row's title and description with | so that one assertion checks both.
     */
    private static String tariffRow(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.newTariffTitle)).getText() + "|"
                + ((TextView) row.findViewById(R.id.newTariffDescription)).getText();
    }

    /** A trip the user ordered from the server and rode to its end (as the order screens would). */
    private static void finishTrip() throws IOException {
        // The order endpoint is under api rather than apiv2 on the same replacement, so the base
        // URL is rewritten before v3/order/create/ is added.
        HttpURLConnection c = (HttpURLConnection) new URL(api.baseUrl().replace("apiv2", "api") + "v3/order/create/").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("mobile=" + PHONE + "&token=" + DataStorage.instance.token
                    + "&tariff_type=1&address=Chui+100&start_lat=42.876&start_lng=74.604").getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 200 fails the test before the order is looked up.
        assertEquals(200, c.getResponseCode());
        int order = api.activeOrderId(PHONE);
        // Steps the new order one status at a time until it reaches FINISHED.
        while (api.orderStatus(order) != ApiServer.FINISHED)
            api.advanceOrder(order);
    }
}
