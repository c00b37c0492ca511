/*
 * Finishes the login activity with result code 0 (RESULT_CANCELED). The result intent carries the
 * fail code, reason and request id, plus the extra log as JSON text when one was given.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.FakeLoginZaloActivity;

import android.content.Intent;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import json.JsonObject;

public final class FakeLoginFailRunnable implements Runnable {
    public final FakeLoginZaloActivity activity;
    /**
     * May be null, in which case the extra log key is left out of the intent.
     */
    public final JsonObject extraLog;
    public final String reason;
    public final String requestId;
    public final int resultCode;

    public FakeLoginFailRunnable(FakeLoginZaloActivity fakeLoginZaloActivity, int i, String str, String str2, JsonObject extraLog) {
        this.activity = fakeLoginZaloActivity;
        this.resultCode = i;
        this.reason = str;
        this.requestId = str2;
        this.extraLog = extraLog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FakeLoginZaloActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String reason = this.reason;
        // reason and requestId must be non-null. A null throws before any result is set, and the
        // activity is not finished.
        Intrinsics.checkNotNullParameter(reason, "$reason");
        String requestId = this.requestId;
        Intrinsics.checkNotNullParameter(requestId, "$requestId");
        Intent intent = new Intent();
        intent.putExtra("login_zalo_fail_code", this.resultCode);
        intent.putExtra("login_zalo_fail_reason", reason);
        intent.putExtra("login_zalo_request_id", requestId);
        JsonObject extraLog = this.extraLog;
        if (extraLog != null) {
            intent.putExtra("login_zalo_extra_log_content", extraLog.toString());
        }
        // setResult must come before finish for the result to be delivered to the caller.
        this$0.setResult(0, intent);
        this$0.finish();
    }
}
