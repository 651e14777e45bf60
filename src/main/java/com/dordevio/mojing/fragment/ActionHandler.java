package com.dordevio.mojing.fragment;

import android.os.Handler;

/**
 * The goods screen's main-thread handler; its replies already arrive on the main thread, so no
 * message is sent to it.
 */
final class ActionHandler extends Handler {

    ActionHandler(ActionFragment fragment) {
    }
}
