/*
 * Builds storage paths: external storage when it is mounted, otherwise the device data directory,
 * plus a splash-image folder nested beneath that root.
 */
package com.miremex.library;

import android.os.Environment;

import java.io.File;

public class PathUtil {

    /**
     * 取SD卡路径
     **/
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        } else
            sdDir = Environment.getDataDirectory();
        // The root always ends in File.separator, so names can be appended directly.
        return sdDir.toString() + File.separator;
    }

    public static String getSplashImagePath() {
        return getSDPath() + File.separator + "miremex" + File.separator + "splash" + File.separator;
    }
}
