/*
 * A single shared function that always returns true. OnboardingPresenterImpl uses it as the
 * install-app state's entry in the map handed out by getHideMap.
 */
package app.onboarding4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstallDefaultSupplier extends Lambda<Boolean> implements Function0<Boolean> {
    public static final InstallDefaultSupplier INSTANCE = new InstallDefaultSupplier();

    public InstallDefaultSupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        return true;
    }
}
