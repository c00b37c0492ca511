package app.auto;

import ai.zalo.kiki.core.app.impl.skill_executors.ActivityDeepLinkActivator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation state for PermissionRequestHandler.mapState. Besides result and label, it
 * keeps activator and flag alive across both suspension points.
 */
@DebugMetadata(
   c = "ai.zalo.kiki.auto.specific.PermissionRequestHandler",
   f = "PermissionRequestHandler.kt",
   l = {160, 165},
   m = "requestPermission"
)
public final class RequestPermissionContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public ActivityDeepLinkActivator activator;
   public boolean flag;
   public final PermissionRequestHandler owner;

   public RequestPermissionContinuation(PermissionRequestHandler owner, Continuation<? super RequestPermissionContinuation> continuation) {
      super((Continuation)continuation);
      this.owner = owner;
   }

   @Override
   public Object invokeSuspend(Object outcome) {
      this.result = outcome;
      // Setting the sign bit marks the label as a resumption before mapState is
      // re-entered with this continuation.
      this.label |= Integer.MIN_VALUE;
      return this.owner.mapState(null, this);
   }

}
