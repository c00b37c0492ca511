package app.update;

import ai.zalo.kiki.auto.utils.ContextUtilsKt;
import ai.zalo.kiki.core.app.updater.service.VersionInfoService;
import ai.zalo.kiki.core.data.type.KErrorResult;
import ai.zalo.kiki.core.data.type.KResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;

import android.content.Context;
import android.os.Build;

import app.update4.AppVersionInfo;
import app.update4.VersionInfo;

import kotlin.coroutines.Continuation;

public final class AppVersionInfoProvider implements VersionInfoService {
    public final Context context;

    public AppVersionInfoProvider(Context context) {
        this.context = context;
    }

    @Override // ai.zalo.kiki.core.app.updater.service.VersionInfoService
    public final Object getAppVersionInfo(int currentVersionCode, Continuation<? super KResult<AppVersionInfo>> $completion) {
        Object it;
        try {
            vn.c_2 root = new vn.c_2(ContextUtilsKt.readVersionInfo(this.context));
            int minSdk = root.f("minSdk");
            if (minSdk > Build.VERSION.SDK_INT) {
                Throwable th = new Throwable("Not support for sdk " + Build.VERSION.SDK_INT);
                it = new KErrorResult(th, 0, 2, null);
            } else {
                int minVersion = root.f("minVersion");
                if (minVersion > currentVersionCode) {
                    Throwable th2 = new Throwable("Not found version info for version " + currentVersionCode);
                    it = new KErrorResult(th2, 0, 2, null);
                } else {
                    vn.c_2 versionInfoJson = root.h("versionInfo");
                    String title = versionInfoJson.j("title");
                    String content = versionInfoJson.j("content");
                    String primaryButton = versionInfoJson.u("primaryButton");
                    String secondaryButton = versionInfoJson.u("secondaryButton");
                    VersionInfo versionInfo = new VersionInfo(versionInfoJson.o(0, "dialogId"), title, content, primaryButton, secondaryButton);
                    AppVersionInfo it2 = new AppVersionInfo(minVersion, versionInfo);
                    it = new KSuccessResult<>(it2);
                }
            }
        } catch (Throwable th3) {
            it = new KErrorResult(th3, 0, 2, null);
        }
        return it;
    }
}
