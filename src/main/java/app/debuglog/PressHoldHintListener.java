/*
 * Plain-click handler that only shows a short "Press and hold" toast and changes no state.
 */
package app.debuglog;

import ai.zalo.kiki.auto.ui.custom.logv2.DebugActionLogV2UIActivity;

import android.view.View;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public final class PressHoldHintListener implements View.OnClickListener {
    public final DebugActionLogV2UIActivity activity;

    public PressHoldHintListener(DebugActionLogV2UIActivity debugActionLogV2UIActivity) {
        this.activity = debugActionLogV2UIActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = DebugActionLogV2UIActivity.initMarker;
        DebugActionLogV2UIActivity debugActionLogV2UIActivity = this.activity;
        Intrinsics.checkNotNullParameter(debugActionLogV2UIActivity, "this$0");
        Toast.makeText(debugActionLogV2UIActivity, "Press and hold", 0).show();
    }
}
