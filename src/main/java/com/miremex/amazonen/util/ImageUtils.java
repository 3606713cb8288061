/*
 * Writes bitmaps as JPEG files and makes time-based file names for them.
 */
package com.miremex.amazonen.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片保存
 */
public class ImageUtils {

	/**
	 * 把图片以JPEG保存到filePath，所在目录不存在时先建好，保存后通知媒体库
	 * 
	 * @param quality 0-100
	 * @throws IOException 没有图片、目录建不了或写不进时
	 */
	public static void saveImageToSD(Context ctx, String filePath, Bitmap bitmap, int quality)
			throws IOException {
		if (bitmap == null) {
			throw new IOException("no image to save");
		}
		File file = new File(filePath);
		File dir = file.getParentFile();
		// getParentFile is null for a bare file name, and no directory is made in that case.
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
				throw new IOException("cannot encode " + filePath);
			}
			out.flush();
		} finally {
			out.close();
		}
		ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}

	/**
	 * 按当前时间生成文件名（不含扩展名），如 20261212_153000_123
	 */
	public static String getTempFileName() {
		// Locale.US keeps the digits ASCII whatever the device language is.
		return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
	}
}
