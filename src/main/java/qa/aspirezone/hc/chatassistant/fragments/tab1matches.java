/*
 * Shows the tournament's match schedule as a list, and fetches it again each time the tab becomes
 * visible. setUserVisibleHint starts a WebServiceManager request with this fragment as its
 * delegate. processFinish then receives the response text, turns each JSON object into a
 * MatchesEntry and binds a new MatchesAdapter to the ListView found in onCreateView. Rows are
 * grouped by calendar day: a separator entry holding the formatted date goes in whenever a match
 * falls on a different day from the row before it. launchWeb opens a ticket link kept in a clicked
 * view's tag.
 */
package qa.aspirezone.hc.chatassistant.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.activities.AsyncResponse;
import qa.aspirezone.hc.chatassistant.adapters.MatchesAdapter;
import qa.aspirezone.hc.chatassistant.application.MyApplication;
import qa.aspirezone.hc.chatassistant.customs.MatchesEntry;
import qa.aspirezone.hc.chatassistant.utils.WebServiceManager;

public class tab1matches extends Fragment implements AsyncResponse
{

    /**
     * Set in onCreateView; processFinish binds each new adapter to it.
     */
    ListView listView;
    /**
     * Sent as the empty request body, then overwritten with the response text in processFinish.
     */
    String jsonBody = "";
    /**
     * Day text of the previous match, compared with currDay to decide where separators go; reset
     * at the start of each response.
     */
    String lastDate = "";
    /**
     * Long form of the current match's date, with the weekday name, used as the separator label.
     */
    String currDate = "";
    /**
     * Short form of the date without the weekday, used only for the day comparison; like currDate
     * it keeps its value from one row to the next.
     */
    String currDay = "";
    /**
     * Entries handed to the adapter; a new list is built for each response.
     */
    ArrayList<MatchesEntry> list;

