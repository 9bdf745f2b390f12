/*
 * Asks for a top-up sum, checks it against limits loaded from the server, then requests payment
 * data for that sum and passes it to DemirPayActivity through DataStorage. Control runs from
 * onCreate to getCardSettings, which fills minSum, maxSum and the hint, then to onNextClicked,
 * which validates the sum and calls getDemirSettings, and finally to onActivityResult, which shows
 * a toast and finishes. The next button follows the offer checkbox. Both request callbacks share
 * one progress dialog and ignore answers that arrive after the screen is gone.
 */
package kg.nambaapps.taxiclient.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.databinding.ActivityDemirPrepareBinding;
import kg.nambaapps.taxiclient.models.CardSettingsModel;
import kg.nambaapps.taxiclient.models.DemirSettingsModel;
import kg.nambaapps.taxiclient.network.ApiClient;
import kg.nambaapps.taxiclient.utils.BitmapUtil;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.utils.TrackerAnalytics;
import kg.nambaapps.taxiclient.views.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Top-up by card, from WalletActivity: the sum within the bank's limits
 * (payment/demirbank/settings) and the offer accepted, the payment data is requested
 * (payment/demirbank) and stored for DemirPayActivity. Its result (RESULT_OK,
 * DemirPayActivity.RESULT_ERROR or RESULT_CANCELED) is handed back to the wallet.
 */
public class DemirPrepareActivity extends BaseActivity {

    public static final int REQUEST_CODE = 4;

    ActivityDemirPrepareBinding binding;
    /**
     * Shared by both requests. Each callback dismisses it only while it is showing, so a late or
     * repeated dismiss does nothing.
     */
    ProgressDialog pd;
    /**
     * The limits from the settings; 0 until they arrive, and the sum cannot be sent before.
     */
    int minSum = 0;
    int maxSum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDemirPrepareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.replenish_balance);
        }
        pd = createProgressDialog(R.string.pd_wait, false);

        BitmapUtil.setRippleBackground(binding.nextButton, R.drawable.ripple_rounded_background_orange, R.drawable.selector_rounded_background_orange);
        // The listener below fires only when the box changes, so the starting state has to be
        // copied to the button here.
        binding.nextButton.setEnabled(binding.checkbox.isChecked());
        binding.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> binding.nextButton.setEnabled(isChecked));
        // Tapping the offer text toggles the box. That fires the listener above, so the button
        // follows the new state.
        binding.offerta.setOnClickListener(v -> binding.checkbox.toggle());
        binding.nextButton.setOnClickListener(v -> onNextClicked());
        // Requested once when the screen opens. If this fails, maxSum stays 0 and the next tap in
        // onNextClicked retries the request.
        getCardSettings();
    }

    @Override
    protected void onStart() {
        TrackerAnalytics.analytics(this, getClass().getSimpleName());
        super.onStart();
    }

    private void getCardSettings() {
        pd.show();
        ApiClient.get().getCardSettings(new Callback<CardSettingsModel>() {
            @Override
            public void onResponse(Call<CardSettingsModel> call, Response<CardSettingsModel> response) {
                if (pd.isShowing()) pd.dismiss();
                // The answer can arrive after the screen has closed. The binding and dialogs are
                // left alone then.
                if (getDestroyed()) return;
                // An HTTP success whose body has success false counts as a failure, and the limits
                // stay at 0.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    minSum = response.body().min_sum;
                    maxSum = response.body().max_sum;
                    // The same formatted text serves as the alert in onNextClicked when the sum is
                    // out of range.
                    binding.paymentSum.setHint(getString(R.string.demir_sum_hint, minSum, maxSum));
                } else {
                    showNoServerConnection();
                }
            }

            @Override
            public void onFailure(Call<CardSettingsModel> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                if (!getDestroyed()) showNoInternet();
            }
        });
    }

    private void onNextClicked() {
        // A maxSum of 0 means the limits never loaded. Checking against zero limits would reject
        // every sum, so the tap reloads them instead.
        if (maxSum == 0) {
            getCardSettings();
            return;
        }
        int sum;
        try {
            // Empty text, non-digits or a number too large for an int throw NumberFormatException.
            // Each of these becomes 0, which the check below rejects.
            sum = Integer.parseInt(binding.paymentSum.getText().toString().trim());
        } catch (NumberFormatException e) {
            sum = 0;
        }
        // With limits 50 and 5000, an entry of 30 or 5001 is rejected and 5000 is accepted. The
        // sum <= 0 test still stops 0 or a negative sum when min_sum arrives as 0.
        if (sum < minSum || sum > maxSum || sum <= 0) {
            showSimpleAlert(getString(R.string.demir_sum_hint, minSum, maxSum));
            return;
        }
        hideKeyboard();
        pd.show();
        ApiClient.get().getDemirSettings(sum, new Callback<DemirSettingsModel>() {
            @Override
            public void onResponse(Call<DemirSettingsModel> call, Response<DemirSettingsModel> response) {
                if (pd.isShowing()) pd.dismiss();
                if (getDestroyed()) return;
                DemirSettingsModel body = response.body();
                // A body without data counts as a failure, because DemirPayActivity needs the data
                // to open the bank page.
                if (response.isSuccessful() && body != null && body.getSuccess() && body.data != null) {
                    // DemirPayActivity posts these to the bank page.
                    DataStorage.instance.cardPaymentData = body;
                    startActivityForResult(new Intent(DemirPrepareActivity.this, DemirPayActivity.class), DemirPayActivity.REQUEST_CODE);
                } else if (body != null) {
                    showSimpleAlert(body.getError());
                } else {
                    showNoServerConnection();
                }
            }

            @Override
            public void onFailure(Call<DemirSettingsModel> call, Throwable t) {
                if (pd.isShowing()) pd.dismiss();
                if (!getDestroyed()) showNoInternet();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only DemirPayActivity's result is handled, and other request codes are ignored.
        if (requestCode == DemirPayActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, R.string.success_is_pay, Toast.LENGTH_LONG).show();
            } else if (resultCode == DemirPayActivity.RESULT_ERROR) {
                Toast.makeText(this, R.string.demir_payment_error, Toast.LENGTH_LONG).show();
            }
            // Every result code is passed on, RESULT_CANCELED included, so leaving the payment
            // page also closes this screen. Only RESULT_OK and RESULT_ERROR get a toast first.
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing without setResult gives the caller RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
