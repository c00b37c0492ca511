/*
 * On every audio focus loss, logs it, cancels the presenter's listen job if one exists, stops
 * listening and sets the state view to idle. Unlike FirstFocusLossCallback, it has no dismissed
 * flag that could suppress this.
 */
package app.assistant2;

import ai.zalo.kiki.core.app.assistant.AssistantPresenter;
import ai.zalo.kiki.core.app.view_contract.AssistantContract;
import ai.zalo.kiki.core.data.audio_focus.contract.LossFocusCallback;

import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;

public final class SecondFocusLossCallback implements LossFocusCallback {
    public final AssistantPresenter presenter;

    public SecondFocusLossCallback(final AssistantPresenter assistantPresenter) {
        presenter = assistantPresenter;
    }

    @Override
    public void onFocusLoss() {
        presenter.log("Second focus loss");

        Job job = presenter.listenJob;
        if (job != null) {
            // The job is cancelled before stopListening is called, and a null job is skipped.
            job.cancel((CancellationException) null);
        }
        presenter.stopListening();
        AssistantContract.StateView it = presenter.stateView;
        if (it != null) {
            it.onAssistantIdle();
        }
    }
}
