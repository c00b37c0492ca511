/*
 * Lazily fetches KeyValueDBService by its Kotlin class through KoinComponent's accessor chain, not
 * through the activity's own Koin lookup. Each invoke repeats the fetch.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.core.data.db.KeyValueDBService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class KeyValueDBServiceProvider extends Lambda implements Function0 {
    public final CarMainActivity activity;

    public KeyValueDBServiceProvider(CarMainActivity carMainActivity) {
        super(0);
        this.activity = carMainActivity;
    }

    @Override // app.functions.Function0
    public final Object invoke() {
        // getClass() is called only for its null check: it throws NullPointerException if the
        // activity is null, before the lookup runs.
        this.activity.getClass();
        return ((KeyValueDBService) org.koin.core.component.KoinComponent.a_3.a().a.d.a(null, Reflection.getOrCreateKotlinClass(KeyValueDBService.class), null));
    }
}
