/*
 * Stateless selector for registerEvent. Given an ImageTextViewHolder receiver, it returns the
 * holder's stateFlow field. A null receiver fails the parameter check.
 */
package app.settings2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.settings.ui.ImageTextViewHolder;

public final class RegisterEventIGetter extends Lambda implements Function1 {
    /**
     * Holds no state, so one instance covers every registration.
     */
    public static final RegisterEventIGetter INSTANCE = new RegisterEventIGetter();

    public RegisterEventIGetter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ImageTextViewHolder imageTextViewHolder = (ImageTextViewHolder) obj;
        Intrinsics.checkNotNullParameter(imageTextViewHolder, "$this$registerEvent");
        return imageTextViewHolder.stateFlow;
    }
}
