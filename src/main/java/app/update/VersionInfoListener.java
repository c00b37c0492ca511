/*
 * Download listener that also receives loaded update info and requests to show the update dialog.
 */
package app.update;

import app.update4.AppUpdateInfo;

public interface VersionInfoListener extends DownloadListener {
    void onVersionLoaded(AppUpdateInfo versionInfo);
    void showUpdateDialog(AppUpdateInfo versionInfo);
}
