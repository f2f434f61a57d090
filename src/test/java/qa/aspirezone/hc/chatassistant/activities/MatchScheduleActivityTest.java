/*
 * Checks the four-tab schedule screen under Robolectric. Each tab's fragment fetches its data from
 * the Backend server and fills a list adapter, and the tests read rows back through the adapter's
 * getView instead of the on-screen list. open builds the activity from an explicit intent and
 * selects a tab. loaded waits for the list to get an adapter, which marks the reply as processed,
 * and text reads one TextView in a row. Later tests edit entries or hand responses straight to a
 * tab to cover time formatting, missing flags, the Arabic locale and malformed refreshes.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.activities.AsyncResponse;
import qa.aspirezone.hc.chatassistant.customs.MatchesEntry;
import qa.aspirezone.hc.chatassistant.fragments.tab1matches;
import qa.aspirezone.hc.chatassistant.fragments.tab2matches;
import qa.aspirezone.hc.chatassistant.fragments.tab4matches;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class MatchScheduleActivityTest {
    /**
     * A new Backend for each test method, so requests.contains only sees this test's calls.
     */
    @Rule
    public Backend backend = new Backend();

    /** Opens the schedule as the home screen's tile does, and shows the tab at this position. */
    private static MatchScheduleActivity open(int tab) {
        // setup runs the activity through create, start and resume, so the TabLayout exists before
        // a tab is selected.
        MatchScheduleActivity activity = Robolectric.buildActivity(MatchScheduleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MatchScheduleActivity.class)).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(tab).select();
        return activity;
    }

    private static ListAdapter loaded(MatchScheduleActivity activity, int listId) {
        ListView list = activity.findViewById(listId);
        // The adapter is set only once the reply has been turned into rows, so a non-null adapter
        // means the data is loaded. The lambda polls the ListView found before the wait.
        Backend.waitFor(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnFourTabsWithTheMatchesByDay() {
        MatchScheduleActivity activity = open(0);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = {"Matches", "Standings", "Players", "News"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }

        ListAdapter matches = loaded(activity, R.id.matchList);
        // The request log records method and path, and the matches tab asks with a POST carrying
        // the tournament in the path.
        assertTrue(backend.server.requests.contains("POST /api/Matches/getmatchbytournament/GCC"));
        // a heading for each day, then its matches
        assertEquals(6, matches.getCount());
        // Day headings are MatchesEntry items too, with the formatted day held in the match name.
        assertEquals("Monday, December 14, 2026", ((MatchesEntry) matches.getItem(0)).getMatchname());
        assertEquals(9999, ((MatchesEntry) matches.getItem(3)).getMatchid());
        // A null convertView makes the adapter inflate a fresh row, so the check does not depend
        // on the ListView having laid out its children.
        View played = matches.getView(1, null, activity.findViewById(R.id.matchList));
        assertEquals("Qatar", text(played, R.id.c1name));
        assertEquals("2", text(played, R.id.c1Score));
        // Each side's scorers share one field, joined by a newline.
        assertEquals("Khalid Al-Marri\nYousef Al-Hajri", text(played, R.id.c1goals));
        assertEquals("Oman", text(played, R.id.c2name));
        assertEquals("1", text(played, R.id.c2Score));
        assertEquals("Khalifa International Stadium", text(played, R.id.stadiumname));
        // A played match shows its status text here; an upcoming one (row 4) shows its kick-off
        // time in 12-hour form instead.
        assertEquals("Full Time", text(played, R.id.statusTime));
        View coming = matches.getView(4, null, activity.findViewById(R.id.matchList));
        assertEquals("Saudi Arabia", text(coming, R.id.c1name));
        assertEquals("05:00 PM", text(coming, R.id.statusTime));
    }

    @Test
    public void theTicketButtonOpensTheMatchesTicketPageUnlessItIsOver() {
        MatchScheduleActivity activity = open(0);
        ListAdapter matches = loaded(activity, R.id.matchList);
        ListView list = activity.findViewById(R.id.matchList);

        // The ticket button is hidden on the finished match in row 1 and shown on the upcoming
        // match in row 4; clicking it starts a VIEW intent for that match's ticket page.
        assertEquals(View.GONE, matches.getView(1, null, list).findViewById(R.id.btnTakeMeThere).getVisibility());
        View button = matches.getView(4, null, list).findViewById(R.id.btnTakeMeThere);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://tickets.example/showProductList.html?match=3", web.getDataString());
    }

    @Test
    public void standingsShowEachGroupsTeamsWithTheirRecord() {
        MatchScheduleActivity activity = open(1);
        ListAdapter groupA = loaded(activity, R.id.groupAList);
        ListAdapter groupB = loaded(activity, R.id.groupBList);
        // Standings come with a GET, unlike the matches' POST.
        assertTrue(backend.server.requests.contains("GET /api/Standings/ExtractStandings/GCC"));

        // the column heading, then four teams each
        assertEquals(5, groupA.getCount());
        assertEquals(5, groupB.getCount());
        // Row 0 is the column heading, so row 1 is the group's first team.
        View qatar = groupA.getView(1, null, activity.findViewById(R.id.groupAList));
        String[] shown = {text(qatar, R.id.ranktxt), text(qatar, R.id.txtCountry), text(qatar, R.id.mpText),
                text(qatar, R.id.wText), text(qatar, R.id.dText), text(qatar, R.id.lText), text(qatar, R.id.gfText),
                text(qatar, R.id.gaText), text(qatar, R.id.gdText), text(qatar, R.id.ptsText)};
        // The row is joined with spaces to compare it in one go: rank, country, played, won,
        // drawn, lost, goals for, goals against, difference and points. One match won 2 to 1 gives
        // a difference of 2 − 1 = 1.
        assertEquals("1 Qatar 1 1 0 0 2 1 1 3", String.join(" ", shown));
        assertEquals("Oman", text(groupA.getView(4, null, activity.findViewById(R.id.groupAList)), R.id.txtCountry));
        assertEquals("Saudi Arabia", text(groupB.getView(1, null, activity.findViewById(R.id.groupBList)), R.id.txtCountry));
    }

    @Test
    public void playersAreListedUnderTheirCountry() {
        MatchScheduleActivity activity = open(2);
        ExpandableListView list = activity.findViewById(R.id.lvExp);
        // The players tab uses an ExpandableListView, so the wait is on its expandable adapter
        // rather than on loaded.
        Backend.waitFor(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter players = list.getExpandableListAdapter();

        // Each group is a country, and a group's children are its players with name and position.
        // Group 1 has two players, and child 1 is its goalkeeper.
        assertEquals(3, players.getGroupCount());
        assertEquals("Oman", text(players.getGroupView(1, false, null, list), R.id.lblListHeader));
        assertEquals(2, players.getChildrenCount(1));
        View keeper = players.getChildView(1, 1, true, null, list);
        assertEquals("Hamed Al-Balushi", text(keeper, R.id.lblListItem));
        assertEquals("Goalkeeper", text(keeper, R.id.lblPosition));
    }

    @Test
    public void theFourthTabShowsTheNewsFeed() {
        MatchScheduleActivity activity = open(3);
        ListAdapter news = loaded(activity, R.id.newsList);
        // News also comes with a GET; each row shows a title, a formatted date and the details
        // text.
        assertTrue(backend.server.requests.contains("GET /api/News/ExtractNews/GCC"));

        assertEquals(2, news.getCount());
        View first = news.getView(0, null, activity.findViewById(R.id.newsList));
        assertEquals("Qatar open with a win", text(first, R.id.newsTitle));
        assertEquals("December 14, 2026", text(first, R.id.newsDate));
        assertEquals("Qatar beat Oman 2-1 at Khalifa International Stadium.", text(first, R.id.newsDetails));
    }

    @Test
    public void inArabicTheTabsAndMatchesShowTheArabicFields() {
        // The default locale is saved first, and finally restores it even when an assertion fails,
        // so later tests are not left in Arabic.
        Locale before = Locale.getDefault();
        LocalizationApplicationDelegate.setLanguage(RuntimeEnvironment.getApplication(), "ar");
        // The language is set both in the localization library and in the app's own preference
        // singleton. The test then expects Arabic tab titles and the Arabic country, scorer and
        // stadium fields from the same server entries.
        SharedPreferenceManager.INSTANCE.setApplicationLng("ar");
        try {
            MatchScheduleActivity activity = open(0);
            assertEquals("المباريات", ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(0).getText().toString());
            ListAdapter matches = loaded(activity, R.id.matchList);
            View played = matches.getView(1, null, activity.findViewById(R.id.matchList));
            assertEquals("قطر", text(played, R.id.c1name));
            assertEquals("خالد المري\nيوسف الهاجري", text(played, R.id.c1goals));
            assertEquals("استاد خليفة الدولي", text(played, R.id.stadiumname));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aNoonKickOffShowsAfterNoonAndAnOpponentWithoutAFlagShowsNone() {
        MatchScheduleActivity activity = open(0);
        ListAdapter matches = loaded(activity, R.id.matchList);
        // This relies on getItem returning the adapter's own entry, so an edit followed by getView
        // shows the change without a new request.
        MatchesEntry coming = (MatchesEntry) matches.getItem(4);
        // A 12:30 kick-off sits on the noon edge of 12-hour formatting and must come out as "12:30
        // PM", not 00:30 or AM.
        coming.setMatchDate("2026-12-15T12:30:00");
        // An empty flag URL must leave the opponent's ImageView with no drawable.
        coming.setOpponentCountryImageUrl("");

        View row = matches.getView(4, null, activity.findViewById(R.id.matchList));
        assertEquals("12:30 PM", text(row, R.id.statusTime));
        assertNull(((ImageView) row.findViewById(R.id.c2flagImage)).getDrawable());
    }

    /** Hands the tab of this class a refresh response, as its request does. */
    private static void refresh(MatchScheduleActivity activity, Class<?> tab, String response) {
        // Every fragment that is an instance of the class gets the response through processFinish
        // directly, as the tab's own request would deliver it.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                ((AsyncResponse) fragment).processFinish(response);
            }
        }
        // Each response passed here lacks fields, so each call expects the something_went_wrong
        // toast. reset clears it so the next call's check sees only its own toast.
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    @Test
    public void aRefreshWithARowLackingAFieldKeepsTheShownRowsAndSaysSo() {
        MatchScheduleActivity activity = open(0);
        ListAdapter matches = loaded(activity, R.id.matchList);
        // This match row has only a date and a country. The count stays 6, so the rows already
        // shown are kept.
        refresh(activity, tab1matches.class, "[{\"matchDate\":\"2026-12-20T08:00:00\",\"country\":\"Qatar\"}]");
        assertEquals(6, matches.getCount());

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        ListAdapter groupA = loaded(activity, R.id.groupAList);
        // The standings row has only a group type and an id; group A keeps its heading and four
        // teams.
        refresh(activity, tab2matches.class, "[{\"matchtype\":\"Group A\",\"id\":1}]");
        assertEquals(5, groupA.getCount());

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(3).select();
        ListAdapter news = loaded(activity, R.id.newsList);
        refresh(activity, tab4matches.class, "[{\"newsdate\":\"2026-12-20T08:00:00\",\"title\":\"Draw\"}]");
        // The news item lacks its details, and the two loaded items stay in place.
        assertEquals(2, news.getCount());
    }
}
