/*
 * Update presenter contract that adds a pending-update query and injection of an AppUpdater.
 */
package app.update;

import ai.zalo.kiki.auto.specific.app_update.AppUpdater;

public interface AppUpdateCallback extends UpdatePresenter {
    boolean hasPendingUpdate();
    void setAppUpdater(AppUpdater appUpdater);
}
