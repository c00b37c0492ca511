/*
 * Serves two separate jobs depending on the constructor. shouldPreload returns true when either
 * stored string is non-blank. Otherwise it matches the device brand, model and device info against
 * JSON arrays read from app metadata, and on a match records "preload_apk". Built from the
 * container, the object instead collects eager single instances in a HashSet held in context, and
 * runEagerInstances creates each of them against the root scope and then empties the set.
 */
package sdk.settings;

import android.content.Context;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import sdk.core.MetadataReader;

import di.scope.SingleInstance;

import di.scope.b_2;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

// The fields hold either the preload settings or the eager instance registry, depending on the constructor used.
public final class SdkSetup {
    public final Object context;
    public Object value;
    public Serializable instanceCache;

    /**
     * Leaves value and instanceCache null, so shouldPreload goes straight to the metadata check.
     */
    public SdkSetup(Context context) {
        this.context = context;
    }

    /**
     * True when deviceValue contains any array element as a substring. For "samsung" and
     * ["sam","lg"], the first element matches. A JSON null element becomes "", which every string
     * contains. Unparseable JSON yields false.
     */
    public static boolean matchesPreload(String deviceValue, String presetJson) {
        try {
            json.JsonArray jsonArray = new json.JsonArray(presetJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                Object element = jsonArray.opt(i);
                if (deviceValue.contains(json.JsonObject.NULL.equals(element) ? "" : element.toString())) {
                    return true;
                }
            }
        } catch (json.JsonException ex) {
        }
        return false;
    }

    /**
     * Needs the container constructor: context must be the HashSet and value the container, or the
     * casts fail.
     */
    public final void runEagerInstances() {
        HashSet<SingleInstance<?>> hashSet = (HashSet)this.context;
        if (!hashSet.isEmpty()) {
            if (((di.SplitScreenCallback) this.value).logger.isAt(di.log.LogLevel.DEBUG))
              ((di.SplitScreenCallback) this.value).logger.debug("Creating eager instances ...");
            di.SplitScreenCallback koin = (di.SplitScreenCallback) this.value;
            // Every eager instance is created with one context built on the container's root
            // scope.
            b_2 instanceContext = new b_2(koin, koin.scopeRegistry.rootScope, null);
            Iterator<SingleInstance<?>> it = hashSet.iterator();
            while (it.hasNext()) {
                SingleInstance<?> singleInstance = it.next();
                singleInstance.instance(instanceContext);
            }
        }
        // The set is cleared even when it was already empty, so a second call creates nothing
        // more.
        hashSet.clear();
    }

    /**
     * Needs the three-argument or Context constructor, since it casts context to Context and both
     * strings to String.
     */
    public final boolean shouldPreload() {
        String str = (String) this.value;
        boolean present = false;
        if (str != null && str.trim().length() > 0) {
            present = true;
        } else {
            String str2 = (String) this.instanceCache;
            if (str2 != null && str2.trim().length() > 0) {
                present = true;
            }
        }
        if (!present) {
            boolean preloadMatch = false;
            try {
                String preloadFile = MetadataReader.readMetaData((Context) this.context, "com.zing.zalo.sdk.settings.preload.brand_preload");
                String preloadFile2 = MetadataReader.readMetaData((Context) this.context, "com.zing.zalo.sdk.settings.preload.model_preload");
                String preloadFile3 = MetadataReader.readMetaData((Context) this.context, "com.zing.zalo.sdk.settings.preload.preload_default");
                String device = sdk.core.SdkContext.getInstance((Context) this.context).deviceInfo;
                String LowerDevice = device.toLowerCase();
                boolean bHasBrand = matchesPreload(Build.BRAND.toLowerCase(), preloadFile);
                boolean bHasDevice = matchesPreload(Build.MODEL.toLowerCase(), preloadFile2);
                boolean bHasEmpty = matchesPreload(LowerDevice, preloadFile3);
                // The brand must match, and so must either the model or the device info. For
                // example, a listed brand with an unlisted model still passes if the device info
                // contains a default entry.
                if (bHasBrand && (bHasDevice || bHasEmpty)) preloadMatch = true;
                if (preloadMatch) {
                    // Storing a non-blank value makes later calls return true through the first
                    // check, without reading metadata again.
                    this.value = "preload_apk";
                }
            } catch (Exception ignored) {
            }
            return preloadMatch;
        }
        return true;
    }

    public SdkSetup(Context context, String value, String instanceCache) {
        this.context = context;
        this.value = value;
        this.instanceCache = instanceCache;
    }

    /**
     * Here context becomes an empty HashSet of eager instances and instanceCache an empty
     * ConcurrentHashMap.
     */
    public SdkSetup(di.SplitScreenCallback _koin) {
        Intrinsics.checkNotNullParameter(_koin, "_koin");
        this.value = _koin;
        this.instanceCache = new ConcurrentHashMap<>();
        this.context = new HashSet<>();
    }
}
