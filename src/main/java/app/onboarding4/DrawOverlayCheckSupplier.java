/*
 * A single shared zero-argument function that always returns true. OnboardingPresenterImpl uses it
 * as the draw-over-other-apps state's entry in its skip map.
 */
package app.onboarding4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DrawOverlayCheckSupplier extends Lambda<Boolean> implements Function0<Boolean> {
    public static final DrawOverlayCheckSupplier INSTANCE = new DrawOverlayCheckSupplier();

    public DrawOverlayCheckSupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Boolean invoke() {
        return true;
    }
}
