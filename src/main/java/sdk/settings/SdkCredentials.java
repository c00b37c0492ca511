/*
 * Holds an sdk id and private key, for kind 0, or the given container plus an empty concurrent
 * map, for kind 1. toString formats only kind 0.
 */
package sdk.settings;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class SdkCredentials {
    // 0 for credentials, 1 for the instance registry state.
    public final int kind;
    public Object sdkId;
    public Serializable privateKey;

    public SdkCredentials() {
        this.kind = 0;
    }

    public final String toString() {
        switch (this.kind) {
            case 0:
                // Both fields are cast to String, so kind 0 needs them to be strings or null.
                return String.format(Locale.getDefault(), "sdkid: %s, privateKey: %s", (String) this.sdkId, (String) this.privateKey);
            default:
                return super.toString();
        }
    }

    public SdkCredentials(di.SplitScreenCallback koin) {
        this.kind = 1;
        // A null container throws here, before any field is assigned.
        Intrinsics.checkNotNullParameter(koin, "_koin");
        this.sdkId = koin;
        this.privateKey = new ConcurrentHashMap<>();
    }
}
