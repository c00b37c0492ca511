/*
 * Deferred provider that resolves the SettingUseCase through Koin for a
 * VideoPreConditionDirectiveCheck. It uses the component's scope when there is one and the root
 * scope otherwise. Unlike SettingLogProvider, it passes neither a qualifier nor parameters.
 */
package app.precondition.video;

import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class SettingUseCaseProvider extends Lambda<SettingUseCase> implements Function0<SettingUseCase> {
    public final KoinComponent component;

    public SettingUseCaseProvider(VideoPreConditionDirectiveCheck videoPreConditionDirectiveCheck) {
        super(0);
        this.component = videoPreConditionDirectiveCheck;
    }

    @Override // kotlin.jvm.functions.Function0
    public final SettingUseCase invoke() {
        // Each invoke does its own lookup; the confirm listener's lazy wrapper makes sure it runs
        // at most once per click.
        KoinComponent koinComponent = this.component;
        // Resolve from the component's own scope if it has one, otherwise from the root scope
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(SettingUseCase.class), null, null);
    }
}
