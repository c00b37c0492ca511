/*
 * A single shared function that always returns true. OnboardingPresenterImpl registers it as the
 * install-app state's entry in the map that getSkipMap returns.
 */
package app.onboarding4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstallCheckSupplier extends Lambda<Boolean> implements Function0<Boolean> {
    public static final InstallCheckSupplier INSTANCE = new InstallCheckSupplier();

    public InstallCheckSupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        return true;
    }
}
