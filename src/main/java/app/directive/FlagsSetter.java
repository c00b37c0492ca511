/*
 * Callback that parses a decimal String into an int and installs it as the captured Intent's
 * flags.
 */
package app.directive;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FlagsSetter extends Lambda implements Function1 {
    public FlagsSetter(Intent intent) {
        super(1);
        this.intent = intent;
    }

    @Override
    public final Object invoke(Object value) {
        String it = (String)value;
        Intrinsics.checkNotNullParameter(it, "it");
        // setFlags replaces all existing flags rather than adding to them; a non-decimal string
        // such as "0x10" makes parseInt throw NumberFormatException.
        this.intent.setFlags(Integer.parseInt( it));
        return Unit.INSTANCE;
    }


    public final Intent intent;
}
