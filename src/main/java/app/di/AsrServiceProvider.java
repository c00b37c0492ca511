package app.di;

import ai.zalo.kiki.core.domain.services.ASRService;

public final class AsrServiceProvider extends bk.o_2 implements ak.p_2 {
    public static final AsrServiceProvider INSTANCE = new AsrServiceProvider();

    public AsrServiceProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        mo.i_2 scope = (mo.i_2) scopeObj;
        jo.a_2 it = (jo.a_2) paramsObj;
        bk.m_2.f(scope, "$this$single");
        bk.m_2.f(it, "it");
        // Builds nothing: it returns whatever the scope resolves for ASRService, cast to that
        // type.
        return (ASRService) scope.a(null, bk.c0_2.a(ASRService.class), null);
    }
}
