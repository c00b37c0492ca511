/*
 * Serves several unrelated interfaces through one stateless class. It creates an instance from a
 * dependency container, forwards an analytics callback to a ChatFragment's permission-result
 * handling, and maps variance codes to names. Its activity-result callback only casts the result.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.chat.ChatFragment;
import app.components.DependencyContainer;
import app.components.InstanceFactory;
import app.plugin.ExtractorPlugin;

import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.ArrayList;

public final class PermissionResultCallback implements ActivityResultCallback, InstanceFactory, ExtractorPlugin.AnalyticsCallback {

    public PermissionResultCallback() {
    }

    /**
     * Both arguments are ignored; the instance holds no state.
     */
    public PermissionResultCallback(ChatFragment.Info info, int index) {
    }

    @Override // app.components.InstanceFactory
    public Object create(DependencyContainer container) {
        // Creation is delegated to RemoteConfigRegistrar.a with the container.
        return RemoteConfigRegistrar.a(container);
    }

    @Override // app.plugin.ExtractorPlugin.AnalyticsCallback
    public void invoke(Object obj) {
        ((ChatFragment) obj).handlePermissionResult();
    }

    /**
     * Maps 1 to "INVARIANT", 2 to "IN" and 3 to "OUT". Any other value, such as 0, returns the
     * text "null", not a null reference.
     */
    public static String typeName(int value) {
        return value != 1 ? value != 2 ? value != 3 ? "null" : "OUT" : "IN" : "INVARIANT";
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        // The cast throws if the result is not an ActivityResult. Apart from that, nothing acts on
        // the result.
        ActivityResult result = (ActivityResult) obj;
        ArrayList arrayList = PermissionController.PERMISSIONS;
    }
}
