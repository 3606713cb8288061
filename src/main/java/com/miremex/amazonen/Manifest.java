/*
 * Exposes the app's push-message permission name as a string constant.
 */
package com.miremex.amazonen;

public final class Manifest {
	public static final class permission {
		public final static String JPUSH_MESSAGE = "com.miremex.amazonen.permission.JPUSH_MESSAGE";
	}
}
