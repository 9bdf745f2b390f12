/*
 * Shows an HTML description of a payment method inside a WebView. The intent's "position" extra
 * picks the source: the sentinel -1 fetches the cashless top-up description from the server, and
 * any other value takes that index from the current order's tariff payment types, which also
 * supply the title. In both cases the text is wrapped in HTML_SOURCE_FORMAT before loading. The OK
 * button of the shared layout is hidden.
 */
package kg.nambaapps.taxiclient.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.models.CashlessDescriptionResponse;
import kg.nambaapps.taxiclient.network.ApiClient;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.utils.TrackerAnalytics;
import kg.nambaapps.taxiclient.views.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentInfoActivity extends BaseActivity {

    WebView webView;

    /**
     * The position that selects the server-fetched description instead of a tariff payment type.
     */
    public static final int defaultState = -1;

    // HTML page wrapping the description text
    private static final String HTML_SOURCE_FORMAT = "<html><head> <meta charset=\"utf-8\"> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"> <style>body{ margin: 0px; padding: 0px; }main{ margin: 0 auto; font-family: Roboto, sans-serif;}h1{ line-height: 1.4; font-size: 20px; font-weight: 500; letter-spacing: normal; }li{ font-size: 14px; font-weight: normal; line-height: 1.46; padding-bottom: 6px; letter-spacing: -0.4px;color: #4a4a4a;}li ul{ list-style-position: outside;padding-left: 0;}li ul li{ list-style: none; font-size: 12px; font-weight: normal; line-height: 1.33; letter-spacing: -0.3px; color: #9b9b9b;}hr{ height: 1px; border: 0; border-top: 1px solid #d8d8db;}img{max-width:100%%}</style></head><body><main>%s</main></body></html>";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_tariff);
        // A missing "position" defaults to 0, the first payment type, not to the sentinel; the
        // intent must carry extras.
        int i = getIntent().getExtras().getInt("position", 0);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The layout is shared with another screen, and its OK button is not used here.
        findViewById(R.id.infoTariffOkk).setVisibility(View.GONE);

        webView = (WebView)findViewById(R.id.infoTariffWebview);
        if( i == defaultState){
            getSupportActionBar().setTitle(R.string.how_to_top_up_balance);

            ApiClient.get().getCashlessDescription(new Callback<CashlessDescriptionResponse>() {
                @Override
                public void onResponse(Call<CashlessDescriptionResponse> call, Response<CashlessDescriptionResponse> response) {
                    if (response.isSuccessful()) {
                        // The single %s in the format receives the description, and the doubled %%
                        // in the CSS comes out as a literal %, so "max-width:100%%" becomes
                        // "max-width:100%".
                        webView.loadDataWithBaseURL(
                                "fake-url",
                                String.format(
                                        HTML_SOURCE_FORMAT,
                                        response.body().getDescription()
                                ),
                                "text/html; charset=UTF-8",
                                "UTF-8",
                                null
                        );
                    } else {
                        // A non-2xx answer shows the server-unreachable message, while a failed
                        // call shows the no-internet one.
                        showNoServerConnection();
                    }
                }

                @Override
                public void onFailure(Call<CashlessDescriptionResponse> call, Throwable t) {
                    showNoInternet();
                }
            });
        } else {
            // Both the title and the description come from the same paymentTypes entry, so the
            // index must be valid for the current order's tariff.
            getSupportActionBar().setTitle(DataStorage.instance.orderModel.getTariff().paymentTypes.get(i).title);

            webView.loadDataWithBaseURL(
                    "fake-url",
                    String.format(
                            HTML_SOURCE_FORMAT,
                            DataStorage.instance.orderModel.getTariff().paymentTypes.get(i).description
                    ),
                    "text/html; charset=UTF-8",
                    "UTF-8",
                    null
            );
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                // Home closes the screen, then the superclass result is returned.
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
