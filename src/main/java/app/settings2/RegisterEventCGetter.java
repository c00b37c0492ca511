/*
 * Stateless selector for registerEvent. Given a TextItemViewHolder receiver, it returns the
 * holder's stateFlow field, the same as RegisterEventCAltGetter.
 */
package app.settings2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.settings.ui.TextItemViewHolder;

public final class RegisterEventCGetter extends Lambda implements Function1 {
    /**
     * One shared instance is enough because nothing is stored per call.
     */
    public static final RegisterEventCGetter INSTANCE = new RegisterEventCGetter();

    public RegisterEventCGetter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        TextItemViewHolder textItemViewHolder = (TextItemViewHolder) obj;
        Intrinsics.checkNotNullParameter(textItemViewHolder, "$this$registerEvent");
        return textItemViewHolder.stateFlow;
    }
}
