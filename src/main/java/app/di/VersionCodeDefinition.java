/*
 * Builds a NonLoginUpdatePresenter from the version code use case and the Context, both resolved
 * by type from the Koin scope.
 */
package app.di;

import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase;
import android.content.Context;
import app.update3.NonLoginUpdatePresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Stateless definition function, shared through INSTANCE.
 */
public final class VersionCodeDefinition extends Lambda implements Function2 {
    public static final VersionCodeDefinition INSTANCE = new VersionCodeDefinition();

    public VersionCodeDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Unlike the other update presenters in this package, no Handler or SPRep is created here.
        // A lookup failure for either dependency stops construction.
        return new NonLoginUpdatePresenter((VersionCodeUseCase) scope.get(Reflection.getOrCreateKotlinClass(VersionCodeUseCase.class), (Qualifier) null, null), (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), (Qualifier) null, null));
    }
}
