package com.dordevio.mojing.fragment;

import android.view.View;

/**
 * Hot is sort 0. The goods reload only when the sort changes, so the click at start-up leaves the
 * first load to the auto refresh.
 */
final class HotRadioClickListener implements View.OnClickListener {

    final ActionFragment fragment;

    HotRadioClickListener(ActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.sortIndex != 0) {
            // Set before loading, so the pull refresh and the load more also use sort 0 from now
            // on.
            fragment.sortIndex = 0;
            fragment.loadActions(fragment.context, fragment.classId, "0", 1);
        }
    }
}
