/*
 * Runs a deep-link skill. Execution passes the stored Intent to an activator, which must be
 * supplied later through setActivator, and reports the outcome as a Boolean.
 */
package app.plugin;

import ai.zalo.kiki.core.app.impl.skill_executors.ActivityDeepLinkActivator;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

public final class DeepLinkSkill extends PluginExecutor {
    public final Intent intent;
    public ActivityDeepLinkActivator activator;

    /**
     * The base constructor runs before these null checks. The intent is not checked and may be
     * null.
     */
    public DeepLinkSkill(String command, String notifyMsg, String fallbackMsg, String deviceType, Intent intent) {
        super(command, notifyMsg, fallbackMsg, deviceType);
        Intrinsics.checkNotNullParameter(command, "command");
        Intrinsics.checkNotNullParameter(notifyMsg, "notifyMsg");
        Intrinsics.checkNotNullParameter(fallbackMsg, "fallbackMsg");
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        this.intent = intent;
    }

    @Override
    public final Object realExecute(Continuation<? super Boolean> continuation) {
        try {
            // The field is read once into a local, so the null check and the call use the same
            // reference. With no activator set, the method still returns TRUE; only an exception
            // from checkDeepLink yields FALSE.
            ActivityDeepLinkActivator activator = this.activator;
            if (activator != null) {
                activator.checkDeepLink(intent);
            }
            return Boolean.TRUE;
        } catch (Exception unused) {
            return Boolean.FALSE;
        }
    }

    public final void setActivator(ActivityDeepLinkActivator activator) {
        this.activator = activator;
    }
}
