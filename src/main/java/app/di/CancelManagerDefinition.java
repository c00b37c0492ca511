package app.di;

import ai.zalo.kiki.core.data.manage.CancelManager;
import ai.zalo.kiki.core.data.manage.Cancellable;

public final class CancelManagerDefinition extends bk.o_2 implements ak.p_2 {
    public static final CancelManagerDefinition INSTANCE = new CancelManagerDefinition();

    public CancelManagerDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        mo.i_2 scope = (mo.i_2) obj;
        jo.a_2 it = (jo.a_2) obj2;
        bk.m_2.f(scope, "$this$single");
        bk.m_2.f(it, "it");
        // Each call builds a new CancelManager holding the Cancellable bindings qualified
        // "cancellable_asr_service" and then "cancellable_player_service". These strings must
        // match the qualifiers AsrModuleDefinition registers.
        CancelManager cancelManager = new CancelManager();
        ko.b_2 named = h1.e2_2.e("cancellable_asr_service");
        cancelManager.addCancelObject((Cancellable) scope.a(null, bk.c0_2.a(Cancellable.class), named));
        ko.b_2 named2 = h1.e2_2.e("cancellable_player_service");
        cancelManager.addCancelObject((Cancellable) scope.a(null, bk.c0_2.a(Cancellable.class), named2));
        return cancelManager;
    }
}
