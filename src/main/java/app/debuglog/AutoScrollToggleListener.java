/*
 * Handles the auto-scroll switch on the debug log screen. It stores the checked state in the
 * activity's autoScroll flag, which LogAppendHandler reads after each new entry, and jumps the
 * list to the top when the switch is turned on.
 */
package app.debuglog;

import ai.zalo.kiki.auto.ui.custom.logv2.DebugActionLogV2UIActivity;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class AutoScrollToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final DebugActionLogV2UIActivity activity;

    public AutoScrollToggleListener(DebugActionLogV2UIActivity debugActionLogV2UIActivity) {
        this.activity = debugActionLogV2UIActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = DebugActionLogV2UIActivity.initMarker;
        DebugActionLogV2UIActivity debugActionLogV2UIActivity = this.activity;
        Intrinsics.checkNotNullParameter(debugActionLogV2UIActivity, "this$0");
        debugActionLogV2UIActivity.autoScroll = z;
        // New entries are inserted at index 0, so position 0 holds the newest entry and turning
        // the switch on shows it at once.
        if (z) debugActionLogV2UIActivity.getBinding().v2FilterContainer.scrollToPosition(0);
    }
}
