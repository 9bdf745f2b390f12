/*
 * Turns an incoming notification's type string, title, message and extras into an Intent for the
 * matching screen. The constructor resolves the type against Type.name, builds an intent whose
 * action is the type name, and raises the shared new-chat flag for chat notifications.
 * createIntent rebuilds the intent from the resolved type for a launcher-style start, and it does
 * not carry over the constructor's extras.
 */
package kg.nambaapps.taxiclient.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kg.nambaapps.taxiclient.activities.FreeLandingActivity;
import kg.nambaapps.taxiclient.activities.NewsDetailsActivity;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.ChatActivity;
import kg.nambaapps.taxiclient.views.MainActivity;
import kg.nambaapps.taxiclient.views.NewsActivity;

public class NotificationModel {

    /**
     * Kept when the incoming type string matches no Type name, including when it is null.
     */
    public Type type = Type.Order;
    public String title;
    public String message;
    public Intent intent;
    @SuppressLint("StaticFieldLeak")
    public Context context;

    public NotificationModel(Context context, String type, String title, String message, Bundle extras) {
        this.context = context;
        // The match is exact and case-sensitive, so "Chat" would not match "chat" and would leave
        // type as Order.
        for (Type t : Type.values()) {
            if (t.name.equals(type)) {
                this.type = t;
                break;
            }
        }
        this.title = title;
        this.message = message;

        // The target class comes from the resolved type, so News opens NewsDetailsActivity here.
        Intent intent = new Intent(context, this.type.activityToStart);
        intent.setAction(this.type.name);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Marks unread chat in the shared DataStorage instance as soon as a chat notification is
        // built, before the user opens it.
        if (this.type == Type.Chat) {
            DataStorage.instance.hasNewMessages = true;
        }
        // Clear-top plus single-top reuses an existing instance of the target activity instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.intent = intent;
    }

    /**
     * String.valueOf(type) gives the constant name. For example, Free_Pickup gives "Free_Pickup",
     * which equals "free_pickup" ignoring case, so Free_Pickup comes back. Unrecognized has an
     * empty name and only reaches the fallback return.
     */
    public Type getType() {
        for (Type t : Type.values()) {
            if (t.name.equalsIgnoreCase(String.valueOf(type))) {
                return t;
            }
        }
        return Type.Unrecognized;
    }


    /**
     * Replaces the stored intent. Order goes through MainActivity.newInstance with true, while
     * News opens NewsActivity rather than the constructor's NewsDetailsActivity.
     */
    public Intent createIntent(Context context) {
        switch (getType()) {
            case Order:
                intent = MainActivity.newInstance(context, true);
                break;
            case Chat:
                intent = new Intent(context, ChatActivity.class);
                break;
            case News:
                intent = new Intent(context, NewsActivity.class);
                break;
            case Free_Pickup:
                intent = new Intent(context, FreeLandingActivity.class);
                break;
            case Unrecognized:
                intent = new Intent(context, MainActivity.class);
                break;
        }
        // The launcher category and clear-top flags make the intent behave like an app launch
        // while reusing a running instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }


    /**
     * Each type pairs a numeric id, the wire name matched in the constructor, and the activity
     * opened for it.
     */
    public enum Type {
        Order(10001, "order", MainActivity.class),
        Chat(10002, "chat", ChatActivity.class),
        News(10003, "news", NewsDetailsActivity.class),
        Free_Pickup(10004, "free_pickup", FreeLandingActivity.class),
        Unrecognized(10005, "", MainActivity.class);
        public int id;
        public String name;
        public Class activityToStart;

        Type(int id, String name, Class activityToStart) {
            this.id = id;
            this.name = name;
            this.activityToStart = activityToStart;
        }
    }

}
