package app.update;

import nj.Unit;

import sj.Continuation;

public interface DownloadListener {
    void updateProgress(int progress);

    void onDownloadError();

    void onInstallDone();

    void setBackgroundMode(boolean enabled);

    void showProgress(boolean cancelable);

    Object refreshState(Continuation<? super Unit> $completion);
}
