/*
 * Turns a boolean into a floating-button command. On true it checks the location permission
 * against the application context and sends an enable command only when the permission is granted.
 * On false it sends a disable command only when the key-value flag
 * FLOATING_BUTTON_IS_SHOWN_BY_APP_WATCHER is set, and it clears the flag first. Each invoke goes
 * through create, which copies the service and the lazy context into a new instance and stores the
 * boolean in enabled.
 */
package app.tormeza;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.auto.utils.UiUtils;
import ai.zalo.kiki.core.data.db.KeyValueDBService;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.onboarding3.ActionResult;

import java.util.HashSet;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.core.content.ContextCompat;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import timber.log.Timber;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.shortcut.FABAppWatcher$startObserver$5", f = "FABAppWatcher.kt", l = {}, m = "invokeSuspend")
public final class FabLocationPermissionAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Lazy<Context> context;
    public boolean enabled;
    public final FloatingButtonService service;

    public FabLocationPermissionAction(FloatingButtonService service, Lazy<? extends Context> lazyFactory, Continuation<? super FabLocationPermissionAction> continuation) {
        super(2, (Continuation) continuation);
        this.service = service;
        // The lazy context is resolved only when a command is actually sent.
        this.context = (Lazy<Context>) lazyFactory;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        FabLocationPermissionAction fabLocationPermissionAction = new FabLocationPermissionAction(this.service, this.context, (Continuation) continuation);
        // The argument must be a Boolean; it is unboxed here, so a null value throws.
        fabLocationPermissionAction.enabled = ((Boolean) obj).booleanValue();
        return (Continuation) fabLocationPermissionAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FabLocationPermissionAction) (Object) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Timber.tag applies only to the next log call, so each log is preceded by its own tag.
        if (this.enabled) {
            Timber.tag("FloatingButton");
            Timber.d("\n-----------------------------\n");

            HashSet<String> foregroundPackageNames = FloatingButtonService.MAP_PACKAGES;
            // Background location is a separate permission from API 30 on
            String permission = Build.VERSION.SDK_INT >= 30 ? "android.permission.ACCESS_BACKGROUND_LOCATION" : "android.permission.ACCESS_FINE_LOCATION";

            // The check uses the application context from App, not the lazy context.
            boolean isLocationPermision = ContextCompat.checkSelfPermission(App.instanceOf().getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
            if (isLocationPermision) {
                Timber.tag("FloatingButton");
                Timber.d("sendFloatingButtonCommand enable");
                UiUtils.sendCommandToChatHead(this.context.getValue(), new ActionResult.BaseActionResult.FullActionResult(7, true, 4));
            } else {
                Timber.tag("FloatingButton");
                Timber.d("sendFloatingButtonCommand enable ignore");
            }
        } else if (!this.enabled) {
            // A missing key reads as false, so nothing is sent unless the flag was saved as true.
            // The flag is cleared before the command goes out.
            if (((KeyValueDBService) this.service.keyValueDb.getValue()).getBoolOfKey("FLOATING_BUTTON_IS_SHOWN_BY_APP_WATCHER", false)) {
                ((KeyValueDBService) this.service.keyValueDb.getValue()).saveBoolValue("FLOATING_BUTTON_IS_SHOWN_BY_APP_WATCHER", false);
                Timber.tag("FloatingButton");
                Timber.d("sendFloatingButtonCommand disable");
                UiUtils.sendCommandToChatHead(this.context.getValue(), new ActionResult.BaseActionResult.SimpleActionResult(7, true));
            } else {
                Timber.tag("FloatingButton");
                Timber.d("sendFloatingButtonCommand disable ignore");
            }
        }
        return Unit.INSTANCE;
    }
}
