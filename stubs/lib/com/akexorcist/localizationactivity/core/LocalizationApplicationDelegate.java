/*
 * Stand-in for the LocalizationActivity library's application delegate, which no registry here
 * serves: it keeps the language chosen in the app and applies it to the contexts it is given.
 */
package com.akexorcist.localizationactivity.core;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocalizationApplicationDelegate {
    private static final String PREFERENCES = "localization_activity";
    private static final String KEY_LANGUAGE = "language";

    public LocalizationApplicationDelegate(Application application) {
    }

    public Context attachBaseContext(Context context) {
        return applyLanguage(context);
    }

    public void onConfigurationChanged(Context context) {
        applyLanguage(context);
    }

    public Context getApplicationContext(Context applicationContext) {
        return applyLanguage(applicationContext);
    }

    /** Stores the language and applies it to the context's resources and the default locale. */
    public static void setLanguage(Context context, String language) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(KEY_LANGUAGE, language).apply();
        applyLanguage(context);
        if (context.getApplicationContext() != null) {
            applyLanguage(context.getApplicationContext());
        }
    }

    /** The stored language put in force on the context; with none stored the context stays. */
    public static Context applyLanguage(Context context) {
        String language = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(KEY_LANGUAGE, null);
        if (language == null) {
            return context;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (!locale.equals(configuration.locale)) {
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return context;
    }
}
