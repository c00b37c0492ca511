/*
 * Creates an OpenAppHandler from five unqualified scope lookups and registers it with the
 * CancelManager bound under the name cancel_manager_assistant before returning it.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService;
import ai.zalo.kiki.core.data.manage.CancelManager;

import app.effect.ActivityDeepLinkTracker;
import app.openapp.OpenAppHandler;
import app.openapp.SkipKeywordMatcher;
import app.request.CarDeviceAdapter;

public final class AssistantCancelObjectFactory extends Lambda implements Function2 {


    public static final AssistantCancelObjectFactory INSTANCE = new AssistantCancelObjectFactory();

    public AssistantCancelObjectFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        // The ParametersHolder is null-checked but never read; all inputs come from the scope.
        ParametersHolder it = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The constructor arguments are resolved left to right; if any binding is missing,
        // scope.get throws before the handler exists, so nothing reaches the cancel manager.
        OpenAppHandler openAppHandler = new OpenAppHandler((ActivityDeepLinkTracker) scope.get(Reflection.getOrCreateKotlinClass(ActivityDeepLinkTracker.class), null, null), (MelveNixService) scope.get(Reflection.getOrCreateKotlinClass(MelveNixService.class), null, null), (AuthenticateUseCase) scope.get(Reflection.getOrCreateKotlinClass(AuthenticateUseCase.class), null, null), (CarDeviceAdapter) scope.get(Reflection.getOrCreateKotlinClass(CarDeviceAdapter.class), null, null), (SkipKeywordMatcher) scope.get(Reflection.getOrCreateKotlinClass(SkipKeywordMatcher.class), null, null));
        ((CancelManager) scope.get(Reflection.getOrCreateKotlinClass(CancelManager.class), QualifierKt.named("cancel_manager_assistant"), null)).addCancelObject(openAppHandler);
        // The returned handler is the same object that was passed to addCancelObject, so the
        // caller and the cancel manager hold one instance; each invoke registers one more handler.
        return openAppHandler;
    }
}
