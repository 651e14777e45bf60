package com.dordevio.mojing.fragment;

import android.widget.PopupWindow;

/**
 * However the class popup closes, the class button goes back to unchecked.
 */
final class SortPopupDismissListener implements PopupWindow.OnDismissListener {

    final ActionFragment fragment;

    SortPopupDismissListener(ActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // Keeps the button in step after outside taps or back; the checked listener then finds the
        // popup already closed.
        fragment.checkBox.setChecked(false);
    }
}
