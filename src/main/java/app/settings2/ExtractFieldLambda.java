/*
 * Stateless function that returns a ToggleViewHolder's state field. It is shared through one
 * static instance.
 */
package app.settings2;

import app.settings.ui.ToggleViewHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExtractFieldLambda extends Lambda implements Function1 {
    /**
     * The function keeps no fields, so one shared instance serves every caller.
     */
    public static final ExtractFieldLambda INSTANCE = new ExtractFieldLambda();

    public ExtractFieldLambda() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ToggleViewHolder toggleViewHolder = (ToggleViewHolder) obj;
        Intrinsics.checkNotNullParameter(toggleViewHolder, "$this$registerEvent");
        return toggleViewHolder.state;
    }
}
