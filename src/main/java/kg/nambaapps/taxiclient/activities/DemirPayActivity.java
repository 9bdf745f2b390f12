/*
 * Runs a card top-up in a WebView. It posts the payment fields stored in DataStorage to the bank's
 * page and watches page loads to report the outcome to the calling activity through the result
 * code. A finished page whose URL ends with the success path returns RESULT_OK, the failure path
 * returns RESULT_ERROR, and confirming the close button returns RESULT_CANCELED. A progress dialog
 * covers the screen from before the post until the first page finishes or an error is reported.
 */
package kg.nambaapps.taxiclient.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import kg.nambaapps.taxiclient.BuildConfig;
import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.loggers.MonitoringClient;
import kg.nambaapps.taxiclient.models.DemirSettingsModel;
import kg.nambaapps.taxiclient.utils.BitmapUtil;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.BaseActivity;

import org.apache.http.util.EncodingUtils;

public class DemirPayActivity extends BaseActivity {

    /**
     * The value 5 stays distinct from the framework's RESULT_OK (-1) and RESULT_CANCELED (0), so
     * the caller can tell the three outcomes apart.
     */
    public static int REQUEST_CODE = 5;
    public static int RESULT_ERROR = 5;
    WebView webView;
    Button close;
    ProgressDialog pd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demir_pay);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.replenish_balance);
        }
        pd = new ProgressDialog(this);
        // Not cancelable, so the back press can't dismiss it. It is dismissed only by a finished
        // page, a load error or a failed post.
        pd.setCancelable(false);
        pd.setMessage(getString(R.string.splash_info));
        close = findViewById(R.id.closeButton);
        BitmapUtil.setRippleBackground(close, R.drawable.ripple_background_black, R.drawable.selector_background_black);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; only the listener passed here cancels and closes
                // the screen.
                showSimpleAlert(R.string.attention, R.string.are_you_sure_cancel_payment, R.string.no, R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });

            }
        });
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        pd.show();
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("Demir", "onPageStarted: "+url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("Demir", "onPageFinished: "+url);
                // Only the end of the URL is tested, so a success or failure URL followed by a
                // query string matches neither branch, and the trailing slash must be present.
                if( url.endsWith("payment/demirbank/success/")){
                    setResult(RESULT_OK);
                    finish();
                }else if(url.endsWith("payment/demirbank/failure/")){
                    setResult(RESULT_ERROR);
                    finish();
                }
                // Runs even right after finish(), so the dialog is closed before the activity goes
                // away.
                if (pd.isShowing())
                    pd.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (pd.isShowing())
                    pd.dismiss();
                Log.d("Demir", "onReceivedError: "+error.toString());
                // Sets the error result without finishing the activity. The page stays open, and a
                // later success or failure page, or the close dialog, replaces this result.
                setResult(RESULT_ERROR);
            }
        });

        // cardPaymentData and its data must be filled before this activity starts; a null model
        // here throws.
        DemirSettingsModel.DataModel dataModel = DataStorage.instance.cardPaymentData.data;

         // Builds a form-style body with each field written as key=value and joined with &. Values
         // are inserted as stored, and the phone is the country code followed by the stored mobile
         // number.
         String data = "islemtipi="+dataModel.islemtipi+
                "&oid="+dataModel.oid+
                "&refreshtime="+dataModel.refreshtime+
                "&clientid="+dataModel.clientid+
                "&rnd="+dataModel.rnd+
                "&currency="+dataModel.currency+
                "&storetype="+dataModel.storetype+
                "&lang="+dataModel.lang+
                "&taksit="+dataModel.taksit+
                "&amount="+dataModel.amount+
                "&hash="+dataModel.hash+
                "&failUrl="+dataModel.failUrl+
                "&okUrl="+dataModel.okUrl+
                "&phone="+BuildConfig.countryCode+DataStorage.instance.mobile;

        // Loads bank_base_url as a POST with this body. Any exception is reported to
        // MonitoringClient and shown as a toast, leaving the screen open with no page.
        try {
            webView.postUrl(
                    dataModel.bank_base_url,
                    EncodingUtils.getBytes(data,"BASE64"));
        }catch (Exception e){
            MonitoringClient.Companion.sendError("Web View demir", e);
            if (pd.isShowing())
                pd.dismiss();
            Toast.makeText(this, "Web View Error", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes without setting a new result. The caller sees RESULT_CANCELED unless
        // onReceivedError has already set RESULT_ERROR.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
