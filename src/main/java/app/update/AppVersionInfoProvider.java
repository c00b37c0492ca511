/*
 * Builds an AppVersionInfo from the JSON text that readVersionInfo returns for the context. It
 * fails when the device SDK is below minSdk or the caller's version code is below minVersion. The
 * title and content are required; buttons and dialogId are optional. Every exception is caught and
 * returned as a KErrorResult, so the method never throws. Despite its continuation parameter, it
 * returns the result directly without suspending.
 */
package app.update;

import ai.zalo.kiki.auto.utils.ContextUtilsKt;
import ai.zalo.kiki.core.app.updater.service.VersionInfoService;
import ai.zalo.kiki.core.data.type.KErrorResult;
import ai.zalo.kiki.core.data.type.KErrorResultKt;
import ai.zalo.kiki.core.data.type.KResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;

import android.content.Context;
import android.os.Build;

import app.update4.AppVersionInfo;
import app.update4.VersionInfo;

import kotlin.coroutines.Continuation;
import json.JsonObject;

public final class AppVersionInfoProvider implements VersionInfoService {
    public final Context context;

    public AppVersionInfoProvider(Context context) {
        this.context = context;
    }

    @Override // ai.zalo.kiki.core.app.updater.service.VersionInfoService
    public final Object getAppVersionInfo(int currentVersionCode, Continuation<? super KResult<AppVersionInfo>> $completion) {
        Object it;
        try {
            // The JsonObject constructor and the required getters throw on malformed text or
            // missing keys; the catch below turns that into an error result.
            JsonObject root = new JsonObject(ContextUtilsKt.readVersionInfo(this.context));
            int minSdk = root.getInt("minSdk");
            // For example, minSdk 26 on an SDK 24 device gives an error; an equal SDK passes.
            if (minSdk > Build.VERSION.SDK_INT) {
                Throwable th = new Throwable("Not support for sdk " + Build.VERSION.SDK_INT);
                it = new KErrorResult(th, KErrorResultKt.DEFAULT_ERROR_MSG);
            } else {
                int minVersion = root.getInt("minVersion");
                // For example, minVersion 120 with currentVersionCode 118 fails; 120 or more
                // passes.
                if (minVersion > currentVersionCode) {
                    Throwable th2 = new Throwable("Not found version info for version " + currentVersionCode);
                    it = new KErrorResult(th2, KErrorResultKt.DEFAULT_ERROR_MSG);
                } else {
                    JsonObject versionInfoJson = root.getJSONObject("versionInfo");
                    String title = versionInfoJson.getString("title");
                    String content = versionInfoJson.getString("content");
                    // Missing button labels become empty strings and a missing dialogId becomes 0.
                    String primaryButton = versionInfoJson.optString("primaryButton", "");
                    String secondaryButton = versionInfoJson.optString("secondaryButton", "");
                    VersionInfo versionInfo = new VersionInfo(versionInfoJson.optInt("dialogId", 0), title, content, primaryButton, secondaryButton);
                    // The result carries minVersion, not the caller's current version.
                    AppVersionInfo it2 = new AppVersionInfo(minVersion, versionInfo);
                    it = new KSuccessResult<>(it2);
                }
            }
        } catch (Throwable th3) {
            it = new KErrorResult(th3, KErrorResultKt.DEFAULT_ERROR_MSG);
        }
        return it;
    }
}
