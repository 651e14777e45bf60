package com.dordevio.mojing.fragment;

import android.widget.CompoundButton;

/**
 * Checking the class button opens the class popup under it; unchecking closes it.
 */
final class SortCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ActionFragment fragment;

    SortCheckedChangeListener(ActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.sortPopup.showAsDropDown(buttonView);
        } else if (fragment.sortPopup.isShowing()) {
            fragment.sortPopup.dismiss();
        }
    }
}
