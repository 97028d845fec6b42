/*
 * Each list keeps its type, parent and title in its arguments bundle, so construct() is the way to
 * create one, and onCreateView() reads the values back. While resumed it is registered with the
 * HistoryManager; onResume() reloads, and every change posts a reload to the UI thread. A reload
 * replaces the adapter's rows and asks the manager to refresh each dirty row's metadata, at most
 * once per URL per HistoryActivity, through its refreshRequested set. Clicks either push a nested
 * list or hand the zap back through the activity.
 */
package com.talnelix.history;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * The entries of one list (Recents or Favorites) under one parent, newest first; "" is the top
 * level. Metadata still marked dirty is fetched once per history screen, across its lists, and
 * the list follows the manager's changes while it shows.
 */
public class HistoryListFragment extends Fragment implements HistoryManager.ChangeListener, AdapterView.OnItemClickListener {
    private static final String ARGUMENT_HISTORY_TYPE = "historyType";
    private static final String ARGUMENT_PARENT = "parent";
    private static final String ARGUMENT_TITLE = "title";

    private HistoryManager mManager = null;
    private HistoryManager.HistoryType mHistoryType = HistoryManager.HistoryType.HISTORY;
    private String mParent = "";
    private String mTitle = "";
    private RowAdapter mAdapter = null;

    /**
     * The values go into the arguments bundle rather than fields, so they come back with the
     * fragment after recreation; the type is stored as its int code.
     */
    public static HistoryListFragment construct(HistoryManager.HistoryType historyType, String parent, String title) {
        HistoryListFragment fragment = new HistoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_HISTORY_TYPE, HistoryManager.HistoryType.toInt(historyType));
        bundle.putString(ARGUMENT_PARENT, parent);
        bundle.putString(ARGUMENT_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // fromInt reverses the toInt code written by construct().
        mHistoryType = HistoryManager.HistoryType.fromInt(args.getInt(ARGUMENT_HISTORY_TYPE));
        mParent = args.getString(ARGUMENT_PARENT);
        mTitle = args.getString(ARGUMENT_TITLE);
        // Fetched here; onResume and onPause use it, and both run after onCreateView.
        mManager = HistoryManager.get(getActivity());

        String packageName = getActivity().getPackageName();
        Resources resources = getResources();
        View view = inflater.inflate(resources.getIdentifier("erhistorylist", "layout", packageName), container, false);
        ListView list = (ListView) view.findViewById(resources.getIdentifier("erHistoryList", "id", packageName));
        // The empty view shows whenever the adapter has no rows.
        list.setEmptyView(view.findViewById(resources.getIdentifier("erHistoryEmpty", "id", packageName)));
        mAdapter = new RowAdapter(getActivity());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(mTitle)) {
            getActivity().setTitle(mTitle);
        }
        // Registered only while resumed and removed in onPause, so changes made while hidden are
        // not followed; the reload right after catches up on them.
        mManager.registerChangeListener(this);
        reload();
    }

    @Override
    public void onPause() {
        mManager.unregisterChangeListener(this);
        super.onPause();
    }

    private void reload() {
        List<HistoryManager.Row> rows = mManager.getMetadata(mHistoryType, mParent);
        // Cleared before the null check, so a null result empties the list and leaves the empty
        // view showing, not stale rows.
        mAdapter.clear();
        if (rows == null) {
            return;
        }
        mAdapter.addAll(rows);
        for (HistoryManager.Row row : rows) {
            // add() returns false for a URL already in the activity-wide set. A dirty row is
            // therefore refreshed once per history screen, even when Recents and Favorites both
            // list it or the list reloads after the change that refresh causes. The dirty test
            // comes first, so clean URLs never enter the set.
            if (row.metadata.dirty && ((HistoryActivity) getActivity()).refreshRequested.add(row.metadata.url)) {
                mManager.refreshMetadata(row.entry);
            }
        }
    }

    /**
     * Called on the thread that changed the history, so the list reloads on the UI thread.
     */
    @Override
    public void onChange() {
        Activity activity = getActivity();
        // getActivity() is null once the fragment has left its activity; the change is then
        // dropped.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Checked again on the UI thread, since the fragment may have paused between
                    // posting and running; a paused list reloads on its next resume anyway.
                    if (isResumed()) {
                        reload();
                    }
                }
            });
        }
    }

    /**
     * A group (an entry without a zap link) opens its own list; a zap goes back to the scanner.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HistoryManager.Row row = mAdapter.getItem(position);
        HistoryActivity activity = (HistoryActivity) getActivity();
        // A null or empty zap link marks a group. Its metadata URL becomes the nested list's
        // parent, and its title becomes that list's title.
        if (TextUtils.isEmpty(row.entry.zapUrl)) {
            activity.openGroup(mHistoryType, row.metadata.url, titleOf(row));
        } else {
            activity.launch(row.entry);
        }
    }

    /**
     * Prefers the hierarchy title; when that is null or empty it falls back to the standalone
     * title.
     */
    private static String titleOf(HistoryManager.Row row) {
        return TextUtils.isEmpty(row.metadata.hierarchyTitle) ? row.metadata.standaloneTitle : row.metadata.hierarchyTitle;
    }

    private class RowAdapter extends ArrayAdapter<HistoryManager.Row> {
        private int mRowLayoutId = 0;
        private int mIconId = 0;
        private int mTitleId = 0;

        RowAdapter(Context context) {
            // Resource 0 goes to the base class because getView below inflates the rows itself.
            super(context, 0);
            String packageName = context.getPackageName();
            Resources resources = context.getResources();
            // The ids are looked up once per adapter, not once per row.
            mRowLayoutId = resources.getIdentifier("erhistoryrow", "layout", packageName);
            mIconId = resources.getIdentifier("erHistoryRowIcon", "id", packageName);
            mTitleId = resources.getIdentifier("erHistoryRowTitle", "id", packageName);
        }

        @Override
        public View getView(int position, View child, ViewGroup parent) {
            // A recycled row is reused as it is; only a missing one is inflated, and its title is
            // overwritten below.
            if (child == null) {
                child = LayoutInflater.from(getContext()).inflate(mRowLayoutId, parent, false);
            }
            HistoryManager.Row row = getItem(position);
            ((TextView) child.findViewById(mTitleId)).setText(titleOf(row));
            // The manager sets the icon by the row's metadata URL.
            mManager.setIconOnImageView((ImageView) child.findViewById(mIconId), row.metadata.url);
            return child;
        }
    }
}
