/*
 * Builds an UpdateChecker from the version code use case, the Context, and an SPRep that this code
 * creates with that Context and the fixed name "check_update".
 */
package app.di;

import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase;
import com.quadeno.zalo.assistant.core.data.db.SPRep;
import android.content.Context;
import app.updatecheck.UpdateChecker;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Stateless definition function.
 */
public final class UpdateCheckerDefinition extends Lambda implements Function2 {
    public static final UpdateCheckerDefinition INSTANCE = new UpdateCheckerDefinition();

    public UpdateCheckerDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Context is resolved twice, once for the checker and once for the SPRep. Both lookups use
        // the same unqualified binding. The SPRep is built with new on each call instead of coming
        // from Koin.
        return new UpdateChecker((VersionCodeUseCase) scope.get(Reflection.getOrCreateKotlinClass(VersionCodeUseCase.class), (Qualifier) null, null), (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), (Qualifier) null, null), new SPRep((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), (Qualifier) null, null), "check_update"));
    }
}
