/*
 * Serves two unrelated callbacks, and target is read differently for each. As a LiveData observer
 * it casts target to the debug log activity and shows or hides that activity's loading dialog for
 * each Boolean value. As a ListenerSet event it casts target to ExoPlayer Metadata and passes it
 * to the listener. A target of the wrong type fails only when the callback runs, with a
 * ClassCastException.
 */
package app.debuglog;

import ai.zalo.kiki.auto.ui.custom.logv2.DebugActionLogV2UIActivity;

import androidx.lifecycle.Observer;

import app.dialog.SmoothLoadingDialog;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.ListenerSet;

public final class LogObserver implements Observer, ListenerSet.Event {
    public final Object target;

    public LogObserver(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        DebugActionLogV2UIActivity debugActionLogV2UIActivity = (DebugActionLogV2UIActivity) this.target;
        Boolean bool = (Boolean) obj;
        int i = DebugActionLogV2UIActivity.initMarker;
        Intrinsics.checkNotNullParameter(debugActionLogV2UIActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        boolean booleanValue = bool.booleanValue();
        // The dialog is lazy, so the first value received, true or false, creates it.
        Lazy lazy = debugActionLogV2UIActivity.loadingDialog;
        if (booleanValue) {
            ((SmoothLoadingDialog) lazy.getValue()).show();
        } else {
            ((SmoothLoadingDialog) lazy.getValue()).dismiss();
        }
    }

    @Override
    public final void invoke(Object obj) {
        // ListenerSet calls this once for each registered Player.Listener.
        Metadata metadata = (Metadata) this.target;
        ((Player.Listener) obj).onMetadata(metadata);
    }
}
