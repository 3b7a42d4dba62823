/*
 * Shows a dialog listing sort options and reports the chosen position to the host activity. The
 * caller passes the option labels, the index of the active option and its direction as arguments
 * under the three keys below. These are turned into SortItem rows for SortAdapter. A tap sends the
 * row position to the activity through Updatable.onUpdateSort and closes the dialog.
 */
package com.tortero.ui.sort;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tortero.R;
import com.tortero.Updatable;

import java.util.ArrayList;
import java.util.List;

public class SortFragment extends DialogFragment implements AdapterView.OnItemClickListener {

    public static final String ITEMS_KEY = "SortFragment.items";

    public static final String SORT_KEY = "SortFragment.sort";

    public static final String ASCENDING_KEY = "SortFragment.ascending";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here. A missing label array falls back to an empty list.
        String[] items = getArguments().getStringArray(ITEMS_KEY);
        if (items == null) {
            items = new String[0];
        }
        // A missing sort index defaults to 0 and a missing direction to ascending.
        int sort = getArguments().getInt(SORT_KEY, 0);
        boolean ascending = getArguments().getBoolean(ASCENDING_KEY, true);
        List<SortItem> sortItems = new ArrayList<>(items.length);
        for (int j = 0; j < items.length; j++) {
            // Only the row whose index equals sort is marked as the active option. For labels
            // {"A","B","C"} and sort 1, only "B" is marked. An index outside the array marks no
            // row.
            sortItems.add(new SortItem(items[j], sort == j, ascending));
        }
        View view = inflater.inflate(R.layout.sort_fragment, container);
        if (getDialog().getWindow() != null) {
            // Hides the dialog's title bar.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        ListView list = view.findViewById(R.id.sortList);
        list.setAdapter(new SortAdapter(getActivity(), R.layout.sort_item, sortItems));
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Width comes from a dimension resource and height wraps the list. The transparent
            // window background leaves the layout's own background visible.
            int width = getResources().getDimensionPixelSize(R.dimen.sd_dialog_width);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Activity activity = getActivity();
        // The host activity must implement Updatable, or this cast throws ClassCastException. The
        // value sent is the raw list position, not a sort type.
        if (activity != null) {
            ((Updatable) activity).onUpdateSort(position);
        }
        this.dismiss();
    }

}