    public static tab1matches newInstance(){

        return new tab1matches();
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Gives list a value before any response has arrived.
        list = new ArrayList<>();
        Log.d("DEBUG LOG","call webservice");

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.tab1_matches, container, false);
        listView = (ListView) rootView.findViewById(R.id.matchList);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // A new request goes out on every switch to this tab, so the schedule is reloaded each
        // time it is shown.
        if (isVisibleToUser) {
            // actions to do when fragment is visible
            //get the webservice here
            jsonBody = "";
            // POST with an empty body to the matches-by-tournament endpoint.
            WebServiceManager ws = new WebServiceManager(getContext(),"https://chat-service.example/api/Matches/getmatchbytournament/GCC",jsonBody,"POST");
            // The delegate is set before execute so that the response is passed to processFinish.
            ws.delegate = tab1matches.this;
            ws.execute(getContext());
        }
    }


    /**
     * Reads the whole array into a fresh list before binding anything. A JSONException from a
     * missing key or a wrong type, and any other exception, is caught, logged and reported with a
     * short toast.
     */
    @Override
    public void processFinish(String output) {
        jsonBody = output;
        JSONArray arrayTemp;
        SimpleDateFormat formatter ;
        Date date;
        try {


            //---------JSON OPERATIONS----------
            arrayTemp = new JSONArray(jsonBody);
            Log.d("DEBUG LOG","ARRAY LENGTH: " + arrayTemp.length());
            // A new list every time, so a response that fails part-way leaves the shown rows and
            // their adapter as they were.
            list = new ArrayList<>();
            // Because lastDate starts empty, the first match of a response gets its own separator,
            // provided a day has been parsed.
            lastDate = "";
            for (int i=0;i<arrayTemp.length();i++){
                JSONObject objectTemp = arrayTemp.getJSONObject(i);

                //GET THE DATE HERE, CONVERT STRING TO DATE
                String sourceDate = objectTemp.getString("matchDate");
                // Expects text such as a date, a literal T, then hours, minutes and seconds; no
                // zone is given, so the device's default zone and locale apply.
                formatter = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
                // Falls back to the current time when parsing fails; the value is used only in the
                // log line below.
                date = new Date();

                // On a ParseException, currDate and currDay keep the values of the previous row or
                // of an earlier response, so the match joins that day's group.
                try {
                     date = formatter.parse(sourceDate);
                    // The first pattern puts the weekday name before month, day and year, and the
                    // second leaves it out; both follow the device locale.
                    SimpleDateFormat newFormatter = new SimpleDateFormat("EEEE, MMMM dd, yyyy");
                    SimpleDateFormat newFormatter2 = new SimpleDateFormat("MMMM dd, yyyy");
                    currDate = newFormatter.format(date);
                    currDay = newFormatter2.format(date);

                } catch (ParseException e) {
                    Log.d("DEBUG LOG","Parse exception");
                }

                Log.d("DEBUG LOG","date: " + date.toString() + " string: currDate:" + currDate + " currDay: " + currDay + " lastDAte:" + lastDate );

                // Case-insensitive check on the short day text. For example, matches A and B on
                // one day and C on the next give five rows: separator, A, B, separator, C.
                if(lastDate.equalsIgnoreCase(currDay) == false){
                    Log.d("DEBUG LOG", "not equal");
                    lastDate = currDay;
                    // Separator row: matchid 9999 with the long date as its name, and every other
                    // field filled with an empty string or TBD rather than left unset.
                    MatchesEntry df = new MatchesEntry(1);
                    df.setMatchid(9999);
                    df.setMatchname(currDate);
                    df.setCountryid(0);
                    df.setOppnCtryId(0);
                    df.setCountry("TBD");
                    df.setCountryImageUrl("");
                    df.setOpponentCountry("TBD");
                    df.setOpponentCountryImageUrl("");
                    df.setCountryScore("");
                    df.setOpponentCountryScore("");
                    df.setMatchDate("");
                    df.setStadium("TBD");
                    df.setArstadium("TBD");
                    df.setStadiumImg("");
                    df.setStatus("");
                    df.setGoalScorers("");
                    df.setOppnGoalScorers("");
                    df.setTournament("");

                    df.setArcountry("");
                    df.setAroppnCtry("");
                    df.setArgoalscorers("");
                    df.setArooppngoalscorers("");
                    df.setTicketurl("");
                    df.setMatchtype("");

                    //---Add separator here
                    list.add(df);

                }

                // matches whose teams are not decided yet get placeholder values
                String checkIsPost = objectTemp.getString("country");
                // A country of TBD or empty, in any case, picks the placeholder branch. It still
                // reads matchid, matchDate, stadiumImg, status, tournament, arooppngoalscorers,
                // ticketurl and matchtype, so those keys must be present or the whole response is
                // rejected.
                if (checkIsPost.equalsIgnoreCase("TBD") || checkIsPost.equalsIgnoreCase(""))
                {
                    MatchesEntry df = new MatchesEntry(1);
                    df.setMatchid(objectTemp.getInt("matchid"));
                    // Undecided matches show TBA as their name, whatever matchName the server
                    // sends.
                    df.setMatchname("TBA");
                    df.setCountryid(0);
                    df.setOppnCtryId(0);
                    df.setCountry("TBD");
                    df.setCountryImageUrl("");
                    df.setOpponentCountry("TBD");
                    df.setOpponentCountryImageUrl("");
                    df.setCountryScore("");
                    df.setOpponentCountryScore("");
                    df.setMatchDate(objectTemp.getString("matchDate"));
                    df.setStadium("TBD");
                    df.setArstadium("TBD");
                    df.setStadiumImg(objectTemp.getString("stadiumImg"));
                    df.setStatus(objectTemp.getString("status"));
                    df.setGoalScorers("");
                    df.setOppnGoalScorers("");
                    df.setTournament(objectTemp.getString("tournament"));

                    df.setArcountry("");
                    df.setAroppnCtry("");
                    df.setArgoalscorers("");
                    df.setArooppngoalscorers(objectTemp.getString("arooppngoalscorers"));
                    df.setTicketurl(objectTemp.getString("ticketurl"));
                    df.setMatchtype(objectTemp.getString("matchtype"));
                    list.add(df);
                }
                else{
                    // Reads every field. Some JSON keys differ from the setter names, such as
                    // stadiumAr for setArstadium. A missing key or a non-integer countryId or
                    // oppnCtryId throws, and nothing new is shown.
                    MatchesEntry df = new MatchesEntry(1);
                    df.setMatchid(objectTemp.getInt("matchid"));
                    df.setMatchname(objectTemp.getString("matchName"));
                    df.setCountryid(objectTemp.getInt("countryId"));
                    df.setOppnCtryId(objectTemp.getInt("oppnCtryId"));
                    df.setCountry(objectTemp.getString("country"));
                    df.setCountryImageUrl(objectTemp.getString("countryImageUrl"));
                    df.setOpponentCountry(objectTemp.getString("opponentCountry"));
                    df.setOpponentCountryImageUrl(objectTemp.getString("opponentCountryImageUrl"));
                    df.setCountryScore(objectTemp.getString("countryScore"));
                    df.setOpponentCountryScore(objectTemp.getString("opponentCountryScore"));
                    df.setMatchDate(objectTemp.getString("matchDate"));
                    df.setStadium(objectTemp.getString("stadium"));
                    df.setArstadium(objectTemp.getString("stadiumAr"));
                    df.setStadiumImg(objectTemp.getString("stadiumImg"));
                    df.setStatus(objectTemp.getString("status"));
                    df.setGoalScorers(objectTemp.getString("goalScorers"));
                    df.setOppnGoalScorers(objectTemp.getString("oppnGoalScorers"));
                    df.setTournament(objectTemp.getString("tournament"));

                    df.setArcountry(objectTemp.getString("arcountry"));
                    df.setAroppnCtry(objectTemp.getString("aroppnCtry"));
                    df.setArgoalscorers(objectTemp.getString("argoalscorers"));
                    df.setArooppngoalscorers(objectTemp.getString("arooppngoalscorers"));
                    df.setTicketurl(objectTemp.getString("ticketurl"));
                    df.setMatchtype(objectTemp.getString("matchtype"));
                    list.add(df);
                }
            }

            //----------ADAPTER-------------
            MatchesAdapter matchesAdapter = new MatchesAdapter(getContext(),1, list);
            // The new adapter replaces all rows in one step, and only after every entry has been
            // read.
            listView.setAdapter(matchesAdapter);


        } catch (JSONException ex) {
            Log.d("DEBUG LOG", "JSON Exception " + ex.getMessage());
            // Uses the application-wide instance rather than getContext() for the toast.
            Toast.makeText(MyApplication.instance, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            Log.d("DEBUG LOG","Exception " + e.getMessage());
            Toast.makeText(MyApplication.instance, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Takes the ticket URL from the clicked view's tag. An empty tag, or the text null in any
     * case, is ignored; anything else is opened with an ACTION_VIEW intent.
     */
    public void launchWeb(View view){
        String urlTicket = view.getTag().toString();
        if (urlTicket.length() > 0 && !urlTicket.equalsIgnoreCase("null"))
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlTicket)));

    }
}
