/*
 * Runs the stadium direction screen, where the user picks ticket categories, scans a ticket, opens
 * directions for one of three stadiums, or uses a side drawer menu. onCreate inflates the layout,
 * initViews binds views, ticks checkboxes from saved SharedPreferenceManager flags and fills the
 * drawer list, and setListenersOnViews then sends every tap to onClick. Ticking one of general,
 * VIP or hospitality clears the other two, while the disabled flag is independent. onMenuItemClick
 * acts by list position, so the order of items in setupMenu decides what each position does.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import java.util.ArrayList;
import java.util.List;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.adapters.NavigationMenuAdapter;
import qa.aspirezone.hc.chatassistant.customs.CustomFontButton;
import qa.aspirezone.hc.chatassistant.models.NavigationMenuItemModel;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

/*
 * This class manages the stadium direction screen. It performs the following operations -
 * 1. This class stores the selected ticket category. (general ,hospitality ,Disabled and VIP)
 * 2. This class opens the ticket scanning screen.
 * 3. This class opens the directions for the selected stadium.
 *
 */

public class StadiumDirectionActivity extends LocalizationActivity implements View.OnClickListener{

    private CustomFontButton btnScan;
    private CustomFontButton btnStadiumInfo;
    private CustomFontButton btnDuhailStadiumInfo;
    private AppCompatImageView imgBackArrow;
    private AppCompatCheckBox checkbox_general;
    private AppCompatCheckBox checkbox_hospitality;
    private AppCompatCheckBox checkbox_disabled;
    private AppCompatCheckBox checkbox_vip;
    private CustomFontButton btnAlJanoubStadiumInfo;
    private AppCompatImageView imgMenu;
    private DrawerLayout drawer;
    private RecyclerView recyclerView;
    /**
     * The adapter is given this same list, so items added later in setupMenu show once the adapter
     * is notified.
     */
    private List<NavigationMenuItemModel> mNavMenuItems = new ArrayList<>();
    private NavigationMenuAdapter mMenuAdapter;

