/*
 * Finishes the login activity with RESULT_OK (-1). The result intent carries the long account id,
 * the request id, and the last authentication result as JSON text, under the same extra key the
 * failure path uses for its log.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.FakeLoginZaloActivity;

import android.content.Intent;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import json.JsonObject;

public final class FakeLoginSuccessRunnable implements Runnable {
    public final FakeLoginZaloActivity activity;
    /**
     * Required non-null, unlike the failure runnable's extra log. A null throws in run before
     * setResult, so the activity stays open.
     */
    public final JsonObject lastAuthenResult;
    public final String requestId;
    public final long zaloId;

    public FakeLoginSuccessRunnable(FakeLoginZaloActivity fakeLoginZaloActivity, long j, String str, JsonObject lastAuthenResult) {
        this.activity = fakeLoginZaloActivity;
        this.zaloId = j;
        this.requestId = str;
        this.lastAuthenResult = lastAuthenResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FakeLoginZaloActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String requestId = this.requestId;
        Intrinsics.checkNotNullParameter(requestId, "$requestId");
        JsonObject lastAuthenResult = this.lastAuthenResult;
        Intrinsics.checkNotNullParameter(lastAuthenResult, "$lastAuthenResult");
        Intent intent = new Intent();
        intent.putExtra("zaloid_key", this.zaloId);
        intent.putExtra("login_zalo_request_id", requestId);
        intent.putExtra("login_zalo_extra_log_content", lastAuthenResult.toString());
        // setResult comes before finish so the caller receives this data.
        this$0.setResult(-1, intent);
        this$0.finish();
    }
}
