package app.di;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ASRLogV2;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import vad.VADListener;

/** Closure: appends an info line to the current ASR log when the VADListener is enabled. */
public final class ActionLogInfoLogger extends Lambda implements Function1 {
    public final AtomicReference<ActionLogV2> actionLogRef;
    public final Lazy<VADListener> lazyLogFlags;

    public ActionLogInfoLogger(
            AtomicReference<ActionLogV2> actionLogRef,
            Lazy<? extends VADListener> lazyLogFlags) {
        super(1);
        this.actionLogRef = actionLogRef;
        this.lazyLogFlags = (Lazy<VADListener>) lazyLogFlags;
    }

    @Override
    public Object invoke(Object recognized) {
        String log = (String) recognized;
        Intrinsics.checkNotNullParameter(log, "message");
        // The flag is checked on every call, so a change to isPushRunningLog takes effect at once; the
        // first call also triggers the Lazy. A message is dropped when the flag is off, or when
        // there is no action log or no current ASR log.
        if (lazyLogFlags.getValue().isPushRunningLog()) {
            ActionLogV2 el = actionLogRef.get();
            ASRLogV2 a = el != null ? el.getCurASRLog() : null;
            if (a != null) {
                a.addInfoLog(log);
            }
        }
        return Unit.INSTANCE;
    }
}