    /**
     * Only logoutFromApp reads this preference file; the category flags go through
     * SharedPreferenceManager instead.
     */
    private final static String SHARED_PREF_NAME = "AGCApp";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stadium_direction);
        // Initialize all the views.
        initViews();

        // Set all the listener on views.
        setListenersOnViews();
    }

    /**
     * This method initializes all the views declared on the activity layout.
     */
    private void initViews() {

        // The drawer and its list are bound here because openDrawer and the menu setup both need
        // them.
        imgMenu = (AppCompatImageView) findViewById(R.id.imgMenu);
        drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        recyclerView = (RecyclerView) findViewById(R.id.nav_drawer_recycler_view);

        btnScan = findViewById(R.id.btnScan);
        btnStadiumInfo = findViewById(R.id.btnStadiumInfo);
        btnDuhailStadiumInfo = findViewById(R.id.btnDuhailStadiumInfo);
        imgBackArrow = findViewById(R.id.imgBackArrow);
        //Checkboxes
        checkbox_general = findViewById(R.id.checkbox_general);
        checkbox_vip = findViewById(R.id.checkbox_vip);
        checkbox_hospitality = findViewById(R.id.checkbox_hospitality);
        checkbox_disabled = findViewById(R.id.checkbox_disabled);

        btnAlJanoubStadiumInfo = findViewById(R.id.btnAlJanoubStadiumInfo);
// Restore the saved checkbox states
        if(SharedPreferenceManager.INSTANCE.getIsGeneral()!=null && SharedPreferenceManager.INSTANCE.getIsGeneral()!=false)
        {
            // A null saved flag counts the same as false, and the code only ever ticks a box here,
            // so an unticked box keeps the state the layout gives it.
            checkbox_general.setChecked(true);
        }
        if(SharedPreferenceManager.INSTANCE.getIsVIP()!=null && SharedPreferenceManager.INSTANCE.getIsVIP()!=false)
        {
            checkbox_vip.setChecked(true);
        }
        if(SharedPreferenceManager.INSTANCE.getIsDisabled()!=null && SharedPreferenceManager.INSTANCE.getIsDisabled()!=false)
        {
            checkbox_disabled.setChecked(true);
        }
        if(SharedPreferenceManager.INSTANCE.getIsHospitality()!=null && SharedPreferenceManager.INSTANCE.getIsHospitality()!=false)
        {
            checkbox_hospitality.setChecked(true);
        }

        // The adapter is created over the list while it is still empty; setupMenu fills it
        // afterwards and calls notifyDataSetChanged.
        mMenuAdapter = new NavigationMenuAdapter(this,mNavMenuItems);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mMenuAdapter);
        setupMenu();

    }
    /**
     * Adds seven items, and their order is the contract with onMenuItemClick: 0 language, 1
     * emergency, 2 privacy, 3 terms, 4 user guide, 5 contact, 6 logout.
     */
    private void setupMenu() {
        NavigationMenuItemModel menuItem = new NavigationMenuItemModel(
                getResources().getDrawable(R.drawable.new_icon_arabic), getString(R.string.arabic));
        mNavMenuItems.add(menuItem);
        menuItem = new NavigationMenuItemModel(
                getResources().getDrawable(R.drawable.icon_emergency), getString(R.string.left_panel_emer));
        mNavMenuItems.add(menuItem);
        menuItem = new NavigationMenuItemModel(
                getResources().getDrawable(R.drawable.icon_privacy), getString(R.string.left_panel_privacy_pol));
        mNavMenuItems.add(menuItem);
        menuItem = new NavigationMenuItemModel(
                getResources().getDrawable(R.drawable.icon_terms), getString(R.string.left_panel_terms_condition));
        mNavMenuItems.add(menuItem);

        menuItem = new NavigationMenuItemModel(
                getResources().getDrawable(R.drawable.icon_userguide), getString(R.string.user_guide));
        mNavMenuItems.add(menuItem);

        menuItem = new NavigationMenuItemModel(
                getResources().getDrawable(R.drawable.icon_contact), getString(R.string.left_panel_contact_us));
        mNavMenuItems.add(menuItem);
        mNavMenuItems.add(new NavigationMenuItemModel(getResources().getDrawable(R.drawable.icon_logout), getString(R.string.logout)));
        // Needed because items were added straight into the shared list after the adapter was
        // attached.
        mMenuAdapter.notifyDataSetChanged();

    }

    /**
     * Maps a drawer position to an action using the order set in setupMenu, so reordering the menu
     * there means changing these cases too.
     */
    public void onMenuItemClick(int position) {
        switch(position){
            case 0:
                changeLanguage();
                break;
            case 1:
                startActivity(new Intent(this, EmergencyActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, TermsConditionActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, UserGuideActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case 6:
                logoutFromApp();
                break;
            default:
                break;
        }
        // The drawer is closed for every position, unknown ones included, and it closes on the END
        // side, the same side openDrawer opens.
        DrawerLayout drawer;
        drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.END);
    }
    /**
     * Logs out by storing null under "userKey" in the AGCApp preference file, then starting the
     * login screen.
     */
    private void logoutFromApp() {
        SharedPreferences authSharedPreference = getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE);
        authSharedPreference.edit().putString("userKey", null).apply();
        authSharedPreference.getString("userKey", null);
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // Clearing the task with a new task makes the login screen the only activity left, so Back
        // cannot return to this screen after logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Toggles between two languages: when the stored language is "en" it switches to "ar", and any
     * other stored value switches to "en".
     */
    private void changeLanguage() {
        if (SharedPreferenceManager.INSTANCE.getApplicationLng().contentEquals("en")) {
            // Item 0 is given the label of the language the user could switch to next, set before
            // the locale changes.
            mNavMenuItems.get(0).title = getString(R.string.arabic);

            setLanguage("ar");
            // The choice is saved through SharedPreferenceManager as well as applied with
            // setLanguage, so the next call to this method reads the new value.
            SharedPreferenceManager.INSTANCE.setApplicationLng("ar");
        }
        else {
            mNavMenuItems.get(0).title = getString(R.string.english);


            setLanguage("en");
            SharedPreferenceManager.INSTANCE.setApplicationLng("en");
        }
    }

    /**
     * This method sets the listener on all the views.
     */
    private void setListenersOnViews() {
        // The activity itself is the one listener for all ten views, and onClick tells them apart
        // by view id.
        btnScan.setOnClickListener(this);
        btnStadiumInfo.setOnClickListener(this);
        imgBackArrow.setOnClickListener(this);
        checkbox_general.setOnClickListener(this);
        checkbox_vip.setOnClickListener(this);
        checkbox_hospitality.setOnClickListener(this);
        checkbox_disabled.setOnClickListener(this);
        btnDuhailStadiumInfo.setOnClickListener(this);
        btnAlJanoubStadiumInfo.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The three stadium buttons open the same StadiumDirectionModeActivity and differ only in
        // the "getStadium" extra: "AlJanoub", "Duhail" or "Khalifa".
        switch (view.getId()) {

            case R.id.btnAlJanoubStadiumInfo:
                intent = new Intent(this,StadiumDirectionModeActivity.class);
                intent.putExtra("getStadium","AlJanoub");
                startActivity(intent);

                break;

            case R.id.btnDuhailStadiumInfo:
                intent = new Intent(this,StadiumDirectionModeActivity.class);
                intent.putExtra("getStadium","Duhail");
                startActivity(intent);

                break;
            case R.id.imgBackArrow:
                finish();

                break;
            case R.id.btnScan:
                startActivity(new Intent(this, ScanTicketActivity.class));

                break;
            case R.id.btnStadiumInfo:

                intent = new Intent(this,StadiumDirectionModeActivity.class);
                intent.putExtra("getStadium","Khalifa");
                startActivity(intent);

                break;
            // CompoundButton toggles its checked state before the click listener runs, so the
            // handlers below read the state after the tap.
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

            case R.id.imgMenu:
                openDrawer();
                break;
            default:
                break;
        }
    }
    /**
     * The null check lets this public method be called before initViews has bound the drawer
     * without throwing.
     */
    public void openDrawer() {
        if (drawer != null) {
            drawer.openDrawer(Gravity.END);
        }
    }

    /**
     * Example: with VIP ticked, tapping general ticks it, unticks VIP and hospitality, and saves
     * general=true, VIP=false, hospitality=false while disabled stays as it was.
     */
    private void generalCheckBoxHandling(){
        if(checkbox_general.isChecked())
        {

            // setChecked from code does not fire the click listener, so unticking the other boxes
            // here does not re-enter their handlers.
            checkbox_vip.setChecked(false);
            checkbox_hospitality.setChecked(false);

            SharedPreferenceManager.INSTANCE.setIsGeneral(true);
            SharedPreferenceManager.INSTANCE.setIsVIP(false);
            SharedPreferenceManager.INSTANCE.setIsHospitality(false);

        }else{
            // Unticking clears only this box's own flag, so it is possible to have none of
            // general, VIP or hospitality selected.
            SharedPreferenceManager.INSTANCE.setIsGeneral(false);

        }

    }

    /**
     * Mirrors generalCheckBoxHandling with VIP as the chosen category: ticking clears general and
     * hospitality in both the views and the saved flags.
     */
    private void vipCheckBoxHandling(){
        if(checkbox_vip.isChecked()) {

            checkbox_general.setChecked(false);
            checkbox_hospitality.setChecked(false);

            SharedPreferenceManager.INSTANCE.setIsGeneral(false);
            SharedPreferenceManager.INSTANCE.setIsVIP(true);
            SharedPreferenceManager.INSTANCE.setIsHospitality(false);
        }else{
            SharedPreferenceManager.INSTANCE.setIsVIP(false);
        }

    }

    /**
     * Same exclusive rule for hospitality: ticking it clears general and VIP, and unticking clears
     * only the hospitality flag.
     */
    private void hosCheckBoxHandling(){
        if(checkbox_hospitality.isChecked()) {

            checkbox_general.setChecked(false);
            checkbox_vip.setChecked(false);

            SharedPreferenceManager.INSTANCE.setIsGeneral(false);
            SharedPreferenceManager.INSTANCE.setIsVIP(false);
            SharedPreferenceManager.INSTANCE.setIsHospitality(true);
        }else{
            SharedPreferenceManager.INSTANCE.setIsHospitality(false);
        }
    }

    /**
     * The disabled flag is the one category that combines with others: it just saves the box's
     * current state and touches no other box or flag.
     */
    private void disabledCheckBox(){
        if(checkbox_disabled.isChecked()) {
            SharedPreferenceManager.INSTANCE.setIsDisabled(true);
        }else{
            SharedPreferenceManager.INSTANCE.setIsDisabled(false);
        }
    }


}
