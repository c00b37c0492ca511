package app.directive3;

import ai.zalo.kiki.auto.ui.CarMainActivity;

public final class BackStackListenerFactory extends bk.o_2 implements ak.a_2 {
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
