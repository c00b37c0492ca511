/*
 * Takes a network health value and always stores it in the ASR log. Only while the presenter is
 * running does it also hand the value to the presenter's network checker for a slow-network check.
 */
package app.assistant2;

import ai.zalo.kiki.core.app.assistant.AssistantPresenter;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ASRLogV2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class NetworkHealthListener extends Lambda<Unit> implements Function1<Double, Unit> {
    public final ASRLogV2 asrLog;
    public final AssistantPresenter presenter;

    public NetworkHealthListener(final ASRLogV2 $asrLog, final AssistantPresenter assistantPresenter) {
        super(1);
        asrLog = $asrLog;
        presenter = assistantPresenter;
    }

    @Override
    public final Unit invoke(final Double it) {
        // Unboxing the Double means a null value throws here, before anything is logged.
        double networkHealth = it.doubleValue();
        asrLog.setNetwork_health(networkHealth);

        if (presenter.isRunning()) {
            presenter.networkChecker.checkSlowNetworkCondition(networkHealth);
        }

        return Unit.INSTANCE;
    }
}
