/*
 * Holds an activation decision: whether activation is needed, which ActivateType applies, and a
 * retry count. There is no equals override, so instances compare by identity.
 */
package auth;

import ai.zalo.kiki.core.app.authen.data.ActivateType;

import kotlin.jvm.internal.Intrinsics;

public final class ActivateInfo {
    public final ActivateType activateType;
    public final boolean needActivate;
    public final int retryCount;

    public ActivateInfo(boolean needActivate, ActivateType activateType, int retryCount) {
        Intrinsics.checkNotNullParameter(activateType, "activateType");
        this.needActivate = needActivate;
        this.activateType = activateType;
        this.retryCount = retryCount;
    }
}
