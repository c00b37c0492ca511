/*
 * Deferred provider that resolves a SettingLog through Koin for a VideoPreConditionDirectiveCheck,
 * passing along the parameters from the stored provider. The confirm listener wraps it in a
 * synchronized lazy, so the lookup runs only when the value is first read.
 */
package app.precondition.video;

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.SettingLog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.parameter.ParametersHolder;

public final class SettingLogProvider extends Lambda<SettingLog> implements Function0<SettingLog> {
    public final KoinComponent component;
    /**
     * Called during resolution to build the parameters for the SettingLog definition; the confirm
     * listener passes VideoWarningEnabledProvider here, which supplies the setting key.
     */
    public final Function0<ParametersHolder> parameters;

    public SettingLogProvider(VideoPreConditionDirectiveCheck videoPreConditionDirectiveCheck, VideoWarningEnabledProvider parametersProvider) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        // Kept as a KoinComponent so invoke can choose between the component's scope and the root
        // scope when it runs.
        this.component = videoPreConditionDirectiveCheck;
        this.parameters = parametersProvider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final SettingLog invoke() {
        KoinComponent koinComponent = this.component;
        // Resolve from the component's own scope if it has one, otherwise from the root scope
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(SettingLog.class), null, this.parameters);
    }
}
