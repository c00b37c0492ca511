/*
 * Builds and sends one action-log entry of a ViolationActionLog, either the foreground result
 * (type 0) or the background result (type 1). The coroutine first claims its type in the owner's
 * sendState with a compare-and-set, so each type is built at most once however often sendLog is
 * called. The rest runs while holding the owner's lock. It resets the owner's isSent flag and
 * copies the owner's fields into a new JsonObject. It then stores that object in the owner's
 * logContent and calls the inherited sendLog through callSuperSendLog.
 */
package app.actionlog.violation;

import app.violations.Violation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import timber.log.Timber;
import json.JsonArray;
import json.JsonObject;

@DebugMetadata(f = "CheckViolationLog.kt", l = {}, m = "invokeSuspend", c = "ai.zalo.kiki.auto.specific" +
        ".custom_directives.violation.action_log.CheckViolationLog$privateSendLog$1")
public final class ViolationLogSendCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    // 0 or 1 as passed by sendLog; it is also the index into sendState, so any other value fails
    // in compareAndSet.
    public final     int                 type;
    public final     ViolationActionLog  owner;

    // sendLog passes a null continuation; create passes the one supplied by the coroutine
    // machinery.
    public ViolationLogSendCoroutine(final ViolationActionLog owner, final int type, final Continuation<? super ViolationLogSendCoroutine> continuation) {

        super(2, (Continuation) continuation);

        this.owner = owner;
        this.type = type;
    }

    @Override
    public Continuation<Unit> create(final Object obj, final Continuation<?> continuation) {

        // Makes a fresh instance with the same owner and type, so every start runs its own copy of
        // the body.
        return (Continuation<Unit>) (Continuation) new ViolationLogSendCoroutine(this.owner, this.type, (Continuation) continuation);
    }

    @Override
    public Object invoke(final CoroutineScope coroutineScope, final Continuation<? super Unit> continuation) {

        // Creates the started instance and runs its body at once; the body never suspends, so the
        // whole send finishes in this call.
        return ((ViolationLogSendCoroutine) (Object) this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(final Object obj) {

        // Throws at once if the result passed in carries a failure.
        ResultKt.throwOnFailure(obj);

        final ViolationActionLog actionLog = this.owner;

        // each log type is built and sent only once
        // and one type at a time, as both types share logContent and isSent
        if (actionLog.sendState.compareAndSet(this.type, 0, 1)) synchronized (actionLog) {

            // init new log content
            actionLog.isSent().set(false);
            final var logContent = new JsonObject();
            logContent.put(this.type, "type");

            // Fields shared by both branches, read once under the lock.
            final boolean query_enabled = actionLog.queryEnabled;
            final String query_source_id = actionLog.querySourceId;
            final String license_plate = actionLog.licensePlate;
            final String request_id = actionLog.requestId;
            final long start_timestamp = actionLog.startTimestamp;

            if (this.type == 0) {

                logContent.put(actionLog.status, "status");
                logContent.put(start_timestamp, "start_timestamp");
                logContent.put(actionLog.endLoading, "end_loading");
                logContent.put(actionLog.endTimestamp, "end_timestamp");
                logContent.put(actionLog.errorDescription, "error_description");
                logContent.put(actionLog.interruptType, "interrupt_type");
                // The type field of the log, which starts at 1, is written here under the name
                // last_screen.
                logContent.put(actionLog.type, "last_screen");
                // Without a cache hit, is_cached and last_updated are left out of the entry.
                if (actionLog.isCached) {

                    logContent.put("is_cached", true);
                    logContent.put(actionLog.lastUpdated, "last_updated");
                }
                final Iterable<Violation> violations = actionLog.violationInfo;
                final JsonArray violation_info;
                // A null list is written as a null violation_info, and an empty list as an empty
                // array; for example, two violations give an array of two objects, each with time,
                // place, penalty and status.
                if (violations != null) {

                    violation_info = new JsonArray();
                    for (final Violation v: violations) {

                        final JsonObject json = new JsonObject();
                        json.put(v.date, "time");
                        json.put(v.place, "place");
                        json.put(v.reason, "penalty");
                        json.put(v.status, "status");
                        violation_info.put(json);
                    }
                } else {

                    violation_info = null;
                }
                logContent.put(violation_info, "violation_info");
                logContent.put(request_id, "request_id");
                logContent.put(license_plate, "license_plate");
                // The key is left out entirely when there is no source id.
                if (query_source_id != null)
                    logContent.put(query_source_id, "query_source_id");
                logContent.put("query_enabled", query_enabled);
                // Indented by two spaces and used only for the debug line below.
                final var logFormat = logContent.toString(2);
                Timber.d("toLogContent: " + logFormat);
            } else if (this.type == 1) {

                logContent.put(1, "type");
                logContent.put(actionLog.status2, "status");
                logContent.put(start_timestamp, "start_timestamp");
                // The background entry has its own end time, error and violation list, and it has
                // no interrupt_type, last_screen or cache fields.
                logContent.put(actionLog.endTimestampBackground, "end_timestamp");
                logContent.put(actionLog.errorDescriptionBackground, "error_description");
                final Iterable<Violation> violations = actionLog.violationInfoBackground;
                final JsonArray violation_info;
                if (violations != null) {

                    violation_info = new JsonArray();
                    for (final Violation v: violations) {

                        final JsonObject json = new JsonObject();
                        json.put(v.date, "time");
                        json.put(v.place, "place");
                        json.put(v.reason, "penalty");
                        json.put(v.status, "status");
                        violation_info.put(json);
                    }
                } else {

                    violation_info = null;
                }
                logContent.put(violation_info, "violation_info");
                logContent.put(request_id, "request_id");
                logContent.put(license_plate, "license_plate");
                if (query_source_id != null)
                    logContent.put(query_source_id, "query_source_id");
                logContent.put("query_enabled", query_enabled);
                Timber.d("toLogContent [Background]: " + logContent.toString(2));
            }
            // Handed to the owner so that its toLogContent can copy it during the send started
            // next.
            actionLog.logContent = logContent;

            // Runs inside the lock, so the other type cannot overwrite logContent before this send
            // has started.
            ViolationActionLog.callSuperSendLog(actionLog);
        }

        return Unit.INSTANCE;
    }
}
