package app.auto;

import sj.d_2;
import uj.c_2;
import uj.e_2;

/**
 * Continuation state for PermissionRequestHandler.startGetLocation. It keeps the resumed result
 * and the label across its single suspension point.
 */
@e_2(
   c = "ai.zalo.kiki.auto.specific.PermissionRequestHandler",
   f = "PermissionRequestHandler.kt",
   l = {131},
   m = "startGetLocation"
)
public final class StartGetLocationContinuation extends c_2 {
   public Object result;
   public int label;
   public final PermissionRequestHandler owner;

   public StartGetLocationContinuation(PermissionRequestHandler owner, d_2<? super StartGetLocationContinuation> continuation) {
      super((d_2)continuation);
      this.owner = owner;
   }

   @Override
   public Object invokeSuspend(Object outcome) {
      this.result = outcome;
      // Setting the sign bit marks the label as a resumption before startGetLocation is re-entered
      // with this continuation.
      this.label |= Integer.MIN_VALUE;
      return this.owner.startGetLocation(null, this);
   }

}
