/*
 * Retry policy for Downloader that keeps the default callbacks but records when each download
 * starts. This lets shouldRetry limit retries by the time elapsed since that start.
 */
package app.melvenix;

import ai.zalo.kiki.core.data.network.Downloader;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadRetryPolicy implements Downloader.RetryPolicy {
    /**
     * Stays -1 until the first onStartDownload; before then the elapsed time is the current epoch
     * millis plus one, far above 4000, so nothing is retried.
     */
    public long lastStartTimeMillis = -1;

    @Override
    public final void onDownloadFailed(Throwable throwable) {
        Downloader.RetryPolicy.DefaultImpls.onDownloadFailed(this, throwable);
    }

    @Override
    public final void onDownloadSuccess() {
        Downloader.RetryPolicy.DefaultImpls.onDownloadSuccess(this);
    }

    @Override
    public final void onStartDownload() {
        // The default handling runs before the timestamp is taken, so the window is measured from
        // just after it.
        Downloader.RetryPolicy.DefaultImpls.onStartDownload(this);
        this.lastStartTimeMillis = System.currentTimeMillis();
    }

    @Override
    public final boolean shouldRetry(Throwable throwable) {
        // A start at 10000 ms and a 404 failure at 13500 ms gives 3500, which is retried; the same
        // failure at 14001 ms gives 4001 and is not.
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        // only a 404 is retried, and only within 4 seconds of the download start
        return throwable instanceof Downloader.DownloadException
                && ((Downloader.DownloadException) throwable).getErrorCode() == 404
                && System.currentTimeMillis() - this.lastStartTimeMillis <= 4000;
    }
}
