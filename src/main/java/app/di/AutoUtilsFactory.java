package app.di;

import ai.zalo.kiki.auto.utils.KeyValueDBServiceImpl;

public final class AutoUtilsFactory extends bk.o_2 implements ak.p_2 {
    public static final AutoUtilsFactory INSTANCE = new AutoUtilsFactory();

    public AutoUtilsFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        mo.i_2 scope = (mo.i_2) scopeObj;
        jo.a_2 it = (jo.a_2) paramsObj;
        bk.m_2.f(scope, "$this$factory");
        bk.m_2.f(it, "it");
        // Takes nothing from the scope; each call returns a new KeyValueDBServiceImpl.
        return new KeyValueDBServiceImpl();
    }
}
