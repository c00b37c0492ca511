/*
 * Records NLP request timing in a KikiLogV2 that may be null, checking for null before every call.
 * A start marks the log in process and stamps the start time. An end stamps the end time. A retry
 * request sets both stamps to 0.
 */
package app.assistant2;

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.KikiLogV2;
import ai.zalo.kiki.core.app.view_contract.NLPStateListener;

/**
 * NLP state listener implementation
 * Forwards NLP request and retry events to KikiLogV2
 */
public final class NlpStateListener implements NLPStateListener {
    public final KikiLogV2 kikiLog;

    public NlpStateListener(final KikiLogV2 kikiLog) {
        super();
        this.kikiLog = kikiLog;
    }

    @Override
    public void onRetryRequest() {
        // Both timestamps are reset to 0, so the next start and end stamps describe the retried
        // request alone.
        if (kikiLog != null) {
            kikiLog.setStart_request_timestamp(0L);
        }
        if (kikiLog != null) {
            kikiLog.setEnd_request_timestamp(0L);
        }
    }

    @Override
    public void onStartRequest() {
        if (kikiLog != null) {
            kikiLog.updateInProcess();
        }
        if (kikiLog != null) {
            kikiLog.setStart_request_timestamp(System.currentTimeMillis());
        }

    }

    @Override
    public void onEndRequest() {
        if (kikiLog != null) {
            kikiLog.setEnd_request_timestamp(System.currentTimeMillis());
        }
    }

    @Override
    public void onRetry(final int errorCode, final long time) {
        // The error code and time are passed through unchanged.
        if (kikiLog != null) {
            kikiLog.onRetry(errorCode, time);
        }
    }
}
