/*
 * Onboarding presenter that gives OnboardingPresenter two maps, each mapping one of seven
 * onboarding states to a Boolean function. getSkipMap returns stepChecks and getHideMap returns
 * stepDefaults. Every entry in both maps is a constant except the login check, which asks this
 * presenter's alreadyLogin each time it is called. getVisibleStepIndex and getRemainingStepCount
 * return 0 for every input.
 */
package app.onboarding4;

import java.util.HashMap;

import ai.zalo.kiki.auto.ui.fragment.OnboardingFragment;
import app.onboarding3.OnboardingState;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class OnboardingPresenterImpl extends OnboardingPresenter {
    /**
     * Returned by getSkipMap. Start and finish give false, and notification, draw-over-other-apps,
     * install and permission give true. Only the login entry varies.
     */
    public final HashMap<OnboardingState, Function0<Boolean>> stepChecks;
    /**
     * Returned by getHideMap. Its values match stepChecks for every state except login, which is
     * always false here.
     */
    public final HashMap<OnboardingState, Function0<Boolean>> stepDefaults;

    public OnboardingPresenterImpl(OnboardingFragment onboardingFragment) {
        super(onboardingFragment);
        Intrinsics.checkNotNullParameter(onboardingFragment, "view");
        // The login entry is built per instance with this as its receiver, so each call reads the
        // current login status. Both maps keep the same function objects for the presenter's
        // lifetime.
        this.stepChecks = MapsKt.hashMapOf(new Pair<>(OnboardingState.START, StartCheckSupplier.INSTANCE), new Pair<>(OnboardingState.REQUIRE_NOTIFICATION, NotificationCheckSupplier.INSTANCE), new Pair<>(OnboardingState.REQUIRE_DRAW_OTHER_APP_PERMISSION, DrawOverlayCheckSupplier.INSTANCE), new Pair<>(OnboardingState.REQUIRE_INSTALL_APP, InstallCheckSupplier.INSTANCE), new Pair<>(OnboardingState.REQUIRE_PERMISSION, PermissionCheckSupplier.INSTANCE), new Pair<>(OnboardingState.LOGIN_ZALO, (Function0<Boolean>) new LoginCheckSupplier(this)), new Pair<>(OnboardingState.FINISH, FinishCheckSupplier.INSTANCE));
        this.stepDefaults = MapsKt.hashMapOf(new Pair<>(OnboardingState.START, StartDefaultSupplier.INSTANCE), new Pair<>(OnboardingState.REQUIRE_NOTIFICATION, NotificationDefaultSupplier.INSTANCE), new Pair<>(OnboardingState.REQUIRE_DRAW_OTHER_APP_PERMISSION, DrawOverlayDefaultSupplier.INSTANCE), new Pair<>(OnboardingState.REQUIRE_INSTALL_APP, InstallDefaultSupplier.INSTANCE), new Pair<>(OnboardingState.REQUIRE_PERMISSION, PermissionDefaultSupplier.INSTANCE), new Pair<>(OnboardingState.LOGIN_ZALO, LoginDefaultSupplier.INSTANCE), new Pair<>(OnboardingState.FINISH, FinishDefaultSupplier.INSTANCE));
    }

    @Override
    public final int getVisibleStepIndex(OnboardingState onboardingState) {
        Intrinsics.checkNotNullParameter(onboardingState, "onboardingState");
        return 0;
    }

    @Override
    public final int getRemainingStepCount() {
        return 0;
    }

    @Override
    public final HashMap<OnboardingState, Function0<Boolean>> getHideMap() {
        return this.stepDefaults;
    }

    @Override
    public final HashMap<OnboardingState, Function0<Boolean>> getSkipMap() {
        return this.stepChecks;
    }
}
