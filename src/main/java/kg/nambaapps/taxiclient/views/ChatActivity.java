/*
 * A customer-support chat screen that connects text entry, image picking and a reverse-ordered
 * message list to ChatVM, which updates the screen through the ChatInterface callbacks below.
 * onCreate sends the user to registration when the stored mobile number or token is empty, and
 * failCreateActivity then stops the later lifecycle methods from using the vm that was never
 * built. Images come either from a chooser of camera and gallery apps that write to a temp file,
 * or from a picked URI that onActivityResult tries to resolve to a file path before passing it to
 * vm.sendImage. Every callback posts its view change through runOnUiThread, so the view model can
 * call it from a worker thread.
 */
package kg.nambaapps.taxiclient.views;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.activities.Language;
import kg.nambaapps.taxiclient.activities.RegistrationActivity;
import kg.nambaapps.taxiclient.adapters.ArrayAdapterWithIcons;
import kg.nambaapps.taxiclient.adapters.ChatAdapter;
import kg.nambaapps.taxiclient.network.ChatSingleton;
import kg.nambaapps.taxiclient.utils.BitmapUtil;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.utils.TrackerAnalytics;
import kg.nambaapps.taxiclient.viewmodels.ChatVM;
import kg.nambaapps.taxiclient.viewmodels.interfaces.ChatInterface;

public class ChatActivity extends BaseActivity implements ChatInterface {

    private ChatVM vm;
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ChatAdapter adapter;
    ImageView sendButton;
    ImageView imageButton;
    ProgressBar progressBar;
    EditText message;
    private MaterialDialog md;
    private File tempFile;

    /**
     * Set only on the redirect path of onCreate, where vm and all views stay null; onRestart,
     * onStop and onDestroy check it before touching them.
     */
    private boolean failCreateActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either value being empty is enough to redirect; the clear-task and new-task flags drop
        // this chat from the back stack, and the return skips all view and vm setup.
        if (DataStorage.instance.mobile.isEmpty() || DataStorage.instance.token.isEmpty()) {
            failCreateActivity = true;
            startActivity(new Intent(this, RegistrationActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
            return;
        }
        setContentView(R.layout.activity_chat_2);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.customer_support);
        }
        recyclerView = findViewById(R.id.recyclerView);
        sendButton = findViewById(R.id.sendButton);
        imageButton = findViewById(R.id.imageButton);
        progressBar = findViewById(R.id.progressBar);
        message = findViewById(R.id.message);

