/*
 * A function bound to one OnboardingPresenterImpl that returns that presenter's alreadyLogin()
 * result, boxed as a Boolean. It is the login state's skip-map entry, so its answer can change
 * between calls.
 */
package app.onboarding4;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.functions.Function0;

public final class LoginCheckSupplier extends FunctionReference implements Function0 {
    public LoginCheckSupplier(Object obj) {
        super(0, obj, OnboardingPresenterImpl.class, "alreadyLogin", "alreadyLogin()Z", 0);
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(((OnboardingPresenterImpl) this.receiver).alreadyLogin());
    }
}
