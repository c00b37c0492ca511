/*
 * A single shared function that always returns false. OnboardingPresenterImpl uses it as the
 * finish state's entry in the map handed out by getHideMap.
 */
package app.onboarding4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishDefaultSupplier extends Lambda<Boolean> implements Function0<Boolean> {
    public static final FinishDefaultSupplier INSTANCE = new FinishDefaultSupplier();

    public FinishDefaultSupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        return false;
    }
}
