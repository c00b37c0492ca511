/*
 * A single shared function that always returns false. OnboardingPresenterImpl uses it as the start
 * state's entry in the map handed out by getHideMap.
 */
package app.onboarding4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartDefaultSupplier extends Lambda<Boolean> implements Function0<Boolean> {
    public static final StartDefaultSupplier INSTANCE = new StartDefaultSupplier();

    public StartDefaultSupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        return false;
    }
}
