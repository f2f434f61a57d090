/*
 * Holds two parallel lists, pages and titles, that addFragment fills together. One position
 * indexes both, so the pager's count, its pages and its tab labels always agree.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of the match schedule: the pages and their tab titles in the order they are added.
 */
public class MatchScheduleAdapter extends FragmentPagerAdapter {
    /**
     * Index i here matches index i in titles; only addFragment writes to either list, and it
     * appends to both.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public MatchScheduleAdapter(@NonNull FragmentManager fm) {
        // The tabs load their data from setUserVisibleHint, which only this behaviour calls.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    /**
     * Add every page before the adapter reaches the pager, since getCount reads the list size and
     * a later change in count needs notifyDataSetChanged.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
