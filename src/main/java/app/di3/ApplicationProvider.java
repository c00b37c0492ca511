/*
 * Koin provider that ignores the scope and parameters and returns the context captured at
 * construction, cast to Application.
 */
package app.di3;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.scope.Scope;

public final class ApplicationProvider extends Lambda implements Function2 {
    public final Context context;

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder params = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // The cast throws ClassCastException unless the stored context is an Application;
        // ApplicationModule passes its App here.
        return (Application) context;
    }

    public ApplicationProvider(Context context) {
        super(2);
        this.context = context;
    }
}
