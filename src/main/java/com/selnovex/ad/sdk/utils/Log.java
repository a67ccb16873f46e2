/*
 * Wraps android.util.Log with a global minimum level and a blacklist of tags. Public overloads
 * route to five private per-level methods. Each of those first drops messages whose tag is in the
 * blacklist, then compares the static LEVEL with its own threshold, and only then formats the
 * message, using String.format when arguments are given. Overloads without a tag use the fixed
 * default tag. LEVEL and the tag list are static state shared by every caller, with no
 * synchronization.
 */
package com.selnovex.ad.sdk.utils;

import java.util.ArrayList;
import java.util.List;

public class Log {
	
	private static final String TAG = "DFAdSDK";
	
	public static final int VERBOSE = 1;
	public static final int DEBUG = 2;
	public static final int INFO = 3;
	public static final int WARN = 4;
	public static final int ERROR = 5;
	
	/**
	 * A message is logged only when this value is at or below its level. The default, VERBOSE,
	 * lets everything through, while setLevel(WARN), which is 4, passes only warn and error calls.
	 */
	private static int LEVEL = VERBOSE;
	
	/**
	 * Stays null until the first addFilterTag call, and duplicate tags are kept.
	 */
	private static List<String> filterTag = null;
	
	private static final void verbose(String tag, String msg, Throwable tr, Object[] args)
	{
		if(isFilter(tag))
			return;
		if(LEVEL <= VERBOSE)
		{
			msg = handleMsg(msg, args);
			android.util.Log.v(tag, msg, tr);
		}
	}
	
	private static final void debug(String tag, String msg, Throwable tr, Object[] args)
	{
		if(isFilter(tag))
			return;
		
		if(LEVEL <= DEBUG)
		{
			msg = handleMsg(msg, args);
			android.util.Log.d(tag, msg, tr);
		}
	}
	
	private static final void info(String tag, String msg, Throwable tr, Object[] args)
	{
		if(isFilter(tag))
			return;
		if(LEVEL <= INFO)
		{
			msg = handleMsg(msg, args);
			android.util.Log.i(tag, msg, tr);
		}
	}
	
	private static final void warn(String tag, String msg, Throwable tr, Object[] args)
	{
		if(isFilter(tag))
			return;
		if(LEVEL <= WARN)
		{
			msg = handleMsg(msg, args);
			android.util.Log.w(tag, msg, tr);
		}
	}
	
	private static final void error(String tag, String msg, Throwable tr, Object[] args)
	{
		if(isFilter(tag))
			return;
		if(LEVEL <= ERROR)
		{
			msg = handleMsg(msg, args);
			android.util.Log.e(tag, msg, tr);
		}
	}
	
	private static final String handleMsg(String msg, Object[] args)
	{
		// Without args the message is returned untouched, so a literal % in it is never read as a
		// format specifier. With args, a format string that does not match them makes
		// String.format throw.
		if(args == null || args.length == 0)
		{
			return msg;
		}
		else
		{
			return String.format(msg, args);
		}
	}
	
	public static final void v(String msg)
	{
		verbose(TAG, msg, null, null);
	}
	public static final void v(Object msg)
	{
		// Concatenating with "" turns a null object into the text "null" instead of passing null
		// on.
		verbose(TAG, msg+"", null, null);
	}
	
	public static final void v(String tag, String msg, Object...args)
	{
		verbose(tag, msg+"", null, args);
	}
	
	public static final void v(String tag, String msg, Throwable tr, Object... args) {
        verbose(tag, msg, tr, args);
    }
	
	public static final void d(String msg)
	{
		debug(TAG, msg, null, null);
	}
	
	public static final void d(Object msg)
	{
		debug(TAG, msg + "", null, null);
	}
	
	public static final void d(String tag, String msg, Object...args)
	{
		debug(tag, msg, null, args);
	}
	
	public static final void d(String tag, String msg, Throwable tr, Object... args) {
        debug(tag, msg, tr, args);
    }
	
	public static final void i(String msg)
	{
		info(TAG, msg, null, null);
	}
	
	public static final void i(Object msg)
	{
		info(TAG, msg + "", null, null);
	}
	
	public static final void i(String tag, String msg, Object...args)
	{
		info(tag, msg, null, args);
	}
	
	public static final void i(String tag, String msg, Throwable tr, Object... args) {
        info(tag, msg, tr, args);
    }
	
	public static final void w(String msg)
	{
		warn(TAG, msg, null, null);
	}
	
	public static final void w(Object msg)
	{
		warn(TAG, msg + "", null, null);
	}
	
	public static final void w(Throwable msg) {
        // The empty message means only the throwable and its stack trace are shown.
        warn(TAG, "", msg, null);
    }
	
	public static final void w(String tag, String msg, Object...args)
	{
		warn(tag, msg, null, args);
	}
	
	public static final void w(String tag, String msg, Throwable tr, Object... args) {
        warn(tag, msg, tr, args);
    }
	
	public static final void e(String msg)
	{
		error(TAG, msg, null, null);
	}
	
	public static final void e(String tag, Object msg, Object...args)
	{
		error(tag, msg + "", null, args);
	}
	
	public static final void e(Throwable msg) {
        error(TAG, "", msg, null);
    }
	
	public static final void e(String tag, String msg, Object...args)
	{
		error(tag, msg, null, args);
	}
	
	public static final void e(String tag, String msg, Throwable tr, Object... args) {
        error(tag, msg, tr, args);
    }
	
	public static final String getLineInfo() {
        StackTraceElement ste = new Throwable().getStackTrace()[1];
        return ste.getFileName() + ":" + ste.getLineNumber();
    }
	
	public static void setLevel(int l)
	{
		// Any int is accepted, and a value above ERROR (5) silences every level.
		LEVEL = l;
	}
	
	public static void addFilterTag(String tag)
	{
		if(filterTag == null)
		{
			filterTag = new ArrayList<String>();
		}
		filterTag.add(tag);
	}
	
	private static boolean isFilter(String tag)
	{
		// Runs before the level check, so a listed tag is dropped whatever its level.
		return (filterTag != null && filterTag.contains(tag));
	}
}
