/*
 * Lets the user pick a match, a gate and a visitor category by hand, then opens
 * StadiumDirectionModeActivity with those choices joined into one slash-separated "format" extra.
 * On creation it downloads all matches, selects the first one, and that selection downloads the
 * gates of the match's stadium and selects the first gate. So matchId and gateId are normally
 * filled without a tap. The match and gate lists are shared with their adapters, and the public
 * getGatesByStadium and setGateData methods update the current selection. Any network error, empty
 * reply or offline device shows a toast and closes the activity. A side drawer offers a language
 * toggle, information screens and logout.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import net.cachapa.expandablelayout.ExpandableLayout;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.adapters.GateListAdapter;
import qa.aspirezone.hc.chatassistant.adapters.MatchListAdapter;
import qa.aspirezone.hc.chatassistant.adapters.NavigationMenuAdapter;
import qa.aspirezone.hc.chatassistant.customs.CustomFontButton;
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView;
import qa.aspirezone.hc.chatassistant.data.DataManager;
import qa.aspirezone.hc.chatassistant.data.ResultListenerNG;
import qa.aspirezone.hc.chatassistant.models.MatchItems;
import qa.aspirezone.hc.chatassistant.models.NavigationMenuItemModel;
import qa.aspirezone.hc.chatassistant.models.StadiumGatesItems;
import qa.aspirezone.hc.chatassistant.utils.DateFormatter;
import qa.aspirezone.hc.chatassistant.utils.DeviceUtility;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;
import qa.aspirezone.hc.chatassistant.utils.Toaster;

public class ScanTicketFailureActivity extends LocalizationActivity implements View.OnClickListener {

    /**
     * Name of the private preferences file that logoutFromApp clears the "userKey" entry in.
     */
    private static final String SHARED_PREF_NAME = "AGCApp";
    private CustomFontButton btnNavigate;
    private AppCompatCheckBox checkbox_general, checkbox_vip, checkbox_hospitality, checkbox_disabled;
    private LinearLayout linGateView, linMatchView;
    private AppCompatImageView fCountryImage, sCountryImage;
    private CustomFontTextView fCountryName, sCountryName;
    private CustomFontTextView txtGateNo, txtGoBack, txtMatchTime, txtMatchDate;
    private ExpandableLayout expandGateView, expandMatchView;
    private RecyclerView matchListView, gateListView;
    /**
     * An empty string means "not chosen yet"; goToModeScreen refuses to continue while either is
     * empty.
     */
    private String gateId = "", matchId = "";
    /**
     * Start value only; goToModeScreen always overwrites it from the checkboxes before it is used.
     */
    private String userType = "General";
    /**
     * Both lists are handed to their adapters in initViews, so they are only ever cleared and
     * refilled in place; assigning new lists would leave the adapters showing the old objects.
     */
    private ArrayList<MatchItems> matchList = new ArrayList<>();
    private ArrayList<StadiumGatesItems> gateList = new ArrayList<>();
    /**
     * Stays null until setupLoadingDialog runs, which is why every show and dismiss is
     * null-checked.
     */
    private AlertDialog loadingDialog = null;
    /**
     * Read once in initViews; getGatesByStadium uses it to choose English or Arabic team names, so
     * a later language change does not affect it.
     */
    private String applicationLng = "";

    private AppCompatImageView imgBackArrow, imgMenu;
    private DrawerLayout drawer;
    private RecyclerView recyclerView;
    private NavigationMenuAdapter mMenuAdapter;
    /**
     * List order is significant: the index of each entry is the position onMenuItemClick switches
     * on.
     */
    private List<NavigationMenuItemModel> mNavMenuItems = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views, adapters and the loading dialog must exist before listeners are attached and
        // before the first download shows the dialog, hence this order.
        setContentView(R.layout.activity_scan_ticket_faliure);
        initViews();
        setListenersOnViews();
        getAllMatchList();
    }

    private void getAllMatchList() {
        // When offline the activity shows a toast and closes at once, since it cannot work without
        // the match list.
        if (DeviceUtility.isDeviceOnline(this)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            DataManager.getInstance().getAllMatches(new ResultListenerNG<MatchItems[]>() {
                @Override
                public void onSuccess(MatchItems[] data) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // A null or empty reply counts as a failure and closes the screen, the same as
                    // a network error.
                    if (data != null && data.length > 0) {
                        matchList.clear();
                        for (MatchItems items : data) {
                            matchList.add(items);
                            Objects.requireNonNull(matchListView.getAdapter()).notifyDataSetChanged();
                        }

                        // Auto-selects the first match, which fills the match header and starts
                        // the gate download for its stadium.
                        if (matchList.size() > 0) {
                            getGatesByStadium(matchList.get(0));
                        }
                    } else {
                        Toaster.INSTANCE.showToast(getString(R.string.something_went_wrong));
                        finish();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Toaster.INSTANCE.showToast(getString(R.string.something_went_wrong));
                    finish();
                }
            });
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Toaster.INSTANCE.showToast(getString(R.string.check_your_internet_connection));
            finish();
        }
    }

    private void initViews() {

        applicationLng = SharedPreferenceManager.INSTANCE.getApplicationLng();
        imgBackArrow = findViewById(R.id.backArrow);
        drawer = findViewById(R.id.drawer_layout);

        recyclerView = findViewById(R.id.nav_drawer_recycler_view);
        imgMenu = findViewById(R.id.imgMenuIcon);

        btnNavigate = findViewById(R.id.btnNavigate);
        checkbox_general = findViewById(R.id.checkbox_general);
        checkbox_vip = findViewById(R.id.checkbox_vip);
        checkbox_hospitality = findViewById(R.id.checkbox_hospitality);
        checkbox_disabled = findViewById(R.id.checkbox_disabled);
        linMatchView = findViewById(R.id.linMatchView);
        fCountryImage = findViewById(R.id.fCountryImage);
        sCountryImage = findViewById(R.id.sCountryImage);
        fCountryName = findViewById(R.id.fCountryName);
        sCountryName = findViewById(R.id.sCountryName);
        linGateView = findViewById(R.id.linGateView);
        txtGateNo = findViewById(R.id.txtGateNo);

        expandMatchView = findViewById(R.id.expandMatchView);
        expandGateView = findViewById(R.id.expandGateView);
        matchListView = findViewById(R.id.matchListView);
        gateListView = findViewById(R.id.gateListView);
        txtMatchTime = findViewById(R.id.txtMatchTime);
        txtMatchDate = findViewById(R.id.txtMatchDate);

        // The adapter wraps mNavMenuItems, so setupMenu can fill that list later and only needs to
        // notify the adapter.
        mMenuAdapter = new NavigationMenuAdapter(this, mNavMenuItems);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mMenuAdapter);

        // Must run after mMenuAdapter is created above, because setupMenu calls
        // notifyDataSetChanged on it.
        setupMenu();

        // Created here, before getAllMatchList runs in onCreate, so the first download can show
        // it.
        setupLoadingDialog();
        matchListView.setHasFixedSize(true);
        MatchListAdapter adapter = new MatchListAdapter(this, matchList);
        matchListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        matchListView.setAdapter(adapter);

        gateListView.setHasFixedSize(true);
        GateListAdapter gateAdapter = new GateListAdapter(this, gateList);
        gateListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        gateListView.setAdapter(gateAdapter);
    }

    private void setupLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.loading_dialog, null);
        builder.setView(view);
        loadingDialog = builder.create();
        // Outside touches do not close the spinner; only the callbacks and offline branches
        // dismiss it.
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Adds seven entries at positions 0 to 6, matching the cases in onMenuItemClick: language,
     * emergency, user guide, privacy, terms, contact and logout.
     */
    private void setupMenu() {
        NavigationMenuItemModel changeLanguage = new NavigationMenuItemModel(getResources().getDrawable(R.drawable.new_icon_arabic), getString(R.string.arabic));
        mNavMenuItems.add(changeLanguage);

        NavigationMenuItemModel emergencyMenu = new NavigationMenuItemModel(getResources().getDrawable(R.drawable.icon_emergency), getString(R.string.left_panel_emer));
        mNavMenuItems.add(emergencyMenu);

        NavigationMenuItemModel usrGuide = new NavigationMenuItemModel(getResources().getDrawable(R.drawable.icon_userguide), getString(R.string.user_guide));
        mNavMenuItems.add(usrGuide);

        NavigationMenuItemModel privacy = new NavigationMenuItemModel(getResources().getDrawable(R.drawable.icon_privacy), getString(R.string.left_panel_privacy_pol));
        mNavMenuItems.add(privacy);

        NavigationMenuItemModel termsCondition = new NavigationMenuItemModel(getResources().getDrawable(R.drawable.icon_terms), getString(R.string.left_panel_terms_condition));
        mNavMenuItems.add(termsCondition);

        NavigationMenuItemModel contactUs = new NavigationMenuItemModel(getResources().getDrawable(R.drawable.icon_contact), getString(R.string.left_panel_contact_us));
        mNavMenuItems.add(contactUs);
        mNavMenuItems.add(new NavigationMenuItemModel(getResources().getDrawable(R.drawable.icon_logout), getString(R.string.logout)));

        mMenuAdapter.notifyDataSetChanged();
    }


    /**
     * Any position outside 0 to 6 does nothing except close the drawer below.
     */
    public void onMenuItemClick(int position) {
        switch (position) {
            case 0:
                changeLanguage();
                break;
            case 1:
                startActivity(new Intent(this, EmergencyActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, UserGuideActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, TermsConditionActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case 6:
                logoutFromApp();
                break;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.END);
    }

    /**
     * Storing null for "userKey" removes that preference. The CLEAR_TASK and NEW_TASK flags start
     * LoginActivity in a fresh task, so back cannot return to this screen.
     */
    private void logoutFromApp() {
        SharedPreferences sharedPref = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        sharedPref.edit().putString("userKey", null).apply();
        sharedPref.getString("userKey", null);
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Toggles between the two languages using the persisted setting. "en" switches to "ar", and
     * any other stored value, including an empty one, switches to "en". The first drawer entry's
     * title is rewritten to match.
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
     * All seven views share onClick below, which dispatches on the clicked view's id.
     */
    private void setListenersOnViews() {
        btnNavigate.setOnClickListener(this);
        checkbox_general.setOnClickListener(this);
        checkbox_vip.setOnClickListener(this);
        checkbox_hospitality.setOnClickListener(this);
        checkbox_disabled.setOnClickListener(this);
        linMatchView.setOnClickListener(this);
        linGateView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnNavigate:
                goToModeScreen();
                break;
            case R.id.checkbox_general:
                generalCheckBoxHandling();
                break;
            case R.id.checkbox_vip:
                vipCheckBoxHandling();
                break;
            case R.id.checkbox_hospitality:
                hosCheckBoxHandling();
                break;
            case R.id.checkbox_disabled:
                disabledCheckBox();
                break;
            case R.id.linMatchView:
                openMatchView();
                break;
            case R.id.linGateView:
                openGateView();
                break;
        }
    }

    /**
     * Collapsing is always allowed, but expanding only happens once matches are loaded, so an
     * empty list never opens.
     */
    private void openMatchView() {
        if (expandMatchView.isExpanded()) {
            expandMatchView.collapse();
        } else {
            // If match list is available
            if (matchList.size() > 0) {
                expandMatchView.expand();
            }
        }
    }

    /**
     * Same rule as openMatchView, using the gate list.
     */
    private void openGateView() {
        if (expandGateView.isExpanded()) {
            expandGateView.collapse();
        } else {
            // If gate list is available
            if (gateList.size() > 0) {
                expandGateView.expand();
            }
        }
    }

    private void disabledCheckBox() {


    }

    /**
     * General, VIP and Hospitality act as one exclusive group. Checking one clears the other two,
     * while unchecking leaves the others alone. The disabled box is independent and can be
     * combined with any of them.
     */
    private void generalCheckBoxHandling() {
        if (checkbox_general.isChecked()) {
            //Its checked
            checkbox_vip.setChecked(false);
            checkbox_hospitality.setChecked(false);

        }

    }

    private void vipCheckBoxHandling() {
        if (checkbox_vip.isChecked()) {
            //Its checked
            checkbox_general.setChecked(false);
            checkbox_hospitality.setChecked(false);
        }
    }

    private void hosCheckBoxHandling() {
        if (checkbox_hospitality.isChecked()) {
            //Its checked
            checkbox_general.setChecked(false);
            checkbox_vip.setChecked(false);
        }
    }

    /**
     * The branch order matters because combinations with the disabled box are tested before the
     * single boxes. General plus disabled gives "Disabled". VIP plus disabled gives "VIP",
     * hospitality plus disabled gives "Hospitality", and disabled alone reaches the final else as
     * "Disabled". No box at all gives "".
     */
    private void goToModeScreen() {

        if (!checkbox_general.isChecked() && !checkbox_vip.isChecked() && !checkbox_hospitality.isChecked() && !checkbox_disabled.isChecked()) {
            userType = "";
        } else if (checkbox_general.isChecked() && checkbox_disabled.isChecked()) {
            userType = "Disabled";
        } else if (checkbox_vip.isChecked() && checkbox_disabled.isChecked()) {
            userType = "VIP";
        } else if (checkbox_hospitality.isChecked() && checkbox_disabled.isChecked()) {
            userType = "Hospitality";
        } else if (checkbox_general.isChecked()) {
            userType = "General";
        } else if (checkbox_vip.isChecked()) {
            userType = "VIP";
        } else if (checkbox_hospitality.isChecked()) {
            userType = "Hospitality";
        } else {
            userType = "Disabled";
        }

        // Checks run in a fixed order: category, then match, then gate. Only the first missing
        // item is reported, and nothing is started until all three are set.
        if (TextUtils.isEmpty(userType)) {
            Toaster.INSTANCE.showToast(getString(R.string.usertype_validation));
        } else if (TextUtils.isEmpty(matchId)) {
            Toaster.INSTANCE.showToast(getString(R.string.match_validation));
        } else if (TextUtils.isEmpty(gateId)) {
            Toaster.INSTANCE.showToast(getString(R.string.gate_validation));
        } else {
            Intent modeScreenIntent = new Intent(this, StadiumDirectionModeActivity.class);
            modeScreenIntent.putExtra("isFromManual", true);
            // With gateId "G1", matchId "M5" and VIP checked this gives "G1/M5/NA/VIP": gate,
            // match, the literal "NA", then category.
            modeScreenIntent.putExtra("format", gateId + "/" + matchId + "/" + "NA" + "/" + userType);
            startActivity(modeScreenIntent);
            // Closed after starting the next screen, so back from there skips this picker.
            finish();
        }
    }

    public void openDrawer() {
        if (drawer != null) {
            // Opens the drawer from the end edge, the same edge onMenuItemClick closes.
            drawer.openDrawer(Gravity.END);
        }
    }

    /**
     * Makes the given match the current one. It collapses both dropdowns, stores matchId, and
     * fills the team names, flags, time and date. It then downloads gates for the match's stadium
     * and selects the first one. If the stadium is empty nothing changes, not even matchId.
     */
    public void getGatesByStadium(MatchItems items) {

        if (expandMatchView.isExpanded()) {
            expandMatchView.collapse();
        }
        if (expandGateView.isExpanded()) {
            expandGateView.collapse();
        }
        try {
            if (!TextUtils.isEmpty(items.getStadium())) {
                matchId = items.getMatchid();
                // Any stadium containing "Abdullah bin Khalifa" is replaced by a fixed name that
                // is already percent-encoded. Other names have only their spaces encoded on the
                // next line. For example, "Khalifa International Stadium" becomes
                // "Khalifa%20International%20Stadium".
                String stadiumName = items.getStadium().contains("Abdullah bin Khalifa") ? "Al%20Duhail%20Stadium%20-%20Abdullah%20Bin%20Khalifa%20Stadium" : items.getStadium();
                stadiumName = stadiumName.replaceAll(" ", "%20");
                if (applicationLng.contentEquals("en")) {
                    fCountryName.setText(items.getCountry());
                    sCountryName.setText(items.getOpponentCountry());
                } else {
                    fCountryName.setText(items.getArcountry());
                    sCountryName.setText(items.getAroppnCtry());
                }

                // When the first team is "TBD" in any letter case, neither flag is loaded and the
                // image views keep whatever they showed before.
                if (!items.getCountry().equalsIgnoreCase("TBD")) {
                    Picasso.with(this).load(items.getCountryImageUrl()).into(fCountryImage);
                    Picasso.with(this).load(items.getOpponentCountryImageUrl()).into(sCountryImage);
                }

                if (!TextUtils.isEmpty(items.getMatchDate())) {
                    // Parser and formatter both use the device's default time zone, so the shown
                    // time keeps the clock value of the string. For example, "2022-11-20T19:00:00"
                    // is shown as "07:00 PM", with the AM/PM marker following the default locale.
                    SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    Date date = parser.parse(items.getMatchDate());
                    SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aa");
                    txtMatchTime.setText(formatter.format(date));
                    txtMatchDate.setText(DateFormatter.getDateFromUTCDate("yyyy-MM-dd'T'HH:mm:ss", "dd MMMM", items.getMatchDate()));
                }
                // The header becomes visible once a match with a stadium has been applied, even if
                // the date field was empty.
                linMatchView.setVisibility(View.VISIBLE);
                if (DeviceUtility.isDeviceOnline(this)) {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    DataManager.getInstance().getAllGatesByStadium(stadiumName, new ResultListenerNG<StadiumGatesItems[]>() {
                        @Override
                        public void onSuccess(StadiumGatesItems[] gates) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // A stadium with no gates closes the screen, even though a match was
                            // already chosen.
                            if (gates != null && gates.length > 0) {
                                gateList.clear();
                                for (StadiumGatesItems items : gates) {
                                    gateList.add(items);
                                    Objects.requireNonNull(gateListView.getAdapter()).notifyDataSetChanged();
                                }

                                // Auto-selects the first gate so gateId is set without the user
                                // opening the gate list.
                                if (gateList.size() > 0) {
                                    setGateData(gateList.get(0));
                                }
                            } else {
                                Toaster.INSTANCE.showToast(getString(R.string.something_went_wrong));
                                finish();
                            }

                        }

                        @Override
                        public void onError(VolleyError error) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            Toaster.INSTANCE.showToast(getString(R.string.something_went_wrong));
                            finish();
                        }
                    });
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Toaster.INSTANCE.showToast(getString(R.string.check_your_internet_connection));
                    finish();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records the gate whose id goes into the "format" extra and shows its name. The dropdown is
     * collapsed first so the choice is visible.
     */
    public void setGateData(StadiumGatesItems items) {
        if (expandGateView.isExpanded()) {
            expandGateView.collapse();
        }
        gateId = items.getGateId();
        txtGateNo.setText(items.getGateName());
    }


    /**
     * The View argument is not used; the method simply closes the screen.
     */
    public void clickBackArrow(View vv) {
        finish();
    }

    public void onMenuClick(View view) {
        openDrawer();
    }
}
