/*
 * Koin definition function that returns a CarDeviceAdapter built with no arguments, so the adapter
 * gets no injected dependencies; its scope and parameters are used only for null checks.
 */
package app.di;

import app.request.CarDeviceAdapter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'single' that provides a CarDeviceAdapter. */
public final class CarDeviceAdapterDefinition extends Lambda implements Function2 {
    public static final CarDeviceAdapterDefinition INSTANCE = new CarDeviceAdapterDefinition();

    public CarDeviceAdapterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope singleScope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        // Both null checks throw before construction if Koin passes a null argument.
        Intrinsics.checkNotNullParameter(singleScope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        return new CarDeviceAdapter();
    }
}
