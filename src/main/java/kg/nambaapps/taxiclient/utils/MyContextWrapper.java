/*
 * Returns a context whose resources use the given language code: wrap builds a Locale, sets it on
 * the configuration and wraps the resulting configuration context. On API 24 and later it also
 * replaces the process-wide default LocaleList.
 */
package kg.nambaapps.taxiclient.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String language) {

        Configuration config = context.getResources().getConfiguration();
        Locale sysLocale = new Locale(language);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(sysLocale);
            LocaleList localeList = new LocaleList(sysLocale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);

            context = context.createConfigurationContext(config);

        } else {
            config.setLocale(sysLocale);
            context = context.createConfigurationContext(config);

        }


        return new MyContextWrapper(context);
    }
}
