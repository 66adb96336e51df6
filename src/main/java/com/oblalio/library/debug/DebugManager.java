/*
 * A process-wide singleton for uncaught exceptions. init installs it as the default handler and
 * keeps the previous one. On a crash it writes the thread name and stack trace through FileLogger,
 * then passes the exception on so the usual crash handling still runs.
 */
package com.oblalio.library.debug;

import android.content.Context;
import android.util.Log;

import com.oblalio.library.util.FileLogger;

/**
 * 调试模式下记录未捕获的异常: 写入日志文件后交给原来的处理器。
 */
public final class DebugManager implements Thread.UncaughtExceptionHandler {
	private static DebugManager instance;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static synchronized DebugManager getInstance() {
		if (instance == null) {
			instance = new DebugManager();
		}
		return instance;
	}

	public void init(Context context) {
		// This check makes a repeated init harmless. Without it, the second call would store this
		// object as defaultHandler and recurse forever on a crash.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		FileLogger.log("uncaught exception in " + thread.getName() + ": " + Log.getStackTraceString(ex));
		// When no handler existed before init, the exception is only logged.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
