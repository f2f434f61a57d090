/*
 * Shows the squads as an expandable list, with one group per country and its players as children,
 * fetched each time the tab becomes visible. processFinish walks the returned players in order. It
 * adds a PlayerCountryHeader whenever the country name differs from the previous row's, and files
 * each player into one of eight child lists chosen by its countryorder value. The headers and the
 * name-keyed map of child lists go to ExpandableListAdapter, which is bound to the view from
 * onCreateView. Grouping depends on the server returning each country's players next to one
 * another.
 */
package qa.aspirezone.hc.chatassistant.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.activities.AsyncResponse;
import qa.aspirezone.hc.chatassistant.adapters.ExpandableListAdapter;
import qa.aspirezone.hc.chatassistant.application.MyApplication;
import qa.aspirezone.hc.chatassistant.customs.PlayerCountryHeader;
import qa.aspirezone.hc.chatassistant.customs.PlayerEntry;
import qa.aspirezone.hc.chatassistant.utils.WebServiceManager;

public class tab3matches extends Fragment implements AsyncResponse {

    ExpandableListView expListView;
    /**
     * Replaced by a new adapter on each successful response.
     */
    ExpandableListAdapter listAdapter;
    /**
     * Country headers in order of first appearance; this order is the group order on screen.
     */
    List<PlayerCountryHeader> listDataHeader;
    /**
     * Keyed by country name; each value is one of the eight child lists built in processFinish.
     */
    HashMap<String, List<PlayerEntry>> listDataChild;
    String jsonBody = "";
    public static tab3matches newInstance(){

        return new tab3matches();
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.tab3_matches, container, false);
        expListView = (ExpandableListView) rootView.findViewById(R.id.lvExp);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Cleared on both visible and hidden calls; a request is sent only when the tab becomes
        // visible.
        jsonBody = "";
        if (isVisibleToUser) {

            //------------WEB SERVICE EXECUTION DONOT REMOVE-----------
            WebServiceManager ws2 = new WebServiceManager(getContext(),"https://chat-service.example/api/Players/ExtractPlayers/GCC",jsonBody,"GET");
            ws2.delegate = tab3matches.this;
            ws2.execute(getContext());
        }
    }

    @Override
    public void processFinish(String output) {
        //---------RETURN OUTPUT------------
        jsonBody = output;
        JSONArray arrayTemp;
        try {

            //---------JSON OPERATIONS----------
            arrayTemp = new JSONArray(jsonBody);
            Log.d("DEBUG LOG","ARRAY LENGTH: " + arrayTemp.length());
            // Header list and map are new for each response and are bound only at the end, so a
            // failure part-way keeps the old list on screen.
            listDataHeader = new ArrayList<>();
            listDataChild = new HashMap<String, List<PlayerEntry>>();
            // Adding child data
            List<PlayerEntry> group1_Content = new ArrayList<PlayerEntry>();
            List<PlayerEntry> group2_Content = new ArrayList<PlayerEntry>();
            List<PlayerEntry> group3_Content = new ArrayList<PlayerEntry>();
            List<PlayerEntry> group4_Content = new ArrayList<PlayerEntry>();
            List<PlayerEntry> group5_Content = new ArrayList<PlayerEntry>();
            List<PlayerEntry> group6_Content = new ArrayList<PlayerEntry>();
            List<PlayerEntry> group7_Content = new ArrayList<PlayerEntry>();
            List<PlayerEntry> group8_Content = new ArrayList<PlayerEntry>();
            // Holds the previous row's country name. It starts empty, so the first row opens a
            // header unless its name is empty.
            String type = "";
            for (int i=0;i<arrayTemp.length();i++){
                JSONObject objectTemp = arrayTemp.getJSONObject(i);
                PlayerCountryHeader df = new PlayerCountryHeader("1");
                PlayerEntry df_child = new PlayerEntry(1);
                //check if the country changed
                int countryOrder = objectTemp.getInt("countryorder");
                Log.d("DEBUG LOG","last country " + type + " countryname " + objectTemp.getString("countryname"));
                // Case-insensitive change check. For example, rows X, X, Y give two headers with
                // two and one players. If X appears again after Y, a second X header is added and
                // its map entry is replaced.
                if(type.equalsIgnoreCase(objectTemp.getString("countryname")) == false){
                    df.setCountryname(objectTemp.getString("countryname"));
                    df.setArcountryname(objectTemp.getString("arcountryname"));
                    df.setFlag(objectTemp.getString("flag"));
                    listDataHeader.add(df);
                    // Links the country name to a list chosen by countryorder, not by name, so two
                    // countries with the same order share one list. A value outside 1–8 adds a
                    // header but no map entry.
                    switch (countryOrder){

                        case 1: listDataChild.put(objectTemp.getString("countryname"), group1_Content);
                            break;
                        case 2: listDataChild.put(objectTemp.getString("countryname"), group2_Content);
                            break;
                        case 3: listDataChild.put(objectTemp.getString("countryname"), group3_Content);
                            break;
                        case 4: listDataChild.put(objectTemp.getString("countryname"), group4_Content);
                            break;
                        case 5: listDataChild.put(objectTemp.getString("countryname"), group5_Content);
                            break;
                        case 6: listDataChild.put(objectTemp.getString("countryname"), group6_Content);
                            break;
                        case 7: listDataChild.put(objectTemp.getString("countryname"), group7_Content);
                            break;
                        case 8: listDataChild.put(objectTemp.getString("countryname"), group8_Content);
                            break;
                        default:
                            break;
                    }
                    type = objectTemp.getString("countryname");
                    Log.d("DEBUG LOG","reset");
                }
                df_child.setArcountryname(objectTemp.getString("arcountryname"));
                df_child.setCountryname(objectTemp.getString("countryname"));
                df_child.setPositionname(objectTemp.getString("positionname"));
                df_child.setArpositionname(objectTemp.getString("arpositionname"));
                df_child.setFlag(objectTemp.getString("flag"));
                df_child.setPic(objectTemp.getString("pic"));
                df_child.setName(objectTemp.getString("name"));
                df_child.setArname(objectTemp.getString("arname"));
                Log.d("DEBUG LOG","ADD: " + objectTemp.getString("name") + " to country: " + objectTemp.getString("countryname"));
                // The list was put in the map by reference before any players were added, so
                // players added here still appear under their header. A countryorder outside 1–8
                // drops the player.
                switch (countryOrder){

                    case 1: group1_Content.add(df_child);
                        break;
                    case 2: group2_Content.add(df_child);
                        break;
                    case 3: group3_Content.add(df_child);
                        break;
                    case 4: group4_Content.add(df_child);
                        break;
                    case 5: group5_Content.add(df_child);
                        break;
                    case 6: group6_Content.add(df_child);
                        break;
                    case 7: group7_Content.add(df_child);
                        break;
                    case 8: group8_Content.add(df_child);
                        break;
                    default:
                        break;
                }
            }
            // Built only after every row has been read; groups come from listDataHeader and
            // children from listDataChild by name.
            listAdapter = new ExpandableListAdapter(getContext(),listDataHeader,listDataChild);
            expListView.setAdapter(listAdapter);

        } catch (JSONException ex) {
            Log.d("DEBUG LOG", "JSON Exception " + ex.getMessage());
            Toast.makeText(MyApplication.instance, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            Log.d("DEBUG LOG","Exception " + e.getMessage());
            Toast.makeText(MyApplication.instance, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }

    }

    private void prepareListData() {
    }
}
