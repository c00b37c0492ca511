/*
 * Singleton one-argument lambda run on a j_2.a_2 builder: it stores 30L into the builder's field a
 * and returns Unit. A null argument or one of another type throws.
 */
package remoteconfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import uh.j_2;

public final class RemoteConfigSettingsInitializer extends Lambda implements Function1 {
    public static final RemoteConfigSettingsInitializer INSTANCE = new RemoteConfigSettingsInitializer();

    public RemoteConfigSettingsInitializer() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        j_2.a_2 builder = (j_2.a_2) obj;
        Intrinsics.checkNotNullParameter(builder, "$this$remoteConfigSettings");
        builder.a = 30L;
        return Unit.INSTANCE;
    }
}
