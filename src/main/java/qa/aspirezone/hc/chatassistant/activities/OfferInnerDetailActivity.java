/*
 * Hosts a CollectionFragment as the whole content of the screen, handing it the intent's extras
 * unchanged.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.os.Bundle;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import qa.aspirezone.hc.chatassistant.fragments.CollectionFragment;

/**
 * One offer's detail screen, opened by the offer adapters with the offer as a JSON string in
 * "data". CollectionFragment shows it: the outlet name, and the offer and terms tabs.
 */
public class OfferInnerDetailActivity extends LocalizationActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager brings back the fragment it
        // had, and adding another would stack a second copy over it.
        if (savedInstanceState == null) {
            CollectionFragment fragment = new CollectionFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
