/*
 * Shows a phone-number entry screen and sends the nine-digit local number, with a device
 * identifier, to a registration endpoint. The "+996" prefix sits in its own field, so only the
 * masked field's digits are sent. The keyboard's done action sends the device's Android ID, while
 * the menu's save action sends a fresh random UUID. Each path shows the progress dialog before
 * calling registration, and every outcome dismisses it. On success the returned mobile is stored
 * in DataStorage and the confirmation screen starts. The shared smsReadEnable flag is set on
 * create and on every resume, and a PermissionDialog is offered while the app is not an enabled
 * notification listener.
 */
package kg.nambaapps.taxiclient.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Set;
import java.util.UUID;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.loggers.MonitoringClient;
import kg.nambaapps.taxiclient.models.RegistrationModel;
import kg.nambaapps.taxiclient.network.ApiClient;
import kg.nambaapps.taxiclient.utils.Config;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.utils.TrackerAnalytics;
import kg.nambaapps.taxiclient.views.BaseActivity;
import kg.nambaapps.taxiclient.views.PermissionDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends BaseActivity {
    EditText phoneTitle;
    /**
     * Masked input: its raw text still has non-digits stripped before the length check.
     */
    MaskedEditText phoneNumber;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registration);

        getSupportActionBar().setTitle(R.string.registration);

        pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.pd_wait));
        // The user cannot dismiss it with back while a request is pending, so only registration
        // and its callbacks close it.
        pd.setCancelable(false);

        phoneTitle = findViewById(R.id.phoneTitle);
        phoneNumber = findViewById(R.id.phoneNumber);
        phoneTitle.setText("+996");

        // The Android ID is kept across app restarts on the device and is sent by the done action
        // only.
        @SuppressLint("HardwareIds") final String uuid = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.d("RegistrationActivity", "UUID " + uuid);
        DataStorage.instance.smsReadEnable = true;
        // These are the packages the user has granted notification-listener access to.
        Set<String> notificationSet = NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext());
        if (!notificationSet.contains(getApplicationContext().getPackageName())) {
            PermissionDialog permissionDialog = new PermissionDialog();
            // One that the system restored with the screen is showing already.
            if (getSupportFragmentManager().findFragmentByTag("PermissionDialog") == null)
                permissionDialog.show(getSupportFragmentManager(), "PermissionDialog");
        } else {
            DataStorage.instance.smsReadEnable = false;
        }

        // Returning true consumes the done action, while any other action falls through to the
        // default handling.
        phoneNumber.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                pd.show();
                // getRawText drops the mask, and the regex removes any other non-digit, so a
                // ten-digit entry fails the nine-digit check in registration.
                registration(phoneNumber.getRawText().replaceAll(
                        "[^0-9]", ""), uuid);
                return true;
            }
            return false;
        });

        TextView showPublicOffer = findViewById(R.id.showPublicOffer);
        // Without this flag the offer link is hidden, not just left without a click handler.
        if (Config.isNamba()) {
            showPublicOffer.setOnClickListener(v -> {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.public_offer_title));
                intent.putExtra("url", "https://example-app.example/ru/privacy/");
                startActivity(intent);
            });
        } else {
            showPublicOffer.setVisibility(View.GONE);
        }
    }

    /**
     * Only a string of exactly nine characters reaches the network. For example, eight digits
     * shows the wrong-number alert and dismisses the dialog that the caller showed. Retrofit on
     * Android delivers both callbacks on the main thread, so they can touch views directly.
     */
    private void registration(String mobile, String uuid) {
        if (mobile.length() == 9) {
            ApiClient.get().getRegister().registration(mobile, uuid, 2).enqueue(new Callback<RegistrationModel>() {
                @Override
                public void onResponse(Call<RegistrationModel> call, Response<RegistrationModel> response) {
                    Log.d("RegistrationActivity", "response status " + response.code());
                    // Success needs a 2xx status, a non-null body and the body's own success flag.
                    // A 2xx reply whose flag is false is reported the same way as an HTTP error.
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                        DataStorage.instance.setMobile(response.body().getMobile());
                        // Read back from DataStorage after setMobile, so crash reports carry the
                        // number the server returned, not the typed one.
                        FirebaseCrashlytics.getInstance().setUserId(DataStorage.instance.mobile);
                        if (pd.isShowing()) pd.dismiss();
                        ApiClient.get().smsCodeForTests = response.body().getCode();
                        Intent confirmIntent = new Intent(RegistrationActivity.this,
                                ConfirmCodeActivity.class);
                        startActivity(confirmIntent);
                    } else {
                        if (pd.isShowing()) pd.dismiss();
                        // An HTTP error has no body: its error body is reported instead.
                        MonitoringClient.Companion.sendError("register", response);
                        showNoServerConnection();
                    }
                }

                @Override
                public void onFailure(Call<RegistrationModel> call, Throwable t) {
                    if (pd.isShowing()) pd.dismiss();
                    MonitoringClient.Companion.sendError("register", t);
                    showNoInternet();
                }
            });
        } else {
            if (pd.isShowing()) pd.dismiss();
            showSimpleAlert(R.string.wrong_phone_number);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well, so the flag is true whenever this screen is in the
        // foreground.
        DataStorage.instance.smsReadEnable = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Tells the caller that registration was abandoned.
                setResult(RESULT_CANCELED);
                finish();
                return true;
            case R.id.actionSave:
                pd.show();
                registration(phoneNumber.getRawText().replaceAll(
                        "[^0-9]", ""), UUID.randomUUID().toString());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        // The screen is tracked by its simple class name before the base class's onStart runs.
        TrackerAnalytics.analytics(this, getClass().getSimpleName());
        super.onStart();
    }
}
