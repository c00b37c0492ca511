/*
 * Coroutine body that DownloadService runs for one start-download request. It sends code 0 to the
 * receiver registered under the key, then runs the download. In its finally block it sends code 2
 * with the file path or code 3 with error details, unless the coroutine's job was cancelled, in
 * which case it deletes the file instead. In every outcome it removes the key from the service's
 * active set and stops the service once that set is empty. Receivers are looked up by key at each
 * send, so one removed in the meantime gets nothing.
 */
package app.update;

import ai.zalo.kiki.auto.specific.lifecycle_aware.updater.DownloadService;
import ai.zalo.kiki.core.data.type.KErrorResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;

import kotlin.jvm.functions.Function2;

import android.os.Bundle;
import android.os.ResultReceiver;

import kotlinx.coroutines.JobKt;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
        c = "ai.zalo.kiki.auto.specific.app_update.DownloadService$handleStartDownload$2",
        f = "DownloadService.kt",
        l = {},
        m = "invokeSuspend"
)
public final class HandleStartDownloadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // Scope stored by create; the finally block reads its job to detect cancellation.
    public Object coroutineScope;
    public final DownloadService service;
    public final String downloadKey;
    public final String url;
    public final File file;
    public final String md5;
    public final String filePath;

    public HandleStartDownloadJob(DownloadService service, String downloadKey, String url, File file, String md5, String filePath, Continuation<? super HandleStartDownloadJob> $completion) {
        // Arity 2: the scope and the continuation.
        super(2, (Continuation) $completion);
        this.service = service;
        this.downloadKey = downloadKey;
        this.url = url;
        this.file = file;
        this.md5 = md5;
        this.filePath = filePath;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        String filePath = this.filePath;
        File it = this.file;
        String downloadKey = this.downloadKey;
        DownloadService service = this.service;
        CoroutineScope scope = (CoroutineScope) this.coroutineScope;
        // Stays null if download throws. Then neither code 2 nor code 3 is sent, and the exception
        // propagates after cleanup.
        Object result = null;
        try {
            // Result code 0: download started
            ResultReceiver receiver = service.receivers.get(downloadKey);
            if (receiver != null) {
                receiver.send(0, null);
            }
            result = DownloadService.download(service, this.url, it, this.md5, downloadKey);
        } finally {
            if (!JobKt.getJob(scope.getCoroutineContext()).isCancelled()) {
                HashMap<String, ResultReceiver> receivers = service.receivers;
                if (result instanceof KSuccessResult) {
                    Bundle bundle = new Bundle();
                    // Key "file_path" is what the receiver reads for result code 2.
                    bundle.putString("file_path", filePath);
                    ResultReceiver receiver = receivers.get(downloadKey);
                    if (receiver != null) {
                        receiver.send(2, bundle);
                    }
                } else if (result instanceof KErrorResult) {
                    Bundle bundle = new Bundle();
                    // "error_code" and "error_message" are the keys the receiver reads for result
                    // code 3.
                    bundle.putInt("error_code", ((KErrorResult) result).getErrorCode());
                    bundle.putString("error_message", ((KErrorResult) result).getThrowable().getMessage());
                    ResultReceiver receiver = receivers.get(downloadKey);
                    if (receiver != null) {
                        receiver.send(3, bundle);
                    }
                }
            } else {
                // On cancellation, no result is sent and the file is removed.
                it.delete();
            }
            // This runs on every path, including exceptions and cancellation.
            HashSet<String> activeDownloads = service.getActiveUrls();
            activeDownloads.remove(downloadKey);
            if (activeDownloads.isEmpty()) {
                service.stopSelf();
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance bound to the given scope and runs its body at once.
        return ((HandleStartDownloadJob) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        HandleStartDownloadJob job = new HandleStartDownloadJob(this.service, this.downloadKey, this.url, this.file, this.md5, this.filePath, (Continuation) $completion);
        // create copies the constructor arguments and records the scope for invokeSuspend.
        job.coroutineScope = value;
        return (Continuation<Unit>) (Continuation) job;
    }
}
