/*
 * Shows a four-tab match schedule. onCreate inflates the layout and fills a ViewPager with four
 * fragments through a MatchScheduleAdapter. It then binds the TabLayout to that pager, so each tab
 * shows the title the adapter was given for it. Two click handlers take a View: one closes the
 * screen, and the other opens a link stored in the clicked view's tag.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.android.material.tabs.TabLayout;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.adapters.MatchScheduleAdapter;
import qa.aspirezone.hc.chatassistant.fragments.tab1matches;
import qa.aspirezone.hc.chatassistant.fragments.tab2matches;
import qa.aspirezone.hc.chatassistant.fragments.tab3matches;
import qa.aspirezone.hc.chatassistant.fragments.tab4matches;

public class MatchScheduleActivity extends LocalizationActivity {


    private ViewPager mViewPager;
    private MatchScheduleAdapter mSectionsPageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_schedule);

        mViewPager = (ViewPager)findViewById(R.id.view_pager);
        // The pager gets its adapter here, before setupWithViewPager below, so the TabLayout can
        // build its tabs from the adapter's page titles.
        setupViewPage(mViewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
    }

    private void setupViewPage(ViewPager viewPager){
        tab1matches tab1matches = new tab1matches();
        tab2matches tab2matches = new tab2matches();
        tab3matches tab3matches = new tab3matches();
        tab4matches tab4matches = new tab4matches();
        // Pages follow the order of the addFragment calls, so tab1matches is page 0 and
        // tab4matches is page 3.
        mSectionsPageAdapter = new MatchScheduleAdapter(getSupportFragmentManager());
        mSectionsPageAdapter.addFragment(tab1matches, getResources().getString(R.string.matchtab1_title));
        mSectionsPageAdapter.addFragment(tab2matches, getResources().getString(R.string.matchtab2_title));
        mSectionsPageAdapter.addFragment(tab3matches, getResources().getString(R.string.matchtab3_title));
        mSectionsPageAdapter.addFragment(tab4matches, getResources().getString(R.string.matchtab4_title));

        viewPager.setAdapter(mSectionsPageAdapter);

    }

    /**
     * The View parameter lets this serve as a layout click handler, and finish removes the screen
     * from the back stack.
     */
    public void backPressed(View view){
        finish();
    }


    public void launchWeb(View v){

        // The tag must hold the link as text. Empty text, or the word "null" in any letter case,
        // is skipped and no intent starts.
        String url = v.getTag().toString();
        if(url.length() > 0 && !url.equalsIgnoreCase("null")){
            // ACTION_VIEW with the parsed URI lets the system choose an app that can open it.
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
        }
    }

}
