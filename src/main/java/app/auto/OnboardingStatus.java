/*
 * Declares the notification-access onboarding queries and the suspending setter for the stored
 * Phase; its two default methods build on the abstract ones.
 */
package app.auto;

import app.ui.model.Phase;

import config.NotificationAccess;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface OnboardingStatus {
    Boolean shouldShowNotificationAccessPrompt();

    Boolean isNotificationPermissionRequired();

    boolean isNotificationListenerEnabled();

    boolean needsNotificationAccessPrompt();

    Phase getNotificationAccessState();

    Object setNotificationAccessState(Phase phase, Continuation<? super Unit> continuation);

    /**
     * Combines the required flag and the stored phase through NotificationAccess.of.
     */
    default NotificationAccess notificationAccess() {
        return NotificationAccess.of(isNotificationPermissionRequired(), getNotificationAccessState());
    }

    default boolean isNotificationListenerGranted() {
        return isNotificationListenerEnabled();
    }
}
