/*
 * Builds a CheckUpdatePresenter from the version code use case, the Context and a Handler tied to
 * the main looper.
 */
package app.di;

import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import app.update2.CheckUpdatePresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Stateless definition function. Each invoke produces a new presenter.
 */
public final class VersionCheckDefinition extends Lambda implements Function2 {
    public static final VersionCheckDefinition INSTANCE = new VersionCheckDefinition();

    public VersionCheckDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // new Handler(Looper.getMainLooper()) posts work to the main thread, whichever thread
        // invoke runs on. A new Handler is made for each presenter rather than being shared.
        return new CheckUpdatePresenter((VersionCodeUseCase) scope.get(Reflection.getOrCreateKotlinClass(VersionCodeUseCase.class), (Qualifier) null, null), (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), (Qualifier) null, null), new Handler(Looper.getMainLooper()));
    }
}
