/*
 * Builds a WelcomeMessageExecutor from eight scope lookups: Context, WelcomeMessageUseCase,
 * MelveNixService, LoggingUseCase, KeyValueDBService, ThirdPartyLogService, AuthenticateUseCase
 * and OnboardingStatus. Context and MelveNixService are fetched into locals first, and the other
 * six are resolved inline as the constructor arguments are evaluated. The $this$single label marks
 * invoke as the body of a single definition.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.auto.specific.welcome_message.WelcomeMessageExecutor;
import ai.zalo.kiki.auto.specific.welcome_message.WelcomeMessageUseCase;
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.logging.base.service.ThirdPartyLogService;
import ai.zalo.kiki.core.app.logging.logger.LoggingUseCase;
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService;
import ai.zalo.kiki.core.data.db.KeyValueDBService;

import android.content.Context;

import app.auto.OnboardingStatus;

public final class WelcomeMessageExecutorDefinition extends Lambda implements Function2 {


    public static final WelcomeMessageExecutorDefinition INSTANCE = new WelcomeMessageExecutorDefinition();

    public WelcomeMessageExecutorDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Context and the TTS service are resolved before the use case.
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // Because these two are taken first, a failure resolving either surfaces before
        // WelcomeMessageUseCase is requested, although melveNixService is still passed third,
        // after the use case.
        MelveNixService melveNixService = (MelveNixService) scope.get(Reflection.getOrCreateKotlinClass(MelveNixService.class), null, null);
        // Java evaluates arguments left to right, so the remaining six lookups run in the order
        // written. If any scope.get throws, the lookups after it are skipped and no executor is
        // returned.
        return new WelcomeMessageExecutor(context, (WelcomeMessageUseCase) scope.get(Reflection.getOrCreateKotlinClass(WelcomeMessageUseCase.class), null, null), melveNixService, (LoggingUseCase) scope.get(Reflection.getOrCreateKotlinClass(LoggingUseCase.class), null, null), (KeyValueDBService) scope.get(Reflection.getOrCreateKotlinClass(KeyValueDBService.class), null, null), (ThirdPartyLogService) scope.get(Reflection.getOrCreateKotlinClass(ThirdPartyLogService.class), null, null), (AuthenticateUseCase) scope.get(Reflection.getOrCreateKotlinClass(AuthenticateUseCase.class), null, null), (OnboardingStatus) scope.get(Reflection.getOrCreateKotlinClass(OnboardingStatus.class), null, null));
    }
}
