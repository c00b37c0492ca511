/*
 * Turns the current authentication state into a VadAuthInfo on demand: each invoke asks
 * AuthenticateUseCase for DeviceAuthenInfo and copies its deviceToken and userId, with nothing
 * cached between calls.
 */
package app.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.data.type.KResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;
import auth.DeviceAuthenInfo;
import vad.network.impl.VadAuthInfo;

public final class AuthInfoSupplier extends Lambda implements Function0 {
    public final AuthenticateUseCase authenticateUseCase;

    public AuthInfoSupplier(AuthenticateUseCase authenticateUseCase) {
        super(0);
        this.authenticateUseCase = authenticateUseCase;
    }

    @Override
    public final Object invoke() {
        VadAuthInfo vadAuthInfo;
        KResult<DeviceAuthenInfo> result = this.authenticateUseCase.getAuthenInfo();
        // Any result that is not a KSuccessResult gives null instead of an exception, so the
        // receiver has to handle a missing auth state.
        if (!(result instanceof KSuccessResult)) {
            vadAuthInfo = null;
        } else {
            vadAuthInfo = new VadAuthInfo(((DeviceAuthenInfo) ((KSuccessResult) result).getData()).deviceToken, ((DeviceAuthenInfo) ((KSuccessResult) result).getData()).userId);
        }
        return vadAuthInfo;
    }
}
