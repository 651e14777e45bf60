/*
 * Sends taps on the personal-information screen to the right action by view id. The avatar opens a
 * photo popup, whose buttons start the camera (request 0) or the gallery picker (request 1), or
 * close the popup. The nickname row opens InputValueActivity with request 4. The submit text
 * uploads a new avatar, saves a changed nickname, or just closes the screen.
 */
package com.dordevio.mojing.mainactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.dordevio.mojing.R;
import com.dordevio.mojing.utils.StorageUtil;

import java.io.File;
import java.util.Date;

final class PersonalInformationClickListener implements View.OnClickListener {
    final PersonalInformationActivity activity;

    private PersonalInformationClickListener(PersonalInformationActivity personalInformationActivity) {
        activity = personalInformationActivity;
    }

    /**
     * The byte argument is ignored. It only gives this constructor a different signature from the
     * private one.
     */
    PersonalInformationClickListener(PersonalInformationActivity personalInformationActivity, byte unused) {
        this(personalInformationActivity);
    }

    public final void onClick(View v) {
        // The nickname is read on every tap because both the submit case and the nickname case
        // need the trimmed text.
        String nicknametemp = activity.nicknameText.getText().toString().trim();
        switch(v.getId()) {
            case R.id.avatar_image_persinfo: // 头像
                PersonalInformationActivity.showPhotoPopup(activity);
                break;
            case R.id.btn_take_photo: // 拍照
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                if (StorageUtil.isSdCardAvailable()) {
                    String photoName = String.valueOf(new Date().getTime());
                    // The file name is the current time in milliseconds, so each shot gets a new
                    // path under mojing on external storage. The path is kept in takePhotoPath
                    // because the camera writes the image to the "output" URI
                    // (MediaStore.EXTRA_OUTPUT) instead of returning it.
                    activity.takePhotoPath = Environment.getExternalStorageDirectory() + "/mojing/" + photoName + ".jpg";
                    Log.e("photoUrl", activity.takePhotoPath);
                    cameraIntent.putExtra("output", Uri.fromFile(new File(activity.takePhotoPath)));
                    activity.startActivityForResult(cameraIntent, 0);
                } else {
                    activity.showToast("don't have SDcard");
                }
                break;
            case R.id.btn_pick_photo: // 相册
                Intent pickIntent = new Intent("android.intent.action.PICK", null);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(pickIntent, 1);
                break;
            case R.id.top_text: // 提交
                // checkInput decides whether anything is submitted. When it returns false, this
                // tap does nothing.
                if (PersonalInformationActivity.checkInput(activity, nicknametemp)) {
                    System.out.println("photoUrl222===" + activity.photoUrl);
                    // A photoUrl that contains mojing, as the camera paths above do, goes to
                    // uploadAvatar. Otherwise nothing is uploaded and only the nickname is
                    // compared.
                    if (!activity.photoUrl.contains("mojing")) {
                        System.out.println(activity.nickname + ".." + activity.nicknameText.getText().toString().trim());
                        // If the nickname is unchanged, the screen closes without a request. If it
                        // changed, saveInfo is called with the current photoUrl.
                        boolean unchanged = activity.nickname.equals(activity.nicknameText.getText().toString().trim());
                        if (!unchanged) {
                            PersonalInformationActivity.saveInfo(activity, activity.photoUrl);
                        } else {
                            activity.finish();
                        }
                    } else {
                        PersonalInformationActivity.uploadAvatar(activity, activity.photoUrl);
                    }
                }
                break;
            case R.id.top_white_back_icon:
                activity.finish();
                break;
            case R.id.btn_cancel_photo:
                activity.photoPopup.dismiss();
                break;
            case R.id.nickname_root_layout:
                // The hint text compared here is passed on as an empty nickname, so the editor
                // does not open with the hint as its value.
                String nickname = "输入昵称".equals(nicknametemp) ? "" : nicknametemp;
                Intent intent1 = new Intent(activity, InputValueActivity.class);
                intent1.putExtra("key", "nickname");
                intent1.putExtra("nickname", nickname);
                // Request code 4 keeps the nickname result apart from the camera (0) and gallery
                // (1) results.
                activity.startActivityForResult(intent1, 4);
                break;
        }
    }
}
