/*
 * Maps a click on one of three search areas to a state string that goes to the fragment's
 * listener; clicks from any other view id do nothing.
 */
package com.dordevio.mojing.fragment;

import android.view.View;

import com.dordevio.mojing.R;

/**
 * The three areas search the collects of one type each: text (state 0), image (1) and goods (3).
 */
final class CollectSearchClickListener implements View.OnClickListener {

    final SearchCollectStaticFragment fragment;

    CollectSearchClickListener(SearchCollectStaticFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_collect_search_layout_first:
                // The states are passed as strings, and the listener must be set before any of
                // these views is clicked.
                fragment.listener.onClick("0");
                break;
            case R.id.fragment_collect_search_layout_second:
                fragment.listener.onClick("1");
                break;
            case R.id.fragment_collect_search_layout_third:
                fragment.listener.onClick("3");
                break;
            default:
                break;
        }
    }
}
