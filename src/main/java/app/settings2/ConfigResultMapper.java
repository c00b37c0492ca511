/*
 * Observes KResult values and, for each one, starts LogoutResultCollector in the lifecycle scope
 * of the MainSettingFragment held in target.
 */
package app.settings2;

import ai.zalo.kiki.core.data.type.KResult;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;


import androidx.lifecycle.Observer;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ConfigResultMapper implements Observer {
    /**
     * Held as Object and cast to MainSettingFragment on every change, so any other type throws
     * ClassCastException in onChanged.
     */
    public final Object target;

    public ConfigResultMapper(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        MainSettingFragment mainSettingFragment = (MainSettingFragment) this.target;
        KResult kResult = (KResult) obj;
        int stable = MainSettingFragment.STABLE;
        Intrinsics.checkNotNullParameter(mainSettingFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(kResult, "it");
        // Using the fragment's lifecycle scope means the collector is cancelled when the
        // fragment's lifecycle is destroyed. Every emitted result starts a separate coroutine.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainSettingFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogoutResultCollector(kResult, mainSettingFragment, null));
    }
}
