package kg.nambaapps.taxiclient.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.realm.Realm;
import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kg.nambaapps.taxiclient.interfaces.SocketInterface;
import kg.nambaapps.taxiclient.loggers.MonitoringClient;
import kg.nambaapps.taxiclient.models.ChatMessage;
import kg.nambaapps.taxiclient.utils.DataStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one socket.io chat connection for the app and stores the messages in the default Realm.
 * The unread count is reported through UnreadMessageCallBack.
 */
public class ChatSingleton {
    private static final String TAG = "ChatSingleton";
    private static final String EVENT_MESSAGE_HISTORY = "client:message:history";
    private static final String EVENT_CLIENT_REGISTER = "client:register";
    private static final String EVENT_IN_MESSAGE = "incoming:message";

    public static final String TEXT = "text";
    public static final String IMAGE = "image";

    public static ChatSingleton instance = new ChatSingleton();
    private Socket socket;
    private SocketInterface socketInterface;

    private UnreadMessageCallBack unreadMessageCallBack;
    private boolean chatEnabled = true;
    public boolean isChatActivityVisible;

    public void setUnreadMessageCallBack(UnreadMessageCallBack unreadMessageCallBack) {
        this.unreadMessageCallBack = unreadMessageCallBack;
    }

    /**
     * A newly set listener is told the current state at once. The state comes from chatEnabled,
     * which the connect, disconnect and reconnect handlers keep up to date.
     */
    public void setSocketInterface(final SocketInterface socketInterface) {
        this.socketInterface = socketInterface;
        if(socketInterface != null)
            if(chatEnabled)
                socketInterface.socketConnect();
            else
                socketInterface.socketDisconnect();
    }

    /**
     * Leaves socket null when the token or mobile is empty. No connection is attempted in that
     * case.
     */
    private void setup() {
        if(DataStorage.instance.token.isEmpty() || DataStorage.instance.mobile.isEmpty())
            return;

        if(socketInterface != null)
            socketInterface.message(false);

        try {
            IO.Options options = new IO.Options();
            // The server serves socket.io under this path rather than the default one, and
            // attempts give up after 5000 ms.
            options.path = "/chat/socket.io";
            options.timeout = 5000;
            socket = IO.socket(System.getProperty("taxi.chat.url", "https://chat.example"), options);
        } catch (URISyntaxException e) {
            Log.d(TAG,"fail login");
            e.printStackTrace();
        }
        Log.d("badge_update", "setup: ");
        if(unreadMessageCallBack != null)
            unreadMessageCallBack.onCall(getUnreadMessageCount());
    }

