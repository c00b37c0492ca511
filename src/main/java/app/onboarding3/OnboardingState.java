package app.onboarding3;

/**
 * Steps of the onboarding flow.
 */
public enum OnboardingState {
    /**
     * Order matters: OnboardingStateMapper.toCode switches on ordinal, so reordering or inserting
     * constants changes the codes.
     */
    START,
    REQUIRE_PERMISSION,
    REQUIRE_NOTIFICATION,
    REQUIRE_DRAW_OTHER_APP_PERMISSION,
    REQUIRE_INSTALL_APP,
    LOGIN_ZALO,
    FINISH
}
