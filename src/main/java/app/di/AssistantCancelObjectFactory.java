package app.di;

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService;
import ai.zalo.kiki.core.data.manage.CancelManager;

import app.effect.ActivityDeepLinkTracker;
import app.openapp.OpenAppHandler;
import app.openapp.SkipKeywordMatcher;
import app.request.CarDeviceAdapter;
import app.settings2.TypeHelper;

/**
 * Every invoke call creates a new OpenAppHandler. Each instance is therefore registered with the
 * cancel manager on its own.
 */
public final class AssistantCancelObjectFactory extends bk.o_2 implements ak.p_2 {


    public static final AssistantCancelObjectFactory INSTANCE = new AssistantCancelObjectFactory();

    public AssistantCancelObjectFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        mo.i_2 $this$factory = (mo.i_2) o;
        jo.a_2 it = (jo.a_2) o1;
        bk.m_2.f($this$factory, "$this$factory");
        bk.m_2.f(it, "it");
        OpenAppHandler openAppHandler = new OpenAppHandler((ActivityDeepLinkTracker) $this$factory.a(null, bk.c0_2.a(ActivityDeepLinkTracker.class), null), (MelveNixService) $this$factory.a(null, bk.c0_2.a(MelveNixService.class), null), (AuthenticateUseCase) $this$factory.a(null, bk.c0_2.a(AuthenticateUseCase.class), null), (CarDeviceAdapter) $this$factory.a(null, bk.c0_2.a(CarDeviceAdapter.class), null), (SkipKeywordMatcher) $this$factory.a(null, bk.c0_2.a(SkipKeywordMatcher.class), null));
        ((CancelManager) $this$factory.a(null, bk.c0_2.a(CancelManager.class), TypeHelper.classIdOf("cancel_manager_assistant"))).addCancelObject(openAppHandler);
        return openAppHandler;
    }
}
