package kg.nambaapps.taxiclient;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kg.nambaapps.taxiclient.activities.DemirPayActivity;
import kg.nambaapps.taxiclient.activities.DemirPrepareActivity;
import kg.nambaapps.taxiclient.models.DemirSettingsModel;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.MainActivity;
import kg.nambaapps.taxiclient.views.WalletActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTest {
    @Test
    public void walletShowsTheBalanceAndACardTopUpThroughTheBankPageComesBackAndReloadsIt() {
        signIn();
        api.topUp(PHONE, 200);
        MainActivity main = start(MainActivity.class);
        idle();
        menuRow(main, R.string.wallet).performClick();
        WalletActivity wallet = next(WalletActivity.class);
        RecyclerView list = walletList(wallet, 9);
        assertEquals("+200.0 сом", text(row(list, 0), R.id.wallet_sum));

        row(list, 2).performClick(); // the bank card
        DemirPrepareActivity prepare = next(DemirPrepareActivity.class);
        EditText sum = prepare.findViewById(R.id.paymentSum);
        waitUntil("the card limits", () -> sum.getHint() != null && sum.getHint().toString().contains("15000"));
        sum.setText("500");
        ((CheckBox) prepare.findViewById(R.id.checkbox)).performClick();
        prepare.findViewById(R.id.nextButton).performClick();

        for (int i = 0; i < 20; i++) { idle(); android.content.Intent x = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity(); if (x != null) System.out.println("DBG " + x + " " + x.getExtras()); }
        System.out.println("DBG dialog " + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        DemirPayActivity pay = next(DemirPayActivity.class);
        String okUrl = bankPage(pay, "Оплатить");
        finishPage(pay, okUrl);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(700.0, api.balance(PHONE), 0.001);

        shadowOf(prepare).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), null);
        assertTrue(prepare.isFinishing());
        shadowOf(wallet).receiveResult(prepare.getIntent(), shadowOf(prepare).getResultCode(), null);
        waitUntil("the new balance", () -> text(row(list, 0), R.id.wallet_sum).equals("+700.0 сом"));
        walletList(wallet, 10);
    }

    private static RecyclerView walletList(WalletActivity wallet, int rows) {
        RecyclerView list = wallet.findViewById(R.id.activity_wallet);
        waitUntil(rows + " wallet rows", () -> list.getAdapter().getItemCount() == rows);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Posts what DemirPayActivity posts to the bank page, as its WebView would, and returns where the button's form goes. */
    private static String bankPage(DemirPayActivity pay, String button) {
        DemirSettingsModel.DataModel d = DataStorage.instance.cardPaymentData.data;
        String page = post(d.bank_base_url, "oid=" + d.oid + "&amount=" + d.amount + "&hash=" + d.hash);
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"[^>]*>(.*?)</form>").matcher(page);
        while (form.find())
            if (form.group(2).contains(">" + button + "<")) {
                Matcher field = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(form.group(2));
                StringBuilder body = new StringBuilder();
                while (field.find())
                    body.append(body.length() == 0 ? "" : "&").append(field.group(1)).append('=').append(field.group(2));
                post(form.group(1), body.toString());
                return form.group(1);
            }
        throw new AssertionError("no button " + button + " on " + page);
    }

    /** The WebView has loaded url: its client decides the outcome. */
    private static void finishPage(DemirPayActivity pay, String url) {
        WebView web = pay.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    private static String post(String url, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toString(StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View menuRow(MainActivity main, int title) {
        RecyclerView menu = main.findViewById(R.id.navigation_drawer_list);
        String text = main.getString(title);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView t = menu.getChildAt(i).findViewById(R.id.drawerRowTitle);
            if (t != null && text.contentEquals(t.getText()))
                return menu.getChildAt(i);
        }
        throw new AssertionError("no menu row " + text);
    }
}
