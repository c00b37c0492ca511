/*
 * On audio focus loss, unless the callback was built with dismissed set to true, logs the event,
 * cancels the presenter's current listen job, stops listening and puts the state view into idle.
 */
package app.assistant2;

import ai.zalo.kiki.core.app.assistant.AssistantPresenter;
import ai.zalo.kiki.core.app.view_contract.AssistantContract;
import ai.zalo.kiki.core.data.audio_focus.contract.LossFocusCallback;

import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;

public final class FirstFocusLossCallback implements LossFocusCallback {
    public final AssistantPresenter presenter;
    public final boolean dismissed;

    public FirstFocusLossCallback(final boolean $dismissedParam, final AssistantPresenter assistantPresenter) {
        dismissed = $dismissedParam;
        presenter = assistantPresenter;
    }

    @Override
    public void onFocusLoss() {
        // The flag is fixed at construction, so a callback created with true ignores every focus
        // loss.
        if (dismissed) {
            return;
        }

        presenter.log("First focus loss");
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
