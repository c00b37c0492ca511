package app.update;

import app.update4.AppUpdateInfo;

import nj.Unit;

import sj.Continuation;

public interface ApkDownloadUseCase extends DownloadListener {
    Object loadVersionInfo(Continuation $completion);

    Object downloadApk(AppUpdateInfo appUpdateInfo, Continuation<? super Unit> $completion);
}
