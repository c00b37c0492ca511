/*
 * A single shared function that always returns true. OnboardingPresenterImpl uses it as the
 * permission state's entry in the map handed out by getHideMap.
 */
package app.onboarding4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PermissionDefaultSupplier extends Lambda<Boolean> implements Function0<Boolean> {
    public static final PermissionDefaultSupplier INSTANCE = new PermissionDefaultSupplier();

    public PermissionDefaultSupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        return true;
    }
}
