/*
 * Declares a source of notification-access state as a Flow, plus a suspending updateState that
 * takes one of two update kinds.
 */
package app.auto;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface NotificationAccessController {
   Flow stateFlow();

   Object updateState(NotificationAccessController.AccessStateUpdate update, Continuation<? super Unit> continuation);

   /**
    * Update kinds: GrantedUpdate carries a boolean, and ResetUpdate holds no data, so its single
    * shared instance is used.
    */
   interface AccessStateUpdate {
      public static final class GrantedUpdate implements NotificationAccessController.AccessStateUpdate {
         public final boolean granted;

         public GrantedUpdate(boolean granted) {
            super();
            this.granted = granted;
         }
      }

      public static final class ResetUpdate implements NotificationAccessController.AccessStateUpdate {
         public static final NotificationAccessController.AccessStateUpdate.ResetUpdate instance = new NotificationAccessController.AccessStateUpdate.ResetUpdate();
      }
   }
}
