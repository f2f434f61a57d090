/*
 * Exercises BaseActivity against the Backend rule's server. It covers banners loaded from the
 * server that slide on their own, each tile starting its activity, the drawer's menu rows
 * (language, pages, log out), push topic subscription, and the text wrapping of one tile. One
 * ActivityController is built per test instance and reused, so recreate() in the language test
 * brings back the same activity under the new language. Activity starts are checked through the
 * intents the shadow recorded; a target is actually built only where its content matters. Menu
 * rows are tapped through tapMenuRow, which lays the list out first so its row holders exist.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Layout;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * A field initializer, so JUnit's new instance per test gives each test a fresh controller.
     * open() and recreate() must both use this same one.
     */
    private final ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class);

    private BaseActivity open() {
        return controller.setup().get();
    }

    private static String next(BaseActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next start
        // in order. A click that starts nothing gives null and fails with an exception.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps row `position` of the drawer menu. */
    private static void tapMenuRow(BaseActivity activity, int position) {
        RecyclerView menu = activity.findViewById(R.id.nav_drawer_recycler_view);
        // The list is measured and laid out at a fixed 800 by 2000 so that holders exist for the
        // rows. A position with no holder would make findViewHolderForAdapterPosition return null
        // and the click throw.
        menu.measure(0, 0);
        menu.layout(0, 0, 800, 2000);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBannersFromTheBackendShowAndSlide() {
        BaseActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Two banners come from the server; the adapter's count reaching two is the sign that they
        // have arrived.
        Backend.waitFor(() -> pager.getAdapter().getCount() == 2);

        // Two seconds of looper time move the pager from page 0 to 1. Another two seconds bring it
        // back to 0, so with two pages the sliding wraps around.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, pager.getCurrentItem());

        // the first page's image, from the backend; Picasso hands its pictures over a moment apart
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return ((ImageView) pager.getChildAt(0)).getDrawable() != null;
        });
        // Checked after the picture has arrived, so the image fetch is certain to have reached the
        // server.
        assertTrue(backend.server.requests.contains("GET /images/banner-final.png"));
    }

    @Test
    public void eachTileOpensItsScreenAndBothMenuButtonsOpenTheDrawer() {
        BaseActivity activity = open();
        // Pairs of a view id and the activity class its click should start. Each start is checked
        // straight after its click, since next() consumes the recorded intent.
        Object[][] tiles = {
                {R.id.imgScan, ScanTicketActivity.class}, {R.id.imgChatBot, ChatActivity.class},
                {R.id.imgEvents, EventsActivity.class}, {R.id.imgStadiumDirection, StadiumDirectionActivity.class},
                {R.id.imgStadiumInfo, StadiumInformationHelperActivity.class}, {R.id.imgBookFlight, BookFlightActivity.class},
                {R.id.imgSafety, SafetyActivity.class}, {R.id.imgFanZone, FanZoneActivity.class},
                {R.id.imgMatchSchedule, MatchScheduleActivity.class}, {R.id.notificationButton, NotificationsActivity.class},
                {R.id.imgVisa, VisaActivity.class}, {R.id.imgOffers, OfferPromoActivity.class},
                {R.id.imgMyMatch, MyMatchesListActivity.class}};
        for (Object[] tile : tiles) {
            activity.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), next(activity));
        }

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int button : new int[]{R.id.imgDrawer, R.id.rightMenu}) {
            // Closed without animation first, so each button has to open the drawer from closed
            // and cannot just find it still open from the previous button.
            drawer.closeDrawer(GravityCompat.END, false);
            activity.findViewById(button).performClick();
            // the frames of the slide, which nothing draws here
            for (int frame = 0; frame < 60; frame++) {
                // Sixty steps of 16 ms, about a second of looper time. computeScroll is called by
                // hand after each step to move the drawer's slide forward.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                drawer.computeScroll();
            }
            assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theStadiumDirectionsTileBreaksOnlyBetweenWordsAtAPhonesWidth() {
        Button tile = open().findViewById(R.id.imgStadiumDirection);
        // Idle first so pending work has run before the text Layout is read; native graphics mode
        // gives real text measurement.
        shadowOf(Looper.getMainLooper()).idle();
        Layout layout = tile.getLayout();
        // Every line but the last must end in a space, meaning each break fell between words. A
        // text that fits on one line checks nothing.
        for (int line = 0; line < layout.getLineCount() - 1; line++) {
            assertEquals(' ', tile.getText().charAt(layout.getLineEnd(line) - 1));
        }
    }

    @Test
    public void theLanguageRowSwitchesToArabicAndBackAndThePagesFollow() {
        BaseActivity activity = open();
        // Row 2 opens the privacy page. peek leaves the intent queued so that the next line can
        // take it and build PrivacyActivity from it.
        tapMenuRow(activity, 2);
        assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).peekNextStartedActivity().getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // With the language still at its default, the English privacy page loads.
        assertEquals("https://privacy-pages.example/privacy-en.html", shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());

        // Row 0 switches the language. The choice is saved at once, but the activity's resources
        // change only after recreate().
        tapMenuRow(activity, 0);
        assertEquals("ar", SharedPreferenceManager.INSTANCE.getApplicationLng());
        activity = controller.recreate().get();
        assertEquals("ar", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // After recreation the banners are fetched again, this time with the Arabic image.
        Backend.waitFor(() -> backend.server.requests.contains("GET /images/banner-final-ar.png"));
        RecyclerView menu = activity.findViewById(R.id.nav_drawer_recycler_view);
        menu.measure(0, 0);
        menu.layout(0, 0, 800, 2000);
        // In Arabic, row 0 offers the way back, titled English.
        assertEquals("English", ((TextView) menu.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_nav_title)).getText().toString());

        tapMenuRow(activity, 3);
        TermsConditionActivity terms = Robolectric.buildActivity(TermsConditionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Rows 3 and 4 open the terms and user guide pages in the current language.
        assertEquals("https://fanguide.example/terms-ar.html", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        tapMenuRow(activity, 4);
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("https://fanguide.example/userguide-ar.html", shadowOf((WebView) guide.findViewById(R.id.webView)).getLastLoadedUrl());

        // Tapping row 0 again returns to English, which shows that the row toggles rather than
        // always setting Arabic.
        tapMenuRow(activity, 0);
        assertEquals("en", SharedPreferenceManager.INSTANCE.getApplicationLng());
        activity = controller.recreate().get();
        assertEquals("en", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void logOutClearsTheUserKeyAndOpensLoginOnAClearedStack() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the user key is stored before the activity opens.
        app.getSharedPreferences("AGCApp", Context.MODE_PRIVATE).edit().putString("userKey", "hamad@example.com").commit();
        BaseActivity activity = open();
        // Row 6 is log out.
        tapMenuRow(activity, 6);

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking keeps only these two flags, so extra flags on the intent do not matter. Both
        // must be set, so login starts in a new task with the old stack cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Read from the same preferences file the test wrote to: the key must be gone.
        assertEquals(null, app.getSharedPreferences("AGCApp", Context.MODE_PRIVATE).getString("userKey", null));
    }

    @Test
    public void thePushTopicsAreSubscribedOnceTheInstanceIdArrives() {
        // Cleared first, because FirebaseMessaging.getInstance() returns a shared instance whose
        // topics could carry over from earlier tests.
        FirebaseMessaging.getInstance().getSubscribedTopics().clear();
        open();
        // settle waits a fixed time rather than on a condition, giving the asynchronous instance
        // id time to arrive and the subscriptions time to follow.
        Backend.settle();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("all"));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("developers"));
    }

    @Test
    public void theBannersShowOnceWhenTheHomeViewIsMadeAgain() {
        BaseActivity activity = open();
        Backend.waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount() == 2);
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.baseContainer);
        // Detaching and then attaching the same fragment destroys and rebuilds its view without
        // making a new fragment, so its view setup runs again.
        activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();

        // A second banner request shows that the view setup ran again. The count still being two
        // afterward shows the reload replaced the banners rather than adding to them.
        Backend.waitFor(() -> Collections.frequency(backend.server.requests, "GET /api/Banner/ExtractBanners/GCC") == 2);
        Backend.settle();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
