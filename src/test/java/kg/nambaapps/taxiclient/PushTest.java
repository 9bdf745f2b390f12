/*
 * Feeds push messages built from key/value pairs to a freshly created PushMessagingService and
 * checks the notification posted for each type, the screen its tap opens, and what an open screen
 * does with the push. Notifications are looked up in NotificationManager under the id of a
 * NotificationModel.Type. The target screen is read from the intent saved in the notification's
 * content PendingIntent. Screen changes are polled with waitUntil or reached by idling the main
 * looper.
 */
package kg.nambaapps.taxiclient;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import kg.nambaapps.taxiclient.activities.FreeLandingActivity;
import kg.nambaapps.taxiclient.models.CreateOrderModel;
import kg.nambaapps.taxiclient.models.NotificationModel;
import kg.nambaapps.taxiclient.models.OrderModel;
import kg.nambaapps.taxiclient.network.ApiClient;
import kg.nambaapps.taxiclient.services.PushMessagingService;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.ChatActivity;
import kg.nambaapps.taxiclient.views.MainActivity;
import kg.nambaapps.taxiclient.views.NewsActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    @Test
    public void chatPushOpensTheChatAndRaisesTheMenuBadge() {
        signIn();
        MainActivity main = start(MainActivity.class);
        idle();
        assertEquals(View.GONE, menuBadge(main, R.string.menu_okk).getVisibility());

        receive("type", "chat", "title", "Оператор", "message", "Водитель ждёт вас");
        Notification shown = posted(NotificationModel.Type.Chat);
        assertEquals("Водитель ждёт вас", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(ChatActivity.class.getName(), opens(shown));
        // The badge is checked on the MainActivity started before the push, so the push has to
        // reach a screen that is already open.
        waitUntil("the chat badge", () -> menuBadge(main, R.string.menu_okk).getVisibility() == View.VISIBLE);
        assertEquals("1", menuBadge(main, R.string.menu_okk).getText().toString());
    }

    @Test
    public void newsPushOpensTheNewsAndTheNewsScreenMarksIt() {
        signIn();
        NewsActivity news = start(NewsActivity.class);
        waitUntil("the news", () -> newsTitle(news, "Оплата с баланса") != null);
        // Read items use textColorSecondary. The push with id 2 must switch the matching title to
        // textColorPrimary on the news screen that is already open.
        int read = ContextCompat.getColor(news, R.color.textColorSecondary);
        assertEquals(read, newsTitle(news, "Оплата с баланса").getCurrentTextColor());

        receive("type", "news", "id", "2", "title", "Новости", "message", "Оплата с баланса");
        assertEquals(NewsActivity.class.getName(), opens(posted(NotificationModel.Type.News)));
        waitUntil("the news to be shown as new", () -> newsTitle(news, "Оплата с баланса").getCurrentTextColor() != read);
        assertEquals(ContextCompat.getColor(news, R.color.textColorPrimary),
                newsTitle(news, "Оплата с баланса").getCurrentTextColor());
    }

    @Test
    public void orderPushRefreshesTheTripScreen() {
        signIn();
        // The order is filled in on DataStorage's shared order model and sent with an empty
        // callback. The test waits on the fake server instead of the callback.
        OrderModel order = DataStorage.instance.orderModel;
        order.setAddress("Чуй, 100");
        order.setStart_lat(42.8746f);
        order.setStart_lng(74.6122f);
        order.setTariffId(1);
        order.setPaymentId(1);
        ApiClient.get().createOrder(RuntimeEnvironment.getApplication(), order, 0, new Callback<CreateOrderModel>() {
            @Override
            public void onResponse(Call<CreateOrderModel> call, Response<CreateOrderModel> response) {
            }

            @Override
            public void onFailure(Call<CreateOrderModel> call, Throwable t) {
            }
        }, false, 0.0, 0.0, null, 0.0);
        waitUntil("the order", () -> api.activeOrderId(PHONE) != 0);
        // The order is advanced at the server before MainActivity starts, and the test then waits
        // for the trip screen to show a car name.
        api.advanceOrder(api.activeOrderId(PHONE));

        MainActivity main = start(MainActivity.class);
        waitUntil("the trip screen with its driver", () -> carName(main) != null && carName(main).length() > 0);
        idle();
        TextView car = main.getSupportFragmentManager().findFragmentByTag("TripFragment").requireView()
                .findViewById(R.id.driverInfoCarName);
        // The car name is cleared so that the later equality with driverInfoModel's car info,
        // together with the non-empty check, passes only if the push refilled the view.
        car.setText("");

        receive("type", "order", "title", "Заказ", "message", "Водитель подъехал");
        assertEquals(MainActivity.class.getName(), opens(posted(NotificationModel.Type.Order)));
        // Runs the main looper's pending work so that the refresh triggered by the push reaches
        // the view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataStorage.instance.driverInfoModel.getCarInfo(), car.getText().toString());
        assertNotEquals("", car.getText().toString());
    }

    @Test
    public void otherTypesOpenTheirScreen() {
        // There is no sign-in here, because only the posted notification and its target are
        // checked.
        receive("type", "free_pickup", "title", "Бесплатная подача", "message", "Сегодня подача бесплатно");
        assertEquals(FreeLandingActivity.class.getName(), opens(posted(NotificationModel.Type.Free_Pickup)));

        // A promo push is posted under the id of Type.Order and opens MainActivity.
        receive("type", "promo", "title", "Акция", "message", "Скидка 10%");
        assertEquals(MainActivity.class.getName(), opens(posted(NotificationModel.Type.Order)));
    }

    private static void receive(String... data) {
        Bundle bundle = new Bundle();
        // data holds alternating keys and values, so an odd count throws at data[i + 1].
        for (int i = 0; i < data.length; i += 2)
            bundle.putString(data[i], data[i + 1]);
        Robolectric.buildService(PushMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    private static Notification posted(NotificationModel.Type type) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Returns the notification posted under the type's id; a later post with the same id
        // replaces it.
        return shadowOf(manager).getNotification(type.id);
    }

    /** The screen the notification's tap opens. */
    private static String opens(Notification notification) {
        // getSavedIntent gives the intent the PendingIntent was made from, and its component is
        // the screen started on tap.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        return intent.getComponent().getClassName();
    }

    private static TextView menuBadge(MainActivity main, int title) {
        return menuRow(main, title).findViewById(R.id.badge);
    }

    /**
     * Only rows currently attached to the RecyclerView are searched. Null means the title is not
     * among them yet, which the waits rely on.
     */
    private static TextView newsTitle(NewsActivity news, String title) {
        RecyclerView list = news.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.newsTitle);
            if (name.getText().toString().equals(title))
                return name;
        }
        return null;
    }

    private static CharSequence carName(MainActivity main) {
        Fragment trip = main.getSupportFragmentManager().findFragmentByTag("TripFragment");
        // Stays null until the trip fragment exists and has created its view, so a wait can poll
        // before then without requireView throwing.
        return trip == null || trip.getView() == null ? null
                : ((TextView) trip.requireView().findViewById(R.id.driverInfoCarName)).getText();
    }
}
