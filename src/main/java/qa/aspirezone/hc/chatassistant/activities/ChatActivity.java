/*
 * Hosts ChatFragment on a screen forced to English. onCreate switches the resource locale to "en"
 * before the fragment is added. onBackPressed sets the locale back to the language stored in
 * SharedPreferenceManager before the screen closes. Because of that order, the stored language is
 * already active again when control returns to the previous screen.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Locale;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.fragments.ChatFragment;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

public class ChatActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_layout);

        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        // Passing null display metrics to updateConfiguration keeps the current metrics, so only
        // the locale changes.
        conf.setLocale(new Locale("en"));
        res.updateConfiguration(conf, null);
        // After a configuration change the fragment manager restores the chat fragment itself.
        if (savedInstanceState == null) {
            setupHomeScreen();
        }
    }

    @Override
    public void onBackPressed(){
        // Restore the application language before leaving the English-only chat
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        String curLang = SharedPreferenceManager.INSTANCE.getApplicationLng();
        // The stored language code is used as-is as the Locale language, for example "ar" gives
        // new Locale("ar").
        conf.setLocale(new Locale(curLang));
        res.updateConfiguration(conf, null);
        super.onBackPressed();
        finish();
    }

    private void setupHomeScreen(){

        ChatFragment chatFragment = new ChatFragment();

        FragmentManager fMgr = getSupportFragmentManager();
        FragmentTransaction fTrans = fMgr.beginTransaction();
        // The fragment is added only on first creation, when baseContainer is still empty, so add
        // is enough here.
        fTrans.add(R.id.baseContainer, chatFragment);
        fTrans.commit();
    }
}
