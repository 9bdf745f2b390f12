/*
 * Runs one-time process setup when the application starts. It initializes Firebase and Fresco,
 * configures the default Realm database, hands the application context to ApiClient and
 * DataStorage, and on newer Android versions turns on Yandex Metrica. The steps run in order on
 * the main thread before any activity is created.
 */
package kg.nambaapps.taxiclient;

import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import kg.nambaapps.taxiclient.network.ApiClient;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.utils.MyMigration;

public class TaxiClientApp extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("TaxiClientApp", "oncreate 1");

        FirebaseApp.initializeApp(getApplicationContext());

        Fresco.initialize(this);

        // Realm setup failures are printed and swallowed, so startup continues without a default
        // Realm configuration.
        try {
            Realm.init(this);
            // Schema version 2 with MyMigration upgrades older on-disk data, and
            // allowWritesOnUiThread lets main-thread write transactions run without Realm
            // throwing.
            RealmConfiguration configuration = new RealmConfiguration.Builder()
                    .schemaVersion(2)
                    .migration(new MyMigration())
                    .allowWritesOnUiThread(true)
                    .build();
            Realm.setDefaultConfiguration(configuration);
        } catch (Exception e){
            e.printStackTrace();
        }
        ApiClient.get().initContext(getApplicationContext());
        DataStorage.init(getApplicationContext());

        // SDK_INT above Q means API 30 or later. The flag is written to DataStorage.instance only
        // after DataStorage.init has run just above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            DataStorage.instance.yandexMetricaIsEnable = true;
            YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_YANDEX_METRICA_API_KEY").build();
            YandexMetrica.activate(getApplicationContext(), config);
            YandexMetrica.enableActivityAutoTracking(this);

        }

    }
}
