/*
 * Kotlin one-argument function that returns its String argument unchanged; a single shared
 * instance is held in INSTANCE.
 */
package app.directive3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IdentityStringFunction extends Lambda implements Function1 {
    public static final IdentityStringFunction INSTANCE = new IdentityStringFunction();

    public IdentityStringFunction() {
        super(1);
    }

    @Override // app.functions.Function1
    public final Object invoke(Object obj) {
        String it = (String) obj;
        // A null argument fails the Kotlin null check, and a non-String argument throws
        // ClassCastException at the cast above.
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }
}
