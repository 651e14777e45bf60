/*
 * Turns a media file path into a thumbnail path by putting th before the file name, inside the
 * image directory given by PathUtil.
 */
package com.dordevio.mojing.utils;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

/**
 * 获取缩略图路径
 */
public final class ThumbnailUtils {

    public static String getThumbnailPath(String mediaPath) {
        // For /a/b/c.jpg the name is c.jpg and the result ends in /thc.jpg; a path with no slash
        // gives index -1 + 1 = 0, so the whole path is the name.
        String name = mediaPath.substring(mediaPath.lastIndexOf("/") + 1,
                mediaPath.length());
        String thum = PathUtil.getInstance().getImagePath() + "/th" + name;
        EMLog.d("msg", "thum image path:" + thum);
        return thum;
    }
}
