package app.debuglog;

import ai.zalo.kiki.auto.ui.custom.logv2.DebugActionLogV2UIActivity;

import androidx.lifecycle.h0_2;

import app.dialog.SmoothLoadingDialog;

import kotlin.jvm.internal.Intrinsics;

import nj.l_2;

import yb.q2_2;

/**
 * One class serves two callbacks. b() casts target to the log activity and invoke() casts it to
 * metadata, so each instance must be built with the target its caller expects.
 */
public final class LogObserver implements h0_2, ud.r_2.a_2 {
    public final Object target;

    public LogObserver(Object obj) {
        this.target = obj;
    }

    @Override
    public final void b(Object obj) {
        DebugActionLogV2UIActivity debugActionLogV2UIActivity = (DebugActionLogV2UIActivity) this.target;
        Boolean bool = (Boolean) obj;
        int i = DebugActionLogV2UIActivity.initMarker;
        Intrinsics.checkNotNullParameter(debugActionLogV2UIActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        boolean booleanValue = bool.booleanValue();
        l_2 lazy = debugActionLogV2UIActivity.loadingDialog;
        // True shows the loading dialog and false dismisses it.
        if (booleanValue) {
            ((SmoothLoadingDialog) lazy.getValue()).show();
        } else {
            ((SmoothLoadingDialog) lazy.getValue()).dismiss();
        }
    }

    @Override
    public final void invoke(Object obj) {
        sc.a_2 metadata = (sc.a_2) this.target;
        ((q2_2.c_2) obj).onMetadata(metadata);
    }
}
