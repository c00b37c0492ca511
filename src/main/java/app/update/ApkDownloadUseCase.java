package app.update;

import app.update4.AppUpdateInfo;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface ApkDownloadUseCase extends DownloadListener {
    Object loadVersionInfo(Continuation $completion);

    Object downloadApk(AppUpdateInfo appUpdateInfo, Continuation<? super Unit> $completion);
}
