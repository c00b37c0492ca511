/*
 * Holds the state of one violation lookup and sends it as up to two action-log entries: type 0 for
 * the foreground result and type 1 for the background result. sendLog stamps endTimestamp and
 * launches a ViolationLogSendCoroutine on the IO dispatcher for type 0. It launches a second one
 * for type 1 only when status2 has been set. Each coroutine claims its slot in sendState, builds a
 * JsonObject into logContent and calls the inherited sendLog through callSuperSendLog.
 * toLogContent copies that pending object into the given one and clears it.
 */
package app.actionlog.violation;

import ai.zalo.kiki.core.app.InterruptEvent;
import ai.zalo.kiki.core.app.InterruptEventListener;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable;
import ai.zalo.kiki.core.data.type.JSONExtensionsKtKt;

import app.violations.Violation;

import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import json.JsonObject;

/**
 * The public fields are written by the lookup and read only when a coroutine builds the log, so
 * values set after that point do not reach the sent entry.
 */
public final class ViolationActionLog extends ActionLogV2Loggable implements InterruptEventListener {

    // send flag per log type: 0 = foreground, 1 = background
    public final        AtomicIntegerArray sendState;
    /**
     * Stays null until onInterruptEvent runs, and is written as interrupt_type in the foreground
     * log.
     */
    public @InterruptEvent Integer interruptType;
    // start timestamp
    public final        long startTimestamp;
    /**
     * Starts at 1 and goes into the foreground log as last_screen.
     */
    public              int type;
    public final        String requestId;
    public final        String licensePlate;
    public final        String querySourceId;
    public final        boolean queryEnabled;
    /**
     * -1 means no result yet; for status2 it also keeps sendLog from launching the background log.
     */
    public              int status;
    public              int status2;
    public              long endLoading;
    public              long endTimestamp;
    public              String errorDescription;
    public              List<Violation> violationInfo;
    // whether the result came from the cache or from a request
    public              boolean isCached = false;
    public              long lastUpdated;
    public              long endTimestampBackground;
    public              String errorDescriptionBackground;
    public              List<Violation> violationInfoBackground;
    /**
     * Filled by the send coroutine just before the inherited send, then taken and nulled by
     * toLogContent.
     */
    public              JsonObject logContent;
    // upload rule of the older crawl path: -1 never sends, 0 sends only with uploadLocalResult
    public              int uploadMode;
    public              boolean uploadLocalResult;
    public              long logTime;

    public ViolationActionLog(
            final ActionLogV2 actionLogV2,
            final long startTimestamp,
            final String requestId,
            final String licensePlate,
            final String querySourceId,
            final boolean queryEnabled) {

        super(actionLogV2, 25, "array");

        Intrinsics.checkNotNullParameter(actionLogV2, "actionLogV2");
        Intrinsics.checkNotNullParameter(licensePlate, "licensePlate");

        this.startTimestamp = startTimestamp;

        this.type = 1;

        this.requestId = requestId;
        this.licensePlate = licensePlate;
        this.querySourceId = querySourceId;
        this.queryEnabled = queryEnabled;

        this.status = -1;
        this.status2 = -1;

        // Two slots, indexed by log type; 0 means not yet sent and 1 means a coroutine has claimed
        // that type.
        this.sendState = new AtomicIntegerArray(2);
    }

    @Override
    public void onInterruptEvent(final int interruptType) {

        // Stored before sending so that the foreground log built by the coroutine includes it.
        this.interruptType = interruptType;
        this.sendLog();
    }

    @Override
    public void sendLog() {

        // Rewritten on every call, but a type that was already sent is not rebuilt, so only the
        // first send's value reaches that log.
        this.endTimestamp = System.currentTimeMillis();

        // build the log content in a coroutine, which then sends it
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViolationLogSendCoroutine(this, 0, null));
        // The background log (type 1) goes too once the lookup has recorded its background status.
        if (this.status2 != -1) {
            // Each launch builds its own CoroutineScope on the IO dispatcher, so both types can
            // run at once; the coroutine's lock keeps them one at a time.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViolationLogSendCoroutine(this, 1, null));
        }
    }

    @Override
    public void toLogContent(final JsonObject jsonObject) {

        Intrinsics.checkNotNullParameter(jsonObject, "<this>");

        // A null logContent leaves the target object untouched.
        final JsonObject localLogContent = this.logContent;
        if(localLogContent != null) {

            JSONExtensionsKtKt.copy(jsonObject, localLogContent);
        }

        // Cleared so that content built for one type is not copied again into a later entry.
        this.logContent = null;
    }

    // lets the coroutine reach the inherited sendLog()
    public static void callSuperSendLog(final ViolationActionLog actionLog) {

        // Goes to the base class send directly; calling sendLog on the log would re-run the
        // override and launch new coroutines.
        actionLog.superSendLog();
    }

    private void superSendLog() {

        super.sendLog();
    }
}
