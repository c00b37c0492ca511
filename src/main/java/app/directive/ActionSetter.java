/*
 * Callback that takes one String and sets it as the action of the captured Intent, returning Unit;
 * the classifier passes it the payload's action value.
 */
package app.directive;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActionSetter extends Lambda implements Function1 {
    public ActionSetter(Intent intent) {
        super(1);
        this.intent = intent;
    }

    @Override
    public final Object invoke(Object intent) {
        String it = (String)intent;
        // A null argument throws here, before the intent is changed.
        Intrinsics.checkNotNullParameter(it, "it");
        this.intent.setAction(it);
        return (Object) Unit.INSTANCE;
    }


    public final Intent intent;
}
