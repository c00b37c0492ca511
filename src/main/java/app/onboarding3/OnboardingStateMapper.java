/*
 * Converts onboarding steps to and from integer codes. For codes 1 to 7, toCode(fromCode(c))
 * returns c, and fromCode(toCode(s)) returns s for every step.
 */
package app.onboarding3;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class OnboardingStateMapper {

    public static final OnboardingStateMapper INSTANCE = new OnboardingStateMapper();

    // Unknown codes (including 5) map to the final step.
    public static final OnboardingState fromCode(int code) {
        return code != 1
                ? code != 2
                ? code != 3
                ? code != 4
                ? code != 6 ? code != 7 ? OnboardingState.FINISH : OnboardingState.REQUIRE_INSTALL_APP : OnboardingState.REQUIRE_DRAW_OTHER_APP_PERMISSION
                : OnboardingState.REQUIRE_NOTIFICATION : OnboardingState.REQUIRE_PERMISSION : OnboardingState.LOGIN_ZALO : OnboardingState.START;
    }

    /**
     * Switches on ordinal(), so the cases follow the declaration order START, REQUIRE_PERMISSION,
     * REQUIRE_NOTIFICATION, REQUIRE_DRAW_OTHER_APP_PERMISSION, REQUIRE_INSTALL_APP, LOGIN_ZALO,
     * FINISH, and reordering the enum changes the codes. Codes differ from ordinals: for example,
     * LOGIN_ZALO has ordinal 5 but code 2.
     */
    public static final int toCode(OnboardingState onboardingState) {
        Intrinsics.checkNotNullParameter(onboardingState, "<this>");
        switch (onboardingState.ordinal()) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 6;
            case 4:
                return 7;
            case 5:
                return 2;
            case 6:
                return 5;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
