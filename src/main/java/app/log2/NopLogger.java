/*
 * A logger that discards every message: each logging method has an empty body, isTraceEnabled
 * returns false and the name is NOP. A single shared INSTANCE is used, for example by
 * DelegatingLogger in async mode before a delegate is set.
 */
package app.log2;

public final class NopLogger extends NopLoggerBase {
    public static final NopLogger INSTANCE = new NopLogger();

    public final void debug(String str, Object obj) {
    }

    public final void error(String str) {
    }

    public final void error(String str, Throwable th) {
    }

    public final String getName() {
        return "NOP";
    }

    public final void info(String str) {
    }

    public final void info(String str, Object obj) {
    }

    public final void info(String str, Object obj, Object obj2) {
    }

    public final void info(String str, Object... objArr) {
    }

    public final boolean isTraceEnabled() {
        return false;
    }

    public final void trace(String str, Object obj) {
    }

    public final void trace(String str, Object... objArr) {
    }

    public final void warn(String str) {
    }

    public final void warn(String str, Throwable th) {
    }
}
