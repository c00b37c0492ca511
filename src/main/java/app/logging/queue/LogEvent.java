/*
 * Defines the read-only view of a queued log call: level, marker, message, format arguments and
 * throwable.
 */
package app.logging.queue;

// emission event
public interface LogEvent {

	// level values

	public static final int ERROR = 1;
	/**
	 * A lower number means a more severe level.
	 */
	public static final int WARN = 2;
	public static final int INFO = 3;
	public static final int DEBUG = 4;
	public static final int TRACE = 5;

	int getLevel();

	uo.f_2 getMarker();

	String getMessage();

	Object[] getArgumentArray();

	Throwable getThrowable();

}
