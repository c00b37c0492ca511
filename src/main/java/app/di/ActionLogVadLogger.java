/*
 * Records an offline VAD result on whatever ASR log is current when the call happens. invoke reads
 * the shared AtomicReference, asks that action log for its current ASR log, and stores the two
 * strings on it as a Pair. If either the action log or the ASR log is absent, nothing is stored
 * and the call still returns Unit.
 */
package app.di;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ASRLogV2;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Closure: stores an offline VAD key/message pair on the current ASR log, if any. */
public final class ActionLogVadLogger extends Lambda implements Function2 {
    /**
     * Shared holder that is read on every call, so an action log swapped in after construction is
     * used at once.
     */
    public final AtomicReference<ActionLogV2> actionLogRef;

    public ActionLogVadLogger(AtomicReference<ActionLogV2> actionLogRef) {
        super(2);
        this.actionLogRef = actionLogRef;
    }

    @Override
    public Object invoke(Object inputId, Object recognized) {
        String session = (String) inputId;
        String recognizedText = (String) recognized;
        Intrinsics.checkNotNullParameter(session, "key");
        Intrinsics.checkNotNullParameter(recognizedText, "message");
        ActionLogV2 action = actionLogRef.get();
        ASRLogV2 inputLog = action != null ? action.getCurASRLog() : null;
        if (inputLog != null) {
            inputLog.setVadOfflineLog(new Pair<>(session, recognizedText));
        }
        return Unit.INSTANCE;
    }
}
