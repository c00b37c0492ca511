/*
 * Builds a new ActionLogV2 each time this Koin factory lambda runs, resolving its log use case,
 * key-value store, Context and IDProviderService from the scope and filling app, device, user and
 * network fields. Values such as network type, IP, online state and the CarMainActivity session
 * fields are read at build time, so each instance is a snapshot of that moment. The device id is
 * kept in the first_time preferences after the first build and is also handed to
 * KikiNetworkRequestInterceptor.setDeviceId.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.authen.service.IDProviderService;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.base.logic.KikiLogUseCase;
import ai.zalo.kiki.core.data.db.KeyValueDBService;
import ai.zalo.kiki.core.data.network.NetworkTools;
import ai.zalo.kiki.core.data.network.interceptor.KikiNetworkRequestInterceptor;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import app.effect.OfflineCommands;

public final class ActionLogV2Factory extends Lambda implements Function2 {
    public static final ActionLogV2Factory INSTANCE = new ActionLogV2Factory();

    public ActionLogV2Factory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder it = (ParametersHolder) paramsObj;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both dependencies are unqualified lookups; if either has no definition in the scope,
        // Koin throws and no log object is built.
        ActionLogV2 actionLog = new ActionLogV2((KikiLogUseCase) scope.get(Reflection.getOrCreateKotlinClass(KikiLogUseCase.class), null, null), (KeyValueDBService) scope.get(Reflection.getOrCreateKotlinClass(KeyValueDBService.class), null, null));
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        String string = context.getString(R.string.device_type);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.device_type)");
        // An empty device_type resource marks a store build and anything else a preload build: ""
        // gives "store", while any non-empty text gives "preload".
        actionLog.setPreload_type(string.length() == 0 ? "store" : "preload");
        IDProviderService idProviderService = (IDProviderService) scope.get(Reflection.getOrCreateKotlinClass(IDProviderService.class), null, null);
        actionLog.setOs_version(Build.VERSION.SDK_INT);
        actionLog.setPlatform("ANDROID_DVD");
        actionLog.setApp_type((String) scope.getProperty("kiki_app_type"));
        actionLog.setDevice(KikiNetworkRequestInterceptor.Companion.getDeviceType());
        // kiki_app_version must be a decimal integer string; any other text makes parseInt throw
        // NumberFormatException and aborts the whole build.
        actionLog.setSdk_version(Integer.parseInt((String) scope.getProperty("kiki_app_version")));
        actionLog.setSdk_version_name("24.06.04.02-Corvamo");
        String str = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(str, "MANUFACTURER");
        actionLog.setManufacturer(str);
        actionLog.setSd_card_id(idProviderService.getSdCardId());
        // Starts as "0" so that if getUserId throws, the exception is dropped and the log still
        // carries a user id.
        String userId = "0";
        try {
            userId = idProviderService.getUserId();
        } catch (Exception e) {
        }
        actionLog.setUser_id(userId);
        SharedPreferences firstTime = context.getSharedPreferences("first_time", 0);
        String uID = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // Only the first build stores ANDROID_ID under uuid_key; later builds reuse the stored
        // value, so the device id stays the same for as long as the app data is kept.
        if (!firstTime.contains("uuid_key")) {
            SharedPreferences.Editor editor = firstTime.edit();
            editor.putString("uuid_key", uID);
            editor.apply();
        }
        // The fallback covers the case where no string is stored, so the setters below never
        // receive null.
        String string2 = firstTime.getString("uuid_key", "default_uuid");
        if (string2 == null) {
            string2 = "default_uuid";
        }
        OfflineCommands.lastCommand = string2;
        KikiNetworkRequestInterceptor.Companion.setDeviceId(string2);
        actionLog.setDevice_id(string2);
        String str2 = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(str2, "MODEL");
        actionLog.setModel(str2);
        actionLog.setEnvironment("live");
        // The network type, IP and online flag are read now, so a later network change is not
        // reflected in this instance.
        actionLog.setNetwork_type(NetworkTools.INSTANCE.getNetworkName(context));
        actionLog.setIp(NetworkTools.INSTANCE.getCurrentIp());
        actionLog.setSession_id(CarMainActivity.sessionId);
        actionLog.setSession_source(CarMainActivity.activateSource);
        actionLog.setNetwork_online(NetworkTools.INSTANCE.isNetworkOnline(context));
        return actionLog;
    }
}
