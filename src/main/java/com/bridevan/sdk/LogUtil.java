/*
 * Wraps a java.util.logging Logger named infohg for info and warning messages. The level starts at
 * WARNING, so info messages are dropped until setDebug(true) sets it to ALL.
 */
package com.bridevan.sdk;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogUtil {
	
	private static final String TAG = "infohg";
	
	private static Logger mLogger = Logger.getLogger(TAG);
	
	static {
		mLogger.setLevel(Level.WARNING);
	}
	public static void setLogTag(String tag){
		mLogger = Logger.getLogger(tag);
	}
	
	public static void setDebug(boolean debug){
		if(debug){
			mLogger.setLevel(Level.ALL);
		}
	}
	
	public static void info(String msg){
		 mLogger.info(msg);
	 }
	
	public static void warning(String msg){
		mLogger.warning(msg);
	}

}
