/*
 * Holds fixed app-wide values: a version code, a debug switch and a threshold.
 */
package com.oblalio.group.comm;

public final class AppConstants {
	public static final Integer versionCode = 231;
	
	public static final Boolean debugMode = false;
	
	public static final Integer threshold = 80;
}
