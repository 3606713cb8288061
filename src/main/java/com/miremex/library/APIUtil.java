package com.miremex.library;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * API轮换工具类
 * 
 * 使用方法：
 * 1.获取单例：
 * APIUtil apiUtil = APIUtil.getApiUtil(context);
 * 2.添加api（多个api以逗号分隔）：
 * apiUtil.initApi("api1,api2");
 * 3.api轮换：
 * apiUtil.changeApi();//主路径
 * apiUtil.changeGoApi();//返利路径
 */
public class APIUtil {

	private Context context;
	private ConfigUtil config;

	/**
	 * Position changeApi will use next; changeGoApi keeps its own in goTimes, as the two lists may
	 * differ in length.
	 */
	private static int times = 1;
	private static int goTimes = 1;

	/**
	 * Lazy singleton with no synchronization; the Context of the first caller is kept for the life
	 * of the process.
	 */
	private static APIUtil apiUtil = null;

	private APIUtil(Context context) {
		this.context = context;
		config = new ConfigUtil(context);
	}

	public static APIUtil getApiUtil(Context context) {
		// A later call with another Context still returns the instance built from the first one.
		if (apiUtil == null) {
			apiUtil = new APIUtil(context);
		}
		return apiUtil;
	}

	/**
	 * 初始化api
	 * 
	 * @param context
	 * @param api
	 */
	@Deprecated
	public static void initApi(Context context, String[] api) {

		ConfigUtil config = new ConfigUtil(context);
		// Joins the array into one comma separated string, the format getApi splits again; for
		// {"a","b"} it stores "a,b".
		StringBuffer apibuffer = new StringBuffer();
		for (int i = 0; i < api.length; i++) {
			if (i == api.length - 1) {
				apibuffer.append(api[i]);
			} else {
				apibuffer.append(api[i] + ",");
			}
		}
		DebugUtil.i("initApi", apibuffer.toString());
		config.setApi(apibuffer.toString());
	}

	/**
	 * 初始化api
	 * 
	 * @param context
	 * @param api
	 */
	@Deprecated
	public static void initApi(Context context, String api) {

		ConfigUtil config = new ConfigUtil(context);
		config.setApi(api);
	}

	/**
	 * 初始化api
	 * 
	 * @param api
	 */
	public void initApi(String api) {

		config.setApi(api);
	}

	/**
	 * 使用新api
	 */
	public void changeApi() {
		String[] apiarray = config.getApi();
		// Since times starts at 1, the first switch goes to the second stored entry; with a single
		// entry nothing changes, because 1 < 1 is false.
		if (apiarray != null && times < apiarray.length) {
			DebugUtil.i("changeApi", apiarray[times]);
			StaticDataUtil.setMainDomain(apiarray[times]);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ip", apiarray[times]);
			MobclickAgent.onEvent(context, "changeip", map);
			times++;
			// Wraps back to the first entry, so with three entries the order is 1, 2, 0, 1 and so
			// on.
			if (times == apiarray.length) {
				times = 0;
			}
		}
		// Set even when no switch took place, including when no list is stored.
		config.setISshouldCheckApiInfo(true);
	}

	/**
	 * 初始化goapi
	 * 
	 * @param context
	 * @param api
	 */
	@Deprecated
	public static void initGoApi(Context context, String[] api) {

		ConfigUtil config = new ConfigUtil(context);
		StringBuffer apibuffer = new StringBuffer();
		for (int i = 0; i < api.length; i++) {
			if (i == api.length - 1) {
				apibuffer.append(api[i]);
			} else {
				apibuffer.append(api[i] + ",");
			}
		}
		config.setGoApi(apibuffer.toString());
	}

	/**
	 * 初始化goapi
	 * 
	 * @param context
	 * @param api
	 */
	@Deprecated
	public static void initGoApi(Context context, String api) {

		ConfigUtil config = new ConfigUtil(context);
		config.setGoApi(api);
	}

	/**
	 * 初始化goapi
	 * 
	 * @param api
	 */
	public void initGoApi(String api) {

		config.setGoApi(api);
	}

	/**
	 * 使用新goapi
	 */
	public void changeGoApi() {
		// Returns early with no list stored, and unlike changeApi it does not set the check flag.
		String[] apiarray = config.getGoApi();
		if (apiarray == null) {
			return;
		}
		if (goTimes < apiarray.length) {
			DebugUtil.i("changeGoApi", apiarray[goTimes]);
			StaticDataUtil.setMainGoDomain(apiarray[goTimes]);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ip", apiarray[goTimes]);
			MobclickAgent.onEvent(context, "changegoip", map);
			goTimes++;
			if (goTimes == apiarray.length) {
				goTimes = 0;
			}
		}
	}

	/**
	 * 得到本地存储的api数量
	 */
	public int getApiCount(Context context) {
		// getApi returns null when no list is stored, which counts as none.
		String[] apiarray = config.getApi();
		return apiarray == null ? 0 : apiarray.length;
	}

	/**
	 * 得到本地存储的最后一个api
	 */
	public String getLastApi(Context context) {
		// null when no list is stored; otherwise the last entry of the comma separated list.
		String[] apiarray = config.getApi();
		return apiarray == null ? null : apiarray[apiarray.length - 1];
	}
}
