/*
 * Each time the tab becomes visible it requests the news list again through WebServiceManager.
 * processFinish, the AsyncResponse callback, then turns the JSON array into maps keyed title, date
 * and details for a SimpleAdapter on the list view. Dates are reformatted for display, and any
 * failure while building the list ends in a generic error toast.
 */
package qa.aspirezone.hc.chatassistant.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.activities.AsyncResponse;
import qa.aspirezone.hc.chatassistant.application.MyApplication;
import qa.aspirezone.hc.chatassistant.common.AppConstant;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;
import qa.aspirezone.hc.chatassistant.utils.WebServiceManager;

/**
 * Shows the tournament's news: title, day and text of each item, in the Arabic form when the app
 * language is "ar".
 */
public class tab4matches extends Fragment implements AsyncResponse {

    ListView listView;
    String jsonBody = "";
    /**
     * Replaced on each reply, so the adapter shows only the latest download.
     */
    ArrayList<HashMap<String, String>> list;

    public static tab4matches newInstance(){

        return new tab4matches();
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        list = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.tab4_matches, container, false);
        listView = (ListView) rootView.findViewById(R.id.newsList);
        return rootView;
    }

    /**
     * Runs only when the hosting pager calls setUserVisibleHint; each time the tab turns visible,
     * a new fetch starts.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The GET carries an empty body.
            jsonBody = "";
            WebServiceManager ws = new WebServiceManager(getContext(), AppConstant.matchScheduleNews,jsonBody,"GET");
            ws.delegate = tab4matches.this;
            ws.execute(getContext());
        }
    }

    @Override
    public void processFinish(String output) {
        jsonBody = output;
        try {
            JSONArray arrayTemp = new JSONArray(jsonBody);
            // The language is read once per reply, so a switch of language shows after the next
            // fetch.
            boolean arabic = SharedPreferenceManager.INSTANCE.getApplicationLng().equalsIgnoreCase("ar");
            list = new ArrayList<>();
            for (int i=0;i<arrayTemp.length();i++){
                JSONObject objectTemp = arrayTemp.getJSONObject(i);
                String day = objectTemp.getString("newsdate");
                try {
                    // Turns a stamp in the pattern yyyy-MM-dd'T'HH:mm:ss into month name, day and
                    // year. Both formatters use the default locale, so month names follow it.
                    day = new SimpleDateFormat("MMMM dd, yyyy").format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(day));
                } catch (ParseException e) {
                    Log.d("DEBUG LOG","Parse exception");
                }
                HashMap<String, String> item = new HashMap<>();
                // The language picks the key: artitle and ardetails for Arabic, title and details
                // otherwise. A missing key throws JSONException, and the list shown is not
                // replaced.
                item.put("title", objectTemp.getString(arabic ? "artitle" : "title"));
                item.put("date", day);
                item.put("details", objectTemp.getString(arabic ? "ardetails" : "details"));
                list.add(item);
            }

            //----------ADAPTER-------------
            listView.setAdapter(new SimpleAdapter(getContext(), list, R.layout.news_list_item,
                    new String[]{"title", "date", "details"},
                    new int[]{R.id.newsTitle, R.id.newsDate, R.id.newsDetails}));

        } catch (JSONException ex) {
            Log.d("DEBUG LOG", "JSON Exception " + ex.getMessage());
            // The application context is used, so the toast can show even if the fragment has left
            // its activity.
            Toast.makeText(MyApplication.instance, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            Log.d("DEBUG LOG","Exception " + e.getMessage());
            Toast.makeText(MyApplication.instance, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
