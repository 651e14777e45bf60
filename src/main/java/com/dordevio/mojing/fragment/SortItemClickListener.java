/*
 * Turns a row tap in the class popup into new fragment state and a reload. It reads and writes
 * fields of the ActionFragment it was built with, so the popup list must keep the same order as
 * fragment.sorts.
 */
package com.dordevio.mojing.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dordevio.mojing.model.GoodsSort;

/**
 * Picking a class filters the goods by it and reloads them from page 1.
 */
final class SortItemClickListener implements AdapterView.OnItemClickListener {

    final ActionFragment fragment;

    SortItemClickListener(ActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsSort sort = fragment.sorts.get(position);
        fragment.classId = sort.getId();
        fragment.checkBox.setText(sort.getName());
        fragment.sortPopup.dismiss();
        // The reload passes the stored classId and the current sortIndex as text: sortIndex 2 is
        // sent as "2". The page is always 1.
        fragment.loadActions(fragment.context, fragment.classId, fragment.sortIndex + "", 1);
    }
}
