package app.actionlog.violation;

import app.violations.Violation;

/**
 * Builds the JSON log for one log type of a ViolationActionLog, then sends it through the
 * inherited sendLog.
 */
@uj.e_2(f = "CheckViolationLog.kt", l = {}, m = "invokeSuspend", c = "ai.zalo.kiki.auto.specific" +
        ".custom_directives.violation.action_log.CheckViolationLog$privateSendLog$1")
public final class ViolationLogSendCoroutine extends uj.i_2 implements ak.p_2<sm.c0_2, sj.d_2<? super nj.o_2>, Object> {

    public final     int                 type;
    public final     ViolationActionLog  owner;

    public ViolationLogSendCoroutine(final ViolationActionLog owner, final int type, final sj.d_2<? super ViolationLogSendCoroutine> continuation) {

        super(2, (sj.d_2) continuation);

        this.owner = owner;
        this.type = type;
    }

    @Override
    public sj.d_2<nj.o_2> create(final Object obj, final sj.d_2<?> continuation) {

        // Each run gets a fresh instance with the same owner and type.
        return (sj.d_2<nj.o_2>) (sj.d_2) new ViolationLogSendCoroutine(this.owner, this.type, (sj.d_2) continuation);
    }

    @Override
    public Object invoke(final sm.c0_2 coroutineScope, final sj.d_2<? super nj.o_2> continuation) {

        return ((ViolationLogSendCoroutine) (Object) this.create(coroutineScope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(final Object obj) {

        fg.f_2.g(obj);

        // The slot index is the type, so only 0 and 1 are valid. Any other type throws from
        // AtomicIntegerArray. A type that was already sent skips the whole block.
        final ViolationActionLog actionLog = this.owner;

        // each log type is built and sent only once
        if (actionLog.sendState.compareAndSet(this.type, 0, 1)) {

            // init new log content
            actionLog.isSent().set(false);
            // A new object per run, so it holds only this run's fields, starting with "type".
            final var logContent = new vn.c_2();
            logContent.x(this.type, "type");

            // Values that both branches write are read once up front.
            final boolean query_enabled = actionLog.queryEnabled;
            final String query_source_id = actionLog.querySourceId;
            final String license_plate = actionLog.licensePlate;
            final String request_id = actionLog.requestId;
            final long start_timestamp = actionLog.startTimestamp;

            // Type 0 writes the foreground fields. Type 1 writes the background fields, whose
            // names end in Background.
            if (this.type == 0) {

                logContent.x(actionLog.status, "status");
                logContent.x(start_timestamp, "start_timestamp");
                logContent.x(actionLog.endLoading, "end_loading");
                logContent.x(actionLog.endTimestamp, "end_timestamp");
                logContent.x(actionLog.errorDescription, "error_description");
                logContent.x(actionLog.interruptType, "interrupt_type");
                logContent.x(actionLog.type, "last_screen");
                // Both keys are written only for a cached result.
                if (actionLog.isCached) {

                    logContent.y("is_cached", true);
                    logContent.x(actionLog.lastUpdated, "last_updated");
                }
                final Iterable<Violation> violations = actionLog.violationInfo;
                final vn.a_2 violation_info;
                // A null list is passed on as null, while an empty list gives an empty array.
                if (violations != null) {

                    violation_info = new vn.a_2();
                    for (final Violation v: violations) {

                        final vn.c_2 json = new vn.c_2();
                        json.x(v.date, "time");
                        json.x(v.place, "place");
                        json.x(v.reason, "penalty");
                        json.x(v.status, "status");
                        violation_info.put(json);
                    }
                } else {

                    violation_info = null;
                }
                logContent.x(violation_info, "violation_info");
                logContent.x(request_id, "request_id");
                logContent.x(license_plate, "license_plate");
                // query_source_id is written only when set. query_enabled is always written.
                if (query_source_id != null)
                    logContent.x(query_source_id, "query_source_id");
                logContent.y("query_enabled", query_enabled);
                final var logFormat = logContent.E(2);
                // The formatted text only goes to this debug line. What gets sent is logContent
                // itself.
                np.a_2.a.a("toLogContent: " + logFormat);
            } else if (this.type == 1) {

                // Writes "type" again with the same value 1 that was already written above.
                logContent.x(1, "type");
                logContent.x(actionLog.status2, "status");
                logContent.x(start_timestamp, "start_timestamp");
                logContent.x(actionLog.endTimestampBackground, "end_timestamp");
                logContent.x(actionLog.errorDescriptionBackground, "error_description");
                final Iterable<Violation> violations = actionLog.violationInfoBackground;
                final vn.a_2 violation_info;
                if (violations != null) {

                    violation_info = new vn.a_2();
                    for (final Violation v: violations) {

                        final vn.c_2 json = new vn.c_2();
                        json.x(v.date, "time");
                        json.x(v.place, "place");
                        json.x(v.reason, "penalty");
                        json.x(v.status, "status");
                        violation_info.put(json);
                    }
                } else {

                    violation_info = null;
                }
                logContent.x(violation_info, "violation_info");
                logContent.x(request_id, "request_id");
                logContent.x(license_plate, "license_plate");
                if (query_source_id != null)
                    logContent.x(query_source_id, "query_source_id");
                logContent.y("query_enabled", query_enabled);
                np.a_2.a.a("toLogContent [Background]: " + logContent.E(2));
            }
            // Must be set before the send below, because toLogContent copies this field and then
            // clears it.
            actionLog.logContent = logContent;

            ViolationActionLog.callSuperSendLog(actionLog);
        }

        return kotlin.Unit.INSTANCE;
    }
}
