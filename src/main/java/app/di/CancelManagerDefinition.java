/*
 * Builds one CancelManager and registers with it the two Cancellable singletons resolved by the
 * "cancellable_asr_service" and "cancellable_player_service" names, so a cancel through the
 * manager reaches both. Koin calls it with the resolving Scope and the call's parameters; the
 * parameters are only null-checked. If either named binding is missing, scope.get throws and no
 * manager is returned.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.data.manage.CancelManager;
import ai.zalo.kiki.core.data.manage.Cancellable;

public final class CancelManagerDefinition extends Lambda implements Function2 {
    public static final CancelManagerDefinition INSTANCE = new CancelManagerDefinition();

    public CancelManagerDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder it = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // A new manager is created on each call; the two named CancelManager singletons each cache
        // the result of their own call.
        CancelManager cancelManager = new CancelManager();
        Qualifier asrQualifier = QualifierKt.named("cancellable_asr_service");
        cancelManager.addCancelObject((Cancellable) scope.get(Reflection.getOrCreateKotlinClass(Cancellable.class), asrQualifier, null));
        Qualifier playerQualifier = QualifierKt.named("cancellable_player_service");
        cancelManager.addCancelObject((Cancellable) scope.get(Reflection.getOrCreateKotlinClass(Cancellable.class), playerQualifier, null));
        return cancelManager;
    }
}
