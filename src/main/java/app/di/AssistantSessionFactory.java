/*
 * Builds the AssistantPresenter for a Koin definition. Each of its ten constructor arguments is
 * taken from the scope by type, with no qualifier. The null checks name the receiver of a scoped
 * block, and Koin keeps one instance per scope for such definitions. Every lookup within one scope
 * therefore gets the same presenter. A lookup from a scope where any of the ten types is unbound
 * fails.
 */
package app.di;

import ai.zalo.kiki.core.app.PreSessionCheckUseCase;
import ai.zalo.kiki.core.app.assistant.AssistantPresenter;
import ai.zalo.kiki.core.app.assistant.logic.NLPUseCase;
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.directive_handler.contract.DirectiveUseCase;
import ai.zalo.kiki.core.app.post_request.IUserStruggleInteractor;
import ai.zalo.kiki.core.app.voice_asr.ASRUseCase;
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService;
import ai.zalo.kiki.core.app.voice_tts.error_notify.ErrorNotifyUseCase;
import android.content.Context;
import app.assistant2.NetworkStatusPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'scoped' assistant presenter of a CarMainActivity, built from the session use cases. */
public final class AssistantSessionFactory extends Lambda implements Function2 {
    /**
     * Holds no state; the one shared instance is the function passed as a definition body.
     */
    public static final AssistantSessionFactory INSTANCE = new AssistantSessionFactory();

    public AssistantSessionFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        // A null scope or parameter holder throws here, before any dependency is resolved.
        Intrinsics.checkNotNullParameter(scope, "$this$scoped");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Java evaluates the arguments left to right, so the ten dependencies are resolved in the
        // written order. Any side effects of creating them happen in that order. Each cast names
        // the same class its lookup asks for.
        return new AssistantPresenter(
                (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                (ASRUseCase) scope.get(Reflection.getOrCreateKotlinClass(ASRUseCase.class), null, null),
                (NLPUseCase) scope.get(Reflection.getOrCreateKotlinClass(NLPUseCase.class), null, null),
                (DirectiveUseCase) scope.get(Reflection.getOrCreateKotlinClass(DirectiveUseCase.class), null, null),
                (AuthenticateUseCase) scope.get(Reflection.getOrCreateKotlinClass(AuthenticateUseCase.class), null, null),
                (MelveNixService) scope.get(Reflection.getOrCreateKotlinClass(MelveNixService.class), null, null),
                (ErrorNotifyUseCase) scope.get(Reflection.getOrCreateKotlinClass(ErrorNotifyUseCase.class), null, null),
                (NetworkStatusPresenter) scope.get(Reflection.getOrCreateKotlinClass(NetworkStatusPresenter.class), null, null),
                (PreSessionCheckUseCase) scope.get(Reflection.getOrCreateKotlinClass(PreSessionCheckUseCase.class), null, null),
                (IUserStruggleInteractor) scope.get(Reflection.getOrCreateKotlinClass(IUserStruggleInteractor.class), null, null));
    }
}
