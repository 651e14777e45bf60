package com.dordevio.mojing.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pulling down at the top of the goods list reloads page 1 with the current class and sort.
 */
final class ActionPtrHandler implements PtrHandler {

    final ActionFragment fragment;

    ActionPtrHandler(ActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the goods list instead of the given content view, so a pull starts a refresh only
        // when that list is scrolled to the top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.actionList, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadActions(fragment.context, fragment.classId, fragment.sortIndex + "", 1);
    }
}
