package kg.nambaapps.taxiclient.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.databinding.ItemLanguageBinding;
import kg.nambaapps.taxiclient.utils.Const;
import kg.nambaapps.taxiclient.utils.DataStorage;

/**
 * The app language: the "language" preference that SplashActivity, BaseActivity and the adapters
 * read ("ru", "ky" or "en", the codes DataStorage.getShortLang knows; empty means none chosen), and
 * the dialog that changes it.
 */
public class Language {

    public static final String[] CODES = {"ru", "ky", "en"};
    private static final int[] NAMES = {R.string.language_ru, R.string.language_ky, R.string.language_en};

    /**
     * The chosen language, or the language the context's resources are in when none is chosen.
     */
    public static String getCurrentLang(Context context) {
        String language = DataStorage.instance.sharedPreferences.getString("language", "");
        if (language.isEmpty()) {
            language = context.getResources().getConfiguration().locale.getLanguage();
        }
        return language;
    }

    /**
     * The name of the current language, as the language list shows it.
     */
    public static String getCurrentLangName(Context context) {
        String language = getCurrentLang(context);
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(language)) {
                return context.getString(NAMES[i]);
            }
        }
        return context.getString(NAMES[0]);
    }

    /**
     * Stores the language and tells the open screens, which recreate themselves in it
     * (BaseActivity.attachBaseContext wraps every new context in the stored language).
     */
    public static void setLanguage(Context context, String language) {
        DataStorage.instance.sharedPreferences.edit().putString("language", language).apply();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Const.BROADCAST_LOCALE_CHANGED));
    }

    /**
     * Lists the languages with the current one in bold. Picking another one stores it and runs
     * onChanged; picking the current one only closes the list.
     */
    public static void showChooser(Activity activity, Runnable onChanged) {
        String current = getCurrentLang(activity);
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return CODES.length;
            }

            @Override
            public String getItem(int position) {
                return CODES[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ItemLanguageBinding binding = convertView == null
                        ? ItemLanguageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                        : ItemLanguageBinding.bind(convertView);
                binding.languageTitle.setText(NAMES[position]);
                binding.languageTitle.setTypeface(null, CODES[position].equals(current) ? Typeface.BOLD : Typeface.NORMAL);
                return binding.getRoot();
            }
        };
        new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme)
                .setTitle(R.string.app_language)
                .setAdapter(adapter, (dialog, which) -> {
                    if (!CODES[which].equals(current)) {
                        setLanguage(activity, CODES[which]);
                        onChanged.run();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
