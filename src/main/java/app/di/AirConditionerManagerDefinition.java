/*
 * Koin definition lambda that builds a ZAirConditionerManager from a Context and a LoggingUseCase,
 * both resolved from the scope it is invoked on. A module registers the shared INSTANCE, and the
 * ParametersHolder argument is never read.
 */
package app.di;

import ai.zalo.kiki.auto.specific.zestech.ZAirConditionerManager;
import ai.zalo.kiki.core.app.logging.logger.LoggingUseCase;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AirConditionerManagerDefinition extends Lambda<ZAirConditionerManager> implements Function2<Scope, ParametersHolder, ZAirConditionerManager> {
    public static final AirConditionerManagerDefinition INSTANCE = new AirConditionerManagerDefinition();

    public AirConditionerManagerDefinition() {
        super(2);
    }

    @Override // Function2
    public final ZAirConditionerManager invoke(Scope single, ParametersHolder it) {
        // Both lookups pass a null qualifier and null parameters, so each one resolves the
        // unqualified binding for its type.
        return new ZAirConditionerManager((Context) single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (LoggingUseCase) single.get(Reflection.getOrCreateKotlinClass(LoggingUseCase.class), null, null));
    }
}
