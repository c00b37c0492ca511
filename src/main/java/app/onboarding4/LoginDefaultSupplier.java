/*
 * A single shared function that always returns false. OnboardingPresenterImpl uses it as the login
 * state's entry in the map returned by getHideMap.
 */
package app.onboarding4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoginDefaultSupplier extends Lambda<Boolean> implements Function0<Boolean> {
    public static final LoginDefaultSupplier INSTANCE = new LoginDefaultSupplier();

    public LoginDefaultSupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        return false;
    }
}
