/*
 * Shows an about screen listing the app version, device model, OS name and release, and the
 * client's phone number, and lets the user check for and open an app update. The rows are appended
 * to the list after it has been handed to AppInfoAdapter, so notifyDataSetChanged is needed to
 * show them. The remote version comes from Firebase Remote Config: getVersionCode stores a value
 * at once and replaces it when a fetch and activate finish. onCheckClicked compares whatever value
 * is stored at that moment with the installed version and passes the outcome to the adapter.
 */
package kg.nambaapps.taxiclient.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kg.nambaapps.taxiclient.BuildConfig;
import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.adapters.AppInfoAdapter;
import kg.nambaapps.taxiclient.interfaces.AppInfoInterface;
import kg.nambaapps.taxiclient.models.SimpleModel;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.utils.TrackerAnalytics;
import kg.nambaapps.taxiclient.views.BaseActivity;

import timber.log.Timber;

public class AppInfoActivity extends BaseActivity implements AppInfoInterface {

    RecyclerView recyclerView;
    /**
     * Passed to AppInfoAdapter's constructor and filled with rows afterwards in onCreate.
     */
    List<SimpleModel> infos = new ArrayList<>();
    AppInfoAdapter adapter;
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Remote version string; null until getVersionCode assigns it at the end of onCreate.
     */
    String version;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_info);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.menu_app_info);
        }

        recyclerView = findViewById(R.id.activity_app_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AppInfoAdapter(this, infos);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        infos.add(new SimpleModel(getString(R.string.app_v), "v." + BuildConfig.VERSION_NAME));
        infos.add(new SimpleModel(getString(R.string.phone_model), Build.MANUFACTURER + " " + Build.MODEL));
        // Names the version by the VERSION_CODES field whose value is SDK_INT (getFields() keeps no
        // order to index by) and appends the release string.
        String codeName = "";
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                if (field.getInt(null) == Build.VERSION.SDK_INT) codeName = field.getName();
            } catch (Exception ignored) {
                // not a static int: names no version
            }
        }
        infos.add(new SimpleModel(getString(R.string.os_v), codeName + " " + Build.VERSION.RELEASE));
        // Joins the country code with the stored mobile digits, e.g. 996 followed by the
        // nine-digit number.
        infos.add(new SimpleModel(getString(R.string.client_phone), BuildConfig.countryCode + DataStorage.instance.mobile));

        adapter.notifyDataSetChanged();

        // A minimum fetch interval of 3600 s means fetches within an hour are served from cache.
        // The in-app defaults from remote_config_defaults apply until a fetched value is
        // activated.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        getVersionCode();
    }

    @Override
    protected void onStart() {
        TrackerAnalytics.analytics(this, getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onUpdateClicked() {
        // Tries the Play Store app through the market scheme first. If no app can handle it,
        // ActivityNotFoundException sends the user to the web listing instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID)));
        }
    }

    @Override
    public void onCheckClicked() {
        checkVersion(version);
    }

    /**
     * Reads the active value at once, then fetches. Activation runs whether or not the fetch
     * succeeded, and its completion overwrites version, so a check made before then uses the
     * earlier value.
     */
    public void getVersionCode(){
        version = mFirebaseRemoteConfig.getString("android_version");
        Log.d("FirebaseRemoteConfig  ", mFirebaseRemoteConfig.getString("android_version") );
        mFirebaseRemoteConfig.fetch().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Timber.e("FirebaseRemoteConfig: Success -> " + version);
            } else {
                Timber.e("FirebaseRemoteConfig: Failed");
            }
            mFirebaseRemoteConfig.activate().addOnCompleteListener(activateTask ->
                    version = mFirebaseRemoteConfig.getString("android_version"));
        });
    }
    /**
     * Splits both versions on dots and compares the first three parts numerically. An empty remote
     * value, or fewer than three parts on either side, leaves the adapter untouched.
     */
    private void checkVersion(String version){
        Log.d("FirebaseRemoteConfig", " енен "+version);
        if (!version.isEmpty()){
            String[] newVersion = version.split("\\.");
            String[] oldVersion = BuildConfig.VERSION_NAME.split("\\.");
            if(newVersion.length < 3 || oldVersion.length < 3) return;
            int newVersionBig = Integer.parseInt(newVersion[0]);
            int newVersionMidle = Integer.parseInt(newVersion[1]);
            int newVersionSmall = Integer.parseInt(newVersion[2]);
            int oldVersionBig = Integer.parseInt(oldVersion[0]);
            int oldVersionMidle = Integer.parseInt(oldVersion[1]);
            int oldVersionSmall = Integer.parseInt(oldVersion[2]);
            // remote version is not newer than the installed one
            if(newVersionBig <= oldVersionBig
                    && (newVersionBig != oldVersionBig || newVersionMidle <= oldVersionMidle)
                    && (newVersionBig != oldVersionBig || newVersionMidle != oldVersionMidle || newVersionSmall <= oldVersionSmall)){
                // E.g. remote 5.6.4 against installed 5.6.4 gives true, as does remote 5.5.9.
                adapter.updateState(true);
            }else {
                // Reached only when the remote version is numerically newer, e.g. 5.7.0 against
                // 5.6.4. In that case the strings always differ, so false is passed.
                adapter.updateState(BuildConfig.VERSION_NAME.equals(version));
            }
        }
    }
}
