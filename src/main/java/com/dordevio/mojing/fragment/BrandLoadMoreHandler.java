package com.dordevio.mojing.fragment;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Asks for the next brand page; parseBrands already holds its number.
 */
final class BrandLoadMoreHandler implements LoadMoreHandler {

    final BrandFragment fragment;

    BrandLoadMoreHandler(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // No +1 here, unlike the goods list: parseBrands already advanced page, so adding one
        // would skip a page.
        fragment.loadBrands(fragment.getActivity(), fragment.page);
    }
}
