/*
 * Forwards every ASR lifecycle callback unchanged to a wrapped observer. Because the class is not
 * final, a subclass can override the non-final callbacks, while the final ones (retry feedback,
 * open connection, send data, receive message) always go straight through. Null checks on the
 * constructor argument and on the list and text arguments throw before anything is forwarded.
 */
package app.asr;

import ai.zalo.kiki.core.domain.services.ASRStateObserver;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public class ASRStateObserverDelegate implements ASRStateObserver {
    /**
     * The observer every callback is passed to; it is set once in the constructor and must not be
     * null.
     */
    public final ASRStateObserver delegate;

    public ASRStateObserverDelegate(ASRStateObserver stateObserver) {
        Intrinsics.checkNotNullParameter(stateObserver, "stateObserver");
        this.delegate = stateObserver;
    }

    @Override
    public final void onASRRetrySeqFeedback(List<Double> retrySeq) {
        Intrinsics.checkNotNullParameter(retrySeq, "retrySeq");
        this.delegate.onASRRetrySeqFeedback(retrySeq);
    }

    @Override
    public void onASRTextUpdate(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.delegate.onASRTextUpdate(text);
    }

    @Override
    public void onASREnd() {
        this.delegate.onASREnd();
    }

    @Override
    public final void onASROpenConnection() {
        this.delegate.onASROpenConnection();
    }

    @Override
    public void onASRReady() {
        this.delegate.onASRReady();
    }

    @Override
    public final void onASRSendData() {
        this.delegate.onASRSendData();
    }

    @Override
    public void onASRStart() {
        this.delegate.onASRStart();
    }

    @Override
    public void onAsrThinking() {
        this.delegate.onAsrThinking();
    }

    @Override
    public final void onReceiveMessage() {
        this.delegate.onReceiveMessage();
    }

    @Override
    public void onASRStartRecord() {
        this.delegate.onASRStartRecord();
    }

    @Override
    public void onRmsChanged(float rms) {
        this.delegate.onRmsChanged(rms);
    }
}
