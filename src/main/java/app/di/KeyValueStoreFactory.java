package app.di;

import ai.zalo.kiki.core.data.db.KeyValueDBService;
import keyvalue.KeyValueStore;

public final class KeyValueStoreFactory extends bk.o_2 implements ak.p_2 {
    public static final KeyValueStoreFactory INSTANCE = new KeyValueStoreFactory();

    public KeyValueStoreFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        mo.i_2 scope = (mo.i_2) scopeObj;
        jo.a_2 it = (jo.a_2) paramsObj;
        bk.m_2.f(scope, "$this$factory");
        bk.m_2.f(it, "it");
        // Wraps the unqualified KeyValueDBService from the scope in a new KeyValueStore each time
        // this runs.
        return new KeyValueStore((KeyValueDBService) scope.a(null, bk.c0_2.a(KeyValueDBService.class), null));
    }
}
