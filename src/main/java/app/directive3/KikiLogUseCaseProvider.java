/*
 * Lazily fetches KikiLogUseCase by its Kotlin class through KoinComponent's accessor chain. The
 * activity is used only for a null check, and each invoke repeats the fetch.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.core.app.logging.base.logic.KikiLogUseCase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class KikiLogUseCaseProvider extends Lambda implements Function0 {
    public final CarMainActivity activity;

    public KikiLogUseCaseProvider(CarMainActivity carMainActivity) {
        super(0);
        this.activity = carMainActivity;
    }

    @Override // app.functions.Function0
    public final Object invoke() {
        this.activity.getClass();
        return ((KikiLogUseCase) org.koin.core.component.KoinComponent.a_3.a().a.d.a(null, Reflection.getOrCreateKotlinClass(KikiLogUseCase.class), null));
    }
}
