/*
 * Holds the observable state of the onboarding screen: one visibility flag per step, the title,
 * content and button texts, and the current step. showState changes steps by clearing every flag,
 * recording the step, then turning one flag on and filling the three texts from string resources.
 * The constructor builds all observable fields first and then shows START. Coroutines launched on
 * this scope run on the default background dispatcher.
 */
package app.onboarding3;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.auto.utils.NotificationUtils;
import ai.zalo.kiki.auto.utils.UiUtils;
import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.support_plus.logic.TorviVikUseCase;

import android.content.ContentResolver;
import android.content.Context;
import android.text.Html;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.Dispatchers;

/**
 * Observable state of the onboarding screen: which step is visible and its texts.
 */
public final class OnboardingViewModel implements CoroutineScope {

    public final TorviVikUseCase torviVikUseCase;
    public final ObservableField<CharSequence> titleText;
    public final ObservableField<CharSequence> contentText;
    public final ObservableField<CharSequence> buttonText;
    /**
     * Holds a drawable resource id; showState never changes it.
     */
    public final ObservableField<Integer> doneIcon;
    /**
     * Read once in the constructor from the system's notification-listener setting; nothing in
     * this class refreshes it afterwards.
     */
    public final ObservableBoolean notificationListenerEnabled;
    public final ObservableBoolean overlayVisible;
    public final ObservableBoolean loginVisible;
    public final ObservableBoolean doneVisible;
    public final ObservableBoolean installVisible;
    public final ObservableBoolean musicVisible;
    public final ObservableBoolean startVisible;
    public final ObservableBoolean permissionVisible;
    /**
     * Set by showState before the texts change, so after any showState call it names the step
     * being shown.
     */
    public OnboardingState currentState;
    public boolean ready;
    /** Set once the login step has started the sign-in; later clicks only show a toast. */
    public boolean pendingZaloLogin;

    public OnboardingViewModel(TorviVikUseCase torviVikUseCase) {
        Intrinsics.checkNotNullParameter(torviVikUseCase, "torviVikUseCase");
        this.torviVikUseCase = torviVikUseCase;
        this.currentState = OnboardingState.START;
        this.startVisible = new ObservableBoolean(true);
        this.permissionVisible = new ObservableBoolean(false);
        this.loginVisible = new ObservableBoolean(false);
        this.musicVisible = new ObservableBoolean(false);
        this.installVisible = new ObservableBoolean(false);
        this.overlayVisible = new ObservableBoolean(false);
        this.doneVisible = new ObservableBoolean(false);
        this.doneIcon = new ObservableField<>(R.drawable.ic_onboarding_done);
        this.titleText = new ObservableField<>(UiUtils.getStringRes(R.string.onboarding_title_start));
        this.contentText = new ObservableField<>(UiUtils.getStringRes(R.string.onboarding_content_start));
        this.buttonText = new ObservableField<>(UiUtils.getStringRes(R.string.onboarding_btn_start));
        // Takes the package name and content resolver from the application context held by App,
        // not from a constructor argument.
        Context context = App.Companion.getInstance().getApplicationContext();
        String packageName = context.getPackageName();
        ContentResolver contentResolver = context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "context.contentResolver");
        boolean isNotificationListenerEnabled = NotificationUtils.isNotificationListenerEnabled(packageName, contentResolver);
        this.notificationListenerEnabled = new ObservableBoolean(isNotificationListenerEnabled);
        // Must stay after every field is created, because showState calls set on each flag and
        // text field and would hit null fields if called earlier. It also turns startVisible,
        // created true above, off and back on.
        showState(this.currentState);
    }

    public final void showState(OnboardingState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // All seven flags are cleared first, so at most one is on after the switch. A case that
        // skipped this reset would leave the previous step's panel visible too.
        this.startVisible.set(false);
        this.permissionVisible.set(false);
        this.loginVisible.set(false);
        this.musicVisible.set(false);
        this.installVisible.set(false);
        this.overlayVisible.set(false);
        this.doneVisible.set(false);
        this.currentState = state;
        switch (state) {
            case START:
                this.startVisible.set(true);
                this.titleText.set(UiUtils.getStringRes(R.string.onboarding_title_start));
                this.contentText.set(UiUtils.getStringRes(R.string.onboarding_content_start));
                this.buttonText.set(UiUtils.getStringRes(R.string.onboarding_btn_start));
                break;
            case REQUIRE_PERMISSION:
                this.permissionVisible.set(true);
                this.titleText.set(UiUtils.getStringRes(R.string.onboarding_title_request_permission));
                this.contentText.set(UiUtils.getStringRes(R.string.onboarding_content_request_permission));
                // REQUIRE_PERMISSION, REQUIRE_DRAW_OTHER_APP_PERMISSION and REQUIRE_INSTALL_APP
                // all share the grant_permission button text.
                this.buttonText.set(UiUtils.getStringRes(R.string.grant_permission));
                break;
            case LOGIN_ZALO:
                this.loginVisible.set(true);
                this.titleText.set(UiUtils.getStringRes(R.string.onboarding_title_zalo));
                this.contentText.set(UiUtils.getStringRes(R.string.onboarding_content_zalo));
                this.buttonText.set(UiUtils.getStringRes(R.string.onboarding_btn_zalo));
                break;
            case REQUIRE_NOTIFICATION:
                // The notification step shows the music panel and the music texts.
                this.musicVisible.set(true);
                this.titleText.set(UiUtils.getStringRes(R.string.onboarding_title_music));
                this.contentText.set(UiUtils.getStringRes(R.string.onboarding_content_music));
                this.buttonText.set(UiUtils.getStringRes(R.string.onboarding_btn_music));
                break;
            case REQUIRE_DRAW_OTHER_APP_PERMISSION:
                this.overlayVisible.set(true);
                this.titleText.set(UiUtils.getStringRes(R.string.onboarding_title_overlay));
                this.contentText.set(UiUtils.getStringRes(R.string.onboarding_content_request_draw_over_app));
                this.buttonText.set(UiUtils.getStringRes(R.string.grant_permission));
                break;
            case REQUIRE_INSTALL_APP:
                this.installVisible.set(true);
                this.titleText.set(UiUtils.getStringRes(R.string.onboarding_title_install_app));
                this.contentText.set(UiUtils.getStringRes(R.string.onboarding_content_install_app));
                this.buttonText.set(UiUtils.getStringRes(R.string.grant_permission));
                break;
            case FINISH:
                this.doneVisible.set(true);
                this.titleText.set(UiUtils.getStringRes(R.string.onboarding_title_done));
                // Only the finish step passes its content through Html.fromHtml, so markup in that
                // string resource shows as styled text; the other steps set the plain string.
                this.contentText.set(Html.fromHtml(UiUtils.getStringRes(R.string.onboarding_content_done)));
                this.buttonText.set(UiUtils.getStringRes(R.string.onboarding_btn_done));
                break;
            // Not reached while all seven constants are handled above. A new constant would land
            // here with every flag off and the previous texts kept.
            default:
                break;
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Returns the shared Default dispatcher as the whole context, so work launched on this
        // scope runs on background threads.
        return Dispatchers.getDefault();
    }
}
