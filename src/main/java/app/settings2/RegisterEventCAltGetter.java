/*
 * Stateless selector used as the receiver lambda of registerEvent. Given a TextItemViewHolder, it
 * returns that holder's stateFlow field unchanged.
 */
package app.settings2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.settings.ui.TextItemViewHolder;

public final class RegisterEventCAltGetter extends Lambda implements Function1 {
    /**
     * It holds no fields, so one shared instance serves every caller.
     */
    public static final RegisterEventCAltGetter INSTANCE = new RegisterEventCAltGetter();

    public RegisterEventCAltGetter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        TextItemViewHolder textItemViewHolder = (TextItemViewHolder) obj;
        Intrinsics.checkNotNullParameter(textItemViewHolder, "$this$registerEvent");
        return textItemViewHolder.stateFlow;
    }
}
