/*
 * Answers onboarding notification-access questions from three sources: the config use case for
 * whether the permission is required, the setting use case for the stored Phase, and
 * NotificationUtils for whether this app's notification listener is enabled.
 */
package app.auto;

import ai.zalo.kiki.auto.utils.NotificationUtils;
import ai.zalo.kiki.core.app.config.logic.ConfigUseCase;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;

import android.content.ContentResolver;
import android.content.Context;

import app.ui.model.Phase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class OnboardingStatusImpl implements OnboardingStatus {
   public final Context context;
   public final SettingUseCase settingUseCase;
   public final ConfigUseCase configUseCase;

   public OnboardingStatusImpl(ConfigUseCase configUseCase, SettingUseCase setting, Context context) {
      super();
      this.context = context;
      this.settingUseCase = setting;
      this.configUseCase = configUseCase;
   }

   /**
    * False only when the listener is disabled and the stored phase is a Phase.Group; e.g. with the
    * listener on it gives true whatever the phase.
    */
   public Boolean shouldShowNotificationAccessPrompt() {
      return !(!this.isNotificationListenerEnabled() && this.getNotificationAccessState() instanceof Phase.Group);
   }

   public Boolean isNotificationPermissionRequired() {
      return configUseCase.getBoolSync("notification_permission_required", true, true);
   }

   public boolean isNotificationListenerEnabled() {
      String packageName = this.context.getPackageName();
      ContentResolver contentResolver = this.context.getContentResolver();
      return NotificationUtils.isNotificationListenerEnabled(packageName, contentResolver);
   }

   /**
    * By De Morgan this equals shouldShowNotificationAccessPrompt: !(!A && B) is A || !B, returned
    * here as a primitive.
    */
   public boolean needsNotificationAccessPrompt() {
      return this.isNotificationListenerEnabled() || !(this.getNotificationAccessState() instanceof Phase.Group);
   }

   public Phase getNotificationAccessState() {
      return settingUseCase.getOnboardingNotificationAccessState();
   }

   /**
    * Delegates to the setting use case with the caller's continuation, so any suspension happens
    * there.
    */
   public Object setNotificationAccessState(Phase phase, Continuation<? super Unit> continuation) {
      Object outcome = settingUseCase.setOnboardingNotificationAccessState(phase, continuation);
      // The suspend marker is passed through unchanged. Otherwise the setter completed at once and
      // Unit.a is returned.
      return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : Unit.INSTANCE;
   }
}
