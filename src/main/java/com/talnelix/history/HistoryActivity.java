/*
 * Hosts the history screens as fragments of one activity. On a fresh start it shows the pager of
 * top-level lists. The list fragments call back into openGroup() to push a nested list, or into
 * launch() to end the activity with a result. The refreshRequested set lives on the activity, so
 * every list fragment shown during its life shares it.
 */
package com.talnelix.history;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnelix.AndroidSceneGraph.BaseActivity;
import com.talnelix.AndroidSceneGraph.SceneGraph;

import java.util.HashSet;

/**
 * Recents and Favorites on two pages. A group opens its own list (Back returns); a zap picked
 * returns its deep link and list type to the scanner.
 */
public class HistoryActivity extends BaseActivity {
    /**
     * Metadata URLs whose refresh a list has asked for, shared so that Recents and Favorites ask
     * once.
     */
    final HashSet<String> refreshRequested = new HashSet<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation from saved state the fragment manager brings
        // back the fragments that were showing, so the pager is not built again.
        if (savedInstanceState == null) {
            replaceFragment(new PagerFragment());
        }
    }

    void openGroup(HistoryManager.HistoryType historyType, String url, String title) {
        // The group's metadata URL becomes the parent key of the nested list, so that list shows
        // the group's children under the same list type.
        moveToFragment(HistoryListFragment.construct(historyType, url, title));
    }

    void launch(HistoryManager.Entry entry) {
        Intent data = new Intent();
        data.putExtra(SceneGraph.EXTRA_LAUNCH_DEEP_LINK, entry.zapUrl);
        // The list type travels as its int code, so the scanner can tell which list the zap was
        // picked from.
        data.putExtra(SceneGraph.EXTRA_LAUNCH_DEEP_LINK_METHOD, HistoryManager.HistoryType.toInt(entry.historyType));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The two top-level lists in a pager with their titles as tabs.
     */
    public static class PagerFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            String packageName = getActivity().getPackageName();
            Resources resources = getResources();
            // Layout and view ids are looked up by name at run time; getIdentifier gives 0 for a
            // name it cannot find.
            View view = inflater.inflate(resources.getIdentifier("erhistoryview", "layout", packageName), container, false);
            ViewPager pager = (ViewPager) view.findViewById(resources.getIdentifier("erHistoryViewPager", "id", packageName));
            // The child fragment manager is used because the pages are fragments nested inside
            // this one.
            pager.setAdapter(new HistoryPagerAdapter(getChildFragmentManager()));
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Set on every resume, so the title comes back after a group list, which sets its own,
            // is left.
            getActivity().setTitle("History");
        }
    }
}
