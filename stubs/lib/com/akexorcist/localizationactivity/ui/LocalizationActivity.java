/*
 * Stand-in for the LocalizationActivity library's activity, which no registry here serves: an
 * AppCompatActivity that shows itself in the language chosen in the app and switches it.
 */
package com.akexorcist.localizationactivity.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;

public class LocalizationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LocalizationApplicationDelegate.applyLanguage(this);
        super.onCreate(savedInstanceState);
    }

    /** Puts the language in force for the whole app and shows this screen again in it. */
    public void setLanguage(String language) {
        LocalizationApplicationDelegate.setLanguage(this, language);
        recreate();
    }
}
