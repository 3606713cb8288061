package com.miremex.library;

/**
 * 进程内的当前域名（host:port），由 APIUtil 轮换时设置。
 * 未设置时为 null：AppDataHelper 此时取 ConfigUtil 中 api 列表的第一个。
 */
public class StaticDataUtil {

	private static String mainDomain;
	/**
	 * Stored alongside mainDomain. AppDataHelper reads only mainDomain.
	 */
	private static String mainGoDomain;

	public static String getMainDomain() {
		return mainDomain;
	}

	public static void setMainDomain(String domain) {
		mainDomain = domain;
	}

	public static String getMainGoDomain() {
		return mainGoDomain;
	}

	public static void setMainGoDomain(String domain) {
		mainGoDomain = domain;
	}
}
