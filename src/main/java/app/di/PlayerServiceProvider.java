package app.di;

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;

public final class PlayerServiceProvider extends bk.o_2 implements ak.p_2 {
    public static final PlayerServiceProvider INSTANCE = new PlayerServiceProvider();

    public PlayerServiceProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        mo.i_2 scope = (mo.i_2) scopeObj;
        jo.a_2 it = (jo.a_2) paramsObj;
        bk.m_2.f(scope, "$this$single");
        bk.m_2.f(it, "it");
        // Creates nothing: returns the PlayerService the scope resolves without a qualifier, cast
        // to that type.
        return (PlayerService) scope.a(null, bk.c0_2.a(PlayerService.class), null);
    }
}
