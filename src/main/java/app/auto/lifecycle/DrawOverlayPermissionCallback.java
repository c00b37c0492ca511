/*
 * Handles the result of the draw-over-other-apps permission screen. When the onboarding_show
 * preference is true, it activates the assistant and starts the floating-button speed-limit job.
 * It then logs whether the permission is now granted. The analytics step does not depend on the
 * onboarding branch.
 */
package app.auto.lifecycle;

import org.koin.core.context.GlobalContext;

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.auto.utils.AnalyticsLogger;

import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.collections.MapsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.Pair;
import preference.SpHelperKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import kotlinx.coroutines.CoroutineStart;

public final class DrawOverlayPermissionCallback implements ActivityResultCallback<ActivityResult> {

    /**
     * Both fields are typed Object and are cast on each result, to CarMainActivity and
     * PermissionController. Building the callback with other types makes onActivityResult throw
     * ClassCastException.
     */
    public final Object activity;
    public final Object owner;

    public DrawOverlayPermissionCallback(Object obj, Object obj2) {
        this.activity = obj;
        this.owner = obj2;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult obj) {
        CarMainActivity carMainActivity = (CarMainActivity) this.activity;
        PermissionController permissionController = (PermissionController) this.owner;
        ActivityResult result = (ActivityResult) obj;
        ArrayList arrayList = PermissionController.PERMISSIONS;
        Intrinsics.checkNotNullParameter(carMainActivity, "$activity");
        Intrinsics.checkNotNullParameter(permissionController, "this$0");
        // The branch runs only when onboarding_show is stored as true. A missing preference
        // defaults to false, which skips the assistant activation and the job.
        if (SpHelperKt.getSpHelper(carMainActivity).getBoolean("onboarding_show", false)) {
            carMainActivity.activateAssistant("draw_permission");
            // The controller is resolved from Koin. If the permission controller is a
            // KoinScopeComponent, its own scope is used; otherwise the root scope of the global
            // Koin context is used.
            FloatingButtonBehaviourController speedLimitManager = (FloatingButtonBehaviourController) ((Object) permissionController instanceof KoinScopeComponent ? ((KoinScopeComponent) ((Object) permissionController)).getScope() : GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(FloatingButtonBehaviourController.class), null, null);
            speedLimitManager.getClass();
            // The resolved controller is itself the coroutine scope for launch, and the
            // speed-limit block runs on the Default dispatcher. The job therefore lives as long as
            // that controller's scope.
            BuildersKt.launch(speedLimitManager, Dispatchers.getDefault(), CoroutineStart.DEFAULT, FloatingButtonJobsKt.speedLimitChangeBlock(speedLimitManager));
        }
        // Settings.canDrawOverlays exists only from API 23, so older devices log no result event.
        if (Build.VERSION.SDK_INT >= 23) {
            AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
            boolean canDrawOverlays = Settings.canDrawOverlays(carMainActivity);
            analyticsLogger.getClass();
            Pair[] pairs = new Pair[2];
            // For example, a granted permission logs car_permission_result with {action: granted,
            // permission: draw_other_app}, and a denied one logs action: deny.
            String str = canDrawOverlays ? "granted" : "deny";
            pairs[0] = new Pair("action", str);
            pairs[1] = new Pair("permission", "draw_other_app");
            AnalyticsLogger.logEventMap("car_permission_result", MapsKt.mapOf(pairs));
        }
    }

}
