/*
 * Stateless selector for registerEvent. Given a NavigationItemViewHolder, it returns its state
 * field, matching RegisterEventFAltGetter. A null receiver is rejected by the check.
 */
package app.settings2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.settings.ui.NavigationItemViewHolder;

public final class RegisterEventFGetter extends Lambda implements Function1 {
    /**
     * The selector keeps no state, so this single instance is shared.
     */
    public static final RegisterEventFGetter INSTANCE = new RegisterEventFGetter();

    public RegisterEventFGetter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        NavigationItemViewHolder navigationItemViewHolder = (NavigationItemViewHolder) obj;
        Intrinsics.checkNotNullParameter(navigationItemViewHolder, "$this$registerEvent");
        return navigationItemViewHolder.state;
    }
}
