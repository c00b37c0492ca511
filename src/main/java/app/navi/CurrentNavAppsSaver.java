/*
 * A coroutine body that collects navigation-app values from every reader in the manager's
 * `navAppSources` map. Each reader is called with each key of its group, and every non-empty
 * result becomes a JSON object. All the objects from all groups are appended to one array. The
 * array text is saved to the key-value store, and when no reader finds a value, the key
 * "extra:system_settings_nav_app" is deleted instead.
 */
package app.navi;

import ai.zalo.kiki.core.data.db.KeyValueDBService;
import ai.zalo.kiki.core.data.db.KeyValueDBServiceKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import json.JsonArray;
import json.JsonObject;

@DebugMetadata(c = "ai.zalo.kiki.auto.utils.settings.NavigationAppCheckUtils$requestGetCurrentNavApps$1", f = "NavigationAppCheckUtils.kt", l = {}, m = "invokeSuspend")
public final class CurrentNavAppsSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    // Supplies both the reader map and the key-value store used for the result.
    public final NavigationAppManager manager;

    // Stores every non-empty value found under the known keys as JSON, or clears the stored value if none is found
    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure rather than running the body.
        ResultKt.throwOnFailure(obj);
        NavigationAppManager manager = this.manager;
        Unit unit = null;
        String jsonText = null;
        JsonArray jsonArray = null;
        // Kotlin `mapOf` keeps insertion order, so objects appear grouped as settings keys,
        // persist property, GPS key and file path.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) manager.navAppSources.getValue()).entrySet()) {
            Object reader = entry.getValue();
            String[] keys = (String[]) entry.getKey();
            ArrayList list = new ArrayList();
            for (String key : keys) {
                Object value = ((Function1) reader).invoke(key);
                String text = (String) value;
                // Null and empty results are both discarded; for example, a setting set to "" adds
                // nothing.
                if (!(text != null && text.length() != 0)) {
                    value = null;
                }
                String packageName = (String) value;
                JsonObject json = null;
                if (packageName != null) {
                    // Each object pairs the looked-up key with "settingKey" and the found value
                    // with "packageNameValue".
                    json = new JsonObject();
                    json.put(key, "settingKey");
                    json.put(packageName, "packageNameValue");
                }
                if (json != null) {
                    list.add(json);
                }
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                JsonObject item = (JsonObject) it.next();
                // The array is created only when the first value arrives, so it stays null when
                // nothing was found, and that null drives the deletion below.
                if (jsonArray == null) {
                    jsonArray = new JsonArray();
                }
                jsonArray.put(item);
            }
        }
        if (jsonArray != null) {
            jsonText = jsonArray.toString();
        }
        KeyValueDBService keyValueDB = manager.keyValueDB;
        if (jsonText != null) {
            KeyValueDBServiceKt.saveCurrentSettingNavApps(keyValueDB, jsonText);
            unit = Unit.INSTANCE;
        }
        // `unit` stays null only when no JSON text was produced, so exactly one of save or delete
        // runs.
        if (unit == null) {
            keyValueDB.deleteKey("extra:system_settings_nav_app");
        }
        return Unit.INSTANCE;
    }

    // Arity 2 matches the (scope, continuation) call made through `invoke`.
    public CurrentNavAppsSaver(NavigationAppManager navigationAppManager, Continuation<? super CurrentNavAppsSaver> continuation) {
        super(2, (Continuation) continuation);
        manager = navigationAppManager;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Builds a fresh instance bound to the same manager; the incoming value is ignored.
        return (Continuation<Unit>) (Continuation) new CurrentNavAppsSaver(manager, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The body has no suspension points, so this runs the whole save to completion on the
        // calling thread and returns `Unit`.
        return ((CurrentNavAppsSaver) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
