package com.dordevio.mojing.fragment;

/**
 * Starts the first refresh of the goods list, which loads page 1.
 */
final class AutoRefreshRunnable implements Runnable {

    final ActionFragment fragment;

    AutoRefreshRunnable(ActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // refreshLayout is read when this runs, so it must exist by then.
        fragment.refreshLayout.autoRefresh();
    }
}
