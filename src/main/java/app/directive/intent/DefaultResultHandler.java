/*
 * Result handler that waits for nothing: setUp only checks its context for null, and waitingResult
 * reports ExecuteResult.SUCCESS.
 */
package app.directive.intent;

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult;
import ai.zalo.kiki.core.app.directive_handler.data.execute_intent.IResultHandler;

import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;


public final class DefaultResultHandler implements IResultHandler {
    public static final DefaultResultHandler instance = new DefaultResultHandler();

    public void setUp(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public Object waitingResult(Context context, Continuation continuation) {
        // Returned directly rather than suspending, so a caller awaiting it continues at once.
        return ExecuteResult.SUCCESS;
    }

}
