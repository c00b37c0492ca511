/*
 * A logger that records calls instead of writing them. Each call becomes a QueuedLogEvent added to
 * a queue supplied by the caller. The varargs overloads go through logFormatted, which moves a
 * trailing Throwable argument into the event's throwable. The other overloads call enqueue
 * directly with a fixed argument array or null. isTraceEnabled returns true, so callers that check
 * it never drop trace messages.
 */
package app.logging.queue;

import java.util.Queue;

// a Logger instance that enqueues any log messages created.
public final class QueueingLogger implements uo.c_2 {

	/**
	 * Stored on every event it creates; apart from that, only its e field is read, at
	 * construction.
	 */
	public final wo.f_2 source;

	/**
	 * Shared with whoever drains the events; add follows the Queue contract, so a full bounded
	 * queue throws IllegalStateException.
	 */
	public final Queue<QueuedLogEvent> events;

	// established from the source logger on construction, not on access
	public final String name;

	public QueueingLogger(final wo.f_2 source, final Queue<QueuedLogEvent> events) {

		super();

		this.source = source;
		this.name = source.e;
		this.events = events;
	}

	/*
	 * "public" API
	 */

	public void enqueue(final int level, final String message, final Object[] argumentArray, final Throwable throwable) {

		// create event; timestamp and thread name are read but not recorded
		final QueuedLogEvent event = new QueuedLogEvent();
		System.currentTimeMillis();
		event.level = level;
		event.logger = this.source;
		// Marker-less calls only, so every event gets a null marker.
		event.marker = null;
		event.message = message;
		Thread.currentThread().getName();
		event.argumentArray = argumentArray;
		event.throwable = throwable;

		this.events.add(event);
	}

	@Override
	public boolean isTraceEnabled() {

		return true;
	}

	/**
	 * argumentArray must not be null, because its length is read first; for example, {"id", ex} is
	 * enqueued as arguments {"id"} with throwable ex, and {ex} alone becomes an empty argument
	 * array with throwable ex.
	 */
	public void logFormatted(final int level, final String message, final Object[] argumentArray) {

		// last arg a Throwable? -> strip away
		final Throwable optableThrowable;
		if((argumentArray.length != 0) && (argumentArray[argumentArray.length - 1] instanceof Throwable)) {
			optableThrowable = (Throwable) argumentArray[argumentArray.length - 1];
		} else {
			optableThrowable = null;
		}

		// now either send on as it is, or strip Throwable argument away!
		if(optableThrowable != null) {

			if(argumentArray.length == 0) {

				throw new IllegalStateException("non-sensical empty or null argument array");

			} else {

				// new argument array without Throwable
				final Object[] subargumentArray = new Object[argumentArray.length - 1];
				// Nothing is copied when the Throwable was the only argument.
				if(subargumentArray.length > 0) {
					System.arraycopy(argumentArray, 0, subargumentArray, 0, subargumentArray.length);
				}

				// without Throwable
				this.enqueue(level, message, subargumentArray, optableThrowable);
			}

		} else {

			// send on as is
			this.enqueue(level, message, argumentArray, null);
		}

	}

	@Override
	public void error(final String message) {

		// Plain-message overloads pass a null argument array, not an empty one.
		this.enqueue(LogEvent.ERROR, message, null, null);
	}

	@Override
	public void error(final String message, final Throwable throwable) {

		this.enqueue(LogEvent.ERROR, message, null, throwable);
	}

	@Override
	public void warn(final String message) {

		this.enqueue(LogEvent.WARN, message, null, null);
	}

	@Override
	public void warn(final String message, final Throwable throwable) {

		this.enqueue(LogEvent.WARN, message, null, throwable);
	}

	@Override
	public void info(final String message) {

		this.enqueue(LogEvent.INFO, message, null, null);
	}

	@Override
	public void info(final String message, final Object object) {

		// A single argument stays in the array even when it is a Throwable, and throwable stays
		// null.
		this.enqueue(LogEvent.INFO, message, new Object[] {object}, null);
	}

	@Override
	public void info(final String message, final Object o1, final Object o2) {

		// strip Throwable 2nd argument
		if(o2 instanceof Throwable) {

			// For example, info("x={}", 5, ex) records arguments {5} and throwable ex.
			this.enqueue(LogEvent.INFO, message, new Object[] {o1}, (Throwable) o2);

		} else {

			this.enqueue(LogEvent.INFO, message, new Object[] {o1, o2}, null);
		}
	}

	@Override
	public void info(final String message, final Object ... objects) {

		this.logFormatted(LogEvent.INFO, message, objects);
	}

	@Override
	public void debug(final String message, final Object object) {

		// Only the single-argument debug overload is implemented here.
		this.enqueue(LogEvent.DEBUG, message, new Object[] {object}, null);
	}

	@Override
	public void trace(final String message, final Object object) {

		this.enqueue(LogEvent.TRACE, message, new Object[] {object}, null);
	}

	@Override
	public void trace(final String message,  final Object ... objects) {

		this.logFormatted(LogEvent.TRACE, message, objects);
	}

	@Override
	public String getName() {

		// Returns the name copied at construction, even if the source's field changes later.
		return this.name;
	}

}
