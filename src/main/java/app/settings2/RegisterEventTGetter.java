/*
 * Stateless selector for registerEvent. Given a ToggleViewHolder receiver, it returns its state
 * field. A null receiver throws from the parameter check.
 */
package app.settings2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import viewholders.ToggleViewHolder;

public final class RegisterEventTGetter extends Lambda implements Function1 {
    /**
     * One shared instance is enough because the lambda stores nothing.
     */
    public static final RegisterEventTGetter INSTANCE = new RegisterEventTGetter();

    public RegisterEventTGetter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ToggleViewHolder toggleViewHolder = (ToggleViewHolder) obj;
        Intrinsics.checkNotNullParameter(toggleViewHolder, "$this$registerEvent");
        return toggleViewHolder.state;
    }
}
