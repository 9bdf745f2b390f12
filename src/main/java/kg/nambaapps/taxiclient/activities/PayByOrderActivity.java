/*
 * Lets the user pay for an order and shows their balance. On start it asks the server whether the
 * order can be paid, then shows a status text for a closed order, the order sum with tax share and
 * total plus a pay button for an open one, or the first server error. After any successful HTTP
 * answer it loads the balance. The pay button sends the payment and reports the result in an
 * alert. One progress dialog covers each request.
 */
package kg.nambaapps.taxiclient.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.models.BalanceModel;
import kg.nambaapps.taxiclient.models.ErrorModel;
import kg.nambaapps.taxiclient.models.PayByOrderModel;
import kg.nambaapps.taxiclient.network.ApiClient;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.utils.TrackerAnalytics;
import kg.nambaapps.taxiclient.views.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayByOrderActivity extends BaseActivity {

    LinearLayout info;
    LinearLayout balanceLayout;
    TextView payDescription;
    TextView paySum;
    TextView balanceSum;
    TextView nds;
    TextView totalSum;
    Button payButton;

    /**
     * Shared by the initial check and the pay request, and dismissed in each of their outcomes.
     */
    ProgressDialog pd;

    /**
     * Holds server errors: the initial check inserts the first one at the front, and a pay request
     * replaces the whole list.
     */
    ArrayList<ErrorModel> errorModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_by_order);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_pay_by_order);

        pd = new ProgressDialog(this);
        info = (LinearLayout) findViewById(R.id.payInfo);
        balanceLayout = (LinearLayout) findViewById(R.id.balanceLayout);
        payDescription = (TextView) findViewById(R.id.payDescription);
        paySum = (TextView) findViewById(R.id.paySum);
        balanceSum = (TextView) findViewById(R.id.balanceSum);
        nds = (TextView) findViewById(R.id.nds);
        totalSum = (TextView) findViewById(R.id.totalSum);
        payButton = (Button) findViewById(R.id.makePay);

        // Shown before the request and dismissed in each branch of the callback.
        pd.show();
        ApiClient.get().canPayByOrder(new Callback<PayByOrderModel>() {
            @Override
            public void onResponse(Call<PayByOrderModel> call, Response<PayByOrderModel> response) {
                if (response.isSuccessful()) {
                    pd.dismiss();
                    if (response.body().getSuccess()) {
                        // For a closed order only the server's status text is shown, because the
                        // info block, balance row and pay button are made visible only in the open
                        // branch.
                        if (response.body().getIsClosed()) {
                            payDescription.setVisibility(View.VISIBLE);
                            payDescription.setText(response.body().getStatusText());
                        } else {
                            payDescription.setVisibility(View.GONE);
                            info.setVisibility(View.VISIBLE);
                            paySum.setText(getString(R.string.double_cost, response.body().getOrderSum()));
                            // Tax share of the total in percent: taxes divided by one hundredth of
                            // sum plus taxes, e.g. sum 900 and taxes 100 give 100 / (1000 / 100) =
                            // 10.
                            double persent = response.body().getTaxesSum() /
                                    ((response.body().getOrderSum() + response.body().getTaxesSum()) / 100);
                            nds.setText(getString(R.string.percent, persent));
                            totalSum.setText(getString(R.string.double_cost, response.body().getOrderSum() + response.body().getTaxesSum()));
                            balanceLayout.setVisibility(View.VISIBLE);
                            payButton.setVisibility(View.VISIBLE);
                        }
                    } else if (response.body().getErrors() != null) {
                        // Only the first server error is kept, inserted at index 0 so that the
                        // get(0) below reads it.
                        errorModels.add(0, new ErrorModel(response.body().getErrors().get(0).getMessage(), false));

                        payDescription.setVisibility(View.VISIBLE);
                        payDescription.setText(errorModels.get(0).getMessage());
                        balanceLayout.setVisibility(View.VISIBLE);
                    } else if (response.body().getMessage().equals("Token not valid") ||
                            response.body().getMessage().equals("Phone number not registered")) {
                        // These two messages mean the session is unusable; any other message falls
                        // through with nothing shown.
                        showNotValidToken();
                    }

                    // The balance is fetched after every successful HTTP answer, whatever its
                    // content, but not after an HTTP error or a failed call.
                    getBalance();
                } else {
                    pd.dismiss();
                    // A non-2xx answer is reported as the server being unreachable.
                    showNoServerConnection();
                }
            }

            @Override
            public void onFailure(Call<PayByOrderModel> call, Throwable t) {
                pd.dismiss();
                // A failed call, such as no network, is reported as having no internet.
                showNoInternet();
            }
        });

        // The listener is set right after the check starts, and the button becomes visible only
        // once an open order is shown.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pd.show();
                ApiClient.get().payByOrder(new Callback<PayByOrderModel>() {
                    @Override
                    public void onResponse(Call<PayByOrderModel> call, Response<PayByOrderModel> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getSuccess()) {
                                // The dialog stays up until after the alert is shown, because
                                // dismissal comes at the end of the method.
                                showSimpleAlert(R.string.success_pay, R.string.success_is_pay);
                            } else if (response.body().getErrors() != null) {
                                // The server's error list replaces the stored one, and its first
                                // message is shown.
                                errorModels = response.body().getErrors();
                                showSimpleAlert(errorModels.get(0).getMessage());
                            }
                        } else {
                            // A non-2xx answer to the payment is reported as no internet, unlike
                            // the initial check.
                            showNoInternet();
                        }

                        pd.dismiss();
                    }

                    @Override
                    public void onFailure(Call<PayByOrderModel> call, Throwable t) {
                        pd.dismiss();
                        showNoInternet();
                    }
                });
            }
        });
    }

    /**
     * Stores a successful balance in DataStorage and shows it formatted; an error answer or a
     * failed call leaves the label unchanged.
     */
    private void getBalance(){
        ApiClient.get().getBalance(new Callback<BalanceModel>() {
            @Override
            public void onResponse(Call<BalanceModel> call, Response<BalanceModel> response) {
                if (response.isSuccessful() && response.body().getSuccess()) {
                    DataStorage.instance.setBalance(response.body().getBalance());
                    balanceSum.setText(String.format(getString(R.string.double_cost), response.body().getBalance()));
                }
            }

            @Override
            public void onFailure(Call<BalanceModel> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                // Home closes the screen and still goes on to the superclass, whose result is
                // returned.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        // Reports the screen to analytics by its simple class name before the superclass starts.
        TrackerAnalytics.analytics(this, getClass().getSimpleName());
        super.onStart();
    }
}
