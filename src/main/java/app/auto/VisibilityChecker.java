package app.auto;

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.CheckVisibilityService;
import ai.zalo.kiki.core.app.directive_handler.data.Element;

import app.response.m_2;
import app.tormeza.TormeZa;
import app.floatingbutton2.Visibility;

import nj.g_2;
import sj.d_2;

/**
 * Supports only DefaultElement. Any other element throws g_2.
 */
public final class VisibilityChecker implements CheckVisibilityService {
   public final TormeZa floatingButtonState;

   public VisibilityChecker(TormeZa tormeZa) {
      super();
      this.floatingButtonState = tormeZa;
   }

   public Object invoke(Element element, d_2<? super Boolean> continuation) {
      if (m_2.a(element, Element.DefaultElement.INSTANCE)) {
         // The XOR negates the comparison, so the result is true for every visibility state other
         // than Shown.
         return m_2.a(this.floatingButtonState.getVisibilityState().getValue(), Visibility.Shown.INSTANCE) ^ true;
      } else {
         g_2 exception = new g_2();
         throw exception;
      }
   }
}
