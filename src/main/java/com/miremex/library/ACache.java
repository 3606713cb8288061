/*
 * Caches Serializable objects on disk, one file per key, in an ACache folder under the app's cache
 * directory. put overwrites the key's file, and read or write failures are logged rather than
 * thrown.
 */
package com.miremex.library;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 简单的对象缓存：每个 key 一个文件，放在应用缓存目录下的 ACache 目录，内容为序列化的对象
 */
public class ACache {

	private File dir;

	private ACache(File dir) {
		this.dir = dir;
		// The directory is made on every get, so a cleared cache folder is recreated; the result
		// is not checked.
		dir.mkdirs();
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	public void put(String key, Serializable value) {
		// try-with-resources closes the stream whether writing succeeds or fails.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
			out.writeObject(value);
		} catch (IOException e) {
			DebugUtil.e("ACache", "put " + key + ": " + e);
		}
	}

	/**
	 * 没有缓存或读取失败时返回 null
	 */
	public Object getAsObject(String key) {
		File file = new File(dir, key);
		if (!file.exists()) return null;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			DebugUtil.e("ACache", "get " + key + ": " + e);
			return null;
		}
	}

	public void remove(String key) {
		// A missing file is not an error, and the boolean result of delete is ignored.
		new File(dir, key).delete();
	}
}
