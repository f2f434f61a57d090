/*
 * Finds the device location, then fetches the ticket data for the user and reads a destination
 * point from the first gate's code. Which of the three fetches runs depends on the intent extras.
 * onCreate calls initViews, and initViews starts getLocation. The location callbacks go to
 * SamplePresenter, and this activity gets locationFound or locationFailed back as the SampleView.
 * The first fix triggers one fetch. Empty or failed responses open ScanTicketFailureActivity, and
 * an offline device gets a toast and the screen closes. Button handlers open MyMatchActivity in
 * one of three modes, or an Uber link from the current position to the gate.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.customs.CustomFontButton;
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView;
import qa.aspirezone.hc.chatassistant.customs.MyMatches;
import qa.aspirezone.hc.chatassistant.data.DataManager;
import qa.aspirezone.hc.chatassistant.data.ResultListenerNG;
import qa.aspirezone.hc.chatassistant.locationutils.base.LocationBaseActivity;
import qa.aspirezone.hc.chatassistant.locationutils.configuration.Configurations;
import qa.aspirezone.hc.chatassistant.locationutils.configuration.LocationConfiguration;
import qa.aspirezone.hc.chatassistant.models.GateItems;
import qa.aspirezone.hc.chatassistant.models.TicketInfoItems;
import qa.aspirezone.hc.chatassistant.utils.DeviceUtility;
import qa.aspirezone.hc.chatassistant.utils.JSonDBClass;
import qa.aspirezone.hc.chatassistant.utils.SamplePresenter;
import qa.aspirezone.hc.chatassistant.utils.Toaster;

/**
 * Acts as both the click listener for the popup buttons and the view that SamplePresenter reports
 * location results to.
 */
