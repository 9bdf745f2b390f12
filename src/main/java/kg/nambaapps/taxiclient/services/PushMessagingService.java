/*
 * onMessageReceived merges the data payload with the notification block and builds a
 * NotificationModel from them. It posts that model as a notification, then maps its type to a
 * local broadcast action. onNewToken stores the new token in DataStorage and calls updateToken
 * when a session token exists. The type id is both the PendingIntent request code and the
 * notification id, so a new push of a type replaces the previous one of that type and its intent
 * extras.
 */
package kg.nambaapps.taxiclient.services;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.models.ConfirmModel;
import kg.nambaapps.taxiclient.models.NotificationModel;
import kg.nambaapps.taxiclient.network.ApiClient;
import kg.nambaapps.taxiclient.utils.Const;
import kg.nambaapps.taxiclient.utils.DataStorage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives push messages: shows each one as a notification that opens the screen of its type and
 * tells the open screens about it through a local broadcast. A new push token is stored and sent
 * to the server.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Every data entry is copied into extras as a string, and NotificationModel receives them
        // with the title and message.
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }
        String title = data.get("title");
        String message = data.get(Const.pushMessageKey);
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // The data payload wins; the notification block only fills a title or message the data
        // left out. When both lack a value it stays null.
        if (notification != null) {
            if (title == null) title = notification.getTitle();
            if (message == null) message = notification.getBody();
        }

        NotificationModel model = new NotificationModel(this, data.get(Const.pushTypeKey), title, message, extras);
        NotificationModel.Type type = model.getType();
        showNotification(model, type);

        String action = null;
        // A type without a case here still shows its notification, but no broadcast is sent
        // because action stays null.
        switch (type) {
            case Order:
                action = Const.BROADCAST_ORDER_UPDATE;
                break;
            case Chat:
                action = Const.BROADCAST_CHAT;
                break;
            case News:
                // The news badge counts the ids stored here.
                String id = data.get(Const.pushIdKey);
                // An id that is not all digits is not stored, but the news broadcast is still
                // sent.
                if (id != null && id.matches("\\d+")) {
                    DataStorage.instance.addNews(Integer.parseInt(id));
                }
                action = Const.BROADCAST_NEWS;
                break;
        }
        if (action != null) {
            // A local broadcast reaches only receivers registered inside this app.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
        }
    }

    private void showNotification(NotificationModel model, NotificationModel.Type type) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        // Creating the channel on every push does no harm. On API 26+ an existing channel with the
        // same id is kept, and below 26 the compat call does nothing.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(
                Const.NOTIFICATION_CHANNEL_DEFAULT, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(getString(R.string.app_name))
                .build());

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23, and recent Android versions require a PendingIntent
        // to declare whether it is mutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, type.id, model.createIntent(this), flags);

        // BigTextStyle lets a long message expand past one line; auto-cancel removes the
        // notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, Const.NOTIFICATION_CHANNEL_DEFAULT)
                .setSmallIcon(R.drawable.taxi)
                .setContentTitle(model.title)
                .setContentText(model.message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(model.message))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(type.id, builder.build());
    }

    /**
     * As at start-up (SplashVM), the token is stored and sent only when the user is signed in.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        // Every new token is stored, signed in or not; only the server call depends on the session
        // token.
        DataStorage.instance.setGcmToken(token);
        if (!DataStorage.instance.token.isEmpty()) {
            // The answer and any failure are ignored, so nothing here retries a failed send.
            ApiClient.get().updateToken(new Callback<ConfirmModel>() {
                @Override
                public void onResponse(Call<ConfirmModel> call, Response<ConfirmModel> response) {
                }

                @Override
                public void onFailure(Call<ConfirmModel> call, Throwable t) {
                }
            });
        }
    }
}
