package app.di;

import ai.zalo.kiki.auto.specific.welcome_message.WelcomeMessageExecutor;
import ai.zalo.kiki.auto.specific.welcome_message.WelcomeMessageUseCase;
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.logging.base.service.ThirdPartyLogService;
import ai.zalo.kiki.core.app.logging.logger.LoggingUseCase;
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService;
import ai.zalo.kiki.core.data.db.KeyValueDBService;

import android.content.Context;

import app.auto.OnboardingStatus;

/**
 * Builds a WelcomeMessageExecutor from eight collaborators. The second parameter is checked at
 * entry but not otherwise used.
 */
public final class WelcomeMessageExecutorDefinition extends bk.o_2 implements ak.p_2 {


    public static final WelcomeMessageExecutorDefinition INSTANCE = new WelcomeMessageExecutorDefinition();

    public WelcomeMessageExecutorDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        mo.i_2 $this$single = (mo.i_2) o;
        jo.a_2 it = (jo.a_2) o1;
        bk.m_2.f($this$single, "$this$single");
        bk.m_2.f(it, "it");
        // Context and the TTS service are resolved before the use case.
        Context context = (Context) $this$single.a(null, bk.c0_2.a(Context.class), null);
        MelveNixService melveNixService = (MelveNixService) $this$single.a(null, bk.c0_2.a(MelveNixService.class), null);
        // Constructor arguments are positional: context, use case, TTS service, logging, key-value
        // store, third-party log, authentication, onboarding status. The TTS service is obtained
        // second but passed third.
        return new WelcomeMessageExecutor(context, (WelcomeMessageUseCase) $this$single.a(null, bk.c0_2.a(WelcomeMessageUseCase.class), null), melveNixService, (LoggingUseCase) $this$single.a(null, bk.c0_2.a(LoggingUseCase.class), null), (KeyValueDBService) $this$single.a(null, bk.c0_2.a(KeyValueDBService.class), null), (ThirdPartyLogService) $this$single.a(null, bk.c0_2.a(ThirdPartyLogService.class), null), (AuthenticateUseCase) $this$single.a(null, bk.c0_2.a(AuthenticateUseCase.class), null), (OnboardingStatus) $this$single.a(null, bk.c0_2.a(OnboardingStatus.class), null));
    }
}
