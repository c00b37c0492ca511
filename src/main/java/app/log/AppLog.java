/*
 * Logging front end that fans each call out to every registered tree. The static forest forwards
 * debug, info, warn, error and tag calls to each LogTree in the volatile trees array. Each tree
 * turns a call into one message in prepareAndLog and passes it to its own writeLog. A tag set
 * through the forest sits in each tree's per-thread slot and labels only that thread's next
 * message. Priorities 3 to 6 stand for debug, info, warn and error.
 */
package app.log;

import kotlin.jvm.internal.Intrinsics;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;

public final class AppLog {
    /**
     * Shared dispatcher. Its methods read trees on every call, so it reaches whatever array trees
     * holds at that moment.
     */
    public static final LogForest forest = new LogForest(0);
    /**
     * Volatile, and each dispatch copies it into a local once, so a loop works over one array even
     * if the field is reassigned meanwhile. It starts empty, so calls do nothing until trees are
     * stored.
     */
    public static volatile LogTree[] trees = new LogTree[0];
    public static final ArrayList<LogTree> treeList = new ArrayList();

    /**
     * Base logger: formats the message and optional throwable, then passes them to
     * {@link #writeLog} with the tag set for the current thread.
     */
    public static abstract class LogTree {
        /**
         * Per-thread, one-shot tag: prepareAndLog clears it when it reads it, so it labels only
         * the next message from that thread.
         */
        public final ThreadLocal<String> tag = new ThreadLocal();

        /**
         * Renders the full printed stack trace, causes included, as a string; 256 is only the
         * writer's starting capacity.
         */
        public static String stackTraceToString(Throwable t) {
            StringWriter result = new StringWriter(256);
            PrintWriter printWriter = new PrintWriter(result, false);
            t.printStackTrace(printWriter);
            printWriter.flush();
            String string_ = result.toString();
            Intrinsics.checkNotNullExpressionValue(string_, "sw.toString()");
            return string_;
        }

        /**
         * Receives the final text. tag is null when none was set for this thread, and t is the
         * original throwable, whose trace is already in message.
         */
        public abstract void writeLog(int level, String tag, String message, Throwable t);

        /**
         * Log a debug message with optional format args.
         */
        public void debug(String message, Object... args) {
            Intrinsics.checkNotNullParameter(args, "args");
            prepareAndLog(3, null, message, Arrays.copyOf(args, args.length));
        }

        /**
         * Log an error with an exception and a message with optional format args.
         */
        public void error(String message, Throwable t, Object... args) {
            Intrinsics.checkNotNullParameter(args, "args");
            prepareAndLog(6, t, message, Arrays.copyOf(args, args.length));
        }

        /**
         * Log an error message with optional format args.
         */
        public void errorMsg(String message, Object... args) {
            Intrinsics.checkNotNullParameter(args, "args");
            prepareAndLog(6, null, message, Arrays.copyOf(args, args.length));
        }

        /**
         * Log a warning message with optional format args.
         */
        public void warn(String message, Object... args) {
            Intrinsics.checkNotNullParameter(args, "args");
            prepareAndLog(5, null, message, Arrays.copyOf(args, args.length));
        }

        /**
         * Log an exception at error priority.
         */
        public void errorThrowable(Throwable t) {
            prepareAndLog(6, t, null);
        }

        /**
         * Log an info message with optional format args.
         */
        public void info(String message, Object... args) {
            Intrinsics.checkNotNullParameter(args, "args");
            prepareAndLog(4, null, message, Arrays.copyOf(args, args.length));
        }

