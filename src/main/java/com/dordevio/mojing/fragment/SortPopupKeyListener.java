package com.dordevio.mojing.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back key closes the class popup instead of leaving the screen.
 */
final class SortPopupKeyListener implements View.OnKeyListener {

    final ActionFragment fragment;

    SortPopupKeyListener(ActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning true consumes back only while the popup shows; otherwise the key passes on as
        // usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment.sortPopup.isShowing()) {
            fragment.sortPopup.dismiss();
            return true;
        }
        return false;
    }
}
