/*
 * Realm-stored chat message with id as primary key, built with defaults, from explicit values, or
 * from a JSON object through reflective field binding. The JSON path fills public fields whose
 * names match keys. It then routes the message key by contentType: text goes into message, and an
 * image is Base64-decoded into preview. toJSON goes the other way: it sends sender, receiver,
 * contentType and date, and for an image it reads message as a local file path and sends the
 * picture Base64-encoded. The realmGet$ and realmSet$ accessors read and write the plain fields
 * directly.
 */
package kg.nambaapps.taxiclient.models;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import kg.nambaapps.taxiclient.utils.BitmapUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage extends RealmObject {
    @PrimaryKey
    public int id;
    public String sender;
    public String receiver;
    public String contentType; // [text,image]
    public String date;
    /**
     * Holds the text for text messages; for an outgoing image, toJSON reads it as a file path
     * instead.
     */
    public String message;
    /**
     * Image bytes decoded from the Base64 message key; stays null for text messages and for both
     * value constructors.
     */
    public byte[] preview;
    public boolean operator;
    public String operatorName;
    public String fullImageUrl;
    public boolean endOfConversation;
    public boolean isRead;
    public boolean delivered;
    public boolean isReadByOperator;

    /**
     * Every field except preview gets a non-null default, so contentType checks on a default
     * instance do not hit null.
     */
    public ChatMessage() {
        this.id = 0;
        this.sender = "";
        this.receiver = "";
        this.contentType = "text";
        this.date = "";
        this.message = "";
        this.operator = false;
        this.operatorName = "";
        this.fullImageUrl = "";
        this.endOfConversation = false;
        this.isRead = false;
        this.delivered = false;
        this.isReadByOperator = false;
    }

    /**
     * id is not assigned and stays 0. preview stays null, and delivered and isReadByOperator stay
     * false.
     */
    public ChatMessage(String sender, String receiver, String contentType, String date, String message,
                       boolean operator, String operatorName, String fullImageUrl, boolean endOfConversation, boolean isRead) {
        this.sender = sender;
        this.receiver = receiver;
        this.contentType = contentType;
        this.date = date;
        this.message = message;
        this.operator = operator;
        this.operatorName = operatorName;
        this.fullImageUrl = fullImageUrl;
        this.endOfConversation = endOfConversation;
        this.isRead = isRead;
    }

    /**
     * message and _id are kept out of the reflective pass because message needs the per-type
     * handling below; an id key, if present, still binds to id.
     */
    public ChatMessage(JSONObject jsonObject) throws JSONException, IOException {
        Log.d("ChatMessage", "jsonObject " + jsonObject);
        serializeJSON(this, jsonObject, Arrays.asList("message", "_id"));

        // contentType must arrive as a key in the JSON, since no default is set on this path;
        // without it the field is null and this call throws NullPointerException. A type other
        // than text or image sets neither message nor preview, so message stays null.
        if (this.contentType.equals("text")) {
            this.message = jsonObject.getString("message");
        } else if (this.contentType.equals("image")) {
            this.preview = Base64.decode(jsonObject.getString("message"), Base64.DEFAULT);
        }
        // Forced to false whatever the JSON carried, so every incoming message starts unread.
        this.isRead = false;
    }

    /**
     * Only sender, receiver, contentType, date and message are sent; operator fields, fullImageUrl
     * and flags are not.
     */
    public JSONObject toJSON(Context context) throws JSONException, IOException {
        JSONObject object = new JSONObject();
        // The id key is always the literal string "123", not this object's id field.
        object.put("id", "123");
        object.put("sender", this.sender);
        object.put("receiver", this.receiver);
        object.put("contentType", this.contentType);
        object.put("date", this.date);

        // For any contentType other than text or image, no message key is written.
        if (this.contentType.equals("text")) {
            object.put("message", this.message);
        } else if (this.contentType.equals("image")) {
            // message is taken as a filesystem path here. The image loaded from it is turned into
            // bytes by BitmapUtil and then Base64-encoded with default flags.
            Uri imageUri = Uri.fromFile(new File(this.message));
            object.put("message", Base64.encodeToString(BitmapUtil.imageData(BitmapUtil.imageFromUri(context, imageUri), 100), Base64.DEFAULT));
        }

        return object;
    }

    @Override
    public String toString() {
        // Leaves out preview, delivered and isReadByOperator.
        return "\nid " + id
                + "\nsender " + sender
                + "\nreceiver " + receiver
                + "\ncontentType " + contentType
                + "\ndate " + date
                + "\nmessage " + message
                + "\noperator " + operator
                + "\noperatorName " + operatorName
                + "\nfullImageUrl " + fullImageUrl
                + "\nendOfConversation " + endOfConversation
                + "\nisRead " + isRead;
    }

    /**
     * deserialize JSON into custom java Object
     *
     * @param object    -   instance of a custom java object to be filled
     *                  it uses only member fields as a setup map.
     *                  Variable names should the same as the name of parameter
     *                  in json object. JSON object may have more fields than
     *                  the object.
     * @param jsonObj   -   JSON data to be deserialized
     * @param exception -   if you need to exclude some parameter from being stored to the binded object,
     *                  place it here to the list.
     */
    public void serializeJSON(Object object, JSONObject jsonObj, List<String> exception) {
        // Walks each JSON key in turn. For example, with {"sender":"a","operator":true,"foo":1},
        // sender and operator are set, and foo has no field, so it is logged and skipped.
        for (int iterable = 0; iterable < jsonObj.names().length(); iterable++) {

            Field[] fields = object.getClass().getDeclaredFields();
            try {
                String tempName = jsonObj.names().get(iterable).toString();

                // A null exception list skips every key, so nothing is bound at all.
                if (exception == null || exception.contains(tempName)) {
                    continue;
                }

                // getField sees public fields only, declared here or inherited. A key with no such
                // field throws NoSuchFieldException, which is logged below, and the loop moves on.
                Field fieldt = object.getClass().getField(tempName);
                Object fieldt1;
                // Picks the typed getter from the field type so org.json coerces the value: a JSON
                // string "5" becomes int 5 for id, and a number becomes its text for a String
                // field. A value that cannot be coerced throws JSONException, and that key is
                // skipped.
                if (fieldt.getType() == int.class || fieldt.getType() == Integer.class) {
                    fieldt1 = jsonObj.getInt(tempName);
                } else if (fieldt.getType() == long.class || fieldt.getType() == Long.class) {
                    fieldt1 = jsonObj.getLong(tempName);
                } else if (fieldt.getType() == double.class || fieldt.getType() == Double.class) {
                    fieldt1 = jsonObj.getDouble(tempName);
                } else if (fieldt.getType() == String.class) {
                    fieldt1 = jsonObj.getString(tempName);
                } else if (fieldt.getType() == boolean.class || fieldt.getType() == Boolean.class) {
                    fieldt1 = jsonObj.getBoolean(tempName);
                } else {
                    // Any other field type receives the raw org.json value, which must already be
                    // of the field's type for the set below to succeed.
                    fieldt1 = jsonObj.get(tempName);
                }
                Log.d("serializer", fieldt.getType() + "| " + fieldt1.getClass() + "| " + tempName + " : " + fieldt1);
                // Writes the field directly by reflection, bypassing the realmSet$ accessors.
                fieldt.set(object, fieldt1);

            } catch (NoSuchFieldException e) {
                Log.d("serializer", "NoSuchFieldException");
            } catch (IllegalAccessException e) {
                Log.d("serializer", "IllegalAccessException");
            } catch (JSONException e) {
                Log.d("serializer", "JSONException");
            }
        }
    }

    // Accessors in the form Realm's generated proxies give; callers use these names.
    public int realmGet$id() { return id; }
    public void realmSet$id(int id) { this.id = id; }
    public String realmGet$sender() { return sender; }
    public String realmGet$contentType() { return contentType; }
    public String realmGet$date() { return date; }
    public String realmGet$message() { return message; }
    public byte[] realmGet$preview() { return preview; }
    public void realmSet$preview(byte[] preview) { this.preview = preview; }
    public String realmGet$operatorName() { return operatorName; }
    public String realmGet$fullImageUrl() { return fullImageUrl; }
    public void realmSet$fullImageUrl(String fullImageUrl) { this.fullImageUrl = fullImageUrl; }
    public void realmSet$isRead(boolean isRead) { this.isRead = isRead; }
}
