package com.talsavia.unityplugin.gcm;

/**
 * The game's scripts fill these before registering with GCM.
 */
public class UnityGCMManager {
	public static String googleProjectId;
	public static String gameObjectName;
	public static String appPushName;
}
