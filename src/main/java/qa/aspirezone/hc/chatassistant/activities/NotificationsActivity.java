/*
 * Loads the user's notifications from a web service. onCreate reads a user key from the "AGCApp"
 * preferences and, when one exists, starts a WebServiceManager POST for that key with this
 * activity as its delegate. processFinish receives the response text and parses it as a JSON array
 * into NotificationsEntry objects. It shows them in the list and hides the no-notifications view
 * when at least one entry was built. Without a stored key no request is made, and the
 * no-notifications view stays visible.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.adapters.NotificationsAdapter;
import qa.aspirezone.hc.chatassistant.customs.NotificationsEntry;
import qa.aspirezone.hc.chatassistant.utils.WebServiceManager;

public class NotificationsActivity extends LocalizationActivity implements  AsyncResponse{

    ListView listView;
    /**
     * Sent as the request body while still empty, then replaced by the response text in
     * processFinish.
     */
    String jsonBody = "";
    String userKey;
    TextView noNotif;

    private final static String SHARED_PREF_NAME = "AGCApp";

    ArrayList<NotificationsEntry> list;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        listView = (ListView) findViewById(R.id.notificationsList);

        noNotif = (TextView) findViewById(R.id.nonotifView);

        list = new ArrayList<NotificationsEntry>();

        Log.d("ALEX LOG", "call webservice");

        SharedPreferences settings = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        userKey = settings.getString("userKey", null);

        if(userKey != null){
            WebServiceManager wsManager = new WebServiceManager(this, "https://api.example/api/push/mynotifications/" + userKey, jsonBody, "POST");
            // The delegate is set before execute so the finished result reaches processFinish.
            wsManager.delegate = this;
            wsManager.execute(this);
        }

    }

    public void backPressed(View view){
        finish();
    }

    @Override
    public void processFinish(String output) {
        // this is where we'll receive the asynchronous response
        Log.d("ALEX LOG","Process Finish "+output);
        jsonBody = output;
        try{
            JSONArray ary = new JSONArray(jsonBody);
            Log.d("ALEX LOG","ARRAY LENGTH: "+ary.length());

            // Clearing first keeps a repeated callback from doubling the entries.
            list.clear();
            for (int i=0; i < ary.length(); i++) {
                JSONObject oneObject = ary.getJSONObject(i);
                // Pulling items from the array

                NotificationsEntry entry = new NotificationsEntry(1);
                // title, messagetext, notificationDate and imageurl are required. A missing one
                // throws, the catch only logs, and no adapter is set, so even entries parsed
                // earlier are not shown.
                entry.setTitle(oneObject.getString("title"));
                entry.setMessagetext(oneObject.getString("messagetext"));
                entry.setNotifDate(oneObject.getString("notificationDate"));
                // With a null fallback, an entry without userid takes the stored user key instead.
                String useridval = oneObject.optString("userid", null);
                if(useridval != null){
                    entry.setUserid(useridval);
                }
                else{
                    entry.setUserid(userKey);
                }
                entry.setImageurl(oneObject.getString("imageurl"));
                list.add(entry);
            }

            NotificationsAdapter adapter=new NotificationsAdapter(this, 1, list);
            // An empty array still sets an adapter but leaves the no-notifications view showing.
            if(list.size() > 0){
                noNotif.setVisibility(View.GONE);
            }
            listView.setAdapter(adapter);
        }
        catch (JSONException e) {
            Log.d("ALEX LOG","JSON Exception "+e.getMessage());
        }
        catch(Exception e){
            Log.d("ALEX LOG","Exception "+e.getMessage());
        }

    }
}
