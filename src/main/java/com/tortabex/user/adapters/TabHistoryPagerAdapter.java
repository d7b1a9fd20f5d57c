/*
 * Supplies the history screen's tabs: FragmentRealizedRides at position 0 and
 * FragmentReservedRides at position 1. The tab count comes from the caller, and any position
 * beyond 1 gets an empty Fragment. A new fragment is created on each getItem call.
 */
package com.tortabex.user.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tortabex.user.fragment.FragmentRealizedRides;
import com.tortabex.user.fragment.FragmentReservedRides;

public class TabHistoryPagerAdapter extends FragmentStatePagerAdapter {

    private int mNoOfTabs;

    public TabHistoryPagerAdapter(FragmentManager fm, int noOfTabs) {
        // With this behavior only the page currently shown reaches the resumed state.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mNoOfTabs = noOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // This plain Fragment is returned only for positions other than 0 and 1.
        Fragment fragment = new Fragment();
        switch (position) {
            case 0:
                fragment = new FragmentRealizedRides();
                break;
            case 1:
                fragment = new FragmentReservedRides();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mNoOfTabs;
    }
}
