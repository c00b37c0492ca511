/*
 * Confirm action of a dialog on the page setting fragment. When invoked, it launches
 * LoadPopUpContinuation with the fragment and the captured prompt in the fragment's lifecycle
 * scope. The returned Job is not kept, so the caller cannot cancel it.
 */
package app.settings2;

import androidx.lifecycle.LifecycleOwnerKt;
import app.ui.settings.ConfirmDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import app.prompt.Prompt;

public final class ReloadOnResultAction extends Lambda implements Function1 {
    public final PageSettingFragment viewModel;
    public final Prompt dataSource;

    public ReloadOnResultAction(PageSettingFragment pageSettingFragment, Prompt prompt) {
        super(1);
        this.viewModel = pageSettingFragment;
        this.dataSource = prompt;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((ConfirmDialog) obj, "it");
        PageSettingFragment pageSettingFragment = this.viewModel;
        // The mask 3 leaves context and start at their defaults, so the coroutine uses the scope's
        // own dispatcher and starts immediately.
        BuildersKt.launch$default(LifecycleOwnerKt.getLifecycleScope(pageSettingFragment), null, null, new LoadPopUpContinuation(pageSettingFragment, this.dataSource, null), 3, null);
        return Unit.INSTANCE;
    }
}
