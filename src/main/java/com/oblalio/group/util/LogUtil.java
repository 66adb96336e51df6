package com.oblalio.group.util;

import android.util.Log;

import com.oblalio.group.comm.AppConstants;

/**
 * 日志辅助工具类。
 */
public class LogUtil {

    /** 包含当前工具类的类名，供打印本类日志时使用 */
    private static final String TAG = LogUtil.class.getSimpleName();

    /**
     * 输出 debug 日志。
     * @param tag Log.d 的第一个参数 {@code tag}。
     * @param msg Log.d 的第二个参数 {@code msg}。
     */
    public static final void logWithTag(String tag, String msg) {
        // Every method prints only when debugMode is on. Otherwise each call does nothing.
        if (AppConstants.debugMode) {
            Log.d(tag, msg);
        }
    }

    /**
     * 输出 debug 日志。
     * @param msg Log.d 的第二个参数 {@code msg}。
     */
    public static final void logDebug(String msg) {
        if (AppConstants.debugMode) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 输出日志消息。
     * @param tag 消息的标签。
     * @param msg 要打印的消息。
     */
    public static final void logPrintln(String tag, String msg) {
        if (AppConstants.debugMode) {
            System.out.println("=====" + tag + "=====" + msg);
        }
    }

    /**
     * 输出带调用者类名和方法名的日志消息。
     * @param msg 要打印的消息。
     */
    public static void logStackTrace(String msg) {
        if (AppConstants.debugMode) {
            StringBuilder sb = new StringBuilder("=====");
            // Index 0 is getStackTrace, 1 is this method and 2 is its caller, so index 3 is the
            // frame one level above the caller. The length check requires at least five frames.
            StackTraceElement[] stackItems = Thread.currentThread().getStackTrace();
            if (stackItems.length > 4) {
                StackTraceElement curr = stackItems[3];
                sb.append(curr.getClassName());
                sb.append(".");
                sb.append(curr.getMethodName());
                sb.append("()");
            }
            sb.append("=====");
            // A null msg prints as an empty string instead of "null".
            sb.append(msg == null ? "" : msg);
            System.out.println(sb.toString());
        }
    }

    /**
     * 输出日志到文件。
     */
    public static final void logInfo(String msg) {
        if (AppConstants.debugMode) {
            com.oblalio.library.util.FileLogger.log(msg);
        }
    }

}
