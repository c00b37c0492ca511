/*
 * Mutable holder that QueueingLogger fills in and adds to its queue, exposed through the LogEvent
 * getters.
 */
package app.logging.queue;

// emission event
public final class QueuedLogEvent implements LogEvent {

	public int level;

	/**
	 * Always null when created by QueueingLogger.
	 */
	public uo.f_2 marker;

	public String message;

	public Object[] argumentArray;

	public Throwable throwable;

	/**
	 * The logger the event came from; LogEvent has no getter for it.
	 */
	public wo.f_2 logger;

	@Override
	public int getLevel() {

		return this.level;
	}

	@Override
	public uo.f_2 getMarker() {

		return this.marker;
	}

	@Override
	public String getMessage() {

		return this.message;
	}

	@Override
	public Object[] getArgumentArray() {

		return this.argumentArray;
	}

	@Override
	public Throwable getThrowable() {

		return this.throwable;
	}
}