        // Passes the raw text as typed; clearing the field and enabling the button again come back
        // later through clearMessage and setSendButtonEnabled.
        sendButton.setOnClickListener(v -> vm.sendText(message.getText().toString()));
        imageButton.setOnClickListener(v -> showChooseImageDialog());

        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly one of the two buttons is shown at a time: any typed character shows
                // send and hides the camera button, and an empty field does the reverse.
                setSendButtonVisible(s.length() != 0);
                setImageButtonVisible(s.length() == 0);
            }
        });

        // Keep the original key listener so editing can be re-enabled later
        message.setTag(message.getKeyListener());

        // reverseLayout is true, so adapter position 0 is drawn at the bottom of the list, which
        // is the end that showMessage(0) in onResume scrolls to.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        adapter = new ChatAdapter(Language.getCurrentLang(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Built only after the views, adapter and layout manager exist, because its callbacks act
        // on those fields.
        vm = new ChatVM(this, this);

        // onCreate already runs on the main thread, so this runs connect straight away rather than
        // deferring it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vm.connect();
            }
        });
    }

    @Override
    protected void onStart() {
        // The simple class name, here "ChatActivity", is used as the screen name reported to
        // analytics.
        TrackerAnalytics.analytics(this, getClass().getSimpleName());
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!failCreateActivity) {
            // Marks the chat as visible again when the user returns after onStop.
            ChatSingleton.instance.isChatActivityVisible = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop already shuts the view model down, so after a return onResume reconnects it when
        // ChatSingleton reports no connection.
        if (!failCreateActivity) {
            if (vm != null) {
                vm.onDestroy();
            }
        }
    }

    private void showChooseImageDialog() {
        // On API 23 and above, a missing camera or storage grant triggers a request for both with
        // request code 0 and returns; onRequestPermissionsResult reopens this dialog once both are
        // granted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                return;
            }
        }

        // BitmapUtil fills appIntentList and resolveInfoList; names and icons are built at the
        // same indexes, so a clicked dialog position picks the matching intent.
        List<Intent> appIntentList = new ArrayList<>();
        List<ResolveInfo> resolveInfoList = new ArrayList<>();
        List<String> appNamesList = new ArrayList<>();
        List<Drawable> appIconsList = new ArrayList<>();
        BitmapUtil.createCameraAndGalleryIntentList(this, appIntentList, resolveInfoList);
        for (int i = 0; i < resolveInfoList.size(); i++) {
            appNamesList.add(resolveInfoList.get(i).loadLabel(getPackageManager()).toString());
            appIconsList.add(resolveInfoList.get(i).loadIcon(getPackageManager()));
        }

        md = new MaterialDialog.Builder(this)
                .title(R.string.choose_application)
                .items(appNamesList)
                .adapter(new ArrayAdapterWithIcons(new ArrayAdapterWithIcons.ItemCallback() {
                    @Override
                    public void onItemClicked(int position) {
                        // Each click makes a new file name from the current milliseconds, for
                        // example tempPic<millis>.jpg, under the album directory named after the
                        // app.
                        tempFile = new File(BitmapUtil.getAlbumStorageDir(getString(R.string.appname)),
                                "tempPic" + System.currentTimeMillis() + ".jpg");
                        Intent intent = appIntentList.get(position);
                        Uri uri;
                        // Below API 24 a plain file URI is passed; from 24 on, exposing a file URI
                        // to another app throws, so a FileProvider content URI is used and its
                        // authority must match the provider the app declares.
                        if (Build.VERSION.SDK_INT < 24) {
                            uri = Uri.fromFile(tempFile);
                        } else {
                            uri = FileProvider.getUriForFile(ChatActivity.this,
                                    "kg.nambaapps.taxiclient.fileprovider", tempFile);
                        }
                        // EXTRA_OUTPUT tells a camera app where to write the photo, and the read
                        // grant lets the receiving app open that URI.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // onActivityResult does not check request code 100; it handles any result
                        // the same way.
                        startActivityForResult(intent, 100);
                    }
                }, appNamesList, appIconsList), null).build();

        md.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only granting both camera and storage in this result reopens the chooser.
        boolean isPermissionGiven = false;
        boolean isCameraGiven = false;
        // Each permission is paired with the grant result at the same index; an empty result from
        // a cancelled request leaves both flags false, so the chooser stays closed.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (permissions[i].equals(Manifest.permission.CAMERA)) {
                    isCameraGiven = true;
                }
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    isPermissionGiven = true;
                }
            }
        }
        if (isPermissionGiven && isCameraGiven) {
            showChooseImageDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser is dismissed whatever the result, including a cancel.
        if (md != null) {
            md.dismiss();
        }
        Log.d("ChatActivity", "onActivityResult: " + resultCode + " data " + data);
        if (resultCode == RESULT_OK) {
            // A returned data URI means a gallery pick; no URI means a camera app wrote to
            // tempFile.
            if (data != null && data.getData() != null) {
                Log.d("ChatActivity", "onActivityResult: " + data.getData());
                int millis = 0;
                int maxMillis = 2000;
                int sleepTime = 200;

                // Poll until the picked image's file path can be resolved
                Uri newUri = null;
                // Queries at millis 0, 200, and so on up to 2000, so at most 11 attempts with a
                // 200 ms sleep before each, about 2.2 s in all.
                while (newUri == null && millis <= maxMillis) {
                    millis += sleepTime;
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // A null cursor, a missing DATA column (index -1) or a null path all leave
                    // newUri null, so the loop tries again until the time runs out.
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(data.getData(), filePath, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePath[0]);
                        if (columnIndex != -1) {
                            cursor.moveToFirst();
                            String imagePath = cursor.getString(columnIndex);
                            if (imagePath != null) {
                                newUri = Uri.parse("file://" + imagePath);
                            }
                        }
                        cursor.close();
                    }
                }
                // When no file path is found in time, the original URI from the picker is sent as
                // is.
                if (newUri == null) {
                    newUri = data.getData();
                }
                if (newUri != null) {
                    vm.sendImage(newUri);
                } else {
                    showToast(getString(R.string.error_get_image));
                }
            } else {
                // The camera branch sends the image only if the app actually wrote the file.
                if (tempFile != null && tempFile.exists()) {
                    Log.d(getClass().getSimpleName(),
                            "tempFile " + Integer.parseInt(String.valueOf(tempFile.length() / 1024)));
                    Uri newUri = Uri.fromFile(tempFile);
                    vm.sendImage(newUri);
                } else {
                    showToast(getString(R.string.error_get_image));
                }
            }
            // Cleared after every successful result so a later gallery pick cannot resend an old
            // photo; a cancelled result leaves it for the next click to replace.
            tempFile = null;
        }
    }

    @Override
    public void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ChatActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void setSendButtonVisible(final boolean visible) {
        runOnUiThread(() -> {
            if (sendButton != null) {
                sendButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void setSendButtonEnabled(final boolean enabled) {
        runOnUiThread(() -> {
            if (sendButton != null) {
                // Disabling swaps the icon and turns off both clicks and the enabled state, so
                // taps are ignored rather than just greyed.
                sendButton.setImageResource(enabled ?
                        R.drawable.ic_send : R.drawable.ic_send_disabled);
                sendButton.setClickable(enabled);
                sendButton.setEnabled(enabled);
            }
        });
    }

    @Override
    public void setImageButtonVisible(final boolean visible) {
        runOnUiThread(() -> {
            if (imageButton != null) {
                imageButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void setImageButtonEnabled(final boolean enabled) {
        runOnUiThread(() -> {
            if (imageButton != null) {
                // Same pattern as the send button: the grey camera icon goes with a button that
                // cannot be clicked.
                imageButton.setImageResource(enabled ?
                        R.drawable.ic_camera_black : R.drawable.ic_camera_gray);
                imageButton.setClickable(enabled);
                imageButton.setEnabled(enabled);
            }
        });
    }

    @Override
    public void setProgressBarVisible(final boolean visible) {
        runOnUiThread(() -> {
            if (progressBar != null) {
                progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void clearMessage() {
        runOnUiThread(() -> {
            if (message != null) {
                message.setText("");
            }
        });
    }

    @Override
    public void setMessageEditEnabled(final boolean enabled) {
        runOnUiThread(() -> {
            if (message != null) {
                // Restores the listener saved in the tag during onCreate; a null listener blocks
                // typing while keeping the field on screen.
                message.setKeyListener(enabled ? (KeyListener) message.getTag() : null);
            }
        });
    }

    @Override
    public void showMessage(final int position) {
        runOnUiThread(() -> {
            // Waits 1000 ms on the main looper before scrolling, so newly added items can be laid
            // out before position is reached.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (layoutManager != null) {
                        layoutManager.scrollToPosition(position);
                    }
                }
            }, 1000);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar up arrow goes through the same path as the back key, including the
            // MainActivity check.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationManager nManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        if (nManager != null) {
            // Clears every notification posted by this app each time the chat comes to the front.
            nManager.cancelAll();
        }

        Log.d("ChatVM", "onResume " + ChatSingleton.instance.isConnected());
        // Reconnection takes priority; only when already connected does a pending new-message flag
        // scroll to position 0, and the flag is reset first so this happens once.
        if (!ChatSingleton.instance.isConnected()) {
            runOnUiThread(() -> vm.connect());
        } else if (DataStorage.instance.hasNewMessages) {
            DataStorage.instance.hasNewMessages = false;
            showMessage(0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Starts MainActivity when the stored flag says it has not been created, then closes this
        // screen.
        if (!DataStorage.instance.mainActivityCreated) {
            startActivity(MainActivity.newInstance(this));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped on the redirect path because vm was never created.
        if (!failCreateActivity) {
            vm.onDestroy();
        }
        setResult(RESULT_OK);
    }
}
