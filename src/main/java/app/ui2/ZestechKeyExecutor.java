/*
 * Suspends a coroutine while another app is asked, through an explicit SEND intent, to return a
 * key, then resumes it with SUCCESS or FAIL. resolve stores a SafeContinuation, launches the
 * intent for a result with request code 1 through the current deep-link activator, and returns
 * getOrThrow. onResult saves a non-empty returned key under "zestech_key" before resuming with
 * SUCCESS. Both methods share resultContinuation, so only one request can be tracked at a time.
 */
package app.ui2;

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult;
import ai.zalo.kiki.core.app.impl.skill_executors.ActivityDeepLinkActivator;
import ai.zalo.kiki.core.app.impl.skill_executors.ActivityOnResultCallback;
import ai.zalo.kiki.core.data.db.KeyValueDBService;
import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;

import android.content.Intent;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import app.directive4.ValueResolver;
import app.effect.ActivityDeepLinkTracker;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import app.result.ResultWrapper;

public final class ZestechKeyExecutor implements ValueResolver, ActivityOnResultCallback {
    public final ActivityDeepLinkTracker activatorProvider;
    public final KeyValueDBService keyValueDB;
    /**
     * Replaced at the start of each resolve; onResult resumes whichever continuation was stored
     * last.
     */
    public SafeContinuation resultContinuation;

    public ZestechKeyExecutor(ActivityDeepLinkTracker activatorProvider, KeyValueDBService keyValueDBService) {
        Intrinsics.checkNotNullParameter(activatorProvider, "activatorProvider");
        Intrinsics.checkNotNullParameter(keyValueDBService, "keyValueDBService");
        this.activatorProvider = activatorProvider;
        this.keyValueDB = keyValueDBService;
    }

    @Override // app.directive4.ValueResolver
    public final Object resolve(Continuation continuation) {
        // intercepted makes a later resume dispatch on the caller's dispatcher. SafeContinuation
        // lets a resume that happens before getOrThrow hand back the value directly instead of
        // suspending.
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        this.resultContinuation = safeContinuation;
        ActivityDeepLinkActivator activityDeepLinkActivator = this.activatorProvider.deepLinkActivator;
        // With no activator, the call fails at once and no intent is sent.
        if (activityDeepLinkActivator != null) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                // setPackage limits the SEND to one app, so no chooser appears and no other
                // handler can answer.
                intent.setPackage("com.lochv.zestechsetting");
                intent.putExtra("android.intent.extra.TEXT", "ai.zalo.kiki.car");
                // Request code 1 must match the checks in onResult. This object is passed as the
                // callback that receives the result.
                activityDeepLinkActivator.checkDeepLinkWithResult(intent, 1, this);
            } catch (Exception e) {
                SafeContinuation resultCont = this.resultContinuation;
                if (resultCont == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultCont");
                    throw null;
                }
                ExtensionsKt.safeResume(resultCont, new ResultWrapper(ExecuteResult.FAIL));
            }
        } else {
            ExtensionsKt.safeResume(safeContinuation, new ResultWrapper(ExecuteResult.FAIL));
        }
        // Returns the value at once if a resume already happened above; otherwise it returns
        // COROUTINE_SUSPENDED, and the value arrives later through onResult.
        return safeContinuation.getOrThrow();
    }

    @Override // ai.zalo.kiki.core.app.impl.skill_executors.ActivityOnResultCallback
    public final void onResult(int i, int i2, Intent intent) {
        // RESULT_OK (-1) for request code 1 is handled first. Any other result for request code 1
        // counts as failure, and other request codes leave the continuation untouched.
        if (i2 == -1 && i == 1) {
            String str = null;
            if (intent != null) {
                str = intent.getStringExtra("android.intent.extra.TEXT");
            }
            // A missing intent, a missing extra, or an empty string all count as failure, and
            // nothing is stored.
            if (str == null || str.length() == 0) {
                SafeContinuation resultCont = this.resultContinuation;
                if (resultCont == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultCont");
                    throw null;
                }
                ExtensionsKt.safeResume(resultCont, new ResultWrapper(ExecuteResult.FAIL));
                return;
            }
            // Saved before resuming so that the resumed coroutine can already read the new key.
            this.keyValueDB.saveStrValue("zestech_key", str);
            SafeContinuation resultCont = this.resultContinuation;
            if (resultCont != null) {
                ExtensionsKt.safeResume(resultCont, new ResultWrapper(ExecuteResult.SUCCESS));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("resultCont");
                throw null;
            }
        } else if (i == 1) {
            SafeContinuation resultCont = this.resultContinuation;
            if (resultCont == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resultCont");
                throw null;
            }
            ExtensionsKt.safeResume(resultCont, new ResultWrapper(ExecuteResult.FAIL));
        }
    }
}
