package kg.nambaapps.taxiclient;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.EditAddressesFragment;
import kg.nambaapps.taxiclient.views.MainActivity;
import kg.nambaapps.taxiclient.views.NewOrderFragment;
import kg.nambaapps.taxiclient.views.PaymentTypesActivity;
import kg.nambaapps.taxiclient.views.WaitCarFragment;
import kg.nambaapps.taxiclient.views.redesign.TariffChoiceFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderTest extends AppTest {

    @Test
    public void addressesTariffAndPaymentChosenOnTheMainScreenMakeTheOrderAndTheWaitingScreenShows() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        signIn();
        MainActivity main = start(MainActivity.class);
        tap(view(main, NewOrderFragment.class, R.id.firstAddress));

        RecyclerView list = view(main, EditAddressesFragment.class, R.id.recyclerView);
        ((EditText) view(main, EditAddressesFragment.class, R.id.firstAddress)).setText("Киевская 10");
        pick(list, "улица Киевская, 10");
        ((EditText) view(main, EditAddressesFragment.class, R.id.secondAddress)).setText("Манаса 20");
        pick(list, "проспект Манаса, 20");

        RecyclerView tariffs = view(main, TariffChoiceFragment.class, R.id.recyclerView);
        waitUntil("the prices", () -> row(tariffs, "Комфорт") != null && ((TextView) row(tariffs, "Комфорт").findViewById(R.id.textView_price)).getText().length() > 0);
        row(tariffs, "Комфорт").performClick();
        view(main, TariffChoiceFragment.class, R.id.paymentsLayout).performClick();
        PaymentTypesActivity payments = next(PaymentTypesActivity.class);
        android.widget.ListView types = payments.findViewById(R.id.paymentTypeList);
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        System.out.println("DBG payment " + DataStorage.instance.orderModel.getSelectedPayment().title + " " + main.getSupportFragmentManager().getFragments());
        View b = view(main, TariffChoiceFragment.class, R.id.baseButton);
        System.out.println("DBG button " + b + " " + b.isEnabled() + " " + b.hasOnClickListeners());
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override public void onFragmentDestroyed(androidx.fragment.app.FragmentManager fm, Fragment f) { System.out.println("DBG destroyed " + f + " " + SystemClock.uptimeMillis()); }
        }, false);
        main.getVm();
        b.performClick();
        System.out.println("DBG clicked " + SystemClock.uptimeMillis());
        idle();
        System.out.println("DBG after " + main.getSupportFragmentManager().getFragments() + " order " + api.activeOrderId(PHONE) + " " + DataStorage.instance.isFromTariffChoice);
        for (int i = 0; i < 10; i++) idle();
        System.out.println("DBG after2 " + main.getSupportFragmentManager().getFragments() + " order " + api.activeOrderId(PHONE) + " " + DataStorage.instance.isFromTariffChoice+ " " + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " inprog " + main.getVm().getOrderStatusInProgress() + " " + main.getVm().getHandlerIsStarted());

        main.getVm().getOrderStatus();
        waitUntil("the waiting screen", () -> shown(main, WaitCarFragment.class) != null);
        int id = api.activeOrderId(PHONE);
        assertTrue(id > 0);
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.isResumed() && f.getView() != null)
                return type.cast(f);
        return null;
    }

    /** A view of the fragment once it shows. */
    private static <T extends View> T view(MainActivity main, Class<? extends Fragment> type, int id) {
        waitUntil(type.getSimpleName(), () -> shown(main, type) != null);
        return shown(main, type).requireView().findViewById(id);
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** The list row showing this text, laid out as on a screen. */
    private static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (has(list.getChildAt(i), text))
                return list.getChildAt(i);
        return null;
    }

    private static boolean has(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (has(((android.view.ViewGroup) v).getChildAt(i), text))
                    return true;
        return false;
    }

    private static void pick(RecyclerView list, String text) {
        waitUntil("the suggestion " + text, () -> row(list, text) != null);
        row(list, text).performClick();
        idle();
    }

    /** A request to the API server as another client would send it. */
    private static String post(String path, String type, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(api.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
