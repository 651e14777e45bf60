/*
 * Completes login once the chat sign-in started by LoginSuccessHandler returns. On success it
 * saves the typed phone number, user id and tokens to preferences, sets isExit to false, closes
 * the loading dialog and finishes LoginActivity with result code 1. On error it only closes the
 * dialog and shows a failure toast.
 */
package com.dordevio.mojing.mainactivity;

import android.content.Intent;

import com.easemob.EMCallBack;
import com.dordevio.mojing.utils.PreferenceUtils;

final class LoginChatCallback implements EMCallBack {

  final  LoginSuccessHandler outer;
  private final String tokens;
  private final String userId;

    LoginChatCallback(LoginSuccessHandler login, String userId, String tokens) {
        outer = login;
        this.userId = userId;
        this.tokens = tokens;
    }

    @Override
    public void onError(int code, String message) {
        outer.activity.dismissLoadingDialog();
        outer.activity.showToast("登录失败，请核对信息后，再次登录！");
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
        // These values are written only after chat login succeeds, so a failed chat login writes
        // none of them.
        PreferenceUtils.putString(outer.activity.context, "account", outer.activity.phoneEdit.getText().toString().trim());
        PreferenceUtils.putBoolean(outer.activity.context, "isExit", false);
        PreferenceUtils.putString(outer.activity.context, "user_id", userId);
        PreferenceUtils.putString(outer.activity.context, "tokens", tokens);
        outer.activity.dismissLoadingDialog();
        Intent intent = new Intent();
        outer.activity.setResult(1, intent);
        outer.activity.finish();
    }
}
