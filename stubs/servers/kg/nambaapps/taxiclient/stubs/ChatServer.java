/*
 * Stand-in for the operator chat server that network/ChatSingleton reaches over socket.io, which
 * cannot be had here. Written from ChatSingleton's events only, on netty-socketio (it speaks the
 * Engine.IO 4 of socket.io-client 2.1.0) at 127.0.0.1, a free port and the path /chat/socket.io.
 * It registers clients against the tokens ApiServer issued, stores the messages, answers history,
 * acknowledges sends and lets an operator write to a client. start() sets the property that
 * ChatSingleton reads.
 */
package kg.nambaapps.taxiclient.stubs;

import com.corundumstudio.socketio.AckCallback;
import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.ServerSocket;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ChatServer {
    /** The setting ChatSingleton connects to; it defaults to https://chat.example. */
    public static final String URL_PROPERTY = "taxi.chat.url";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static ChatServer running;

    /** Starts the chat once per class loader (with ApiServer, whose tokens it accepts) and points ChatSingleton at it. */
    public static synchronized ChatServer start() {
        if (running == null)
            running = new ChatServer(ApiServer.start());
        System.setProperty(URL_PROPERTY, running.url);
        return running;
    }

    private final ApiServer api;
    private final SocketIOServer io;
    private final String url;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> accessKeys = new ConcurrentHashMap<>();
    private final Map<UUID, String> sessions = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> messages = new ArrayList<>();
    private final Set<Integer> delivered = new HashSet<>();
    private int nextId = 1;

    private ChatServer(ApiServer api) {
        this.api = api;
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setContext("/chat/socket.io");
        config.getSocketConfig().setReuseAddress(true);
        // Netty takes a JVM that calls itself Dalvik (as the tests make it) for Android and then
        // compresses with JZlib, which is not here: no compression.
        config.setHttpCompression(false);
        config.setWebsocketCompression(false);
        io = new SocketIOServer(config);
        url = "http://127.0.0.1:" + port;
        io.addConnectListener(client -> {
            String mobile = accessKeys.get(String.valueOf(client.getHandshakeData().getHttpHeaders().get("Authorization")));
            if (mobile != null)
                sessions.put(client.getSessionId(), mobile);
        });
        io.addDisconnectListener(client -> sessions.remove(client.getSessionId()));
        io.addEventListener("client:register", String.class, (client, data, ack) -> register(client, data, ack));
        io.addEventListener("client:message", String.class, (client, data, ack) -> receive(client, data, ack));
        io.addEventListener("client:message:history", String.class, (client, data, ack) -> history(client, data, ack));
        io.start();
    }

    public String url() {
        return url;
    }

    public synchronized void stop() {
        io.stop();
        if (running == this)
            running = null;
    }

    /** Forgets every message and access key; connected clients stay connected but unregistered. */
    public synchronized void reset() {
        messages.clear();
        delivered.clear();
        accessKeys.clear();
        sessions.clear();
        nextId = 1;
    }

    /** The operator side: stores a text for the phone and sends it to its open connections (as incoming:message). */
    public synchronized int sendOperatorMessage(String mobile, String text) {
        Map<String, Object> m = store(mobile, "operator", mobile, "text", now(), text, true);
        String json = GSON.toJson(view(m));
        for (SocketIOClient client : io.getAllClients())
            if (mobile.equals(sessions.get(client.getSessionId())))
                client.sendEvent("incoming:message", new AckCallback<Object>(Object.class, 10) {
                    @Override
                    public void onSuccess(Object result) {
                        JsonObject ack = JsonParser.parseString(String.valueOf(result)).getAsJsonObject();
                        if (mobile.equals(ack.get("deliveredTo").getAsString()))
                            markDelivered(ack.get("id").getAsInt());
                    }
                }, json);
        return (int) m.get("id");
    }

    /** The conversation of a phone, oldest first, as the client receives it. */
    public synchronized List<Map<String, Object>> messages(String mobile) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : messages)
            if (mobile.equals(m.get("conversation")))
                list.add(view(m));
        return list;
    }

    /** True once the client acknowledged the operator message (or received it in a history reply). */
    public synchronized boolean isDelivered(int id) {
        return delivered.contains(id);
    }

    public boolean isRegistered(String mobile) {
        return sessions.containsValue(mobile);
    }

    private synchronized void markDelivered(int id) {
        delivered.add(id);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private Map<String, Object> store(String conversation, String sender, String receiver, String type, String date,
                                      String message, boolean operator) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextId++);
        m.put("sender", sender);
        m.put("receiver", receiver);
        m.put("contentType", type);
        m.put("date", date);
        m.put("message", message);
        m.put("operator", operator);
        m.put("operatorName", operator ? "Оператор" : "");
        m.put("fullImageUrl", "");
        m.put("endOfConversation", false);
        m.put("isReadByOperator", !operator);
        m.put("conversation", conversation);
        messages.add(m);
        return m;
    }

    /** A stored message as ChatMessage(JSONObject) reads it (all its public fields but preview). */
    private Map<String, Object> view(Map<String, Object> m) {
        Map<String, Object> v = new LinkedHashMap<>(m);
        v.remove("conversation");
        v.put("delivered", !(boolean) m.get("operator") || delivered.contains((int) m.get("id")));
        return v;
    }

    private static Map<String, Object> reply(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static void answer(AckRequest ack, Map<String, Object> body) {
        if (ack.isAckRequested())
            ack.sendAckData(GSON.toJson(body));
    }

    private static JsonObject parse(String data) {
        try {
            return JsonParser.parseString(data == null || data.isEmpty() ? "{}" : data).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    /** client:register {mobile, token} → {success, access_key}; the key then comes as the Authorization header. */
    private void register(SocketIOClient client, String data, AckRequest ack) {
        JsonObject json = parse(data);
        String mobile = text(json, "mobile"), error = api.tokenError(mobile, text(json, "token"));
        if (error != null) {
            answer(ack, reply("success", false, "message", error));
            return;
        }
        byte[] key = new byte[16];
        random.nextBytes(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : key)
            hex.append(String.format("%02x", b));
        accessKeys.put(hex.toString(), mobile);
        sessions.put(client.getSessionId(), mobile);
        answer(ack, reply("success", true, "access_key", hex.toString()));
    }

    /** client:message (ChatMessage.toJSON) → {success, id, fullImageUrl}; an image comes as Base64 and is served by ApiServer. */
    private synchronized void receive(SocketIOClient client, String data, AckRequest ack) {
        String mobile = sessions.get(client.getSessionId());
        JsonObject json = parse(data);
        String type = text(json, "contentType"), message = text(json, "message"), date = text(json, "date");
        if (mobile == null) {
            answer(ack, reply("success", false, "message", "Client not registered"));
            return;
        }
        if (!type.equals("text") && !type.equals("image") || message.isBlank()) {
            answer(ack, reply("success", false, "message", "Empty message"));
            return;
        }
        Map<String, Object> m = store(mobile, mobile, "operator", type, date.isEmpty() ? now() : date, message, false);
        if (type.equals("image"))
            m.put("fullImageUrl", api.putMedia("chat-" + m.get("id") + ".jpg", Base64.getMimeDecoder().decode(message)));
        answer(ack, reply("success", true, "id", m.get("id"), "fullImageUrl", m.get("fullImageUrl")));
    }

    /** client:message:history {lastId?} → {success, data: the conversation after lastId}. */
    private synchronized void history(SocketIOClient client, String data, AckRequest ack) {
        String mobile = sessions.get(client.getSessionId());
        if (mobile == null) {
            answer(ack, reply("success", false, "message", "Client not registered"));
            return;
        }
        JsonObject json = parse(data);
        int lastId = json.has("lastId") ? json.get("lastId").getAsInt() : 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : messages)
            if (mobile.equals(m.get("conversation")) && (int) m.get("id") > lastId) {
                if ((boolean) m.get("operator"))
                    delivered.add((int) m.get("id"));
                list.add(view(m));
            }
        answer(ack, reply("success", true, "data", list));
    }
}
