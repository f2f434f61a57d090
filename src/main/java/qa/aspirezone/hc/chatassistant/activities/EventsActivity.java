/*
 * Shows two event lists, general events and concerts, as tabs inside a ViewFlipper that moves
 * between a loading screen, an offline screen and the main screen. onCreate first builds the views
 * and adapters, then starts both DataManager fetches. Each successful result refills the list its
 * adapter was built over and notifies that adapter instead of creating a new one. The callbacks
 * share one piece of state, the flipper's displayed child: loading is shown before each request,
 * the main screen is shown on any non-empty result, and setOfflineLayout does nothing once the
 * main screen is up. The public handlers launchDirections and launchWeb read their target from the
 * clicked view's tag.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.adapters.ConcertsEventListAdapter;
import qa.aspirezone.hc.chatassistant.adapters.GeneralEventListAdapter;
import qa.aspirezone.hc.chatassistant.base_activities.AppBaseActivity;
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView;
import qa.aspirezone.hc.chatassistant.data.DataManager;
import qa.aspirezone.hc.chatassistant.data.ResultListenerNG;
import qa.aspirezone.hc.chatassistant.models.ConcertListItems;
import qa.aspirezone.hc.chatassistant.models.EventListItems;
import qa.aspirezone.hc.chatassistant.utils.DeviceUtility;

public class EventsActivity extends AppBaseActivity implements View.OnClickListener {

    //Variable
    private ViewFlipper viewFlipper;
    private RelativeLayout rlForLoadingScreen, rlMain;
    private LinearLayout llForOfflineScreen, linGeneralView, linConcertsView;
    private CustomFontTextView tvErrorMessage, tvRetry, txtGeneral, txtConcerts;
    private RecyclerView recycGeneral, recycConcerts;
    private View viewGeneral, viewConcerts;

    /**
     * Refilled in place by the general fetch callback, never reassigned, and then the adapter
     * built over it in initViews is notified.
     */
    private ArrayList<EventListItems> generalList = new ArrayList<>();
    private ArrayList<ConcertListItems> concertsList = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_events;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.events);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //initialize views from xml
        initViews();

        //set listeners on views
        setListenersOnViews();

        //general data
        getGeneralEventList();

        //Concerts data
        getConcertEventList();
    }

    /**
     * Initialize views of layout from xml
     */
    private void initViews() {
        //RelativeLayout
        rlForLoadingScreen = findViewById(R.id.rl_for_loading_indicator);
        rlMain = findViewById(R.id.rl_main);

        //LinearLayout
        llForOfflineScreen = findViewById(R.id.ll_for_offline_screen);
        linGeneralView = findViewById(R.id.linGeneralView);
        linConcertsView = findViewById(R.id.linConcertsView);

        //CustomFontTextView
        tvErrorMessage = findViewById(R.id.tv_net_error);
        tvRetry = findViewById(R.id.tv_retry);
        txtGeneral = findViewById(R.id.txtGeneral);
        txtConcerts = findViewById(R.id.txtConcerts);

        //Reccler View
        recycGeneral = findViewById(R.id.recycGeneral);
        recycConcerts = findViewById(R.id.recycConcerts);

        //View Flipper
        viewFlipper = findViewById(R.id.view_flipper);

        //View
        viewGeneral = findViewById(R.id.viewGeneral);
        viewConcerts = findViewById(R.id.viewConcerts);

        /**
         * Genaral Tab Recyclerview.
         */
        recycGeneral.setHasFixedSize(true);

        GeneralEventListAdapter generalEventListAdapter = new GeneralEventListAdapter(this, generalList);

        recycGeneral.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycGeneral.setAdapter(generalEventListAdapter);

        /**
         * Concerts Tab Recyclerview.
         */
        concertsList.clear();
        // One blank placeholder row, so the concerts list has an item before its fetch returns.
        // Only a non-empty reply replaces it.
        concertsList.add(new ConcertListItems());

        recycConcerts.setHasFixedSize(true);

        ConcertsEventListAdapter concertsEventListAdapter = new ConcertsEventListAdapter(this, concertsList);

        recycConcerts.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycConcerts.setAdapter(concertsEventListAdapter);
    }

    /**
     * Set listeners on views
     */
    private void setListenersOnViews() {
        tvRetry.setOnClickListener(this);
        linGeneralView.setOnClickListener(this);
        linConcertsView.setOnClickListener(this);
    }

    /**
     * Get General Event list data
     */
    private void getGeneralEventList() {
        // onCreate starts both fetches together. A list that loads shows the main screen, and a
        // failing request shows the offline screen only while the other list has not loaded.
        if (DeviceUtility.isDeviceOnline(this)) {
            // Switching to loading here also takes the flipper off the main screen, so
            // setOfflineLayout can again show this request's error. The same applies on retry.
            setLoadingView();

            DataManager.getInstance().getEventList(new ResultListenerNG<EventListItems[]>() {
                @Override
                public void onSuccess(EventListItems[] result) {
                    // A null or empty array counts as no data. The list keeps its previous
                    // contents and only the offline message is attempted.
                    if (result != null && result.length > 0) {
                        generalList.clear();
                        generalList.addAll(Arrays.asList(result));

                        setMainLayout();
                        setGeneralEventAdapter();
                    } else {
                        setOfflineLayout(getString(R.string.no_data_found));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    setOfflineLayout(getString(R.string.something_went_wrong));
                }
            });
        } else {
            // No request is made when the device is offline. The concerts fetch that follows takes
            // the same branch and sets the same message again.
            setOfflineLayout(getString(R.string.check_your_internet_connection));
        }
    }

    /**
     * Get Concerts Event list data
     */
    private void getConcertEventList() {
        if (DeviceUtility.isDeviceOnline(this)) {
            setLoadingView();

            DataManager.getInstance().getConcertList(new ResultListenerNG<ConcertListItems[]>() {
                @Override
                public void onSuccess(ConcertListItems[] result) {
                    if (result != null && result.length > 0) {
                        concertsList.clear();
                        concertsList.addAll(Arrays.asList(result));

                        setMainLayout();
                        setConcertsEventAdapter();
                    } else {
                        setOfflineLayout(getString(R.string.no_data_found));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    setOfflineLayout(getString(R.string.something_went_wrong));
                }
            });
        } else {
            setOfflineLayout(getString(R.string.check_your_internet_connection));
        }
    }

    /**
     * Refresh GeneralEventListAdapter
     */
    private void setGeneralEventAdapter() {
        // Only notifies. The adapter is attached once in initViews, so the list's new contents
        // show up through it.
        if (recycGeneral.getAdapter() != null) {
            recycGeneral.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Refresh ConcertsEventListAdapter
     */
    private void setConcertsEventAdapter() {
        if (recycConcerts.getAdapter() != null) {
            recycConcerts.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Set view which is loading screen view
     */
    private void setLoadingView() {
        // The index is looked up from the view itself, so this does not depend on the order of the
        // flipper's children in the layout.
        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(rlForLoadingScreen));
    }

    /**
     * set view for offline screen
     */
    private void setOfflineLayout(String message) {
        // Compared by reference with the main container. While it is displayed, neither the screen
        // nor the message text changes.
        if (viewFlipper.getCurrentView() == rlMain) return;
        tvErrorMessage.setText(message);
        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(llForOfflineScreen));
    }

    /**
     * Set view which is Main View
     */
    private void setMainLayout() {
        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(rlMain));
    }

    /**
     * Callback of click events
     *
     * @param v: <code>View</code> of Button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //General
            case R.id.linGeneralView:
                // Tab switching only acts while the flipper shows its child at index 2, and on any
                // other screen the click does nothing. The label colours and indicator change even
                // when the list is empty, but the RecyclerViews then keep their visibility. For
                // example, with generalList empty and concerts showing, tapping General recolours
                // the labels but leaves recycConcerts on screen.
                if (viewFlipper.getDisplayedChild() == 2) {
                    txtGeneral.setTextColor(ContextCompat.getColor(this, R.color.event_txt_select_color));
                    txtConcerts.setTextColor(ContextCompat.getColor(this, R.color.event_txt_blue_color));
                    viewGeneral.setVisibility(View.VISIBLE);
                    viewConcerts.setVisibility(View.GONE);

                    if (generalList.size() > 0) {
                        recycGeneral.setVisibility(View.VISIBLE);
                        recycConcerts.setVisibility(View.GONE);

                        setGeneralEventAdapter();
                    }
                }

                break;

            //Concerts
            case R.id.linConcertsView:
                // Mirror of the General case. With concertsList empty, only the labels and
                // indicator switch.
                if (viewFlipper.getDisplayedChild() == 2) {
                    txtGeneral.setTextColor(ContextCompat.getColor(this, R.color.event_txt_blue_color));
                    txtConcerts.setTextColor(ContextCompat.getColor(this, R.color.event_txt_select_color));
                    viewGeneral.setVisibility(View.GONE);
                    viewConcerts.setVisibility(View.VISIBLE);

                    if (concertsList.size() > 0) {
                        recycGeneral.setVisibility(View.GONE);
                        recycConcerts.setVisibility(View.VISIBLE);

                        setConcertsEventAdapter();
                    }
                }

                break;

            //Retry
            case R.id.tv_retry:
                // Reruns both fetches. Each one shows the loading screen first, then reports its
                // own result as in onCreate.
                getGeneralEventList();
                getConcertEventList();
                break;
        }
    }

    /**
     * The clicked view's tag must hold the coordinates. They are passed unchanged under the
     * "transpocoordinates" key, and a view without a tag throws here. A row without coordinates
     * (the blank concert) opens nothing.
     */
    public void launchDirections(View view) {

        Log.d("DEV LOG", "Button Tag is: " + view.getTag().toString());
        String coordinates = view.getTag().toString();
        if (coordinates.isEmpty()) return;
        Intent eventDirectionIntent = new Intent(EventsActivity.this, EventDirectionActivity.class);
        eventDirectionIntent.putExtra("transpocoordinates", coordinates);
        startActivity(eventDirectionIntent);

    }//launchDirections

    public void launchWeb(View view) {

        // The clicked view must carry a tag. Its text is the address to open.
        String url = view.getTag().toString();
        // Skips an empty tag and the text "null" in any letter case, so a tag of "NULL" opens
        // nothing. Any other text, whatever its scheme, is handed to ACTION_VIEW.
        if (url.length() > 0 && !url.equalsIgnoreCase("null")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }

    }//launchWeb

}
