package app.update;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface DownloadListener {
    void updateProgress(int progress);

    void onDownloadError();

    void onInstallDone();

    void setBackgroundMode(boolean enabled);

    void showProgress(boolean cancelable);

    Object refreshState(Continuation<? super Unit> $completion);
}
