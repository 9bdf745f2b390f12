/*
 * Binds the chat screen to the shared ChatSingleton connection. It starts the socket and registers
 * itself as the socket listener. It sends text and image messages, locking the input controls
 * until the send callback returns. It reacts to connect, disconnect, error and incoming-message
 * events by toggling the send controls, reporting errors and refreshing the list. An image picked
 * while disconnected is kept in imagePath and sent from socketConnect once the socket comes up.
 * connect and onDestroy work as a pair: connect registers this object and sets the chat-visible
 * flag, and onDestroy unregisters it, disconnects and clears the flag.
 */
package kg.nambaapps.taxiclient.viewmodels;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.interfaces.SocketInterface;
import kg.nambaapps.taxiclient.loggers.MonitoringClient;
import kg.nambaapps.taxiclient.models.ChatMessage;
import kg.nambaapps.taxiclient.network.ChatSingleton;
import kg.nambaapps.taxiclient.utils.BitmapUtil;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.utils.TrackerAnalytics;
import kg.nambaapps.taxiclient.viewmodels.interfaces.ChatInterface;

public class ChatVM implements SocketInterface {
    private Context context;
    private ChatInterface viewInterface;
    /**
     * Holds an image waiting for a connection; it is cleared once a send succeeds or fails, when
     * the image cannot be decoded, or when the screen is destroyed.
     */
    private Uri imagePath;

    public ChatVM(Context context, ChatInterface viewInterface){
        this.context = context;
        this.viewInterface = viewInterface;
    }

    public void connect(){
        ChatSingleton.instance.connect(false);
        ChatSingleton.instance.markAllMessagesRead();
        // Registers this view model so that the socket callbacks below reach it.
        ChatSingleton.instance.setSocketInterface(this);
        ChatSingleton.instance.getUnreadMessageCount();
        ChatSingleton.instance.isChatActivityVisible = true;

    }

    public void sendText(String text) {
        // Input stays locked until one of the two callbacks restores it, which prevents a second
        // send while one is in flight.
        viewInterface.setProgressBarVisible(true);
        viewInterface.setSendButtonVisible(false);
        viewInterface.setImageButtonVisible(false);
        viewInterface.setMessageEditEnabled(false);

        ChatMessage message = createMessage("text", text);
        ChatSingleton.instance.sendMessage(context, message, new ChatSingleton.SentMessageCallback() {
            @Override
            public void onMessageSent() {
                viewInterface.setProgressBarVisible(false);
                viewInterface.setSendButtonVisible(true);
                viewInterface.setImageButtonVisible(true);
                viewInterface.setMessageEditEnabled(true);
                viewInterface.clearMessage();
                viewInterface.showMessage(0);
                TrackerAnalytics.sendAction(context, "Send Message");
            }

            // On failure the controls come back but clearMessage is not called, so the typed text
            // stays for another try.
            public void messageSentFail(){
                viewInterface.setProgressBarVisible(false);
                viewInterface.setSendButtonVisible(true);
                viewInterface.setImageButtonVisible(true);
                viewInterface.setMessageEditEnabled(true);
                Log.d("ChatVM","sendText messageSentFail");
            }
        });
    }

    public void sendImage(Uri path){
        Log.d("ChatVM", "postImage " + path + " " + ChatSingleton.instance.isConnected());
        // When offline the path is only stored, and only the latest pick is kept; socketConnect
        // calls this method again with it.
        if (ChatSingleton.instance.isConnected()) {
            postImage(path);
        } else {
            imagePath = path;
            Log.d("ChatVM", "postImage path " + imagePath);
        }
    }

