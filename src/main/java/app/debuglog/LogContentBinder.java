/*
 * Shows a clicked log entry's full content in the activity's logContent view. LogAdapter calls it
 * with the item from the tapped row, and a null item or null content sets an empty string instead.
 */
package app.debuglog;

import ai.zalo.kiki.auto.ui.custom.logv2.DebugActionLogV2UIActivity;
import ai.zalo.kiki.core.app.logging.actionlogv2.LogV2UIItem;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class LogContentBinder extends Lambda implements Function1 {
    public final DebugActionLogV2UIActivity activity;

    public LogContentBinder(DebugActionLogV2UIActivity debugActionLogV2UIActivity) {
        super(1);
        this.activity = debugActionLogV2UIActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        LogV2UIItem logV2UIItem = (LogV2UIItem) obj;
        TextView textView = this.activity.getBinding().logContent;
        String str = null;
        if (logV2UIItem != null) {
            str = logV2UIItem.getContent();
        }
        textView.setText(str == null ? "" : str);
        return Unit.INSTANCE;
    }
}
