/*
 * Adds the brand at selectedPosition, which the item click sets before it shows the dialog, so
 * that index must still be in brands when the user confirms.
 */
package com.dordevio.mojing.fragment;

import com.dordevio.mojing.dialog.ConfirmDialog;

/**
 * Confirming adds the brand tapped in the results.
 */
final class AddBrandConfirmListener implements ConfirmDialog.OnConfirmListener {

    final SearchBrandActionFragment fragment;

    AddBrandConfirmListener(SearchBrandActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.addBrand(fragment.context, fragment.brands.get(fragment.selectedPosition));
    }
}