    private void postImage(Uri path){
        Bitmap bm = BitmapUtil.getImage(context, path);
        Log.d("ChatVM", "sendImage " + bm);
        if(bm != null) {
            bm = BitmapUtil.scaleImage(bm, 720);
            // Applies the orientation matrix from BitmapUtil to the scaled bitmap, so the preview
            // is built from the image as it should be displayed.
            Bitmap rotatedImage = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
                    BitmapUtil.originalOrientationMatrix(context, path), false);

            Log.d(this.getClass().getSimpleName(), "tempFile "
                    + Integer.parseInt(String.valueOf(rotatedImage.getByteCount() / 1024)));

            // The message body is the local file path; the bitmap is used only for the preview
            // bytes set below.
            ChatMessage message = createMessage("image", path.getPath());
            message.realmSet$preview(BitmapUtil.imageData(BitmapUtil.createPreview(context, rotatedImage), 100));

            viewInterface.setProgressBarVisible(true);
            viewInterface.setSendButtonVisible(false);
            viewInterface.setImageButtonVisible(false);
            viewInterface.setMessageEditEnabled(false);

            ChatSingleton.instance.sendMessage(context, message, new ChatSingleton.SentMessageCallback() {
                @Override
                public void onMessageSent() {
                    Log.d("ChatVM", "sendImage onMessageSent");
                    // Clearing the pending path here and on failure keeps socketConnect from
                    // sending the same image again.
                    imagePath = null;
                    viewInterface.setProgressBarVisible(false);
                    viewInterface.setSendButtonVisible(true);
                    viewInterface.setImageButtonVisible(true);
                    viewInterface.setMessageEditEnabled(true);
                    viewInterface.clearMessage();
                    viewInterface.showMessage(0);
                    TrackerAnalytics.sendAction(context, "Send Media");
                }

                public void messageSentFail(){
                    Log.d("ChatVM","sendImage messageSentFail");
                    imagePath = null;
                    viewInterface.setProgressBarVisible(false);
                    viewInterface.setSendButtonVisible(true);
                    viewInterface.setImageButtonVisible(true);
                    viewInterface.setMessageEditEnabled(true);
                }
            });
        }
        else{
            // A path that cannot be decoded is dropped and is not retried on the next connect.
            imagePath = null;
            viewInterface.showToast(context.getString(R.string.error_get_image));
        }
    }

    private ChatMessage createMessage(String type, String text){
        // The sender is the stored mobile number, and the timestamp is the device's local time
        // formatted as year-month-day hour:minute:second; the literal flags and empty strings are
        // passed as given.
        return new ChatMessage(DataStorage.instance.mobile, "", type,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).
                        format(Calendar.getInstance().getTime()), text,
                false, "", "", false, true);
    }

    @Override
    public void socketConnect(Object... args) {
        viewInterface.setSendButtonEnabled(true);
        viewInterface.setImageButtonEnabled(true);
        // The new-messages flag is consumed here, so the list is refreshed only on the first
        // connect after the flag was set.
        if(DataStorage.instance.hasNewMessages) {
            DataStorage.instance.hasNewMessages = false;
            viewInterface.showMessage(0);
        }

        Log.d("ChatVM", "socketConnect " + imagePath);
        if(imagePath != null){
            // Retries an image that was picked while the socket was down.
            sendImage(imagePath);
        }
    }

    @Override
    public void socketDisconnect(Object... args) {
        viewInterface.setSendButtonEnabled(false);
        viewInterface.setImageButtonEnabled(false);
    }

    @Override
    public void socketReconnect(Object... args) {
        viewInterface.setSendButtonEnabled(true);
        viewInterface.setImageButtonEnabled(true);
    }

    @Override
    public void socketError(Object... args) {
        // Only a non-null String or Exception first argument is reported; any other payload is
        // ignored.
        if(args.length > 0 && args[0] != null){
            if (args[0] instanceof String){
                MonitoringClient.Companion.sendError("chat_connect", (String) args[0]);
            }
            else if(args[0] instanceof Exception){
                MonitoringClient.Companion.sendError("chat_connect", (Exception) args[0]);
            }
        }
    }

    @Override
    public void message(boolean beep) {
        if(beep) {
            MediaPlayer player = null;
            try {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                player = new MediaPlayer();
                player.setDataSource(context, notification);
                player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                player.prepare();
                // The player releases itself when the sound finishes, and on any caught error it
                // is released at once; the list still refreshes below either way.
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            } catch (IllegalArgumentException | SecurityException | IOException | IllegalStateException e) {
                e.printStackTrace();
                if (player != null) {
                    player.release();
                }
            }
        }
        viewInterface.showMessage(0);
    }

    public void onDestroy(){
        imagePath = null;
        Log.d("ChatVM","onDestroy");
        // Detaches this listener before disconnecting, so this view model is no longer registered
        // when disconnect runs.
        ChatSingleton.instance.setSocketInterface(null);
        ChatSingleton.instance.disconnect();
        ChatSingleton.instance.isChatActivityVisible = false;
    }
}
