package app.di;

import android.content.Context;
import appcontext.ContextHolder;

public final class ContextBoundFactory extends bk.o_2 implements ak.p_2 {
    public static final ContextBoundFactory INSTANCE = new ContextBoundFactory();

    public ContextBoundFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        mo.i_2 scope = (mo.i_2) scopeObj;
        jo.a_2 it = (jo.a_2) paramsObj;
        bk.m_2.f(scope, "$this$factory");
        bk.m_2.f(it, "it");
        // Builds a new ContextHolder on each call, around the Context resolved from the scope
        // without a qualifier.
        return new ContextHolder((Context) scope.a(null, bk.c0_2.a(Context.class), null));
    }
}
