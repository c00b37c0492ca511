package app.di;

import ai.zalo.kiki.auto.specific.welcome_message.WelcomeMessageDataSourceImpl;
import ai.zalo.kiki.core.data.db.KeyValueObjectDB;
import ai.zalo.kiki.core.data.network.provider.ServiceProvider;

public final class WelcomeMessageDataSourceDefinition extends bk.o_2 implements ak.p_2 {


    public static final WelcomeMessageDataSourceDefinition INSTANCE = new WelcomeMessageDataSourceDefinition();

    public WelcomeMessageDataSourceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        mo.i_2 $this$factory = (mo.i_2) o;
        jo.a_2 it = (jo.a_2) o1;
        bk.m_2.f($this$factory, "$this$factory");
        bk.m_2.f(it, "it");
        // Each call builds a new WelcomeMessageDataSourceImpl from a ServiceProvider and a
        // KeyValueObjectDB. Neither call passes an id.
        return new WelcomeMessageDataSourceImpl((ServiceProvider) $this$factory.a(null, bk.c0_2.a(ServiceProvider.class), null), (KeyValueObjectDB) $this$factory.a(null, bk.c0_2.a(KeyValueObjectDB.class), null));
    }
}
