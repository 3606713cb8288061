/*
 * Application subclass that runs once per process. It reads the saved push preference, turns debug
 * output off, starts the push SDK and then resumes or stops push to match that preference. Last,
 * it sets up the global image loader. It also holds a search keyword that any component can read
 * or set through the application object.
 */
package com.miremex.amazonen.util;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ApplicationUtil extends Application {

	private ConfigUtil config;
	private String searchKeyWord;// 搜索关键字

	@Override
	public void onCreate() {
		super.onCreate();
		config = new ConfigUtil(getApplicationContext());
		// Read before push starts, so the resume/stop choice below follows the user's saved
		// setting.
		boolean ispush = config.getPushState();
		DebugUtil.setDebug(false);

		// 初始化推送
		JPushInterface.init(getApplicationContext());
		JPushInterface.setDebugMode(false);
		if (ispush)
			JPushInterface.resumePush(getApplicationContext());
		else
			JPushInterface.stopPush(getApplicationContext());

		// 初始化imagecache
		initImageLoader(getApplicationContext());
	}

	public String getSearchKeyWord() {
		return searchKeyWord;
	}

	public void setSearchKeyWord(String searchKeyWord) {
		this.searchKeyWord = searchKeyWord;
	}

	public static void initImageLoader(Context context) {
		// With these values, thread priority is 5 - 2 = 3 and the disk cache is 50 × 1024 × 1024 =
		// 52,428,800 bytes. LIFO order loads the most recently queued images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}
}
