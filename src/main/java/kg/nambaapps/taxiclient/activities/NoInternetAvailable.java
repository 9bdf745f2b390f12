/*
 * Shows an offline screen and keeps polling until the app's server answers. Each check schedules
 * the next one 3 seconds later, and when a network is active it calls the order-status endpoint.
 * Any HTTP response replaces this screen with the splash screen, while a failed call only changes
 * the title to a service-unavailable text. The explanatory HTML is shown in a WebView whose links
 * open outside it, and destroying the activity cancels the pending check.
 */
package kg.nambaapps.taxiclient.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.models.OrderStatusModel;
import kg.nambaapps.taxiclient.network.ApiClient;
import kg.nambaapps.taxiclient.utils.TrackerAnalytics;
import kg.nambaapps.taxiclient.views.BaseActivity;
import kg.nambaapps.taxiclient.views.SplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoInternetAvailable extends BaseActivity {

    private TextView noInternetTitle;

    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    private Handler checkHandler = new Handler();
    /**
     * Runs checkConnection, which posts this same runnable again, so one post keeps a 3-second
     * loop alive until it is removed.
     */
    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            checkConnection();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_internet_layout);

        noInternetTitle = (TextView) findViewById(R.id.noInternetTitle);


        final WebView noInternetHtmlText = (WebView) findViewById(R.id.noInternetWebView);
        // Links tapped in the HTML go to an ACTION_VIEW intent, and returning true stops the
        // WebView from loading them itself.
        noInternetHtmlText.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });

        // Transparent so the layout's own background shows behind the HTML text.
        noInternetHtmlText.setBackgroundColor(Color.TRANSPARENT);

        String htmlText = getString(R.string.html_no_internet);
        noInternetHtmlText.loadData(htmlText, "text/html; charset=utf-8", "UTF-8");

        checkConnection();
    }

    public void checkConnection() {
        // The next check is scheduled before this one runs, so polling goes on whatever happens
        // below, e.g. with no network nothing else is done and the check repeats 3000 ms later.
        checkHandler.postDelayed(checkRunnable, 3000);
        Log.d("NoInternetAvailable", "checkConnection");

        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectMgr.getActiveNetworkInfo();

        // A null network means the device is offline, so no request is sent and only the scheduled
        // retry remains.
        if (activeNetwork != null) {
            ApiClient.get().orderStatus(new Callback<OrderStatusModel>() {
                @Override
                public void onResponse(Call<OrderStatusModel> call, Response<OrderStatusModel> response) {
                    // Any HTTP response counts as reachable, error status codes included, and this
                    // screen is left, unless it already is: by an earlier answer or by the user.
                    if (!isFinishing()) showSplashActivity();
                }

                @Override
                public void onFailure(Call<OrderStatusModel> call, Throwable t) {
                    // The screen stays open after a failed call, and the next tick tries again.
                    noInternetTitle.setText(getString(R.string.service_unavailable));
                }
            });
        }
    }

    private void showSplashActivity() {
        TrackerAnalytics.sendAction(this, "Leave NoInternetView");
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TOP clears any activities above an existing SplashActivity in the task instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick; without this the loop would keep calling checkConnection on a
        // destroyed activity.
        checkHandler.removeCallbacks(checkRunnable);
    }
}