        public final void prepareAndLog(int priority, Throwable t, String message, Object... args) {
            // The tag is used up even if the message is dropped below, so it can never attach
            // itself to a later message.
            String tag = this.tag.get();
            if (tag != null) {
                this.tag.remove();
            }

            // With no text and no throwable nothing is logged. With only a throwable, its stack
            // trace becomes the text.
            boolean isEmptyMessage = (message == null || message.length() == 0);
            if (isEmptyMessage) {
                if (t == null) {
                    return;
                }
                message = stackTraceToString(t);
            } else {
                String message_;
                // Formatting runs only when there are arguments, so a lone message containing % is
                // logged as written. "id=%d" with 7 gives "id=7", and a bad pattern throws from
                // String.format.
                if (!(args.length == 0)) {
                    Intrinsics.checkNotNullParameter(message, "message");
                    Object[] objetArray = Arrays.copyOf(args, args.length);
                    message_ = String.format(message, Arrays.copyOf(objetArray, objetArray.length));
                    Intrinsics.checkNotNullExpressionValue(message_, "java.lang.String.format(this, *args)");
                    message = message_;
                }

                if (t != null) {
                    message = message + "\n" + stackTraceToString(t);
                }
            }

            writeLog(priority, tag, message, t);
        }
    }

    /**
     * Dispatcher tree: each of its logging methods loops over trees instead of going through its
     * own prepareAndLog.
     */
    public static final class LogForest extends LogTree {
        @Override
        public final void writeLog(int priority, String tag, String message, Throwable t) {
            Intrinsics.checkNotNullParameter(message, "message");
            // Reaching this path throws, since none of LogForest's logging methods lead here.
            throw new AssertionError();
        }

        public final void debug(String message, Object... args) {
            Intrinsics.checkNotNullParameter(args, "args");
            LogTree[] logTreesArray = trees;
            int i = logTreesArray.length;

            for(int i1 = 0; i1 < i; ++i1) {
                LogTree tree = logTreesArray[i1];

                // Each tree gets its own copy of args, so one tree cannot change what the next one
                // receives.
                tree.debug(message, Arrays.copyOf(args, args.length));
            }

        }

        public final void info(String message, Object... args) {
            Intrinsics.checkNotNullParameter(args, "args");
            LogTree[] localTrees = trees;
            int length = localTrees.length;
            for(int i = 0; i < length; i++) {
                LogTree tree = localTrees[i];
                tree.info(message, Arrays.copyOf(args, args.length));
            }
        }

        public final void warn(String message, Object... args) {
            Intrinsics.checkNotNullParameter(args, "args");
            LogTree[] localTrees = trees;
            int length = localTrees.length;
            for(int i = 0; i < length; i++) {
                LogTree tree = localTrees[i];
                tree.warn(message, Arrays.copyOf(args, args.length));
            }
        }

        public final void error(String message, Throwable t, Object... args) {
            Intrinsics.checkNotNullParameter(args, "args");
            LogTree[] localTrees = trees;
            int length = localTrees.length;
            for(int i = 0; i < length; i++) {
                LogTree tree = localTrees[i];
                tree.error(message, t, Arrays.copyOf(args, args.length));
            }
        }

        public final void errorMsg(String message, Object... args) {
            Intrinsics.checkNotNullParameter(args, "args");
            LogTree[] localTrees = trees;
            int length = localTrees.length;
            for(int i = 0; i < length; i++) {
                LogTree tree = localTrees[i];
                tree.errorMsg(message, Arrays.copyOf(args, args.length));
            }
        }

        public final void errorThrowable(Throwable t) {
            LogTree[] localTrees = trees;
            int length = localTrees.length;
            for(int i = 0; i < length; i++) {
                LogTree tree = localTrees[i];
                tree.errorThrowable(t);
            }
        }

        /**
         * Sets the tag for the calling thread only, in each tree of the current array; a tree
         * stored in trees later does not get it.
         */
        public final void setTag(String tag) {
            LogTree[] localTrees = trees;
            int length = localTrees.length;
            for(int i = 0; i < length; i++) {
                LogTree tree = localTrees[i];
                tree.tag.set(tag);
            }
        }

        /**
         * marker is ignored.
         */
        public LogForest(int marker) {}
    }
}
