/*
 * Supplies the VersionCodeUseCase for the settings fragment. Each invoke resolves it from the Koin
 * scope tied to that fragment, with no qualifier or parameters; nothing is cached here.
 */
package app.settings2;

import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class VersionCodeProvider extends Lambda implements Function0 {
    public final ComponentCallbacks component;

    @Override
    public final Object invoke() {
        return AndroidKoinScopeExtKt.getKoinScope(component).get(Reflection.getOrCreateKotlinClass(VersionCodeUseCase.class), null, null);
    }

    public VersionCodeProvider(MainSettingFragment mainSettingFragment) {
        super(0);
        this.component = mainSettingFragment;
    }
}
