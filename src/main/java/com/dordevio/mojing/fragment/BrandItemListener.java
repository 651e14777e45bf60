package com.dordevio.mojing.fragment;

import com.dordevio.mojing.adapter.SwipeBrandAdapter;
import com.dordevio.mojing.model.BrandInfo;

/**
 * The delete button of a swiped-open brand row deletes that brand on the server.
 */
final class BrandItemListener implements SwipeBrandAdapter.OnDeleteListener {

    final BrandFragment fragment;

    BrandItemListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelete(BrandInfo info, int position) {
        // getActivity() is null once the fragment is detached; it is passed on as is.
        fragment.deleteBrand(fragment.getActivity(), info, position);
    }
}
