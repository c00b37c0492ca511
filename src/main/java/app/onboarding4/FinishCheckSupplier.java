/*
 * A single shared function that always returns false. OnboardingPresenterImpl registers it as the
 * finish state's entry in the map that getSkipMap returns.
 */
package app.onboarding4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishCheckSupplier extends Lambda<Boolean> implements Function0<Boolean> {
    public static final FinishCheckSupplier INSTANCE = new FinishCheckSupplier();

    public FinishCheckSupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        return false;
    }
}
