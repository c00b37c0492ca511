package app.auto;

import ai.zalo.kiki.core.app.impl.skill_executors.ActivityDeepLinkActivator;

import sj.d_2;
import uj.c_2;
import uj.e_2;

/**
 * Continuation state for PermissionRequestHandler.requestPermission. Besides result and label, it
 * keeps activator and flag alive across both suspension points.
 */
@e_2(
   c = "ai.zalo.kiki.auto.specific.PermissionRequestHandler",
   f = "PermissionRequestHandler.kt",
   l = {160, 165},
   m = "requestPermission"
)
public final class RequestPermissionContinuation extends c_2 {
   public Object result;
   public int label;
   public ActivityDeepLinkActivator activator;
   public boolean flag;
   public final PermissionRequestHandler owner;

   public RequestPermissionContinuation(PermissionRequestHandler owner, d_2<? super RequestPermissionContinuation> continuation) {
      super((d_2)continuation);
      this.owner = owner;
   }

   @Override
   public Object invokeSuspend(Object outcome) {
      this.result = outcome;
      // Setting the sign bit marks the label as a resumption before requestPermission is
      // re-entered with this continuation.
      this.label |= Integer.MIN_VALUE;
      return this.owner.requestPermission(null, this);
   }

}
