/*
 * Drives the wallet, the bonus-code screens and the card top-up against the server replacement,
 * checking balances both on the screens and on the server through api. A card top-up runs from the
 * wallet to DemirPrepareActivity to DemirPayActivity. Robolectric's WebView loads nothing, so
 * bankPage posts the payment form to the bank page itself and presses a button by posting that
 * form, and finishPage then tells the pay screen which URL the page ended on. backToWallet passes
 * the results back up the chain and needs the prepare field set by the bankCardTopUp call that
 * opened the same pay screen. walletList waits for a given row count and lays the list out tall
 * enough for every row to be bound.
 */
package kg.nambaapps.taxiclient;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kg.nambaapps.taxiclient.activities.DemirPayActivity;
import kg.nambaapps.taxiclient.activities.DemirPrepareActivity;
import kg.nambaapps.taxiclient.activities.PaymentInfoActivity;
import kg.nambaapps.taxiclient.models.DemirSettingsModel;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.BonusActivationActivity;
import kg.nambaapps.taxiclient.views.BonusActivationResultActivity;
import kg.nambaapps.taxiclient.views.MainActivity;
import kg.nambaapps.taxiclient.views.WalletActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTest {
    /**
     * Set by bankCardTopUp and read by backToWallet, so each top-up must go through bankCardTopUp
     * before its result is handed back.
     */
    private DemirPrepareActivity prepare;

    @Test
    public void walletShowsTheBalanceAndACardTopUpThroughTheBankPageComesBackAndReloadsIt() {
        signIn();
        // Topped up before the wallet opens, so the first row shows +200.
        api.topUp(PHONE, 200);
        MainActivity main = start(MainActivity.class);
        skipStartedScreens();
        menuRow(main, R.string.wallet).performClick();
        WalletActivity wallet = next(WalletActivity.class);
        // Nine rows hold the eight fixed rows plus one history entry at position 8, as the history
        // test's rows 8 to 10 also show.
        RecyclerView list = walletList(wallet, 9);
        assertEquals("+200.0 сом", text(row(list, 0), R.id.wallet_sum));

        DemirPayActivity pay = bankCardTopUp(list, "500");
        // Pressing Оплатить on the bank page leads to a URL on which the pay screen finishes with
        // RESULT_OK, and the server's balance becomes 200 + 500 = 700.
        finishPage(pay, bankPage("Оплатить"));
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(700.0, api.balance(PHONE), 0.001);
        // Once the result reaches the wallet it reloads: the balance row reads +700, and a tenth
        // row appears with the new 500 top-up at position 8, newest first.
        backToWallet(wallet, pay);
        waitUntil("the new balance", () -> text(row(list, 0), R.id.wallet_sum).equals("+700.0 сом"));
        assertEquals("+500.0 сом", text(row(walletList(wallet, 10), 8), R.id.itemWalletCost));
    }

    @Test
    public void theRegistrationBonusCodeTypedInRaisesTheBalanceByItsAmountAndShowsSuccess() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newInstance(RuntimeEnvironment.getApplication(), true)).setup().get();
        // MainActivity is built from newInstance with true instead of start, and the wait then
        // requires exactly one bonus in DataStorage before the menu is checked.
        waitUntil("the registration bonus", () -> DataStorage.instance.bonusList.size() == 1);
        skipStartedScreens();
        View row = menuRow(main, R.string.bonus_enter);
        // The menu row's badge shows the number of bonuses, here 1.
        assertEquals("1", text(row, R.id.badge));
        row.performClick();
        BonusActivationActivity bonus = next(BonusActivationActivity.class);
        RecyclerView bonuses = bonus.findViewById(R.id.recyclerView);
        waitUntil("the bonus list", () -> bonuses.getAdapter().getItemCount() == 1);
        idle();
        View item = bonuses.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("100 сом", text(item, R.id.value));

        ((EditText) bonus.findViewById(R.id.bonusEditText)).setText(text(item, R.id.code));
        // The code is copied from the list row, so the test does not depend on which code the
        // server made.
        bonus.findViewById(R.id.activateButton).performClick();
        BonusActivationResultActivity result = next(BonusActivationResultActivity.class);
        assertEquals("Бонус 100 сом зачислен на баланс", text(result.findViewById(android.R.id.content), R.id.resultTitle));
        // On success the detail line is hidden.
        assertEquals(View.GONE, result.findViewById(R.id.resultDetail).getVisibility());
        assertEquals(100.0, api.balance(PHONE), 0.001);
        result.findViewById(R.id.finishButton).performClick();
        // The result is returned to the bonus screen as the system would; after a success it
        // finishes, unlike after the failure in the next test.
        shadowOf(bonus).receiveResult(result.getIntent(), shadowOf(result).getResultCode(), null);
        assertTrue(bonus.isFinishing());
    }

    /** Only a code of eight characters is sent; one the server does not know shows the failure with its reason, and the screen stays. */
    @Test
    public void shortCodesAreNotSentAndAnUnknownCodeIsRefusedWithTheServersReason() {
        signIn();
        BonusActivationActivity bonus = start(BonusActivationActivity.class);
        EditText code = bonus.findViewById(R.id.bonusEditText);
        View activate = bonus.findViewById(R.id.activateButton);
        // With the field still empty, the activate button must start nothing.
        activate.performClick();
        code.setText("PROMO05");
        // Seven characters keep the button disabled, and done on the keyboard does not send
        // either, as the empty start queue below shows.
        assertFalse(activate.isEnabled());
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Eight characters enable sending.
        code.setText("PROMO099");
        activate.performClick();
        BonusActivationResultActivity result = next(BonusActivationResultActivity.class);
        View screen = result.findViewById(android.R.id.content);
        assertEquals(bonus.getString(R.string.bonus_activation_error), text(screen, R.id.resultTitle));
        // The detail line carries the server's reason for the refusal.
        assertEquals("Неверный код", text(screen, R.id.resultDetail));
        result.findViewById(R.id.finishButton).performClick();
        shadowOf(bonus).receiveResult(result.getIntent(), shadowOf(result).getResultCode(), null);
        // After a failure the bonus screen stays open for another try, and the balance is
        // unchanged.
        assertFalse(bonus.isFinishing());
        assertEquals(0.0, api.balance(PHONE), 0.001);
    }

    /** Newest first: a top-up (debit) green with "+", a paid trip (credit) red with "−"; the other options show the account and the cashless text. */
    @Test
    public void historyRowsTellDebitFromCreditAndTheOtherOptionsShowTheAccountAndTheCashlessText() {
        signIn();
        api.topUp(PHONE, 200);
        api.charge(PHONE, 80);
        api.topUp(PHONE, 50);
        WalletActivity wallet = start(WalletActivity.class);
        RecyclerView list = walletList(wallet, 11);
        // The balance is 200 − 80 + 50 = 170.
        assertEquals("+170.0 сом", text(row(list, 0), R.id.wallet_sum));
        // The account shown is 0 followed by PHONE.
        assertEquals("0" + PHONE, text(row(list, 0), R.id.wallet_num));
        int green = wallet.getColor(R.color.material_green), red = wallet.getColor(R.color.material_red);
        String[][] rows = {{"Пополнение", "+50.0 сом"}, {"Поездка", "−80.0 сом"}, {"Пополнение", "+200.0 сом"}};
        for (int i = 0; i < 3; i++) {
            View r = row(list, 8 + i);
            assertEquals(rows[i][0], text(r, R.id.itemWalletTitle));
            assertEquals(rows[i][1], text(r, R.id.itemWalletCost));
            // Only the middle row, the charge, is red; both top-ups are green.
            assertEquals(i == 1 ? red : green, ((TextView) r.findViewById(R.id.itemWalletCost)).getCurrentTextColor());
            // The date is day, month word, year and time to the second; any run of non-spaces
            // stands for the month word, so its language does not matter.
            assertTrue(text(r, R.id.itemWalletDate).matches("\\d{1,2} \\S+ \\d{4} \\d\\d:\\d\\d:\\d\\d"));
        }

        row(list, 3).performClick(); // Pay24
        idle();
        // The Pay24 row opens a dialog fragment tagged PersonalAccount that shows the account and
        // the Pay24 text, with its button hidden.
        View dialog = ((DialogFragment) wallet.getSupportFragmentManager().findFragmentByTag("PersonalAccount")).requireView();
        assertEquals("0" + PHONE, text(dialog, R.id.account));
        assertEquals(wallet.getString(R.string.pay24_payment_description), text(dialog, R.id.title));
        assertEquals(View.GONE, dialog.findViewById(R.id.button).getVisibility());

        row(list, 6).performClick(); // how to top up
        WebView web = next(PaymentInfoActivity.class).findViewById(R.id.infoTariffWebview);
        waitUntil("the cashless description", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>Безналичная оплата</h3>"));
    }

    /** The bank page itself leaves the screen open, a load error marks the result failed, the failure URL ends it with an error the wallet does not reload on, and a confirmed close cancels. */
    @Test
    public void theBankPagesUrlDecidesTheResultAndOnlySuccessReloadsTheWallet() {
        signIn();
        api.topUp(PHONE, 200);
        WalletActivity wallet = start(WalletActivity.class);
        RecyclerView list = walletList(wallet, 9);
        DemirPayActivity pay = bankCardTopUp(list, "300");
        // The bank's base URL itself, before any button is pressed, is a page on which the pay
        // screen must stay open.
        String bank = DataStorage.instance.cardPaymentData.data.bank_base_url;
        finishPage(pay, bank);
        assertFalse(pay.isFinishing());
        WebView web = pay.findViewById(R.id.webView);
        // A WebResourceRequest made by a dynamic proxy: among the boolean methods only
        // isForMainFrame answers true, getUrl gives the bank URL, and every other method returns
        // null.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (p, m, a) -> m.getReturnType() == boolean.class ? m.getName().equals("isForMainFrame") : m.getName().equals("getUrl") ? Uri.parse(bank) : null);
        // A connection error on the main frame sets RESULT_ERROR but leaves the screen open.
        shadowOf(web).getWebViewClient().onReceivedError(web, request, new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
        assertFalse(pay.isFinishing());
        assertEquals(DemirPayActivity.RESULT_ERROR, shadowOf(pay).getResultCode());

        // Pressing Отменить ends on the failure URL, which finishes the screen with RESULT_ERROR
        // and leaves the server's balance at 200.
        finishPage(pay, bankPage("Отменить"));
        assertTrue(pay.isFinishing());
        assertEquals(DemirPayActivity.RESULT_ERROR, shadowOf(pay).getResultCode());
        assertEquals(200.0, api.balance(PHONE), 0.001);
        // A 1 som top-up after the failure: had the wallet reloaded, its first row would read
        // +201, so the unchanged +200 below shows that it did not.
        api.topUp(PHONE, 1);
        backToWallet(wallet, pay);
        assertEquals(wallet.getString(R.string.demir_payment_error), ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("+200.0 сом", text(row(list, 0), R.id.wallet_sum));

        // A new pay screen, built directly because only its close confirmation is checked.
        DemirPayActivity again = Robolectric.buildActivity(DemirPayActivity.class).setup().get();
        again.findViewById(R.id.closeButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the close dialog's positive button finishes the screen with RESULT_CANCELED.
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    /** The wallet's bank card row, then DemirPrepareActivity: the sum, the offer accepted, next. */
    private DemirPayActivity bankCardTopUp(RecyclerView list, String sum) {
        // Row 2 is the bank card option.
        row(list, 2).performClick();
        prepare = next(DemirPrepareActivity.class);
        EditText field = prepare.findViewById(R.id.paymentSum);
        // Waits until the hint shows the card limits, so the sum is typed only after they have
        // loaded.
        waitUntil("the card limits", () -> field.getHint() != null && field.getHint().toString().contains("15000"));
        field.setText(sum);
        // The offer checkbox is ticked before next is pressed.
        prepare.findViewById(R.id.checkbox).performClick();
        prepare.findViewById(R.id.nextButton).performClick();
        return next(DemirPayActivity.class);
    }

    /** Hands the bank screen's result to DemirPrepareActivity and its result to the wallet, as the system would. */
    private void backToWallet(WalletActivity wallet, DemirPayActivity pay) {
        // Order matters: prepare receives the pay screen's result first and must finish, then its
        // own result goes on to the wallet.
        shadowOf(prepare).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), null);
        assertTrue(prepare.isFinishing());
        shadowOf(wallet).receiveResult(prepare.getIntent(), shadowOf(prepare).getResultCode(), null);
    }

    /** What the WebView would do (Robolectric's loads nothing): post the payment to the bank page, press a button, return the URL it ends on. */
    private static String bankPage(String button) {
        DemirSettingsModel.DataModel d = DataStorage.instance.cardPaymentData.data;
        // The first post sends oid, amount and hash to the bank's base URL, as the pay page's form
        // would.
        String page = post(d.bank_base_url, "oid=" + d.oid + "&amount=" + d.amount + "&hash=" + d.hash);
        // Scans each form of the returned page; the first whose content has the button's text
        // between > and < is the one submitted.
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"[^>]*>(.*?)</form>").matcher(page);
        while (form.find())
            if (form.group(2).contains(">" + button + "<")) {
                // The form's named fields and their values are joined as name=value pairs with &,
                // and substring(1) drops the leading &.
                Matcher field = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(form.group(2));
                StringBuilder body = new StringBuilder();
                while (field.find())
                    body.append('&').append(field.group(1)).append('=').append(field.group(2));
                // The form's action URL is both posted to and returned, because the pay screen
                // decides its result from the URL the page ends on.
                post(form.group(1), body.substring(1));
                return form.group(1);
            }
        // If no form has the button, the test fails with the whole page in the message.
        throw new AssertionError("no button " + button + " on " + page);
    }

    private static void finishPage(DemirPayActivity pay, String url) {
        WebView web = pay.findViewById(R.id.webView);
        // Calls the pay screen's WebViewClient directly with the URL, as a finished load would.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    private static String post(String url, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // IOException is wrapped in an unchecked exception, so the callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    /** Drops the screens MainActivity started on its own (its permission request). */
    private static void skipStartedScreens() {
        // Idles first so that MainActivity has started its screens, then the loop below takes
        // started activities until none are left.
        idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    private static RecyclerView walletList(WalletActivity wallet, int rows) {
        RecyclerView list = wallet.findViewById(R.id.activity_wallet);
        waitUntil(rows + " wallet rows", () -> list.getAdapter().getItemCount() == rows);
        // A 1080 by 5000 layout makes the list bind rows far past a phone's screen, so that row()
        // finds positions as far down as 10.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        // Gives null when the view is missing, so that an assertion on an absent view fails on its
        // value instead of throwing.
        return view == null ? null : view.getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // The position must already be laid out, which walletList ensures; otherwise the view
        // holder is null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
