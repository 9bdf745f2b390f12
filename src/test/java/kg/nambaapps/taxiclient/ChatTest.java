/*
 * Tests the chat from end to end on AppTest's base. Each test first has the chat server hold an
 * operator message and signs in, so that the sign-in connection fetches that message into Realm.
 * It then opens ChatActivity, which registers the phone with the chat server. Assertions compare
 * three views of one conversation: the messages the chat server recorded, the ChatMessage rows in
 * Realm, and the rows the RecyclerView shows. ChatSingleton supplies the unread count.
 * Acknowledgements and replies arrive asynchronously, so every check that depends on them waits
 * through waitUntil.
 */
package kg.nambaapps.taxiclient;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowResolveInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import io.realm.Realm;
import kg.nambaapps.taxiclient.models.ChatMessage;
import kg.nambaapps.taxiclient.network.ChatSingleton;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTest {
    /**
     * The operator's message waiting before sign-in; the first shown and stored message in each
     * test, and the text the screen must show on opening.
     */
    private static final String GREETING = "Здравствуйте! Чем можем помочь?";

    @Test
    public void sendAndReceiveThroughTheChatScreen() {
        signInWithAMissedMessage();
        ChatActivity screen = openChat().get();
        // On opening, the only message shown is the one fetched at sign-in.
        assertEquals(Set.of(GREETING), texts(screen));
        // Opening the screen marks the missed message read asynchronously, so the test waits for
        // the count to fall rather than asserting it at once.
        waitUntil("the missed message to be read", () -> unread() == 0);

        EditText field = screen.findViewById(R.id.message);
        View send = screen.findViewById(R.id.sendButton);
        assertEquals("nothing to send while the field is empty", View.GONE, send.getVisibility());
        // Checked right after setText with no idling, so the send button must react to the text
        // change synchronously.
        field.setText("Где мой водитель?");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        // The field is cleared only once the server acknowledges, so an empty field stands for the
        // acknowledgement.
        waitUntil("the message to be acknowledged", () -> field.getText().length() == 0);
        // Index 1 because the greeting is the server's first message for this phone.
        Map<String, Object> sent = chat.messages(PHONE).get(1);
        assertEquals("Где мой водитель?", sent.get("message"));
        // Two rows means the greeting plus this message, looked up by the id the server assigned
        // and not by any local id.
        waitUntil("the message to be stored under the server's id", () -> stored().size() == 2);
        assertEquals("Где мой водитель?", message((int) sent.get("id")).message);
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());

        // sendOperatorMessage returns the new message's id; delivery is awaited before the list is
        // checked for three distinct texts.
        int reply = chat.sendOperatorMessage(PHONE, "Водитель уже подъезжает");
        waitUntil("the operator's reply to be delivered", () -> chat.isDelivered(reply));
        waitUntil("the reply to be shown", () -> texts(screen).size() == 3);
        assertEquals(Set.of(GREETING, "Где мой водитель?", "Водитель уже подъезжает"), texts(screen));
        assertEquals("a message read as it arrives is not unread", 0, unread());
    }

    @Test
    public void aPictureFromTheGalleryIsSentWithItsPreview() throws IOException {
        signInWithAMissedMessage();
        // Granted beforehand so that no permission prompt stands between the image button and its
        // chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        // Gives the pick intent an activity to resolve to, so the chooser has a gallery entry
        // whose class name can be checked later.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(gallery,
                ShadowResolveInfo.newResolveInfo("Галерея", "com.example.gallery", "com.example.gallery.Pick"));
        // As on a phone, the shared Pictures folder lies in the external storage (FileProvider's root).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // A real 1200×800 JPEG on disk, so the app has an actual image to read for its preview and
        // upload.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "photo.jpg");
        // Passes when the folder already exists or mkdirs creates it.
        assertTrue(picture.getParentFile().isDirectory() || picture.getParentFile().mkdirs());
        ImageIO.write(new BufferedImage(1200, 800, BufferedImage.TYPE_INT_RGB), "jpg", picture);

        ChatActivity screen = openChat().get();
        screen.findViewById(R.id.imageButton).performClick();
        MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The chooser is the latest dialog; idling lets its list lay out before row 0, the gallery
        // entry here, is clicked.
        idle();
        chooser.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.example.gallery.Pick", pick.getComponent().getClassName());
        // Hands the picked file's URI back to the screen as the gallery would, which starts the
        // upload.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Two server messages: the greeting, then the picture.
        waitUntil("the picture to reach the operator", () -> chat.messages(PHONE).size() == 2);
        Map<String, Object> sent = chat.messages(PHONE).get(1);
        assertEquals("image", sent.get("contentType"));
        waitUntil("the picture to be stored", () -> stored().size() == 2);
        ChatMessage stored = message((int) sent.get("id"));
        // The stored message must carry the same full-size URL the server recorded, a non-empty
        // one, and a local preview.
        assertEquals(sent.get("fullImageUrl"), stored.fullImageUrl);
        assertNotNull("the preview is kept with the message", stored.preview);
        assertFalse(stored.fullImageUrl.isEmpty());
        // The row is null until the list has bound that position.
        waitUntil("the preview to be shown", () -> row(screen, 0) != null);
        ImageView image = row(screen, 0).findViewById(R.id.msgImage);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
    }

    @Test
    public void unreadCountAddsPushesToMissedMessagesUntilTheChatOpens() {
        signInWithAMissedMessage();
        assertEquals(1, unread());
        // Two pushed messages are added to the one stored unread message: 2 + 1 = 3.
        DataStorage.instance.setUnreadedChatCount(2);
        assertEquals(3, unread());
        // With zdc on, the badge reads 0 whatever is stored or pushed; it is switched off again so
        // the rest of the test sees the normal sum.
        DataStorage.setZDCEnabled(true);
        assertEquals("no chat badge while zdc is on", 0, unread());
        DataStorage.setZDCEnabled(false);

        // Opening the chat clears both parts: the pushed counter falls to 0 and the stored message
        // is flagged read.
        openChat();
        waitUntil("the chat to mark everything read", () -> unread() == 0);
        assertEquals(0, DataStorage.instance.getUnreadedChatCount());
        assertTrue(stored().get(0).isRead);
    }

    @Test
    public void historyBringsOnlyMessagesAfterTheLastStoredOne() {
        signInWithAMissedMessage();
        ActivityController<ChatActivity> open = openChat();
        EditText field = open.get().findViewById(R.id.message);
        field.setText("Спасибо");
        open.get().findViewById(R.id.sendButton).performClick();
        waitUntil("the message to be stored", () -> stored().size() == 2);
        // The user's own message is stored as a second row, then the screen is torn down so the
        // next connection is only the one-shot one started below.
        open.pause().stop().destroy();

        chat.sendOperatorMessage(PHONE, "Оцените поездку");
        // The wait needs three rows and a closed connection, the sign that the one-shot fetch has
        // finished.
        ChatSingleton.instance.connect(true);
        waitUntil("the new message to be fetched", () -> stored().size() == 3 && !ChatSingleton.instance.isConnected());
        // Only the new operator message is unread; the greeting and the user's own message were
        // read earlier.
        assertEquals("the messages read before stay read", 1, unread());

        // A phone with nothing stored gets the whole conversation; its own messages are not unread.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.deleteAll());
        // With Realm emptied, the whole conversation comes back: three rows, of which the greeting
        // and the new operator message (2) are unread.
        ChatSingleton.instance.connect(true);
        waitUntil("the conversation to be fetched", () -> stored().size() == 3 && !ChatSingleton.instance.isConnected());
        assertEquals(2, unread());
    }

    /** Signs in while the operator has written; the sign-in's one-shot connection fetches it and closes. */
    private static void signInWithAMissedMessage() {
        // Sent before signIn so that the connection started at sign-in finds it; the wait also
        // requires that connection to have closed.
        chat.sendOperatorMessage(PHONE, GREETING);
        signIn();
        waitUntil("the missed message", () -> stored().size() == 1 && !ChatSingleton.instance.isConnected());
    }

    private static ActivityController<ChatActivity> openChat() {
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class).setup();
        // Registration on the chat server shows the screen's connection is up; the extra idle lets
        // the screen handle what it received.
        waitUntil("the chat to register", () -> chat.isRegistered(PHONE));
        idle();
        return controller;
    }

    private static int unread() {
        return ChatSingleton.instance.getUnreadMessageCount();
    }

    private static List<ChatMessage> stored() {
        return Realm.getDefaultInstance().where(ChatMessage.class).findAll();
    }

    private static ChatMessage message(int id) {
        // Linear search by id; a missing id fails the test instead of returning null.
        for (ChatMessage m : stored())
            if (m.id == id)
                return m;
        throw new AssertionError("no message " + id);
    }

    private static View row(ChatActivity screen, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) screen.findViewById(R.id.recyclerView))
                .findViewHolderForAdapterPosition(position);
        // Null while the list has not bound that position.
        return holder == null ? null : holder.itemView;
    }

    /** The texts of the rows shown. */
    private static Set<String> texts(ChatActivity screen) {
        // Idles first so pending binds reach the list. Only attached children are read, so rows
        // scrolled out of view are missed, and the set merges equal texts.
        idle();
        Set<String> texts = new HashSet<>();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.msgText)).getText().toString());
        return texts;
    }
}
