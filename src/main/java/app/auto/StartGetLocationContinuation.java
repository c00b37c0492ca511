package app.auto;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation state for PermissionRequestHandler.retryLocationAfterDelay. It keeps the resumed result
 * and the label across its single suspension point.
 */
@DebugMetadata(
   c = "ai.zalo.kiki.auto.specific.PermissionRequestHandler",
   f = "PermissionRequestHandler.kt",
   l = {131},
   m = "startGetLocation"
)
public final class StartGetLocationContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final PermissionRequestHandler owner;

   public StartGetLocationContinuation(PermissionRequestHandler owner, Continuation<? super StartGetLocationContinuation> continuation) {
      super((Continuation)continuation);
      this.owner = owner;
   }

   @Override
   public Object invokeSuspend(Object outcome) {
      this.result = outcome;
      // Setting the sign bit marks the label as a resumption before retryLocationAfterDelay is re-entered
      // with this continuation.
      this.label |= Integer.MIN_VALUE;
      return this.owner.retryLocationAfterDelay(null, this);
   }

}
