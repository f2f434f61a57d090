/*
 * Loads fan activation entries with a single GET request when the screen is created and shows them
 * in a ListView. WebServiceManager gets this activity as its delegate, and the reply comes back
 * through processFinish. That method parses a JSON array into FanActivationEntry objects, with
 * English and Arabic text fields, and sets a new adapter over the list. launchDirections and
 * backPressed are view handlers: one opens the directions screen with the clicked view's tag, the
 * other leaves the screen.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.adapters.FanActivationAdapter;
import qa.aspirezone.hc.chatassistant.customs.FanActivationEntry;
import qa.aspirezone.hc.chatassistant.utils.WebServiceManager;

public class FanActivationActivity extends LocalizationActivity implements AsyncResponse {

    ArrayList<FanActivationEntry> list;
    ListView listView;
    /**
     * Sent as the empty body of the GET request. processFinish later overwrites it with the reply
     * text.
     */
    String jsonBody = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_activation);
        //Get reference to the ListView
        listView = (ListView) findViewById(R.id.eventsListView);
        list = new ArrayList<FanActivationEntry>();

        //load data
        Log.d("DEV LOG", "call webservice");
        WebServiceManager myServiceCaller = new WebServiceManager(FanActivationActivity.this, "https://api.example/api/Fan/ExtractFanActivation/GCC", jsonBody, "GET");
        // The delegate is set before execute, so the finished request reaches processFinish on
        // this activity.
        myServiceCaller.delegate = FanActivationActivity.this;
        myServiceCaller.execute(this);
    }

    @Override
    public void processFinish(String output) {

        Log.d("DEV LOG", "Process Finish " + output);
        jsonBody = output;

        try {

            // The reply must be a JSON array. A null or malformed body throws, the failure toast
            // shows, and the screen shows no new entries.
            JSONArray jArr = new JSONArray(jsonBody);
            Log.d("DEV LOG", "ARRAY LENGTH: " + jArr.length());
            // Cleared before parsing. If a later object fails, the entries added before it stay in
            // list, but no adapter is set for them.
            list.clear();

            for (int i = 0; i < jArr.length(); i++) {
                JSONObject obj = jArr.getJSONObject(i);
                FanActivationEntry detail = new FanActivationEntry("GCC");

                // getString throws when a key is absent, so each object must carry all eleven keys
                // read here. One missing key aborts the whole reply.
                detail.setActivity(obj.getString("activity"));
                detail.setDetails(obj.getString("details"));
                detail.setCoordinates(obj.getString("coordinates"));
                detail.setStartdate(obj.getString("startdate"));
                detail.setEnddate(obj.getString("enddate"));

                detail.setLocation(obj.getString("location"));
                detail.setImageref(obj.getString("imageref"));
                detail.setSponsor(obj.getString("sponsor"));
                detail.setAractivity(obj.getString("aractivity"));
                detail.setArdetails(obj.getString("ardetails"));
                detail.setArlocation(obj.getString("arlocation"));

                list.add(detail);
            }

            // A fresh adapter is built for every reply rather than notifying an existing one.
            FanActivationAdapter fanActivationAdapter = new FanActivationAdapter(this, 1, list);
            listView.setAdapter(fanActivationAdapter);

        } catch (JSONException e) {
            Log.d("DEV LOG", "JSON Exception " + e.getMessage());
            // Both catch blocks give the user the same toast. Only the log line tells them apart.
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.d("DEV LOG", "Exception " + e.getMessage());
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }

    } //processfinished

    public void launchDirections(View v) {

        Log.d("DEV LOG", "Button Tag is: " + v.getTag().toString());
        // The tag text is passed on unchanged, even when empty. Unlike the events screen, there is
        // no check here.
        String coordinates = v.getTag().toString();
        Intent fanActivationIntent = new Intent(FanActivationActivity.this, EventDirectionActivity.class);
        fanActivationIntent.putExtra("transpocoordinates", coordinates);
        startActivity(fanActivationIntent);

    }//launchDirections

    public void backPressed(View v) {
        Log.d("DEV LOG", "Back Pressed");
        // Behaves like the system back button.
        super.onBackPressed();
    }
}
