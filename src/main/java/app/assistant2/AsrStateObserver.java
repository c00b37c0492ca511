/*
 * Receives ASR lifecycle events and acts on a few of them. Opening a connection and receiving a
 * message both stop the network presenter's countdown. Sent data notifies the network presenter
 * only while the assistant presenter is running. ASR start, connect time and the retry sequence
 * are written to the ASR log. The remaining callbacks do nothing.
 */
package app.assistant2;

import ai.zalo.kiki.core.app.assistant.AssistantPresenter;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ASRLogV2;
import ai.zalo.kiki.core.domain.services.ASRStateObserver;

import java.util.List;

public final class AsrStateObserver implements ASRStateObserver {
    public final ASRLogV2 asrLog;
    public final AssistantPresenter presenter;

    public AsrStateObserver(final ASRLogV2 $asrLog, final AssistantPresenter assistantPresenter) {
        asrLog = $asrLog;
        presenter = assistantPresenter;
    }

    @Override
    public void onASROpenConnection() {
        presenter.getNetworkPresenter().stopCountDownAndNotify();
        // The connect time is wall-clock milliseconds from System.currentTimeMillis, taken after
        // the countdown has been stopped.
        asrLog.setStart_connect_time(System.currentTimeMillis());
    }

    @Override
    public void onASRSendData() {
        // Skipped when the presenter is not running, so data sent after the session stops does not
        // reach the network presenter.
        if (presenter.isRunning()) {
            presenter.getNetworkPresenter().onSendMessage();
        }
    }

    @Override
    public void onASREnd() {
    }

    @Override
    public void onReceiveMessage() {
        presenter.getNetworkPresenter().stopCountDownAndNotify();
    }

    @Override
    public void onASRStart() {
        asrLog.updateInProcess();
    }

    @Override
    public void onASRStartRecord() {
    }

    @Override
    public void onASRReady() {
    }

    @Override
    public void onASRTextUpdate(final String partialText) {
    }

    @Override
    public void onRmsChanged(final float rmsdB) {
    }

    @Override
    public void onASRRetrySeqFeedback(final List<Double> retrySeq) {
        // The list is handed to the log as given, with no copy or check here.
        asrLog.setRetrySeq(retrySeq);
    }

    @Override
    public void onAsrThinking() {
    }
}
