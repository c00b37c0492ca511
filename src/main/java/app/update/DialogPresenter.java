package app.update;

import app.update4.VersionInfo;

import nj.Unit;

import sj.Continuation;

public interface DialogPresenter extends DownloadListener {

    Object showDialog(VersionInfo versionInfo, Continuation<? super Unit> $completion);

    Object updateDialog(VersionInfo versionInfo, Continuation<? super Unit> $completion);
}
