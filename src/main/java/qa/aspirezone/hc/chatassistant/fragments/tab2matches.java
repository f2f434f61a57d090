/*
 * Shows two standings tables, one for Group A and one for every other group, and loads them each
 * time the tab becomes visible. setUserVisibleHint issues a GET through WebServiceManager with
 * this fragment as delegate. processFinish then splits the returned array by matchtype into two
 * StandingsEntry lists and binds each one to one of the two ListViews found in onCreateView. When
 * the response cannot be read, a toast is shown and the previous tables stay in place.
 */
package qa.aspirezone.hc.chatassistant.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.activities.AsyncResponse;
import qa.aspirezone.hc.chatassistant.adapters.StandingsAdapter;
import qa.aspirezone.hc.chatassistant.application.MyApplication;
import qa.aspirezone.hc.chatassistant.customs.StandingsEntry;
import qa.aspirezone.hc.chatassistant.utils.WebServiceManager;

public class tab2matches extends Fragment implements AsyncResponse {

    /**
     * listView shows the Group A rows and listView2 all the other rows; both are found in
     * onCreateView.
     */
    ListView listView,listView2;
    String jsonBody = "";
    /**
     * Rows for the first table; rebuilt from scratch on each response.
     */
    ArrayList<StandingsEntry> list;
    /**
     * Rows for the second table; rebuilt alongside list.
     */
    ArrayList<StandingsEntry> list2;


    public static tab2matches newInstance(){

        return new tab2matches();
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        list = new ArrayList<>();
        list2 = new ArrayList<>();
        Log.d("DEBUG LOG","call webservice Standings");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //get the webservice here
            //--------------WEB SERVICE---------------
            jsonBody = "";
            // GET with an empty body to the standings endpoint, repeated every time the tab is
            // shown.
            WebServiceManager ws = new WebServiceManager(getContext(),"https://chat-service.example/api/Standings/ExtractStandings/GCC",jsonBody,"GET");
            // The delegate is set before execute so that the response reaches processFinish.
            ws.delegate = tab2matches.this;
            ws.execute(getContext());
        }
    }

    @Override
    public void processFinish(String output) {
        //---------RETURN OUTPUT------------
        jsonBody = output;
        JSONArray arrayTemp;
        try {

            // Both lists are built anew and bound only once the whole array has been read, so a
            // response that is not a JSON array, or fails part-way, leaves the old rows in place.
            arrayTemp = new JSONArray(jsonBody);
            Log.d("DEBUG LOG","ARRAY LENGTH: " + arrayTemp.length());
            //CLEAR ARRAYLIST EVERYTIME
            StandingsEntry df_temp = new StandingsEntry(999);
            list = new ArrayList<>();
            list2 = new ArrayList<>();
            list.add(df_temp);
            list2.add(df_temp);

            for (int i=0;i<arrayTemp.length();i++){
                JSONObject objectTemp = arrayTemp.getJSONObject(i);

                //SEPARATION GROUP
                String tempType = objectTemp.getString("matchtype");
                // Only matchtype equal to Group A, ignoring case, goes to the first table. Group a
                // goes there too, while Group B, any other name or an empty value goes to the
                // second.
                if(tempType.equalsIgnoreCase("Group A"))
                {
                    StandingsEntry df = new StandingsEntry(1);
                    // Every numeric field is read with getInt. A missing or non-numeric value
                    // throws and stops the rebuild; the shown lists keep their old rows.
                    df.setId(objectTemp.getInt("id"));
                    df.setTournament(objectTemp.getString("tournament"));
                    df.setPlayed(objectTemp.getInt("played"));
                    df.setWon(objectTemp.getInt("won"));
                    df.setLost(objectTemp.getInt("lost"));
                    df.setDrawn(objectTemp.getInt("drawn"));
                    df.setGoalsfor(objectTemp.getInt("goalsfor"));
                    df.setGoalsagainst(objectTemp.getInt("goalsagainst"));
                    df.setGoalsdefended(objectTemp.getInt("goalsdefended"));
                    df.setPoints(objectTemp.getInt("points"));
                    df.setCountryname(objectTemp.getString("countryname"));
                    df.setArcountryname(objectTemp.getString("arcountryname"));
                    df.setFlag(objectTemp.getString("flag"));
                    df.setMatchtype(tempType);
                    list.add(df);
                }
                else
                {
                    // Reads the same fields as the Group A branch; only the target list differs,
                    // so a change to the fields read has to be made in both branches.
                    StandingsEntry df = new StandingsEntry(1);
                    df.setId(objectTemp.getInt("id"));
                    df.setTournament(objectTemp.getString("tournament"));
                    df.setPlayed(objectTemp.getInt("played"));
                    df.setWon(objectTemp.getInt("won"));
                    df.setLost(objectTemp.getInt("lost"));
                    df.setDrawn(objectTemp.getInt("drawn"));
                    df.setGoalsfor(objectTemp.getInt("goalsfor"));
                    df.setGoalsagainst(objectTemp.getInt("goalsagainst"));
                    df.setGoalsdefended(objectTemp.getInt("goalsdefended"));
                    df.setPoints(objectTemp.getInt("points"));
                    df.setCountryname(objectTemp.getString("countryname"));
                    df.setArcountryname(objectTemp.getString("arcountryname"));
                    df.setFlag(objectTemp.getString("flag"));
                    df.setMatchtype(tempType);
                    list2.add(df);

                }
            }

            //----------ADAPTER-------------
            StandingsAdapter standingsAdapter = new StandingsAdapter(getContext(),1,list);

            StandingsAdapter standingsAdapter2 = new StandingsAdapter(getContext(),1,list2);
            // Both adapters are bound after the loop, so the two tables always change together.
            listView.setAdapter(standingsAdapter);
            listView2.setAdapter(standingsAdapter2);

        } catch (JSONException ex) {
            Log.d("DEBUG LOG", "JSON Exception " + ex.getMessage());
            Toast.makeText(MyApplication.instance, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            Log.d("DEBUG LOG","Exception " + e.getMessage());
            Toast.makeText(MyApplication.instance, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.tab2_matches, container, false);
        listView = (ListView) rootView.findViewById(R.id.groupAList);
        // Holds the second table, fed from list2.
        listView2 = (ListView) rootView.findViewById(R.id.groupBList);

        return rootView;
    }
}
