/*
 * Drives fetching and installing an APK update. startDownload either installs an already present
 * file whose MD5 matches, or asks DownloadService to fetch it and passes this object as the
 * ResultReceiver. onReceiveResult then forwards progress to the attached view, logs the outcome
 * and, on success, calls installApk. The flags active, hidden and downloading are shared by all of
 * these and decide which view callbacks fire and whether an install starts. Start, cancel and
 * listener-removal requests all name the download by the same key: the URL followed by the target
 * file's absolute path.
 */
package app.update;

import ai.zalo.kiki.auto.specific.lifecycle_aware.updater.DownloadService;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.update.DownloadApkLog;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.update.UpdateAppLog;
import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase;
import ai.zalo.kiki.core.data.encrypt.HashUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.launcher.AppLauncher;
import app.update4.ApkInfo;
import app.update4.ProgressDialogSetting;

import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public abstract class AppUpdatePresenter extends ResultReceiver implements UpdatePresenter, KoinComponent {
    /**
     * Resolved through ActionLogProvider on the first getValue; SYNCHRONIZED mode makes concurrent
     * first uses share one instance.
     */
    public final Lazy actionLogLazy;
    public final Context context;
    /**
     * Log for the current download. It is created only when startDownload sends a request while no
     * download is running, and endDownloadLog nulls it after sending.
     */
    public DownloadApkLog downloadLog;
    /**
     * Set by the first startDownload that contacts the service; cleared on finish, failure or
     * cancelDownload. It keeps repeated startDownload calls from replacing the running log.
     */
    public boolean downloading;
    /**
     * While true, progress and errors are not passed to the view and installApk does nothing;
     * resume clears it.
     */
    public boolean hidden;
    public DownloadListener view;
    /**
     * Set by resume. Cleared by deactivate, a failure, cancelDownload, and after any install
     * attempt; installApk proceeds only while it is true.
     */
    public boolean active;
    public ProgressDialogSetting progressInfo;
    public ApkInfo versionInfo;
    /**
     * Starts as "unknown" and is copied into the UpdateAppLog sent after a started install.
     */
    public String updateSource;
    public final VersionCodeUseCase versionCodeUseCase;

    public AppUpdatePresenter(VersionCodeUseCase versionCodeUseCase, Context context, Handler handler) {
        super(handler);
        this.versionCodeUseCase = versionCodeUseCase;
        this.context = context;
        this.actionLogLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ActionLogProvider(this));
        this.updateSource = "unknown";
    }

    @Override // app.update.UpdatePresenter
    public final void setUpdateSource(String updateSource) {
        // A null argument is ignored, so the previous source stays.
        if (updateSource != null) {
            this.updateSource = updateSource;
        }
    }

    @Override // ai.zalo.kiki.core.app.GeneralPresenter
    public final void cancel() {
    }

    @Override // app.update.UpdatePresenter
    public void detachView() {
        this.view = null;
    }

    @Override // co.KoinComponent
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override // app.update.UpdatePresenter
    public Object checkVersion(int currentVersion, Continuation<? super Unit> $completion) {
        // Returns at once without any check; subclasses may override it, since it is not final.
        return Unit.INSTANCE;
    }

    @Override // app.update.UpdatePresenter
    public final void resume() {
        // Active and hidden are set before startDownload so a cached APK can be installed at once
        // and progress can be shown.
        this.active = true;
        this.hidden = false;
        startDownload();
    }

    @Override // app.update.UpdatePresenter
    public final void deactivate() {
        this.active = false;
    }

    @Override // app.update.UpdatePresenter
    public final void cancelDownload() {
        // Cleared even when no versionInfo is set; the remaining steps need versionInfo.
        this.downloading = false;
        ApkInfo it = this.versionInfo;
        if (it != null) {
            Context $this$run = this.context;
            File file = AppLauncher.prepareApkFile(it, $this$run);
            Intent intent = new Intent($this$run, DownloadService.class);
            // The key must equal the one startDownload built, or the service cannot match the
            // download. For example, URL "u" and path "/p/a.apk" give "u/p/a.apk".
            String key = it.url + file.getAbsolutePath();
            intent.setAction("action_cancel_download");
            intent.putExtra("download_key", key);
            $this$run.startService(intent);
            DownloadApkLog log = this.downloadLog;
            if (log != null) {
                // Status 2 marks a cancel, alongside 0 for finished and 1 for failed in
                // onReceiveResult.
                log.setStatus(2);
                endDownloadLog();
            }
            this.active = false;
        }
    }

    /**
     * Requires active, not hidden and an attached view. Any exception while building or launching
     * the install intent is logged and swallowed. Only a successful startActivity sends an
     * UpdateAppLog, and active is cleared either way.
     */
    public void installApk(File apkFile, boolean notifyProgressBar) {
        if (this.active && !this.hidden) {
            DownloadListener downloadListener = this.view;
            if (downloadListener != null) {
                // Every call in this class passes false here.
                downloadListener.setBackgroundMode(notifyProgressBar);
                Context context = this.context;
                boolean installStarted;
                try {
                    Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
                    if (Build.VERSION.SDK_INT >= 24) {
                        // getUriForFile throws if no FileProvider with this authority covers the
                        // file; the outer catch treats that as a failed install.
                        Uri uriForFile = FileProvider.getUriForFile(context, "ai.zalo.kiki.car", apkFile);
                        // Flag 1 grants the installer read access to the content Uri; 268435456 is
                        // FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context start the
                        // installer.
                        intent.addFlags(1);
                        intent.addFlags(268435456);
                        intent.setData(uriForFile);
                    } else {
                        // Below API 24 the APK is copied to a world-readable app file and passed as a file Uri
                        byte[] buffer = new byte[8192];
                        try (FileOutputStream fo = context.openFileOutput("Kiki_Tmp.apk", 1);
                             FileInputStream fi = new FileInputStream(apkFile)) {
                            while (true) {
                                int n = fi.read(buffer);
                                // read returns -1 at end of stream, which ends the copy.
                                if (n < 0) {
                                    break;
                                }
                                fo.write(buffer, 0, n);
                            }
                        } catch (Throwable th) {
                            Log.i("AppUpdate", "Failed to write temporary APK file", th);
                            // Rethrown so the outer catch records the install as not started.
                            throw th;
                        }
                        intent.setData(Uri.fromFile(context.getFileStreamPath("Kiki_Tmp.apk")));
                        intent.addFlags(1);
                        intent.addFlags(268435456);
                    }
                    context.startActivity(intent);
                    installStarted = true;
                } catch (Throwable th4) {
                    Log.e("AppUpdate", "Install apk fail: ", th4);
                    installStarted = false;
                }
                if (installStarted) {
                    ActionLogV2 actionLog = (ActionLogV2) this.actionLogLazy.getValue();
                    UpdateAppLog updateAppLog = new UpdateAppLog(actionLog);
                    updateAppLog.setUpdateMethod("apk");
                    updateAppLog.setUpdateSource(this.updateSource);
                    updateAppLog.sendLog();
                }
                // Cleared even when the install failed, so a later install needs resume first.
                this.active = false;
            }
        }
    }

    @Override // app.update.UpdatePresenter
    public final void onInterruptEvent(int interruptMode) {
        // Only for interrupt mode 7 during a download: this sends the remove-listener action, not
        // the cancel action, for this download's key.
        if (this.downloading && interruptMode == 7) {
            ApkInfo it = this.versionInfo;
            if (it != null) {
                Context context = this.context;
                File file = AppLauncher.prepareApkFile(it, context);
                Intent intent = new Intent(context, DownloadService.class);
                String key = it.url + file.getAbsolutePath();
                intent.setAction("action_remove_listener");
                intent.putExtra("download_key", key);
                context.startService(intent);
            }
        }
    }

    // Result codes from DownloadService: 1 = progress, 2 = finished, 3 = failed
    @Override // android.os.ResultReceiver
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        switch (resultCode) {
            case 1:
                // A progress result without a bundle is ignored.
                if (resultData != null) {
                    int progress = resultData.getInt("progress");
                    // Unlike failure, progress does not require active; it only needs the view
                    // visible.
                    if (!this.hidden && this.view != null) {
                        DownloadListener downloadListener = this.view;
                        if (downloadListener != null) {
                            downloadListener.updateProgress(progress);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                this.downloading = false;
                DownloadApkLog log = this.downloadLog;
                if (log != null) {
                    log.setStatus(0);
                    endDownloadLog();
                }
                String filePath;
                // A missing bundle or path falls back to "" so new File never gets null.
                if (resultData == null || (filePath = resultData.getString("file_path")) == null) {
                    filePath = "";
                }
                // installApk does its own active and hidden checks. A download that finishes while
                // deactivated is not installed now, but a later startDownload finds the file with
                // a matching MD5 and installs it.
                installApk(new File(filePath), false);
                return;
            case 3:
                // The error is shown only while visible and active, but the state is reset and the
                // failure logged in every case.
                if (!this.hidden && this.active && this.view != null) {
                    DownloadListener downloadListener2 = this.view;
                    if (downloadListener2 != null) {
                        downloadListener2.onDownloadError();
                    }
                }
                this.downloading = false;
                this.active = false;
                DownloadApkLog log2 = this.downloadLog;
                if (log2 != null) {
                    log2.setStatus(1);
                    if (resultData != null) {
                        log2.setErrorCode(resultData.getInt("error_code"));
                        log2.setErrorDescription(resultData.getString("error_message"));
                    }
                    endDownloadLog();
                    break;
                }
                break;
        }
    }

    /**
     * Logs the current state, then does nothing if no versionInfo is set. Otherwise it reuses a
     * verified file or sends a start request carrying URL, key, path, MD5 and this receiver.
     */
    public final void startDownload() {
        Log.d("UpdatePresenter", "downloadNewVersion:" + this.view + " " + this.versionInfo + " " + this.downloading);
        ApkInfo it = this.versionInfo;
        if (it != null) {
            Context $this$run = this.context;
            File desFile = AppLauncher.prepareApkFile(it, $this$run);
            // An existing file whose MD5 matches is installed directly: no service request and no
            // download log.
            if (desFile.exists() && HashUtils.checkMD5(it.md5, desFile)) {
                installApk(desFile, false);
                return;
            }
            Intent intent = new Intent($this$run, DownloadService.class);
            String key = it.url + desFile.getAbsolutePath();
            intent.setAction("action_start_download");
            intent.putExtra("file_url", it.url);
            intent.putExtra("download_key", key);
            intent.putExtra("file_path", desFile.getAbsolutePath());
            intent.putExtra("md5", it.md5);
            // Passed as a Parcelable ResultReceiver, so service results arrive in onReceiveResult.
            intent.putExtra("listener", this);
            $this$run.startService(intent);
            // Repeated calls, such as each resume, resend the request but keep the running log.
            if (!this.downloading) {
                ActionLogV2 actionLog = (ActionLogV2) this.actionLogLazy.getValue();
                this.downloadLog = new DownloadApkLog(actionLog);
                this.downloading = true;
            }
            ProgressDialogSetting progressDialog = this.progressInfo;
            // Cancelable defaults to true when no progressInfo is set.
            boolean cancelable = progressDialog == null || progressDialog.cancelable;
            if (!this.hidden) {
                DownloadListener downloadListener = this.view;
                if (downloadListener != null) {
                    downloadListener.showProgress(cancelable);
                }
                DownloadApkLog log = this.downloadLog;
                if (log != null) {
                    // Overwritten on every visible startDownload, so it records the latest time
                    // progress was shown.
                    log.setStartProgressTimestamp(System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Stamps the end time, plus an end progress time only if progress was shown and the view is
     * still visible. Then it sends the log and clears it so the next download starts a fresh one.
     */
    public final void endDownloadLog() {
        DownloadApkLog log = this.downloadLog;
        if (log != null) {
            log.setEndTime(System.currentTimeMillis());
            if (this.view != null && !this.hidden && log.getStartProgressTimestamp() != null) {
                log.setEndProgressTimestamp(System.currentTimeMillis());
            }
            log.sendLog();
        }
        this.downloadLog = null;
    }
}
