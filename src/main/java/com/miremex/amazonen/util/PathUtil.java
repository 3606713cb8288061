/*
 * Picks the external storage root when it is mounted and the device data directory otherwise. The
 * result always ends with a separator, so callers can append a relative path such as
 * "Miremex/Picture/".
 */
package com.miremex.amazonen.util;

import android.os.Environment;

import java.io.File;

public class PathUtil {
	/**
	 * 获取SD卡根目录
	 * 
	 * @return
	 */
	public static String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		} else {
			sdDir = Environment.getDataDirectory();
		}
		return sdDir.toString() + File.separator;
	}
}
