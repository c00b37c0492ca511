/*
 * Creates a new CarBackStackListener for the held CarMainActivity each time it is invoked, as a
 * zero-argument function.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.CarMainActivity;

public final class BackStackListenerFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final CarMainActivity activity;

   public BackStackListenerFactory(final CarMainActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      return new CarBackStackListener(this.activity);
   }
}
