package com.umeng.update;

/**
 * Stand-in for Umeng's update settings; nothing here reads the debug switch.
 */
public class UpdateConfig {

	public static void setDebug(boolean debug) {
	}
}
