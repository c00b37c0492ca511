/*
 * Turns ASR callbacks into calls on the assistant presenter's state view, re-reading
 * presenter.stateView on every call and skipping the call when it is null. It tracks the last
 * trimmed text and a thinking flag. Once onAsrThinking sets the flag, partial text is sent as text
 * changes instead of previews. Partial text and RMS updates are dropped once the coroutine scope
 * is no longer active.
 */
package app.assistant2;

import ai.zalo.kiki.core.app.assistant.AssistantPresenter;
import ai.zalo.kiki.core.app.view_contract.AssistantContract;
import ai.zalo.kiki.core.app.voice_asr.contract.ASRContract;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.text.StringsKt;

/**
 * View implementation for ASR (Automatic Speech Recognition) callbacks
 * Forwards ASR events to the assistant state view
 */
public final class AsrViewImpl implements ASRContract.View {
    /**
     * Set only by onAsrThinking and never cleared in this class, so once it is true every later
     * partial text goes to onAssistantTextChanged.
     */
    public boolean thinking;
    /**
     * Trimmed copy of the latest partial or final text. It starts empty and onAsrReady resets it
     * to empty. An empty value makes onAsrThinking show the connecting message.
     */
    public String partialText;
    public final AssistantPresenter presenter;
    public final CoroutineScope scope;

    public AsrViewImpl(final AssistantPresenter assistantPresenter, final CoroutineScope $scope) {
        presenter = assistantPresenter;
        scope = $scope;
        partialText = "";
    }

    @Override
    public void onAsrStart() {
    }

    @Override
    public void onAsrReady() {
        AssistantContract.StateView it = presenter.stateView;
        if (it != null) {
            it.onAssistantListenStart();
        }
        // Cleared after the listen-start notification, so text left over from a previous turn
        // cannot suppress the connecting message.
        this.partialText = "";
    }

    @Override
    public void onAsrStartRecord() {
        AssistantContract.StateView it = presenter.stateView;
        if (it != null) {
            it.onAssistantStartRecording();
        }
    }

    @Override
    public void onAsrEnd() {
        AssistantContract.StateView it = presenter.stateView;
        if (it != null) {
            it.onAssistantListenEnd();
        }
    }

    @Override
    public void onAsrThinking() {
        boolean noText;
        // Tests the trimmed text, so a partial of only spaces, such as "  ", counts as empty and
        // the connecting message is shown.
        if (this.partialText.length() == 0) {
            noText = true;
        } else {
            noText = false;
        }

        if (noText) {
            AssistantContract.StateView it = presenter.stateView;
            if (it != null) {
                it.onAssistantTextChanged("Đang kết nối...");
            }
        }

        // Listen end and then thinking start are sent in that order, each after a fresh stateView
        // read, whether or not the connecting message was shown.
        AssistantContract.StateView listenView = presenter.stateView;
        if (listenView != null) {
            listenView.onAssistantListenEnd();
        }

        AssistantContract.StateView thinkingView = presenter.stateView;
        if (thinkingView != null) {
            thinkingView.onAssistantThinkingStart();
        }

        this.thinking = true;
    }

    @Override
    public void onAsrPartialText(final String text) {
        // The field keeps the trimmed text, but the views below receive the argument as passed.
        // The trim runs before the scope check, so the field is updated even when the view update
        // is dropped.
        this.partialText = StringsKt.trim((CharSequence) text).toString();
        if (!CoroutineScopeKt.isActive(scope)) {
            return;
        }

        // Before thinking starts, partial text is shown as a preview; after it starts, the same
        // text is reported as changed text.
        if (thinking) {
            AssistantContract.StateView changedView = presenter.stateView;
            if (changedView != null) {
                changedView.onAssistantTextChanged(text);
            }
        } else {
            AssistantContract.StateView previewView = presenter.stateView;
            if (previewView != null) {
                previewView.onAssistantTextPreview(text);
            }
        }
    }

    @Override
    public void onAsrRecognizedText(final String text) {
        // Unlike partial text and RMS, final text is delivered without checking whether the scope
        // is active.
        this.partialText = StringsKt.trim((CharSequence) text).toString();
        AssistantContract.StateView it = presenter.stateView;
        if (it != null) {
            it.onAssistantTextFinal(text);
        }
    }

    @Override
    public void onRmsChanged(final float rmsdB) {
        if (!CoroutineScopeKt.isActive(scope)) {
            return;
        }

        AssistantContract.StateView it = presenter.stateView;
        if (it != null) {
            it.onAssistantRmsChanged(rmsdB);
        }
    }
}
