package app.assistant;

import app.response.c0_2;
import app.response.o_2;

import app.auto.NotificationAccessController;

/**
 * Supplier for repositoryLazy. Resolves NotificationAccessController through Koin with no
 * qualifier and no parameters.
 */
public final class KoinResolver extends o_2 implements ak.a_2 {
    public final co.a_2 koinComponent;

    public KoinResolver(co.a_2 koinComponent) {
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public final Object invoke() {
        co.a_2 target = this.koinComponent;
        return (target instanceof co.b_2 ? ((co.b_2) target).a() : target.getKoin().a.d).a(null, c0_2.a(NotificationAccessController.class), null);
    }
}
