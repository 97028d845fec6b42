/*
 * Lists subjects from a string-array resource and forwards each selection to the host activity
 * through InfoMenuCallbacks. In two-pane mode the adapter marks the selected row with white text
 * and a visible icon and greys out the other rows; otherwise rows keep their inflated look. The
 * mode survives recreation through saved state, and the host may set it either before or after
 * onCreate.
 */
package com.cydevan.toons.tv.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevan.Toons.tv.R;
import com.cydevan.toons.tv.common.FontUtil;

import java.util.Arrays;
import java.util.List;

public class InfoMenuFragment extends ListFragment {
    private boolean twoPaneMode;
    private InfoMenuCallbacks callbacks;
    private InfoMenuSubjectAdapter<String> subjectAdapter;

    public interface InfoMenuCallbacks {
        void onItemSelected(int position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails immediately if the host does not implement the callbacks, instead of failing later
        // at the first selection.
        if (!(getActivity() instanceof InfoMenuCallbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        callbacks = (InfoMenuCallbacks) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks.
        callbacks = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Row text goes into the android.R.id.text1 view of each item layout, and the adapter
        // keeps that id for styling.
        subjectAdapter = new InfoMenuSubjectAdapter<>(
                getActivity(),
                R.layout.view_info_menu_item,
                android.R.id.text1,
                Arrays.asList(getResources().getStringArray(R.array.subjects)));
        setListAdapter(subjectAdapter);

        if (savedInstanceState != null) {
            // Restore the previously saved two-pane mode.
            twoPaneMode = savedInstanceState.getBoolean("state_two_pane_mode");
        }
        // A mode set before this adapter existed applies to it now.
        subjectAdapter.setSelectionEnabled(twoPaneMode);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Single-choice mode lets the list itself track one checked row alongside the adapter's
        // own flags.
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("state_two_pane_mode", twoPaneMode);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // Clicks go through selectItem, so they take the same path as selections made by the host.
        selectItem(position);
    }

    /**
     * Turns highlighting of the selected row on or off; before onCreate only the field is set, and
     * onCreate applies it.
     */
    public void setTwoPaneMode(boolean allowMultiplySelected) {
        twoPaneMode = allowMultiplySelected;
        if (subjectAdapter != null) {
            subjectAdapter.setSelectionEnabled(allowMultiplySelected);
        }
    }

    /**
     * Updates the highlight and then notifies the host. Each step is skipped when its target is
     * missing, so a call made before onCreate or after onDetach does only part of the work.
     */
    public void selectItem(int position) {
        if (subjectAdapter != null) {
            subjectAdapter.setSelectedPosition(position);
        }
        if (callbacks != null) {
            callbacks.onItemSelected(position);
        }
    }

    static class InfoMenuSubjectAdapter<T> extends ArrayAdapter<T> {
        private final int textViewId;
        private boolean selectionEnabled;
        /**
         * Holds one flag per row for at most four rows; getView indexes it by position, so the
         * subjects array must have at most four entries.
         */
        private boolean[] selectedFlags = new boolean[4];

        public InfoMenuSubjectAdapter(Context context, int mainLayout, int textViewId, List<T> subjects) {
            super(context, mainLayout, textViewId, subjects);
            this.textViewId = textViewId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView title = (TextView) view.findViewById(textViewId);
            // The title typeface is set again on every bind, including for recycled views.
            title.setTypeface(FontUtil.getTypeface(parent.getContext(), "KomikaTitle"));
            ImageView selectedIcon = (ImageView) view.findViewById(R.id.info_menu_item_selected_icon);
            // When selection is off, the colour and icon visibility are left unchanged.
            if (selectionEnabled) {
                title.setTextColor(selectedFlags[position] ? Color.WHITE : Color.GRAY);
                selectedIcon.setVisibility(selectedFlags[position] ? View.VISIBLE : View.GONE);
            }
            return view;
        }

        /**
         * Marks only the given row; for example, position 1 gives {false, true, false, false}, and
         * a position outside 0 to 3 clears every flag.
         */
        public void setSelectedPosition(int position) {
            for (int i = 0; i < selectedFlags.length; i++) {
                selectedFlags[i] = i == position;
            }
            // Redraws only when the highlight is visible; otherwise the flags are stored for when
            // selection is turned on.
            if (selectionEnabled) {
                notifyDataSetChanged();
            }
        }

        public void setSelectionEnabled(boolean selectionEnabled) {
            this.selectionEnabled = selectionEnabled;
            // Redraws every time, so rows switch at once between the highlighted and plain looks.
            notifyDataSetChanged();
        }
    }
}
