package app.di;

import android.content.Context;
import app.openapp.PackageMonitor;
import remoteconfig.RemoteConfigProvider;

public final class ContextDependencyFactory extends bk.o_2 implements ak.p_2 {
    public static final ContextDependencyFactory INSTANCE = new ContextDependencyFactory();

    public ContextDependencyFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        mo.i_2 scope = (mo.i_2) scopeObj;
        jo.a_2 it = (jo.a_2) paramsObj;
        bk.m_2.f(scope, "$this$single");
        bk.m_2.f(it, "it");
        // Only the Context comes from the scope; RemoteConfigProvider is created directly here,
        // not resolved.
        return new PackageMonitor((Context) scope.a(null, bk.c0_2.a(Context.class), null), new RemoteConfigProvider());
    }
}
