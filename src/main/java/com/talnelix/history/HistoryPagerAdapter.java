/*
 * Backs a two-page pager: page 0 shows the top level of history under the title Recents, and page
 * 1 the top level of favorites. Any position other than 0 gets the favorites page.
 */
package com.talnelix.history;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class HistoryPagerAdapter extends FragmentPagerAdapter {
    public HistoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    
    @Override
    public int getCount() {
        return 2;
    }
    
    @Override
    public Fragment getItem(int position) {
        if(position == 0) {
            return HistoryListFragment.construct(HistoryManager.HistoryType.HISTORY, "", "");
        } else {
            return HistoryListFragment.construct(HistoryManager.HistoryType.FAVORITES, "", "");
        }
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        if(position == 0) {
            return "Recents";
        } else {
            return "Favorites";
        }
    }
}
