/*
 * Koin single lambda that returns the ASRService already defined in the same scope; it constructs
 * nothing itself, and the parameter holder is checked for null but not used.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.domain.services.ASRService;

public final class AsrServiceProvider extends Lambda implements Function2 {
    public static final AsrServiceProvider INSTANCE = new AsrServiceProvider();

    public AsrServiceProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder it = (ParametersHolder) paramsObj;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The lookup has no qualifier and no parameters, so the default ASRService definition is
        // returned, and Koin throws if there is none.
        return (ASRService) scope.get(Reflection.getOrCreateKotlinClass(ASRService.class), null, null);
    }
}
