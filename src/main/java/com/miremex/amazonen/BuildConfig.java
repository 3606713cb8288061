package com.miremex.amazonen;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
