/*
 * Reads the image bounds first, picks a sample size from them, decodes a smaller bitmap, then
 * compresses it and writes it to a file with ImageCompressor. It posts that one file to the upload
 * endpoint through MultipartUploader, together with the user_id and token read from preferences.
 * The whole run happens on this thread. The only thing that reaches the UI is the message sent to
 * the activity's handler3.
 */
package com.dordevio.mojing.mainactivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.dordevio.mojing.config.AppConfig;
import com.dordevio.mojing.utils.PreferenceUtils;
import com.dordevio.mojing.widget.ImageCompressor;
import com.dordevio.mojing.http.MultipartUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Downsamples, compresses and uploads an avatar off the UI thread, then passes the upload reply to
 * handler3 as what 1 (an empty reply when the upload failed).
 */
final class AvatarUploadThread extends Thread {
    private final String imagePath;
    final PersonalInformationActivity activity;

    AvatarUploadThread(PersonalInformationActivity personalInformationActivity, String imagePath) {
        activity = personalInformationActivity;
        this.imagePath = imagePath;
    }

    public final void run() {
        try {
            ArrayList<File> arraylist = new ArrayList<File>();
            BitmapFactory.Options bitmapoptions = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels. In this
            // mode decodeFile returns null, so the recycle below normally has nothing to free.
            bitmapoptions.inJustDecodeBounds = true;
            Bitmap bitmapOne = BitmapFactory.decodeFile(imagePath, bitmapoptions);
            // This must be reset before the second decode, or that decode would again return only
            // bounds and no bitmap.
            bitmapoptions.inJustDecodeBounds = false;
            int width = bitmapoptions.outWidth;
            int height = bitmapoptions.outHeight;
            int zoomRatio;
            // Landscape images wider than 740 px are scaled by width, and portrait images taller
            // than 1480 px by height. Square images and images under the limit keep ratio 1.
            // Example: 3000x2000 gives (int)(3000/740) = 4, so the decode comes out at about
            // 750x500.
            if (width > height && width > 740.0F) {
                zoomRatio = (int) ((float) bitmapoptions.outWidth / 740.0F);
            } else if (width < height && height > 1480.0F) {
                zoomRatio = (int) ((float) bitmapoptions.outHeight / 1480.0F);
            } else {
                zoomRatio = 1;
            }
            // A failed bounds decode leaves outWidth and outHeight at -1, which falls into the
            // ratio-1 branch. This line still keeps the sample size at 1 or more.
            bitmapoptions.inSampleSize = zoomRatio > 0 ? zoomRatio : 1;
            if (bitmapOne != null) {
                bitmapOne.recycle();
            }
            // The upload uses the path of the compressed file, not imagePath. Any exception from
            // decoding or compressing goes to the outer catch.
            String compressImage = ImageCompressor.compressToFile(ImageCompressor.compressBitmap(BitmapFactory.decodeFile(imagePath, bitmapoptions)), imagePath);
            File file = new File(compressImage);
            arraylist.add(file);
            if (arraylist.size() != 0) {
                // The address goes through AppConfig.rewrite, so that method decides the host
                // actually used.
                String upPath = AppConfig.rewrite("https://203.0.113.10:8888/lxfsws/fsws/lxfs/upload?appid=YOUR_APP_ID");
                HashMap<String, String> hashmap = new HashMap<String, String>();
                // Missing preferences fall back to empty strings, so the upload is still sent with
                // a blank token or user_id rather than skipped.
                String tokens = PreferenceUtils.getString3(activity, "tokens", "");
                hashmap.put("user_id", PreferenceUtils.getString3(activity, "user_id", ""));
                hashmap.put("token", tokens);
                // This is a blocking network call on this thread. The file is sent under the
                // multipart field name fileData, together with the user_id and token map.
                String res = MultipartUploader.upload(arraylist, "fileData", upPath, hashmap);
                try {
                    // If res is null, equals throws a NullPointerException here. The inner catch
                    // turns that into an empty reply.
                    if ((!res.equals("")) && (!res.equals("null"))) {
                        Message msg = Message.obtain();
                        msg.obj = res;
                        msg.what = 1;
                        activity.handler3.sendMessage(msg);
                    } else {
                        // This runs on the worker thread, so the failure goes to handler3, which
                        // shows it on the UI thread.
                        activity.handler3.obtainMessage(1, "").sendToTarget();
                    }
                } catch (Exception ex) {
                    activity.handler3.obtainMessage(1, "").sendToTarget();
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            // Failures in decoding, compressing or reading settings still post a what-1 message
            // with an empty reply.
            activity.handler3.obtainMessage(1, "").sendToTarget();
            ex.printStackTrace();
        }
    }
}
