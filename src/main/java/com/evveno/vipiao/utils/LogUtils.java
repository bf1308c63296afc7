/*
 * Logging entry points whose bodies are empty, so calls do nothing.
 */
package com.evveno.vipiao.utils;

/**
 * 
* 类名称：LogUtils 
 */
public class LogUtils {

	public static void logDebug(String log) {
	}

	public static void logInfo(String log) {
	}

	public static void logWarning(String log) {
	}

}
