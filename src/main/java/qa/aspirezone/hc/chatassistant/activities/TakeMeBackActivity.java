/*
 * Offers four places to be taken back to and waits for one device location fix before hiding the
 * loading dialog. initView reads the intent extras, hides the buttons that do not apply, builds
 * the dialog and, if the device is online, shows it and calls getLocation; if offline it shows a
 * toast and closes. Location callbacks are passed on to samplePresenter, and the first non-null
 * fix reported through locationFound is stored in lat and lng. Each button click passes a fixed
 * tag to takeMeBack on the instance held by MyMatchActivity's companion and then closes this
 * screen.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.customs.CustomFontButton;
import qa.aspirezone.hc.chatassistant.locationutils.base.LocationBaseActivity;
import qa.aspirezone.hc.chatassistant.locationutils.configuration.Configurations;
import qa.aspirezone.hc.chatassistant.locationutils.configuration.LocationConfiguration;
import qa.aspirezone.hc.chatassistant.utils.DeviceUtility;
import qa.aspirezone.hc.chatassistant.utils.SamplePresenter;
import qa.aspirezone.hc.chatassistant.utils.Toaster;

public class TakeMeBackActivity extends LocationBaseActivity implements View.OnClickListener, SamplePresenter.SampleView {

    /**
     * Starting values only; the first accepted fix in locationFound overwrites both.
     */
    private Double lat=25.263565, lng = 51.449984;
    private Double destLat = 0.0,  destLng = 0.0;
    /**
     * Turns true on the first non-null fix and stays true, so later fixes are ignored.
     */
    private Boolean isLocationFound = false;
    private Boolean isPublic = false;

    private CustomFontButton btnMyParking, btnTaxiStand, btnHosPickup, publicBtn;
    private String stadiumName ="";

    private SamplePresenter samplePresenter = null;

    private AlertDialog loadingDialog = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_me_back);

        initView();
    }




    private void initView()
    {
        // The extra defaults to false when absent; true hides the parking button below.
        isPublic = getIntent().getBooleanExtra("isPublic",false);
        // Compared further down, ignoring case, with one stadium name; on a match the pickup
        // button is hidden.
        stadiumName = getIntent().getStringExtra("stadiumName");
        btnMyParking = (CustomFontButton) findViewById(R.id.btnMyParking);
        publicBtn = (CustomFontButton) findViewById(R.id.publicBtn);
        btnTaxiStand = (CustomFontButton) findViewById(R.id.btnTaxiStand);
        btnHosPickup = (CustomFontButton) findViewById(R.id.btnHosPickup);
        // The presenter is created before getLocation is called, because onLocationChanged and
        // onLocationFailed pass their calls on to it.
        samplePresenter = new SamplePresenter(TakeMeBackActivity.this);

        btnMyParking.setOnClickListener(this);
        publicBtn.setOnClickListener(this);
        btnTaxiStand.setOnClickListener(this);
        btnHosPickup.setOnClickListener(this);

        if(isPublic)
        {
            btnMyParking.setVisibility(View.GONE);
        }

        if(stadiumName.equalsIgnoreCase("al janoub stadium"))
        {
            btnHosPickup.setVisibility(View.GONE);
        }

        // The dialog has to exist before the online branch can show it.
        setupLoadingDialog();
        if(DeviceUtility.isDeviceOnline(this)) {
            if (loadingDialog != null)
                loadingDialog.show();
            getLocation();
        }

        else
        {
            // With no connection, no location is requested and the screen closes at once.
            Toaster.INSTANCE.showToast(getString(R.string.check_your_internet_connection));
            finish();
        }
    }

    private void setupLoadingDialog(){

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialoglayout = inflater.inflate(R.layout.loading_dialog, null);
        dialogBuilder.setView(dialoglayout);

        loadingDialog = dialogBuilder.create();
        // Touches outside the dialog do not close it, so it normally stays up until locationFound
        // dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    public void onClick(View v) {


        // Each of the four button ids maps to one tag string; a click from any other view skips
        // the switch but still closes the screen.
        switch (v.getId())
        {
            case R.id.btnHosPickup:
                MyMatchActivity.Companion.getInstance().takeMeBack("Hospatility");
                break;
            case R.id.btnMyParking:
                MyMatchActivity.Companion.getInstance().takeMeBack("MyParking");
                break;
            case R.id.btnTaxiStand:
                MyMatchActivity.Companion.getInstance().takeMeBack("TaxiStand");
                break;
            case R.id.publicBtn:
                MyMatchActivity.Companion.getInstance().takeMeBack("Metro");
                break;




        }

        // This runs after every click, so the screen closes right after a choice is handed over.
        finish();
    }




    /**
     * These view callbacks do nothing here, and getText returns an empty string; the loading
     * dialog is handled by locationFound and locationFailed instead.
     */
    @Override
    public void setText(String input) {

    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public void updateProgress(String text) {

    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public LocationConfiguration getLocationConfiguration() {

        // Uses the default configuration with two fixed English prompt texts.
        return Configurations.defaultConfiguration("Gimme the permission!", "Would you mind to turn GPS on?");
    }

    @Override
    public void onLocationChanged(Location location) {
        samplePresenter.onLocationChanged(location);
    }

    @Override
    public void onLocationFailed(int type) {
        samplePresenter.onLocationFailed(type);

    }

    @Override
    public void locationFound(Location location) {

        // Example: a null fix is skipped; a first real fix sets the flag, stores its coordinates
        // and dismisses the dialog; a second fix changes nothing.
        if(location!=null && !isLocationFound)
        {
            isLocationFound = true;

            lat = location.getLatitude();
            lng = location.getLongitude();

            if(loadingDialog!=null)
                loadingDialog.dismiss();
        }
    }

    @Override
    public void locationFailed(String errorMessage) {

        // Keep the loading dialog up and ask for the location again
        if(loadingDialog!=null)
        {
            loadingDialog.dismiss();
            loadingDialog.show();
        }

        // Each failure calls getLocation again, so requests keep being made until a fix arrives or
        // the screen closes.
        getLocation();
    }



    /**
     * Has the public void (View) shape that a layout onClick attribute needs; it just closes the
     * screen.
     */
    public void backPressed(View v){
        finish();
    }
}
