package kg.nambaapps.taxiclient;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;

import br.com.sapereaude.maskedEditText.MaskedEditText;
import kg.nambaapps.taxiclient.activities.ConfirmCodeActivity;
import kg.nambaapps.taxiclient.activities.RegistrationActivity;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.views.MainActivity;
import kg.nambaapps.taxiclient.views.SplashActivity;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {
    @Test
    public void newUserRegistersWithTheCodeTheServerSentAndReachesTheMainScreen() {
        start(SplashActivity.class);
        RegistrationActivity registration = next(RegistrationActivity.class);
        MaskedEditText phone = registration.findViewById(R.id.phoneNumber);
        phone.setText(PHONE);
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);

        ConfirmCodeActivity confirm = next(ConfirmCodeActivity.class);
        ((EditText) confirm.findViewById(R.id.smsCode)).setText(api.lastSmsCode(PHONE));

        next(MainActivity.class);
        assertEquals(PHONE, DataStorage.instance.mobile);
        assertEquals(api.tokenOf(PHONE), DataStorage.instance.token);
    }
}
