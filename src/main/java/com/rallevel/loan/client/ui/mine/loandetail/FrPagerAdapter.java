/*
 * Pager adapter over a fixed list of fragments with one tab title each (paired by index). The
 * lists are kept, not copied, so pages a caller appends before the pager asks are shown too.
 */
package com.rallevel.loan.client.ui.mine.loandetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FrPagerAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles;
    private final List<Fragment> mFragments;

    public FrPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitles == null || position < 0 || position >= mTitles.size()) {
            return null;
        }
        return mTitles.get(position);
    }
}
