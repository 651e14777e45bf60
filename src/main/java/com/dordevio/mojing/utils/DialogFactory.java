/*
 * Builds a loading dialog with the Theme_dialog style and the window_dialog layout. The given
 * message goes into the dialog_message TextView. The window width is set to half the screen width
 * reported by StorageUtil. The dialog is returned without being shown.
 */
package com.dordevio.mojing.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.dordevio.mojing.R;

//正在加载对话框工厂
public final class DialogFactory {

    public static Dialog createDialog(Context context, String message) {
        Dialog dialog = new Dialog(context, R.style.Theme_dialog);

        // 初始化dialog,并装载控件
        dialog.setContentView(R.layout.window_dialog);

        // 设置dialog的宽度为区域的1/2
        LayoutParams params = dialog.getWindow().getAttributes();
        // A 1080-pixel-wide screen gives a dialog 540 pixels wide; the cast drops any fraction.
        params.width = (int) (StorageUtil.getScreenWidth(context) * 0.5);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.dialog_message);
        txtMessage.setText(message);
        return dialog;
    }
}
