package app.update;

import ai.zalo.kiki.core.app.GeneralPresenter;
import ai.zalo.kiki.core.app.InterruptEvent;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface UpdatePresenter extends GeneralPresenter {
    void resume();
    void deactivate();
    void cancelDownload();
    void detachView();
    void setUpdateSource(String updateSource);
    Object checkVersion(int versionCode, Continuation<? super Unit> $completion);
    void onInterruptEvent(@InterruptEvent int interruptMode);
}
