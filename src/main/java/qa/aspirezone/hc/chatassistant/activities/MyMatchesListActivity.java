/*
 * Lists the user's saved matches from the default shared preferences. onCreate reads a JSON array
 * string stored under "mymatchdb" and turns each entry into a MyMatches object. It shows these in
 * a ListView through MyMatchListAdapter, and tapping a row opens MyMatchActivity with that row's
 * ticket id. When nothing parses into the list, the pop-up built by setupLoadingDialog shows an
 * empty-list message instead. onClick handles its two buttons: the first opens
 * StadiumDirectionActivity, and both close this screen.
 */
package qa.aspirezone.hc.chatassistant.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.adapters.MyMatchListAdapter;
import qa.aspirezone.hc.chatassistant.customs.CustomFontButton;
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView;
import qa.aspirezone.hc.chatassistant.customs.MyMatches;

public class MyMatchesListActivity extends LocalizationActivity implements View.OnClickListener {

    private CustomFontTextView msg;
    private CustomFontButton btnFirst,btnSecond;
    /**
     * The dialog is created in setupLoadingDialog before the preferences are read, so the
     * empty-list branch can show it.
     */
    private AlertDialog loadingDialog = null;
    ListView listView ;
    /**
     * Holds the list parsed in onCreate, and the adapter is built from it.
     */
    ArrayList<MyMatches> myMatches;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_matches_list);

        listView = (ListView) findViewById(R.id.listView);

        setupLoadingDialog();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key gives "", which skips parsing and leads to the empty-list dialog.
        String savedmatchdb = prefs.getString("mymatchdb", "");

        Log.d("ALEX LOG","Got data: "+ savedmatchdb);

        ArrayList<MyMatches> matchlist = new ArrayList<MyMatches>();
        if(savedmatchdb.length() > 0){

            // A malformed string, or an entry without ticketId, ends the loop in the catch.
            // Entries read before the failure stay in matchlist. For example, in a three-entry
            // array whose second entry lacks ticketId, only the first entry is shown.
            try {
                JSONArray jArray = new JSONArray(savedmatchdb);
                if(matchlist.size() > 0){
                    matchlist.clear();
                }
                for (int i=0; i < jArray.length(); i++) {
                    JSONObject oneObject = jArray.getJSONObject(i);

                    // Each entry needs "ticketId". getString throws JSONException when it is
                    // missing; "matchName", "matchDate" and "starttime" may be absent.
                    MyMatches mymatch = new MyMatches();
                    // Pulling items from the array

                    String ticketId = oneObject.getString("ticketId");
                    // optString returns "" for an absent key, so a missing name or date becomes
                    // empty text rather than an error.
                    String matchName = oneObject.optString("matchName");
                    String matchDate = oneObject.optString("matchDate");

                    mymatch.setTicketId(ticketId);
                    mymatch.setMatchName(matchName);
                    mymatch.setMatchDate(matchDate);
                    mymatch.setStarttime(oneObject.optString("starttime"));
                    matchlist.add(mymatch);
                }
            } catch (JSONException e) {
            }
        }

        Gson gson = new Gson();
        // This JSON text is used only in the log line below.
        String jsn = gson.toJson(matchlist);
        myMatches = matchlist;

        Log.d("ALEX LOG"," matchlist to string "+jsn);



        // The second read uses a "nodata" default and only feeds the log.
        String name = prefs.getString("mymatchdb", "nodata");
        Log.d("ALEX LOG","saved: " + name);

        if(myMatches != null && myMatches.size() > 0){
            MyMatchListAdapter adapter=new MyMatchListAdapter(this, 1, myMatches);

            listView.setAdapter(adapter);


            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    // The ticket id is read from the tapped row's TextView with id ticketId, not
                    // from position or id, so the row layout must contain that view.
                    TextView tv = (TextView) v.findViewById(R.id.ticketId);
                    String ticketId = tv.getText().toString();
                    Log.d("ALEX LOG","you selected ticketid:  "+ticketId);

                    Intent i = new Intent(MyMatchesListActivity.this, MyMatchActivity.class);
                    i.putExtra("ticketId", ticketId);
                    startActivity(i);
                }
            });
        }
        else{
            Log.d("ALEX LOG","myMatches is empty");
            if(loadingDialog != null)
                loadingDialog.show();
        }
    }


    private void setupLoadingDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_screen, null);

        builder.setView(dialogView);
        loadingDialog = builder.create();
        // Only touches outside the dialog are ignored. The back key can still cancel it, since
        // setCancelable is left as it is.
        loadingDialog.setCanceledOnTouchOutside(false);
        msg = (CustomFontTextView)dialogView.findViewById(R.id.msg);
        btnFirst = (CustomFontButton)dialogView.findViewById(R.id.btnFirst);
        btnSecond = (CustomFontButton)dialogView.findViewById(R.id.btnSecond);
        // popup_screen is a general pop-up layout, and its message text is set here to the
        // empty-list text.
        msg.setText(getString(R.string.my_match_list_empty_msg));
        btnFirst.setOnClickListener(this);
        btnSecond.setOnClickListener(this);

    }


    public void backPressed(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.btnFirst:
                // The dialog is cancelled before the activity finishes, so it does not stay
                // attached to a closing window.
                if(loadingDialog != null)
                    loadingDialog.cancel();
                // This screen finishes after starting directions, so going back from there skips
                // this empty list.
                startActivity(new Intent(this, StadiumDirectionActivity.class));
                finish();
                break;
            case R.id.btnSecond:
                    if(loadingDialog != null)
                        loadingDialog.cancel();
                finish();
                break;
        }
    }
}
