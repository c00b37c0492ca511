package app.update;

import app.update4.VersionInfo;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface DialogPresenter extends DownloadListener {

    Object showDialog(VersionInfo versionInfo, Continuation<? super Unit> $completion);

    Object updateDialog(VersionInfo versionInfo, Continuation<? super Unit> $completion);
}
