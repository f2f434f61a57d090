/*
 * Hosts the main screen: HomeFragment sits in baseContainer, the toolbar is hidden while
 * HomeFragment shows, and a navigation drawer opens from the end edge with rows built by
 * setupMenu. onCreate stores the activity in the static instance and asynchronously requests a
 * Firebase instance ID. On success it subscribes to the "all" and "developers" messaging topics,
 * and onCreate then runs init. onMenuItemClick takes a row position and either switches language,
 * opens an information screen or logs out, then closes the drawer.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.adapters.NavigationMenuAdapter;
import qa.aspirezone.hc.chatassistant.fragments.ChatFragment;
import qa.aspirezone.hc.chatassistant.fragments.HomeFragment;
import qa.aspirezone.hc.chatassistant.models.NavigationMenuItemModel;
import qa.aspirezone.hc.chatassistant.preferences.SharedPreference;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

public class BaseActivity extends LocalizationActivity implements View.OnClickListener {

    private static String identifier;
    private List<NavigationMenuItemModel> mNavMenuItems = new ArrayList<>();
    private NavigationMenuAdapter mMenuAdapter;
    private RecyclerView mRecyclerView;
    private static boolean bool_filterby;
    public TextView mTitle;

    private final static String SHARED_PREF_NAME = "AGCApp";

    private SharedPreference sharedPreference;

    private HomeFragment homeFragment = new HomeFragment();
    private ImageButton mChatButton;
    private Button mBackButton;
    private TextView mNavTitle;
    private FrameLayout toolbarContainer;

    private ArrayList<String> toolfilterData = new ArrayList<String>();
    private ArrayList<String> filterData = new ArrayList<String>();
    private ArrayList<String> abilityFilterData = new ArrayList<String>();
    private ArrayList<String> stylefilterData = new ArrayList<String>();
    /**
     * Set in onCreate to the most recently created BaseActivity; getInstance returns null before
     * any onCreate has run.
     */
    public static BaseActivity instance;
    Context context;

    public static BaseActivity getInstance() {
        return instance;
    }

    private Button btnLogout;
    private ActionBarDrawerToggle toggle;
    private DrawerLayout drawer;
    private AppCompatImageView imgChatBot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        instance = this;
        context = this;
        // The topic subscriptions start only after the instance ID request succeeds. Because the
        // listener is registered with this activity, the Tasks API removes it when the activity
        // stops.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {

                        Log.i("FCM Token", "token received");

                        FirebaseMessaging.getInstance().subscribeToTopic("all").addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Log.d("DANA LOG", "subscribe all");
                            }
                        });

                        FirebaseMessaging.getInstance().subscribeToTopic("developers").addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Log.d("DANA LOG", "subscribe developers");
                            }
                        });
                    }
                });
        init();
    }

    private void init() {

        /*************** Initialize Toolbar ***********/
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbarContainer = findViewById(R.id.toolbar_container);
        setSupportActionBar(toolbar);

        /***************** Initialize Drawer Items ******************/
        drawer = findViewById(R.id.drawer_layout);
        mNavTitle = (TextView) drawer.findViewById(R.id.tv_nav_title);

        /**************** For Navigation Drawer ************************/
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Makes the toolbar's drawer indicator match the drawer's current open or closed state.
        toggle.syncState();

        RecyclerView recyclerView = findViewById(R.id.nav_drawer_recycler_view);
        // The adapter is handed mNavMenuItems itself, still empty here; setupMenu fills it later
        // and notifies the adapter.
        mMenuAdapter = new NavigationMenuAdapter(this, mNavMenuItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mMenuAdapter);

        sharedPreference = new SharedPreference(this);

        setupMenu();

        // HomeFragment goes in first, so the toolbar starts hidden.
        setFragment(homeFragment);
    }


    /**
     * The add order sets the positions that onMenuItemClick switches on: 0 language, 1 emergency,
     * 2 privacy, 3 terms, 4 user guide, 5 contact, 6 logout.
     */
    private void setupMenu() {
        NavigationMenuItemModel navChangeLanguage = new NavigationMenuItemModel(getResources().getDrawable(R.drawable.new_icon_arabic), getString(R.string.arabic));
        mNavMenuItems.add(navChangeLanguage);

        NavigationMenuItemModel navEmergency = new NavigationMenuItemModel(getResources().getDrawable(R.drawable.icon_emergency), getString(R.string.left_panel_emer));
        mNavMenuItems.add(navEmergency);

        NavigationMenuItemModel navPrivacy = new NavigationMenuItemModel(getResources().getDrawable(R.drawable.icon_privacy), getString(R.string.left_panel_privacy_pol));
        mNavMenuItems.add(navPrivacy);

        NavigationMenuItemModel navPrivacyPol = new NavigationMenuItemModel(getResources().getDrawable(R.drawable.icon_terms), getString(R.string.left_panel_terms_condition));
        mNavMenuItems.add(navPrivacyPol);

        NavigationMenuItemModel navUserGuide = new NavigationMenuItemModel(getResources().getDrawable(R.drawable.icon_userguide), getString(R.string.user_guide));
        mNavMenuItems.add(navUserGuide);

        NavigationMenuItemModel navContactUs = new NavigationMenuItemModel(getResources().getDrawable(R.drawable.icon_contact), getString(R.string.left_panel_contact_us));
        mNavMenuItems.add(navContactUs);

        mNavMenuItems.add(new NavigationMenuItemModel(getResources().getDrawable(R.drawable.icon_logout), getString(R.string.logout)));

        mMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Positions follow the order setupMenu adds rows. Any other position does nothing except close
     * the drawer, on the END side that openDrawer uses.
     */
    public void onMenuItemClick(int position) {

        ChatFragment f = new ChatFragment();

        Intent intent = new Intent(BaseActivity.this, PrivacyActivity.class);

        switch (position) {

            case 0:
                changeLanguage();
                break;
            case 1:
                startActivity(new Intent(BaseActivity.this, EmergencyActivity.class));
                break;

            case 2:
                startActivity(intent);
                break;

            case 3:
                startActivity(new Intent(BaseActivity.this, TermsConditionActivity.class));
                break;

            case 4:
                startActivity(new Intent(BaseActivity.this, UserGuideActivity.class));
                break;
            case 5:
                startActivity(new Intent(BaseActivity.this, ContactUsActivity.class));
                break;

            case 6:
                logoutFromApp();
                break;
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.END);
    }

    /**
     * Storing null for userKey removes that key from the "AGCApp" preferences. LoginActivity then
     * starts with NEW_TASK and CLEAR_TASK, so the existing task, including this activity, is
     * cleared.
     */
    private void logoutFromApp() {

        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE);
        sharedPreferences.edit().putString("userKey", null).apply();
        String userKey = sharedPreferences.getString("userKey", null);

        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Toggles on the stored language: "en" switches to "ar", and any other value switches to "en".
     * The first drawer row's title is rewritten to match.
     */
    private void changeLanguage() {

        if (SharedPreferenceManager.INSTANCE.getApplicationLng().contentEquals("en")) {

            mNavMenuItems.get(0).title = getString(R.string.arabic);
            setLanguage("ar");
            SharedPreferenceManager.INSTANCE.setApplicationLng("ar");

        } else {

            mNavMenuItems.get(0).title = getString(R.string.english);
            setLanguage("en");
            SharedPreferenceManager.INSTANCE.setApplicationLng("en");
        }
    }

    /**
     * The toolbar is hidden only for HomeFragment. replace removes whatever fragment baseContainer
     * holds, and the commit is applied asynchronously.
     */
    private void setFragment(Fragment mFragment) {

        if (mFragment instanceof HomeFragment) {

            hideToolBar();

        } else {
            showToolBar();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.baseContainer, mFragment);
        fragmentTransaction.commit();
    }

    /**
     * toolbarContainer is null until init has looked it up.
     */
    private void hideToolBar() {
        if (toolbarContainer != null)
            toolbarContainer.setVisibility(View.GONE);
    }

    private void showToolBar() {
        if (toolbarContainer != null)
            toolbarContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Opens from the end edge, the same side that onMenuItemClick closes; does nothing before init
     * has set the drawer.
     */
    public void openDrawer() {
        if (drawer != null)
            drawer.openDrawer(GravityCompat.END);
    }

    @Override
    public void onClick(View v) {
    }
}
