/*
 * A named Logger that forwards every call to whatever Logger getDelegate returns. Before a real
 * delegate is set, calls go to the shared no-op logger in async mode. Otherwise they go to a
 * QueueingLogger built once over the shared event queue. Loggers compare and hash by name alone,
 * so two instances with the same name are interchangeable as map keys.
 */
package app.log2;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import app.logging.queue.LogEvent;
import app.logging.queue.QueuedLogEvent;
import app.logging.queue.QueueingLogger;
import logapi.Logger;

public final class DelegatingLogger implements Logger {
    public Boolean locationAwareCached;
    public Method locationAwareMethod;
    public final String name;
    public final Queue<QueuedLogEvent> eventQueue;
    public final boolean asyncMode;
    /**
     * Volatile, so a delegate set on one thread is seen by other threads on their next call.
     */
    public volatile Logger delegate;
    public QueueingLogger subLogger;

    public DelegatingLogger(String name, LinkedBlockingQueue eventQueue, boolean asyncMode) {
        this.name = name;
        this.eventQueue = eventQueue;
        this.asyncMode = asyncMode;
    }

    // Until a delegate is set, calls go to a no-op logger or to a logger that queues the events
    public final Logger getDelegate() {
        if (delegate != null) return delegate;
        if (asyncMode) return NopLogger.INSTANCE;
        // Built on first use and then reused, so every event this logger queues goes through the
        // same QueueingLogger over the shared queue.
        if (subLogger == null) subLogger = new QueueingLogger(this, eventQueue);
        return subLogger;
    }

    /**
     * Uses reflection to check whether the delegate's class has a public log(LogEvent) method, and
     * caches the answer so later calls skip the lookup. The first call needs delegate to be set,
     * because it reads delegate.getClass().
     */
    public final boolean checkLocationAware() {
        Boolean bool = this.locationAwareCached;
        if (bool != null) return bool;
        try {
            locationAwareMethod = delegate.getClass().getMethod("log", LogEvent.class);
            this.locationAwareCached = Boolean.TRUE;
        } catch (NoSuchMethodException unused) {
            this.locationAwareCached = Boolean.FALSE;
        }
        return this.locationAwareCached;
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        // Only another DelegatingLogger with an equal name matches; the queue, the mode and the
        // delegate are ignored, in line with hashCode.
        if (o != null && (DelegatingLogger.class == o.getClass())) {
            DelegatingLogger that = (DelegatingLogger) o;
            if (!name.equals(that.name)) return false;
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return name.hashCode();
    }

    public final void trace(String str, Object obj) {
        getDelegate().trace(str, obj);
    }

    public final void trace(String str, Object... objectArr) {
        getDelegate().trace(str, objectArr);
    }

    public final void debug(String str, Object obj) {
        getDelegate().debug(str, obj);
    }

    public final void info(String msg) {
        getDelegate().info(msg);
    }

    public final void info(String msg, Object arg) {
        getDelegate().info(msg, arg);
    }

    public final void info(String msg, Object arg1, Object arg2) {
        getDelegate().info(msg, arg1, arg2);
    }

    public final void info(String msg, Object... argArray) {
        getDelegate().info(msg, argArray);
    }

    public final void warn(String msg) {
        getDelegate().warn(msg);
    }

    public final void warn(String msg, Throwable t) {
        getDelegate().warn(msg, t);
    }

    public final void error(String msg) {
        getDelegate().error(msg);
    }

    public final void error(String msg, Throwable t) {
        getDelegate().error(msg, t);
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isTraceEnabled() {
        return getDelegate().isTraceEnabled();
    }
}
