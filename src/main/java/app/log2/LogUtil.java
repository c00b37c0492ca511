/*
 * Static helpers that print logging-setup messages to standard error: an info line prefixed with
 * SLF4J:, or a message followed by an exception's stack trace.
 */
package app.log2;

public final class LogUtil {

    /**
     * Widens SecurityManager's protected getClassContext to public, so the classes on the current
     * call stack can be read.
     */
    public static final class CallerResolver extends SecurityManager {
        @Override
        public final Class<?>[] getClassContext() {
            return super.getClassContext();
        }
    }

    public final static void reportException(String str, Throwable th) {
        System.err.println(str);
        System.err.println("Reported exception:");
        th.printStackTrace();
    }


    public final static void reportInfo(String str) {
        System.err.println("SLF4J: " + str);
    }

    public static CallerResolver callerResolver;

    public static boolean helperInitialized;
}
