/*
 * Loads the fan zone entries with a single GET request and lists them in a ListView, following the
 * same delegate and processFinish path as the activation screen. Each JSON object becomes a
 * FanzoneEntry with English and Arabic teaser, details, schedule, activities, opening hours and
 * location fields. Parse failures are only logged, and nothing is shown to the user. From here the
 * user can open the directions screen with a row's tag or open the fan activation list.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.adapters.FanzoneAdapter;
import qa.aspirezone.hc.chatassistant.customs.FanzoneEntry;
import qa.aspirezone.hc.chatassistant.utils.WebServiceManager;

public class FanZoneActivity extends LocalizationActivity implements AsyncResponse {

    ArrayList<FanzoneEntry> list;
    ListView listView;
    /**
     * Used as the empty GET body, then replaced by the reply text in processFinish.
     */
    String jsonBody = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_zone);

        listView = (ListView) findViewById(R.id.eventsListView);
        list = new ArrayList<FanzoneEntry>();

        //load data
        Log.d("DEV LOG", "call webservice");
        WebServiceManager myServiceCaller = new WebServiceManager(FanZoneActivity.this, "https://api.example/api/Fan/ExtractFanZone/GCC", jsonBody, "GET");
        // Setting the delegate before execute is what routes the reply to processFinish.
        myServiceCaller.delegate = FanZoneActivity.this;
        myServiceCaller.execute(this);
    }

    @Override
    public void processFinish(String output) {

        Log.d("DEV LOG", "Process Finish " + output);
        jsonBody = output;

        try {

            JSONArray jArr = new JSONArray(jsonBody);
            Log.d("DEV LOG", "ARRAY LENGTH: " + jArr.length());
            list.clear();

            for (int i = 0; i < jArr.length(); i++) {
                JSONObject obj = jArr.getJSONObject(i);
                FanzoneEntry detail = new FanzoneEntry("GCC");
                // All thirteen keys read below must be present in every object, because getString
                // throws on a missing one and stops the whole parse.
                detail.setTeaser(obj.getString("teaser"));
                detail.setDetailed(obj.getString("detailed"));
                detail.setCoordinates(obj.getString("coordinates"));

                detail.setOpeninghours(obj.getString("openinghours"));
                detail.setLocation(obj.getString("location"));
                detail.setImageref(obj.getString("imageref"));

                detail.setEventSchedule(obj.getString("eventschedule"));
                detail.setArteaser(obj.getString("arteaser"));
                detail.setArdetailed(obj.getString("ardetailed"));
                detail.setAreventschedule(obj.getString("areventschedule"));
                detail.setAractivities(obj.getString("aractivities"));
                detail.setAropeninghours(obj.getString("aropeninghours"));
                detail.setArlocation(obj.getString("arlocation"));

                list.add(detail);
            }

            // A new adapter per reply. Until a reply parses, the ListView has no adapter.
            FanzoneAdapter fanzoneAdapter = new FanzoneAdapter(this, 1, list);
            listView.setAdapter(fanzoneAdapter);

        } catch (JSONException e) {
            // No toast here, unlike the activation screen. After a failed first load the screen
            // stays without entries.
            Log.d("DEV LOG", "JSON Exception " + e.getMessage());
        } catch (Exception e) {
            Log.d("DEV LOG", "Exception " + e.getMessage());
        }

    } //processfinished

    public void launchDirections(View v) {
        Log.d("DEV LOG", "Button Tag is: " + v.getTag().toString());
        // The tag text goes to the directions screen as is, with no empty check.
        String coordinates = v.getTag().toString();
        Intent fanZoneIntent = new Intent(FanZoneActivity.this, EventDirectionActivity.class);
        fanZoneIntent.putExtra("transpocoordinates", coordinates);
        startActivity(fanZoneIntent);
    }//launchDirections

    /** The fan activations take place in the fan zones: their list opens from here. */
    public void launchActivations(View v) {
        startActivity(new Intent(FanZoneActivity.this, FanActivationActivity.class));
    }

    public void backPressed(View v) {
        Log.d("DEV LOG", "Back Pressed");
        super.onBackPressed();
    }

}
