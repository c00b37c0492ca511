/*
 * Holds a process-wide active flag in a static field, read and written through static accessors
 * without any instance.
 */
package ai.zalo.kiki.auto.service;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ServiceState {
    public static final ServiceState instance = null;
    private static boolean active;
    private static final List<String> items = CollectionsKt.mutableListOf("First");

    public static final boolean isActive() {
        return ServiceState.active;
    }

    public static final void setActive(boolean value) {
        ServiceState.active = value;
    }
}
