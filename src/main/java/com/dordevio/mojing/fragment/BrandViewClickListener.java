package com.dordevio.mojing.fragment;

import android.view.View;

import com.dordevio.mojing.activity.SearchBrandActivity;

/**
 * A tap on the brand page outside the list, as on its empty view, opens the brand search to add a
 * brand.
 */
final class BrandViewClickListener implements View.OnClickListener {

    final BrandFragment fragment;

    BrandViewClickListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The search finishes with result code 11 and the brand when one is added.
        SearchBrandActivity.start(fragment.getActivity());
    }
}
