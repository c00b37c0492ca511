/*
 * Finishes hiding the guide container when the content slide animation stops. A cancel only sets
 * the container to GONE (8). A normal end, if ContextUtilsKt.isVisible still reports the container
 * visible, hides it through ContextUtilsKt.hide and cancels the activity's session. Otherwise an
 * end does nothing.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.utils.ContextUtilsKt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class GuideHideListener extends AnimatorListenerAdapter {
   public final CarMainActivity activity;

   public GuideHideListener(final CarMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAnimationCancel(Animator animation) {
      super.onAnimationCancel(animation);
      this.activity.getBinding().guideContainer.setVisibility(8);
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      if (ContextUtilsKt.isVisible(this.activity.getBinding().guideContainer)) {
         ContextUtilsKt.hide(this.activity.getBinding().guideContainer);
         this.activity.cancelSession();
      }
   }
}
