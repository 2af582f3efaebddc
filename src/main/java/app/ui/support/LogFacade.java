/*
 * Routes log calls through one replaceable static delegate. Each static method forwards its tag,
 * message and varargs unchanged to the matching delegate method. While delegate is null, which it
 * is until some code assigns it, every call is dropped without output.
 */
package app.ui.support;

public class LogFacade {
	public interface LogDelegate {
		void e(String tag, String msg, Object... args);
		void printErrStackTrace(String tag, Throwable e, String form, Object... args);
		void w(String tag, String msg, Object... args);
		void d(String tag, String msg, Object... args);
	}
	public static LogDelegate delegate;
	public static void error(String tag, String msg, Object... args) {
		if (delegate != null) delegate.e(tag, msg, args);
	}
	/**
	 * This is the only path that also hands a Throwable to the delegate, next to the format string
	 * and its arguments.
	 */
	public static void printErrStackTrace(String tag, Throwable e, String msg, Object... args) {
		if (delegate != null) delegate.printErrStackTrace(tag, e, msg, args);
	}
	public static void warn(String tag, String msg, Object... args) {
		if (delegate != null) delegate.w(tag, msg, args);
	}
	public static void debug(String tag, String msg, Object... args) {
		if (delegate != null) delegate.d(tag, msg, args);
	}
}
