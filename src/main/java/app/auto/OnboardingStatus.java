package app.auto;

import app.ui.model.Phase;

import nj.o_2;
import sj.d_2;

/**
 * Reads and stores the onboarding Phase for notification access and reports whether the listener
 * is enabled.
 */
public interface OnboardingStatus {
    Boolean shouldShowNotificationAccessPrompt();

    Boolean isNotificationPermissionRequired();

    boolean isNotificationListenerEnabled();

    boolean needsNotificationAccessPrompt();

    Phase getNotificationAccessState();

    Object setNotificationAccessState(Phase phase, d_2<? super o_2> continuation);
}
