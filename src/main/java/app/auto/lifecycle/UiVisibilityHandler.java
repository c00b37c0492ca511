/*
 * Handles UI messages on a given looper. A message with what 0 sets the visibility of the current
 * activity's lagLayout to arg1.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class UiVisibilityHandler extends Handler {

    public UiVisibilityHandler(Looper looper) {
        super(looper);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        Intrinsics.checkNotNullParameter(message, "msg");
        // Messages with any other what are ignored. MainUiHelper.sendUiMessage always sends what
        // 0.
        if (message.what == 0) {
            CarMainActivity carMainActivity = MainUiHelper.currentActivity;
            View view = carMainActivity != null ? carMainActivity.getBinding().lagLayout : null;
            // Nothing happens when no activity is registered or its binding has no lagLayout view.
            // arg1 is passed straight to setVisibility.
            if (view == null) {
                return;
            }
            view.setVisibility(message.arg1);
        }
    }
}
