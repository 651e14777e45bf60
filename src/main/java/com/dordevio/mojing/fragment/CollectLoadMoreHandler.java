/*
 * Ignores the container and calls loadCollects with no arguments, so where the next request starts
 * depends on the fragment's own state.
 */
package com.dordevio.mojing.fragment;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Asks for the collects after the ones already shown.
 */
final class CollectLoadMoreHandler implements LoadMoreHandler {

    final SearchCollectActionFragment fragment;

    CollectLoadMoreHandler(SearchCollectActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        fragment.loadCollects();
    }
}
