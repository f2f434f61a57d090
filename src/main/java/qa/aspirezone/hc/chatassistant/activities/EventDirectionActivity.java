/*
 * Finds the user's current position and then offers three ways to reach a destination given in the
 * "transpocoordinates" extra as "lat,lng". LocationBaseActivity delivers location callbacks, and
 * they are forwarded to SamplePresenter, which is built with this activity as its SampleView. The
 * SampleView callbacks locationFound and locationFailed drive the screen. The three buttons stay
 * disabled until the first location arrives. setupButtons then builds the ride-hailing link, the
 * transit link and the private-route data. With no network the screen shows a toast and closes at
 * once.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.locationutils.base.LocationBaseActivity;
import qa.aspirezone.hc.chatassistant.locationutils.configuration.Configurations;
import qa.aspirezone.hc.chatassistant.locationutils.configuration.LocationConfiguration;
import qa.aspirezone.hc.chatassistant.utils.DeviceUtility;
import qa.aspirezone.hc.chatassistant.utils.SamplePresenter;
import qa.aspirezone.hc.chatassistant.utils.Toaster;

public class EventDirectionActivity extends LocationBaseActivity implements SamplePresenter.SampleView{

    /**
     * The destination comes from the intent in onCreate. The source is set only once, from the
     * first location found.
     */
    Double sourceLat;
    Double sourceLong;
    Double destLat;
    Double destLong;

    Button privateBtn;
    Button publicBtn;
    Button uberBtn;

    private SamplePresenter samplePresenter = null;
    /**
     * setupButtons replaces this value with real coordinates before the button is enabled, so a
     * click always reads the rebuilt link.
     */
    String uberLink = "https://m.uber.com/ul/?client_id=YOUR_UBER_CLIENT_ID&action=setPickup&action=setPickup&pickup[latitude]={lat}&pickup[longitude]={lng}&dropoff[latitude]=25.322301&dropoff[longitude]= 51.437393";
    String googleLink = "";
    /**
     * Makes sure only the first location builds the links. Later locations leave them unchanged.
     */
    private Boolean isLocationFound = false;

    private AlertDialog loadingDialog = null;
    public static final int TAG_PERMISSION_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_direction);
        samplePresenter = new SamplePresenter(this);

        Intent intent = getIntent();
        // The extra must be present and hold at least two comma-separated numbers. Spaces are
        // removed first, so "25.32, 51.43" parses as 25.32 and 51.43. A missing extra throws
        // NullPointerException, a single value throws ArrayIndexOutOfBoundsException, and text
        // that is not a number throws NumberFormatException.
        String value = intent.getStringExtra("transpocoordinates");
        value = value.replace(" ","");

        Log.d("DEV LOG", "Values received: " + value);

        String[] coords = value.split(",");
        destLat = Double.parseDouble(coords[0]);
        destLong = Double.parseDouble(coords[1]);

        privateBtn = (Button)findViewById(R.id.privateBtn);
        publicBtn = (Button)findViewById(R.id.publicBtn);
        uberBtn = (Button)findViewById(R.id.uberBtn);

        // The buttons are disabled because their click handlers and links do not exist until
        // setupButtons runs.
        privateBtn.setEnabled(false);
        publicBtn.setEnabled(false);
        uberBtn.setEnabled(false);

        setupLoadingDialog();

        // The loading dialog is built first so it can be shown before the location request starts.
        if(DeviceUtility.isDeviceOnline(this)) {
            if(loadingDialog != null) {
                loadingDialog.show();
            }
            getLocation();

        }else{
            Toaster.INSTANCE.showToast(getString(R.string.check_your_internet_connection));
            finish();
        }
    }

    /**
     * setCanceledOnTouchOutside(false) stops taps outside the dialog from closing it. The back key
     * can still cancel it, because setCancelable is left at its default.
     */
    private void setupLoadingDialog() {
        AlertDialog.Builder progressDialogBuilder = new AlertDialog.Builder(EventDirectionActivity.this);

        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(EventDirectionActivity.this);
        View mView = layoutInflaterAndroid.inflate(R.layout.loading_dialog, null);

        progressDialogBuilder.setView(mView);

        loadingDialog = progressDialogBuilder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * LocationBaseActivity uses this configuration when getLocation runs.
     */
    @Override
    public LocationConfiguration getLocationConfiguration() {
        return Configurations.defaultConfiguration("Gimme the permission!", "Would you mind to turn GPS on?");
    }

    /**
     * Both location callbacks are passed straight to the presenter, which decides what the view
     * receives.
     */
    @Override
    public void onLocationChanged(Location location) {
        samplePresenter.onLocationChanged(location);
    }

    @Override
    public void onLocationFailed(int errorCode) {
        samplePresenter.onLocationFailed(errorCode);
    }

    /**
     * These progress hooks do nothing, because the loading dialog is the only progress indicator.
     */
    @Override
    public void updateProgress(String progress) {

    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void locationFound(Location location) {

        // The dialog is dismissed on every call, including a null location or a repeat call after
        // the first location.
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }

        // Only the first location found is used for the directions
        if((location != null) && (!isLocationFound)) {
            isLocationFound = true;
            sourceLat = location.getLatitude();
            sourceLong = location.getLongitude();
            setupButtons();
        }

    }

    /**
     * Dismissing and then showing the dialog leaves it on screen. getLocation is then asked again,
     * so failures keep retrying with no limit until a location arrives or the screen closes.
     */
    @Override
    public void locationFailed(String errorMessage) {
        // Keep the loading dialog up and retry
        if (loadingDialog != null){

            loadingDialog.dismiss();
            loadingDialog.show();
        }
        getLocation();
    }

    @Override
    public void setText(String text) {

    }

    @Override
    public String getText() {
        return "";
    }

    public void setupButtons(){
        privateBtn.setEnabled(true);
        publicBtn.setEnabled(true);
        uberBtn.setEnabled(true);



        // Each coordinate is appended as its Double text, so a latitude of 25.3223 appears in the
        // link as 25.3223.
        uberLink = "https://m.uber.com/ul/?client_id=YOUR_UBER_CLIENT_ID&action=setPickup&action=setPickup&pickup[latitude]=" +
                sourceLat + "&pickup[longitude]=" + sourceLong + "&dropoff[latitude]=" +
                destLat + "&dropoff[longitude]=" + destLong;

        // This transit link is not opened here. The public transport button passes it to
        // GoogleDirectionActivity in the "transpocoordinates" extra.
        googleLink = "https://www.google.com/maps/dir/?api=1&origin=" + sourceLat + "," + sourceLong + "&destination=" + destLat + "," + destLong + "&travelmode=transit";

        uberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("DEV LOG", "uber Link: " + uberLink);

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(uberLink));
                startActivity(intent);
            }
        });

        publicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("DEV LOG", "google Link: " + googleLink);
                Intent explicitIntent = new Intent(EventDirectionActivity.this, GoogleDirectionActivity.class);
                Bundle extras = new Bundle();
                extras.putString("transpocoordinates", googleLink);
                explicitIntent.putExtras(extras);
                startActivity(explicitIntent);
            }
        });

        privateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("DEV LOG", "private destination: " + destLat + "," + destLong + " source: " + sourceLat + "," + sourceLong);
                Intent explicitIntent = new Intent(EventDirectionActivity.this, EventPrivateActivity.class);
                // Builds a JSON object from the four numbers, for example
                // {"sourceLat":25.2,"sourceLong":51.5,"destLat":25.3,"destLong":51.4}. It uses the
                // same "transpocoordinates" extra key as the transit link. Each target activity
                // knows what format to expect from which screen starts it, not from the key.
                String data = "{\"sourceLat\":" +  sourceLat + ",\"sourceLong\":" + sourceLong + ",\"destLat\":" + destLat + ",\"destLong\":" + destLong + "}";
                Bundle extras = new Bundle();
                extras.putString("transpocoordinates", data);
                explicitIntent.putExtras(extras);
                startActivity(explicitIntent);
            }
        });
    }

    public void backPressed(View view){
        Log.d("DEV LOG", "Back Pressed");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed, so its window does not outlive
        // the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
