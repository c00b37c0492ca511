/*
 * A stateless callback that takes a buttons binding and shows the view held at
 * leftItem.clockProvider. A null binding, item or view is skipped, and the result is always Unit.
 */
package struggle;

import ai.zalo.kiki.auto.utils.UiUtils;

import android.view.View;

import kotlin.jvm.functions.Function1;
import app.binding.BaseButtonsBinding;
import app.binding.SchedulerConfigProvider;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ClearBannerHandler extends Lambda implements Function1 {
    /**
     * Shared instance: the lambda keeps no state, so one object serves every caller.
     */
    public static final ClearBannerHandler instance = new ClearBannerHandler();

    public ClearBannerHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        BaseButtonsBinding buttonsBinding = (BaseButtonsBinding) obj;
        if (buttonsBinding != null) {
            SchedulerConfigProvider statusBar = buttonsBinding.leftItem;
            if (statusBar != null) {
                // The cast to View throws if clockProvider holds anything else, while null passes
                // and is skipped below.
                View clockProvider = (View) statusBar.clockProvider;
                if (clockProvider != null) {
                    UiUtils.show(clockProvider);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