public class StadiumDirectionModeActivity extends LocationBaseActivity implements View.OnClickListener,
        SamplePresenter.SampleView {

    private LinearLayout linPrivateVehicle, linMetro, linUber;

    /**
     * lat/lng hold the pickup point and are overwritten by the first fix in locationFound.
     * destLat/destLng stay 0.0 until a gate code parses, and openUberUrl does nothing while either
     * one is 0.
     */
    private Double lat = 25.263565, lng = 51.449984, destLat = 0.0, destLng = 0.0;

    private SamplePresenter samplePresenter = null;
    /**
     * Latch so that only the first non-null fix starts a fetch; it is never reset, so later fixes
     * are ignored.
     */
    private Boolean isLocationFound = false;
    /**
     * Shown while the location and the ticket request are pending; every response branch and
     * offline branch dismisses it.
     */
    private AlertDialog loadingDialog = null;
    private AppCompatImageView imgBackArrow;
    /**
     * Holds the last non-empty response; only element 0 is ever read.
     */
    private TicketInfoItems[] ticketResponse = null;
    /**
     * ticketId comes from the intent. An empty or absent value makes locationFound use the stadium
     * lookup instead of the ticket lookup. sName is the stadium key passed in as "getStadium".
     */
    private String ticketId = "",sName="";
    /**
     * A dialog with two buttons whose clicks go to onClick. It is created without being shown and
     * cannot be dismissed by touching outside it.
     */
    private AlertDialog popupLoadingDialog = null;
    private CustomFontTextView msg;
    private CustomFontButton btnFirst;
    private CustomFontButton btnSecond;
    /**
     * When true, the gate lookup by format runs no matter what ticketId holds.
     */
    private Boolean isFromManual = false;
    private String format = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sName is read before any view setup because later it is forwarded to MyMatchActivity and
        // mapped to a stadium name in getTicketDetailsByStadium.
        sName=getIntent().getStringExtra("getStadium");
        Log.d("APP LOG","getStadium is: "+sName);
        setContentView(R.layout.activity_stadium_direc_mode);
        initViews();
        setListenersOnViews();
    }

    private void initViews() {
        // These extras must be read before getLocation at the end of this method, because
        // locationFound branches on isFromManual and ticketId.
        isFromManual = getIntent().getBooleanExtra("isFromManual", false);
        format = getIntent().getStringExtra("format");
        ticketId = getIntent().getStringExtra("ticketId");

        samplePresenter = new SamplePresenter(this);

        imgBackArrow = (AppCompatImageView) findViewById(R.id.imgBackArrow);

        // Both dialogs are built before the online check so that loadingDialog exists when it is
        // shown a few lines down.
        setupPopupLoadingDialog();
        setupLoadingDialog();
        if (DeviceUtility.isDeviceOnline(this)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            getLocation();
        } else {
            Toaster.INSTANCE.showToast(getString(R.string.check_your_internet_connection));
            finish();
        }
    }

    /**
     * Inflates popup_screen, sets the manual-details message and routes both buttons to this
     * activity's onClick.
     */
    private void setupPopupLoadingDialog() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View d = inflater.inflate(R.layout.popup_screen, null);
        builder1.setView(d);
        popupLoadingDialog = builder1.create();
        popupLoadingDialog.setCanceledOnTouchOutside(false);
        msg = d.findViewById(R.id.msg);
        btnFirst = d.findViewById(R.id.btnFirst);
        btnSecond = d.findViewById(R.id.btnSecond);

        msg.setText(getString(R.string.manual_details_msg));
        btnFirst.setOnClickListener(this);
        btnSecond.setOnClickListener(this);

    }

    /**
     * Builds the spinner dialog from loading_dialog; it is not cancelable by touching outside, so
     * it stays up until code dismisses it.
     */
    private void setupLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View d = inflater.inflate(R.layout.loading_dialog, null);
        builder.setView(d);
        loadingDialog = builder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The SampleView progress and text callbacks have no use on this screen: they do nothing, and
     * getText returns an empty string.
     */
    @Override
    public void dismissProgress() {
    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public void setText(String text) {
    }

    @Override
    public void updateProgress(String text) {

    }

    private void setListenersOnViews() {

    }

    /**
     * btnFirst opens the failure screen, btnSecond only closes this screen, and imgBackArrow
     * closes it. The popup is cancelled before finish so it is not left attached to a finishing
     * activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFirst:
                if (popupLoadingDialog != null) {
                    popupLoadingDialog.cancel();
                }
                Intent intent = new Intent(this, ScanTicketFailureActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btnSecond:
                if (popupLoadingDialog != null) {
                    popupLoadingDialog.cancel();
                }
                finish();
                break;
            case R.id.imgBackArrow:
                finish();
                break;
        }
    }

    /**
     * Shared exit for error and empty responses. finish removes this screen, so going back from
     * the failure screen skips it.
     */
    private void openScanFailureScreen() {
        Intent intent = new Intent(this, ScanTicketFailureActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Click handler taking a View. It forwards the stadium, ticket id, manual flag and format to
     * MyMatchActivity with no mode flag. The public and walk variants below add isPublic or
     * isWalk.
     */
    public void openPrivateView(View v) {

        Intent intent = new Intent(this, MyMatchActivity.class);
        intent.putExtra("getStadium", sName);
        intent.putExtra("ticketId",ticketId);
        intent.putExtra("isFromManual", isFromManual);
        intent.putExtra("format", format);
        startActivity(intent);
    }

    public void openPublicView(View v) {
        Intent intent = new Intent(this, MyMatchActivity.class);
        intent.putExtra("isPublic", true);
        intent.putExtra("getStadium", sName);
        intent.putExtra("ticketId",ticketId);
        intent.putExtra("isFromManual", isFromManual);
        intent.putExtra("format", format);
        startActivity(intent);
    }

    public void openWalkView(View v) {
        Intent intent = new Intent(this, MyMatchActivity.class);
        intent.putExtra("isWalk", true);
        intent.putExtra("getStadium", sName);
        intent.putExtra("ticketId",ticketId);

        intent.putExtra("isFromManual", isFromManual);
        intent.putExtra("format", format);
        startActivity(intent);
    }

    /**
     * Opens an Uber universal link with pickup at lat/lng and dropoff at the gate. %s on a Double
     * uses Double.toString, so 25.263565 becomes "25.263565". The catch also absorbs the exception
     * startActivity throws when no app can handle the link.
     */
    public void openUberUrl(View v) {
        try {
            // Both coordinates must be non-zero. For example, destLat 25.1 with destLng 0.0 opens
            // nothing, which happens when a gate code had no second part.
            if(destLat!=0&&destLng!=0){
                String uri = String.format("https://m.uber.com/ul/?client_id=%s&action=setPickup&pickup[latitude]=%s&pickup[longitude]=%s&dropoff[latitude]=%s&dropoff[longitude]=%s",
                        getString(R.string.uber_client_id), lat, lng, destLat, destLng);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The default configuration, with the permission rationale text and the text asking the user
     * to turn GPS on.
     */
    @Override
    public LocationConfiguration getLocationConfiguration() {
        return Configurations.defaultConfiguration("Gimme the permission!", "Would you mind to turn GPS on?");
    }

    /**
     * Location updates and failures go to the presenter, which answers through locationFound or
     * locationFailed.
     */
    @Override
    public void onLocationChanged(Location location) {
        samplePresenter.onLocationChanged(location);
    }

    @Override
    public void onLocationFailed(int type) {
        samplePresenter.onLocationFailed(type);
    }

    /**
     * On the first location found, stores it as the pickup point and loads the ticket details.
     *
     * @param location
     */
    @Override
    public void locationFound(Location location) {
        if (location != null) {
            if (!isLocationFound) {
                isLocationFound = true;
                lat = location.getLatitude();
                lng = location.getLongitude();
                // Chooses the fetch. isFromManual=true uses the gate lookup by format. Otherwise
                // ticketId null or "" uses the stadium lookup, and a value such as "T1" uses the
                // ticket lookup.
                if (!isFromManual) {
                    if(TextUtils.isEmpty(ticketId)){
                        getTicketDetailsByStadium();
                    }else {
                        getTicketInfoDetails();
                    }
                } else {
                    getticketinformationbygate();
                }
            }
        }
    }

    /**
     * Fetches ticket info by the format extra. On a response with gate items it adds the match to
     * the saved list and sets the destination from the first gate.
     */
    private void getticketinformationbygate() {
        if (DeviceUtility.isDeviceOnline(this)) {
            DataManager.getInstance().getticketinformationbygate(format, new ResultListenerNG<TicketInfoItems[]>() {
                @Override
                public void onSuccess(TicketInfoItems[] value) {
                    // Dismissed before any branching so that the success, empty and exception
                    // paths all clear the spinner.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // A null or zero-length array counts as failure and leaves the screen.
                    if (value != null && value.length > 0) {
                        ticketResponse = value;
                        try {
                            // Only a response with at least one gate item is saved; without gates
                            // nothing is stored and destLat/destLng stay 0.
                            if(ticketResponse[0].getGateItems()!=null&&ticketResponse[0].getGateItems().size()>0){

                                JSonDBClass jSonDBClass=new JSonDBClass(StadiumDirectionModeActivity.this);
                                MyMatches myMatch =new MyMatches();
                                myMatch.setTicketId(ticketResponse[0].getTicketId());
                                myMatch.setMatchDate(ticketResponse[0].getMatchDate());
                                myMatch.setMatchName(ticketResponse[0].getMatch());
                                myMatch.setStarttime(ticketResponse[0].getStartsAt());
                                // The saved list is a JSON array string under "mymatchdb" in the
                                // default preferences; the "" default means nothing has been
                                // stored yet.
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(StadiumDirectionModeActivity.this);
                                String myMatchlist = sharedPreferences.getString("mymatchdb","");
                                Log.d("APP LOG", "BEFORE SAVING :"+myMatchlist);
                                ArrayList<MyMatches> matchArrayList=new ArrayList<>();
                                if(myMatchlist.length()>0)
                                {
                                    try {
                                        JSONArray jsonArr = new JSONArray(myMatchlist);
                                        if (matchArrayList.size() > 0) {
                                            matchArrayList.clear();
                                        }
                                        for (int i = 0; i < jsonArr.length(); i++) {
                                            JSONObject jsonObj = jsonArr.getJSONObject(i);
                                            Log.d("APP LOG", "ADD ticket"+jsonObj.getString("ticketId"));

                                            MyMatches myMatches =new MyMatches();
                                            // Any stored entry with the same ticketId, compared
                                            // ignoring case, is dropped here. The new match is
                                            // appended at the end, so saving a ticket again
                                            // replaces its entry instead of duplicating it.
                                            if(!jsonObj.getString("ticketId").equalsIgnoreCase(ticketResponse[0].getTicketId())){
                                                myMatches.setTicketId(jsonObj.getString("ticketId"));
                                                // optString yields "" for a missing key, so absent
                                                // name, date or time fields become empty strings
                                                // instead of failing.
                                                myMatches.setMatchName(jsonObj.optString("matchName"));
                                                myMatches.setMatchDate(jsonObj.optString("matchDate"));
                                                myMatches.setStarttime(jsonObj.optString("starttime"));
                                                Log.d("APP LOG", "ADD DATA");
                                                matchArrayList.add(myMatches);
                                                Log.d("APP LOG", " inside length is: "+matchArrayList.size());
                                            }
                                        }
                                        Log.d("APP LOG", " length is: "+matchArrayList.size());

                                    } catch (JSONException err) {
                                        Log.d("APP LOG", "EXCEPTION "+err);

                                    }
                                }
                                // The new match always goes last, so the newest saved ticket sits
                                // at the end of the list.
                                matchArrayList.add(myMatch);
                                String matchesString = new Gson().toJson(matchArrayList);
                                Log.d("APP LOG", " matchlist to string "+matchesString);

                                SharedPreferences.Editor pref = sharedPreferences.edit();
                                pref.putString("mymatchdb", matchesString);
                                // commit writes synchronously, so the read on the next line
                                // already sees the new value.
                                pref.commit();
                                Log.d("APP LOG", "saved: "+sharedPreferences.getString("mymatchdb","nodata"));

                                // Only the first gate is used as the destination.
                                GateItems gateItem = ticketResponse[0].getGateItems().get(0);

                                if (!TextUtils.isEmpty(gateItem.getGatecode())) {
                                    // The gate code is split on a comma into latitude then
                                    // longitude, so "25.26,51.44" gives destLat 25.26 and destLng
                                    // 51.44. With no comma, destLat is set before arr[1] throws,
                                    // leaving destLng at 0. A non-numeric part throws
                                    // NumberFormatException. Both are caught below, and by then
                                    // the match has already been saved.
                                    String[] arr = gateItem.getGatecode().split("\\,");
                                    destLat = Double.parseDouble(arr[0]);
                                    destLng = Double.parseDouble(arr[1]);
                                }
                            }
                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    } else {
                        openScanFailureScreen();
                    }
                }

                // Network or server errors close the spinner and go to the failure screen, the
                // same as an empty result.
                @Override
                public void onError(VolleyError error) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    openScanFailureScreen();
                }
            });
        } else {
            // Offline when the fetch would start: the spinner is closed, a toast is shown and the
            // screen exits.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Toaster.INSTANCE.showToast(getString(R.string.check_your_internet_connection));
            finish();
        }
    }


    /**
     * Same steps as the gate lookup, but the request is keyed by ticketId: validate the response,
     * save the match with the same duplicate rule, then parse the first gate code.
     */
    private void getTicketInfoDetails() {
        if (DeviceUtility.isDeviceOnline(this)) {
            DataManager.getInstance().getTicketDetails(ticketId, new ResultListenerNG<TicketInfoItems[]>() {

                @Override
                public void onSuccess(TicketInfoItems[] value) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (value != null && value.length > 0) {
                        ticketResponse = value;
                        try {
                            if(ticketResponse[0].getGateItems()!=null&&ticketResponse[0].getGateItems().size()>0){

                                JSonDBClass jSonDBClass=new JSonDBClass(StadiumDirectionModeActivity.this);
                                MyMatches myMatch =new MyMatches();
                                myMatch.setTicketId(ticketResponse[0].getTicketId());
                                myMatch.setMatchDate(ticketResponse[0].getMatchDate());
                                myMatch.setMatchName(ticketResponse[0].getMatch());
                                myMatch.setStarttime(ticketResponse[0].getStartsAt());
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(StadiumDirectionModeActivity.this);
                                String myMatchlist = sharedPreferences.getString("mymatchdb","");
                                Log.d("APP LOG", "BEFORE SAVING :"+myMatchlist);
                                ArrayList<MyMatches> matchArrayList=new ArrayList<>();
                                if(myMatchlist.length()>0)
                                {
                                    try {
                                        JSONArray jsonArr = new JSONArray(myMatchlist);
                                        if (matchArrayList.size() > 0) {
                                            matchArrayList.clear();
                                        }
                                        for (int i = 0; i < jsonArr.length(); i++) {
                                            JSONObject jsonObj = jsonArr.getJSONObject(i);
                                            Log.d("APP LOG", "ADD ticket"+jsonObj.getString("ticketId"));

                                            MyMatches myMatches =new MyMatches();
                                            if(!jsonObj.getString("ticketId").equalsIgnoreCase(ticketResponse[0].getTicketId())){
                                                myMatches.setTicketId(jsonObj.getString("ticketId"));
                                                myMatches.setMatchName(jsonObj.optString("matchName"));
                                                myMatches.setMatchDate(jsonObj.optString("matchDate"));
                                                myMatches.setStarttime(jsonObj.optString("starttime"));
                                                Log.d("APP LOG", "ADD DATA");
                                                matchArrayList.add(myMatches);
                                                Log.d("APP LOG", " inside length is: "+matchArrayList.size());
                                            }
                                        }
                                        Log.d("APP LOG", " length is: "+matchArrayList.size());

                                    } catch (JSONException err) {
                                        Log.d("APP LOG", "EXCEPTION "+err);

                                    }
                                }
                                matchArrayList.add(myMatch);
                                String matchesString = new Gson().toJson(matchArrayList);
                                Log.d("APP LOG", " matchlist to string "+matchesString);

                                SharedPreferences.Editor pref = sharedPreferences.edit();
                                pref.putString("mymatchdb", matchesString);
                                pref.commit();
                                Log.d("APP LOG", "saved: "+sharedPreferences.getString("mymatchdb","nodata"));

                                GateItems gateItem = ticketResponse[0].getGateItems().get(0);

                                if (!TextUtils.isEmpty(gateItem.getGatecode())) {
                                    String[] arr = gateItem.getGatecode().split("\\,");
                                    destLat = Double.parseDouble(arr[0]);
                                    destLng = Double.parseDouble(arr[1]);
                                }
                            }
                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    } else {
                        openScanFailureScreen();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    openScanFailureScreen();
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

    /**
     * Looks up ticket info by stadium name. Unlike the other two fetches it saves nothing to
     * "mymatchdb" and only sets the destination.
     */
    private void getTicketDetailsByStadium() {
        if (DeviceUtility.isDeviceOnline(this)) {
            String stadiumName;

            // Keys are matched ignoring case and turned into names with spaces encoded as %20;
            // "duhail" becomes "Abdullah%20Bin%20Khalifa%20Stadium".
            if (sName.equalsIgnoreCase("khalifa")) {
                Log.d("APP LOG", "KHALIFA");
                stadiumName = "Khalifa%20International%20Stadium";
            } else if (sName.equalsIgnoreCase("Duhail")) {
                Log.d("APP LOG", "DUHAIL");
                stadiumName = "Abdullah%20Bin%20Khalifa%20Stadium";
            } else if (sName.equalsIgnoreCase("AlJanoub")) {
                Log.d("APP LOG", "AlJanoub");
                stadiumName = "Al%20Janoub%20Stadium";
            } else {
                // Any other key sends an empty stadium name to the request.
                stadiumName = "";
            }
            DataManager.getInstance().getTicketInfoByGate(stadiumName, new ResultListenerNG<TicketInfoItems[]>() {

                @Override
                public void onSuccess(TicketInfoItems[] value) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (value != null && value.length > 0) {
                        ticketResponse = value;
                        try {
                            if(ticketResponse[0].getGateItems()!=null&&ticketResponse[0].getGateItems().size()>0){
                                GateItems gateItem = ticketResponse[0].getGateItems().get(0);
                                if (!TextUtils.isEmpty(gateItem.getGatecode())) {
                                    String[] arr = gateItem.getGatecode().split("\\,");
                                    Log.d("APP LOG", "got gate:  "+gateItem.getGatecode());
                                    destLat = Double.parseDouble(arr[0]);
                                    destLng = Double.parseDouble(arr[1]);
                                }else {
                                    Log.d("APP LOG", "got EMPTY gate:  ");
                                }
                            }
                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    } else {
                        openScanFailureScreen();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    openScanFailureScreen();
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


    /**
     * Location lookup failed: shows the loading dialog again and retries.
     *
     * @param msg
     */
    @Override
    public void locationFailed(String msg) {
        // Dismissing and then showing keeps the spinner visible while getLocation retries; each
        // failure starts another attempt.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.show();
        }
        getLocation();
    }

    /**
     * Click handler for the back control in the layout; it just closes the screen.
     */
    public void backPressed(View view) {
        finish();
    }
}
