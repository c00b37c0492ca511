/*
 * Answers element-visibility queries from the current value of the state flow held by the TormeZa
 * it was given, returning a result without ever suspending.
 */
package app.auto;

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.CheckVisibilityService;
import ai.zalo.kiki.core.app.directive_handler.data.Element;

import kotlin.jvm.internal.Intrinsics;
import app.tormeza.TormeZa;
import app.floatingbutton2.Visibility;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;

/**
 * Supports only DefaultElement. Any other element throws NoWhenBranchMatchedException.
 */
public final class VisibilityChecker implements CheckVisibilityService {
   public final TormeZa floatingButtonState;

   public VisibilityChecker(TormeZa tormeZa) {
      super();
      this.floatingButtonState = tormeZa;
   }

   public Object invoke(Element element, Continuation<? super Boolean> continuation) {
      if (Intrinsics.areEqual(element, Element.DefaultElement.INSTANCE)) {
         // XOR with true negates the comparison, so the answer is true whenever the current value
         // is anything other than Visibility.Shown.instance.
         return Intrinsics.areEqual(this.floatingButtonState.getStateFlow().getValue(), Visibility.Shown.instance) ^ true;
      } else {
         NoWhenBranchMatchedException exception = new NoWhenBranchMatchedException();
         throw exception;
      }
   }
}
