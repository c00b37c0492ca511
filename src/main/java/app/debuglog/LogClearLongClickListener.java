/*
 * Long-press handler that clears the stored action log. It launches RemoveLogAction in the view
 * model's scope, which deletes the log and reloads it with an empty filter. The "Done" toast is
 * shown right away, before that background work finishes.
 */
package app.debuglog;

import ai.zalo.kiki.auto.ui.custom.logv2.DebugActionLogV2UIActivity;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;

public final class LogClearLongClickListener implements View.OnLongClickListener {
    public final DebugActionLogV2UIActivity activity;

    public LogClearLongClickListener(DebugActionLogV2UIActivity debugActionLogV2UIActivity) {
        this.activity = debugActionLogV2UIActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = DebugActionLogV2UIActivity.initMarker;
        DebugActionLogV2UIActivity debugActionLogV2UIActivity = this.activity;
        Intrinsics.checkNotNullParameter(debugActionLogV2UIActivity, "this$0");
        LogV2ViewModel viewModel = debugActionLogV2UIActivity.getViewModel();
        viewModel.getClass();
        // The removal runs on the default dispatcher, off the main thread, and is tied to
        // viewModelScope, so it is cancelled if the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new RemoveLogAction(viewModel, null));
        Toast.makeText(debugActionLogV2UIActivity, "Done", 0).show();
        // Returning true consumes the long press, so no ordinary click is also delivered.
        return true;
    }
}