    /**
     * With disconnect true, the socket is closed once the history reply has been handled. This
     * lets a caller fetch missed messages without keeping the chat open.
     */
    public void connect(final boolean disconnect) {
        if(socket == null)
            setup();

        // Every transport request carries the stored access key
        socket.io()
                .on("transport", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        final Transport transport = (Transport) args[0];
                        transport.on("requestHeaders", new Emitter.Listener() {
                            @Override
                            public void call(Object... args) {
                                // The key is read on every request, so a key stored after
                                // registration is used on the next handshake.
                                Map<String, List<String>> headers = (Map<String, List<String>>) args[0];
                                headers.put("Authorization", Collections.singletonList(DataStorage.instance.access_key));
                            }
                        });
                    }
                });

        socket.on("connecting", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(TAG,"connecting");
            }
        }).on("connect", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                Log.d(TAG,"connect reg:" + DataStorage.instance.access_key.isEmpty());
                chatEnabled = true;

                // Without an access key, the client registers first and asks for no history. A
                // failed registration is only logged, and the socket stays connected.
                if(DataStorage.instance.access_key.isEmpty()) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("mobile", DataStorage.instance.mobile);
                        data.put("token", DataStorage.instance.token);
                        socket.emit(EVENT_CLIENT_REGISTER, data.toString(), new Ack() {
                            @Override
                            public void call(Object... args) {
                                try {
                                    JSONObject response = new JSONObject(args[0].toString());
                                    if (response.getBoolean("success")) {
                                        DataStorage.instance.setAccessKey(response.getString("access_key"));
                                        // Reconnect so the new access key is sent in the headers
                                        socket.disconnect().connect();
                                    } else {
                                        Log.d(TAG, "client login error: " + response.getString("message"));
                                        Log.d(TAG, "client mobile: " + DataStorage.instance.mobile);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        Log.d(TAG,"emit registration " + DataStorage.instance.mobile);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A stored key means the client is already registered, so missed messages are
                    // requested straight away.
                    etLastMessage(args, disconnect);
                }
            }
        }).on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(TAG,"disconnect");
                // Later setSocketInterface calls will report a disconnect until a connect or
                // reconnect sets this back.
                chatEnabled = false;
                if(socketInterface != null)
                    socketInterface.socketDisconnect(args);
            }
        }).on("reconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(TAG,"reconnect");
                chatEnabled = true;
                if(socketInterface != null)
                    socketInterface.socketReconnect(args);
            }
        }).on("error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.d(TAG,"error " + args[0]);
                if(socketInterface != null)
                    socketInterface.socketError(args);
            }
        }).on(EVENT_IN_MESSAGE, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                for (Object arg : args) {
                    Log.d(TAG, "client register: " + arg);
                }
                try {
                    JSONObject response = new JSONObject(args[0].toString());
                    final ChatMessage message = new ChatMessage(response);
                    // The last argument is the server's acknowledgement callback
                    Ack ack = (Ack) args[args.length - 1];
                    JSONObject ackData = new JSONObject();
                    // Confirms delivery of this message id for this mobile number.
                    ackData.put("id", message.realmGet$id());
                    ackData.put("deliveredTo", DataStorage.instance.mobile);
                    ack.call(ackData.toString());

                    if (!isChatActivityVisible && message.realmGet$contentType().equals("text"))
                        message.realmGet$message();

                    Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // A message that arrives while the chat screen is visible is stored as
                            // read, so it never adds to the badge.
                            if (isChatActivityVisible)
                                message.realmSet$isRead(true);
                            // If a row with the same primary key exists, it is updated instead of
                            // a second row being added, so a message delivered twice is stored
                            // once.
                            realm.copyToRealmOrUpdate(message);
                            if(socketInterface != null)
                                socketInterface.message(false);
                            Log.d("badge_update", "EVENT_IN_MESSAGE: ");
                            if(unreadMessageCallBack != null)
                                unreadMessageCallBack.onCall(getUnreadMessageCount());
                        }
                    });
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
        socket.connect();
    }

    /**
     * Work is posted to the main looper so that the Realm reads and writes for history run on the
     * main thread.
     */
    private void etLastMessage(final Object[] args, final boolean shouldDisconnect) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // "{}" is sent when nothing is stored, because last() throws on an empty result.
                // With id 42 stored last, the payload is {"lastId":42}.
                String lastId = "{}";
                try {
                    lastId = "{\"lastId\":" + Realm.getDefaultInstance().where(ChatMessage.class).findAll().last().realmGet$id() + "}";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "client:message:history lastId: " + lastId);

                socket.emit(EVENT_MESSAGE_HISTORY, lastId, new Ack() {
                    @Override
                    public void call(Object... objects) {
                        final Realm realm = Realm.getDefaultInstance();
                        try {
                            final JSONObject serverJson = new JSONObject(objects[0].toString());
                            Log.d(TAG, "client:message:history Ack! " + serverJson.toString());

                            if (serverJson.getBoolean("success")) {
                                final JSONArray messages = serverJson.getJSONArray("data");
                                Log.d(TAG, "client:message:history Ack! " + messages.length());
                                Log.d(TAG, "client:message:history Ack! " + messages.length());

                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        try {
                                            for (int i = 0; i < messages.length(); i++) {
                                                ChatMessage chatMessage = new ChatMessage((JSONObject) messages.get(i));
                                                // Messages sent from this client's own mobile number
                                                // never count as unread.
                                                if (isChatActivityVisible)
                                                    chatMessage.realmSet$isRead(true);
                                                else if (chatMessage.realmGet$sender().equals(DataStorage.instance.mobile))
                                                    chatMessage.realmSet$isRead(true);
                                                realm.copyToRealmOrUpdate(chatMessage);
                                            }
                                        } catch (JSONException | IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                Log.d("badge_update", "EVENT_MESSAGE_HISTORY: ");
                                if(unreadMessageCallBack != null)
                                    unreadMessageCallBack.onCall(getUnreadMessageCount());
                            }

                            if (shouldDisconnect)
                                disconnect();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Also reached when the reply could not be parsed, so a one-shot
                        // connection still closes.
                        if (shouldDisconnect)
                            disconnect();
                    }
                });
                // Listeners hear of the connection as soon as the history request is sent, without
                // waiting for its reply.
                if(socketInterface != null)
                    socketInterface.socketConnect(args);
            }
        });
    }

    /**
     * The server's reply decides the stored id and image URL. A reply with success false still
     * stores the message under its local id and reports onMessageSent. Only an unparsable reply
     * reports messageSentFail. If the message cannot be serialised, neither callback is called.
     */
    public void sendMessage(Context context, final ChatMessage message, final SentMessageCallback messageCallback) {
        try {
            Log.d(TAG, "sendMessage ");
            socket.emit("client:message", message.toJSON(context).toString(), new Ack() {
                @Override
                public void call(Object... objects) {
                    Log.d(TAG, "sendMessage response " + objects);
                    Log.d(TAG, "client:message " + message.toString());
                    for (Object obj : objects) {
                        Log.d(TAG, "client:message " + obj);
                    }
                    JSONObject response;
                    try {
                        response = new JSONObject(objects[0].toString());

                        if (response.getBoolean("success")) {
                            message.realmSet$id(response.getInt("id"));
                            message.realmSet$fullImageUrl(response.getString("fullImageUrl"));
                        }
                        // The Realm write is posted to the main thread. onMessageSent is therefore
                        // called before the posted write has run.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        realm.copyToRealmOrUpdate(message);
                                        Log.d("badge_update", "EVENT_IN_MESSAGE: ");
                                        if(unreadMessageCallBack != null)
                                            unreadMessageCallBack.onCall(getUnreadMessageCount());
                                    }
                                });
                            }
                        });
                        messageCallback.onMessageSent();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MonitoringClient.Companion.sendError("chat_send", e);
                        messageCallback.messageSentFail();
                    }

                }
            });
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the push-based unread counter, then marks every stored unread message as read.
     */
    public void markAllMessagesRead() {
        DataStorage.instance.setUnreadedChatCount(0);
        Realm realm = Realm.getDefaultInstance();
        try {
            // Counted on the calling thread so that no async transaction is started when nothing
            // is unread.
            long unreadMessages = realm.where(ChatMessage.class).equalTo("isRead", false).findAll().size();
            if(unreadMessages != 0)
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The transaction edits detached copies and then writes them back by
                        // primary key.
                        List<ChatMessage> unread = realm.copyFromRealm(realm.where(ChatMessage.class)
                                .equalTo("isRead", false).findAll());
                        for(int i = 0; i < unread.size(); i++)
                            unread.get(i).realmSet$isRead(true);
                        realm.copyToRealmOrUpdate(unread);
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        Log.d("badge_update", "onSuccess");
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        Log.d("badge_update", "OnError: ", error);
                    }
                });

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The async transaction uses its own Realm instance, so closing this one does not
            // affect it.
            realm.close();
        }
        Log.d("badge_update", "markAllMessagesRead: ");
        if(unreadMessageCallBack != null)
            unreadMessageCallBack.onCall(getUnreadMessageCount());
    }

    public interface UnreadMessageCallBack {
        void onCall(int message);
    }

    /**
     * The badge count is the push counter plus the unread rows in Realm. For example, 2 pushed
     * plus 3 stored gives 5. It is always 0 when zdcEnabled is set.
     */
    public int getUnreadMessageCount() {
        if(!DataStorage.instance.zdcEnabled) {
            Log.d("badge_update","getUnreadMessageCount push: "+ DataStorage.instance.getUnreadedChatCount());
            Log.d("badge_update","getUnreadMessageCount realm: "+ Realm.getDefaultInstance().where(ChatMessage.class).equalTo("isRead", false).findAll().size());
            return DataStorage.instance.getUnreadedChatCount() + (int) Realm.getDefaultInstance().where(ChatMessage.class).equalTo("isRead", false).findAll().size();
        } else
            return 0;
    }

    public void disconnect() {
        Log.d(TAG,"disconnect");
        if(socket != null) {
            // The handlers are removed before closing, so this disconnect neither changes
            // chatEnabled nor reaches socketInterface. The socket object is kept, and
            // isConnected() returns false afterwards.
            socket.off("connect")
                    .off("disconnect")
                    .off("reconnect")
                    .off("error")
                    .off(EVENT_CLIENT_REGISTER)
                    .off(EVENT_IN_MESSAGE);
            socket.disconnect();
        }
    }

    public interface SentMessageCallback{
        void onMessageSent();
        void messageSentFail();
    }

    /**
     * Closes the chat connection, then deletes every object in the default Realm.
     */
    public void logOut(){
        disconnect();
        Realm.getDefaultInstance().close();
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.deleteAll();
            }
        });
    }

    public boolean isConnected(){
        return socket != null && socket.connected();
    }
}
