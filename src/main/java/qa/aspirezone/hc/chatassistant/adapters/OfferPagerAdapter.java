/*
 * Supplies a two-page pager for a single offer: position 0 builds the offer detail fragment and
 * position 1 the terms fragment. Both fragments get the Bundle handed to the constructor as their
 * arguments. getCount and getPageTitle use the same two positions, so each tab title stays paired
 * with its page.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import qa.aspirezone.hc.chatassistant.fragments.OfferDetailFragment;
import qa.aspirezone.hc.chatassistant.fragments.OfferTermCondiFragment;

public class OfferPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds one Bundle instance that both pages receive as arguments, so the two fragments read
     * the same values.
     */
    private Bundle bundleData;

    public OfferPagerAdapter(@NonNull FragmentManager fm, Bundle bundle) {
        super(fm);
        this.bundleData  = bundle;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The state-saving pager base calls this each time it needs a page, so every call builds a
        // new fragment and never reuses an earlier one.
        if(position == 0)
        {
            OfferDetailFragment offerDetailFragment  = new OfferDetailFragment();
            offerDetailFragment.setArguments(bundleData);
            return offerDetailFragment;
        }
        else if(position == 1)
        {
            OfferTermCondiFragment offerTermCondiFragment  = new OfferTermCondiFragment();
            offerTermCondiFragment.setArguments(bundleData);
            return  offerTermCondiFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if(position==0) {
            return  "Offer";
        } else if(position==1) {
            return "Terms & Conditions";
        } else {
            return "";
        }
    }
}
