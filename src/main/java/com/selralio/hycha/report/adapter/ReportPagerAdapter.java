/*
 * Supplies a ViewPager with fragments from a list given at construction, one page per element.
 * Only the current page's fragment is resumed; the others stay at most started.
 */
package com.selralio.hycha.report.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReportPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mList;

    public ReportPagerAdapter(@NonNull FragmentManager fm, List<Fragment> list) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is held by reference; a null list becomes an empty one, so getCount returns 0
        // instead of throwing.
        this.mList = list;
        if (list == null){
            this.mList = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the fragment at the given index of the held list, with no bounds check of its
        // own.
        return mList.get(position);
    }

}
