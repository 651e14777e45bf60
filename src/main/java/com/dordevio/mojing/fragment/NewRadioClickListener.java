package com.dordevio.mojing.fragment;

import android.view.View;

/**
 * New is sort 1; choosing it reloads the goods from page 1.
 */
final class NewRadioClickListener implements View.OnClickListener {

    final ActionFragment fragment;

    NewRadioClickListener(ActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Tapping the sort that is already chosen does nothing, so no second reload starts.
        if (fragment.sortIndex != 1) {
            fragment.sortIndex = 1;
            fragment.loadActions(fragment.context, fragment.classId, "1", 1);
        }
    }
}
