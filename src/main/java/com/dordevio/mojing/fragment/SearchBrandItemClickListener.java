package com.dordevio.mojing.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped brand is kept by its position (the fragment's selectedPosition field) and the add
 * confirmation opens.
 */
final class SearchBrandItemClickListener implements AdapterView.OnItemClickListener {

    final SearchBrandActionFragment fragment;

    SearchBrandItemClickListener(SearchBrandActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before the dialog shows, so the position is already set while the dialog is up.
        fragment.selectedPosition = position;
        fragment.dialog.show();
    }
}
