/*
 * Requests the page after fragment.page with the current class and sort, the sort index turned
 * into a string. With page 2 loaded, for example, it asks for page 3.
 */
package com.dordevio.mojing.fragment;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Asks for the page after the last one parsed.
 */
final class ActionLoadMoreHandler implements LoadMoreHandler {

    final ActionFragment fragment;

    ActionLoadMoreHandler(ActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        fragment.loadActions(fragment.context, fragment.classId, fragment.sortIndex + "",
                             fragment.page + 1);
    }
}
