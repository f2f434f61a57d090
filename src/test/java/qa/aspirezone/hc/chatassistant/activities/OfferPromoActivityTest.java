/*
 * Drives the offer screens in the order a user would. The category card starts the inner screen
 * through an intent, and the test builds the inner screen from that intent. Its offer list is
 * filled from the backend before any row can be read. Rows are read only after the recycler has
 * laid out every item, which the tall-screen qualifier allows. Other tests narrow the list through
 * the autocomplete search, and follow a row into the detail screen to check its two tabs.
 */
package qa.aspirezone.hc.chatassistant.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.ArrayList;
import java.util.Collections;

import qa.aspirezone.hc.chatassistant.Backend;
import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.adapters.OfferPromoViewAdapter;

/** The offers: categories, a category's companies with the outlet search, and an offer's tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp") // every row of a category on screen
public class OfferPromoActivityTest {
    /**
     * The tests check its server's request log against exact "METHOD path" strings.
     */
    @Rule
    public Backend backend = new Backend();

    /** Opens the category screen, taps a card and opens the screen it starts, with its list. */
    private OfferInnerActivity openCategory(int card) {
        // A fresh category screen is built on every call, so each opened category starts from its
        // own promo screen.
        Activity promo = Robolectric.buildActivity(OfferPromoActivity.class).setup().get();
        promo.findViewById(card).performClick();
        Intent intent = shadowOf(promo).getNextStartedActivity();
        OfferInnerActivity inner =
                Robolectric.buildActivity(OfferInnerActivity.class, intent).setup().get();
        RecyclerView list = inner.findViewById(R.id.recyclerViews_offer);
        // The adapter is set only once the companies reply is in, and callers rely on it being
        // non-null.
        Backend.waitFor(() -> list.getAdapter() != null);
        return inner;
    }

    /** The outlet names of the rows shown. */
    private static String shown(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerViews_offer);
        // Waits until layout is done and every item has a child view, so the names read below
        // cover the whole list and not a partial layout.
        Backend.waitFor(() -> !list.isLayoutRequested()
                && list.getChildCount() == list.getAdapter().getItemCount());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView outlet = list.getChildAt(i).findViewById(R.id.property_title);
            // A separator is added only from the second name on, so three outlets give "A, B, C"
            // with no leading comma.
            names.append(names.length() > 0 ? ", " : "").append(outlet.getText());
        }
        return names.toString();
    }

    @Test
    public void eachCategoryListsItsOwnCompanies() {
        OfferInnerActivity transport = openCategory(R.id.transport_card);
        // Opening one category fetches the category list and then that category's companies, here
        // category 7 under "GCC".
        assertTrue(backend.server.requests.contains("GET /api/Discounts/GetCategories"));
        assertTrue(backend.server.requests.contains("GET /api/Discounts/ExtractCompanies/GCC/7"));
        // The inner screen's header shows the name of the category that was opened.
        assertEquals("Transport", text(transport, R.id.textView1));
        assertEquals("Sports City Shuttle, Aspire Taxi Rank", shown(transport));

        // A second category opened from a new promo screen must list only its own three companies.
        OfferInnerActivity hotel = openCategory(R.id.hotel_card);
        assertEquals("Torch Tower Suites, Aspire Park Inn, Al Waab Residences", shown(hotel));
    }

    @Test
    public void searchNarrowsToThePickedOutletAndShortTextRestoresAll() {
        OfferInnerActivity hotel = openCategory(R.id.hotel_card);
        AutoCompleteTextView search = hotel.findViewById(R.id.hotel_search_editxt);
        // each outlet is suggested once
        search.setText("A");
        // Two of the hotel outlets match "A" and only one matches "Waab". Waiting on each count
        // lets the filter, which runs off the main thread, finish before the next step.
        Backend.waitFor(() -> search.getAdapter().getCount() == 2);
        search.setText("Waab");
        Backend.waitFor(() -> search.getAdapter().getCount() == 1);
        // Robolectric's windows report themselves gone, so the widget leaves its suggestions hidden
        search.showDropDown();

        // the suggestion is the first of the filtered list, the third offer of the category
        ListView suggestions = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // Clicking suggestion 0 puts that outlet's full name into the field.
        suggestions.performItemClick(new View(hotel), 0, 0);
        assertEquals("Al Waab Residences", search.getText().toString());
        // Pressing search with the picked name narrows the list to that single outlet.
        hotel.findViewById(R.id.hotel_search_btn).performClick();
        assertEquals("Al Waab Residences", shown(hotel));

        // Just setting the shorter text "Al" brings back all three outlets without pressing
        // search, so the earlier narrowing is undone by the text change alone.
        search.setText("Al");
        assertEquals("Torch Tower Suites, Aspire Park Inn, Al Waab Residences", shown(hotel));
    }

    @Test
    public void aCompanyOpensItsOfferAndTermsTabs() {
        OfferInnerActivity hotel = openCategory(R.id.hotel_card);
        // Called only to make sure the rows are laid out before child 1 is tapped.
        shown(hotel);
        RecyclerView list = hotel.findViewById(R.id.recyclerViews_offer);
        // Tapping the second row's detail area must start the detail screen for that company.
        list.getChildAt(1).findViewById(R.id.detail_ll).performClick();
        Intent intent = shadowOf(hotel).getNextStartedActivity();
        assertEquals(OfferInnerDetailActivity.class.getName(),
                intent.getComponent().getClassName());

        OfferInnerDetailActivity detail =
                Robolectric.buildActivity(OfferInnerDetailActivity.class, intent).setup().get();
        // The terms view cannot be found right after setup, so the test waits until the pager's
        // content has loaded.
        Backend.waitFor(() -> detail.findViewById(R.id.term_condi_txt) != null);
        assertEquals("Aspire Park Inn", text(detail, R.id.textView1));
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Offer", tabs.getTabAt(0).getText().toString());
        assertEquals("Terms & Conditions", tabs.getTabAt(1).getText().toString());
        // Both pages are kept as pager children, so offer and terms texts can be read without
        // switching tabs.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.pager)).getChildCount());
        assertEquals("Free breakfast for two", text(detail, R.id.offer_detail));
        assertEquals("Parkside Hotels", text(detail, R.id.location_nm_oid));
        assertEquals("One breakfast per room per night. Not valid with other offers.",
                text(detail, R.id.term_condi_txt));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anOfferWithoutALogoShowsItsRowAndOpensIt() throws Exception {
        OfferInnerActivity hotel = openCategory(R.id.hotel_card);
        RecyclerView list = hotel.findViewById(R.id.recyclerViews_offer);
        // Builds the adapter directly from one offer whose logo is an empty string, skipping the
        // backend. It then creates and binds that offer's holder with the real list as parent.
        OfferPromoViewAdapter offers = new OfferPromoViewAdapter(hotel, new ArrayList<>(Collections.singletonList(new JSONObject(
                "{\"outletName\": \"Souq Stall\", \"companyName\": \"Souq Traders\", \"location\": \"Souq Waqif\","
                        + " \"category\": \"Retail\", \"logo\": \"\"}"))));
        OfferPromoViewAdapter.MyViews row = offers.createViewHolder(list, 0);
        offers.bindViewHolder(row, 0);

        assertEquals("Souq Stall", ((TextView) row.itemView.findViewById(R.id.property_title)).getText().toString());
        // Even without a logo, the row still opens the detail screen.
        row.itemView.findViewById(R.id.detail_ll).performClick();
        assertEquals(OfferInnerDetailActivity.class.getName(),
                shadowOf(hotel).getNextStartedActivity().getComponent().getClassName());
    }
}
