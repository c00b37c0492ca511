/*
 * Koin factory lambda that builds a SpeedLimitPresenter from two caller-supplied parameters
 * instead of from scope lookups.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import speedlimit.SpeedLimitPresenter;
import speedlimit.SpeedLimitView;

public final class SpeedLimitPresenterDefinition extends Lambda implements Function2 {
    public static final SpeedLimitPresenterDefinition INSTANCE = new SpeedLimitPresenterDefinition();

    public SpeedLimitPresenterDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder it = (ParametersHolder) paramsObj;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "<name for destructuring parameter 0>");
        // Callers must pass the parameters in this order: a SpeedLimitView at index 0 and a
        // Boolean at index 1, for example parametersOf(view, true). The Boolean is unboxed for the
        // constructor's boolean argument.
        return new SpeedLimitPresenter((SpeedLimitView) it.elementAt(0, Reflection.getOrCreateKotlinClass(SpeedLimitView.class)), (boolean) (Boolean) it.elementAt(1, Reflection.getOrCreateKotlinClass(Boolean.class)));
    }
}
