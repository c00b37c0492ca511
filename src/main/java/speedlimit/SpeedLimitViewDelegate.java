/*
 * Base class that implements SpeedLimitView by forwarding each call, except setControlsEnabled, to
 * a wrapped view. The forwarding methods are final, so subclasses cannot change them. Because
 * setControlsEnabled is left unimplemented, every concrete subclass must supply it.
 */
package speedlimit;

import app.onboarding3.SpeedTypeMarker;
import app.onboarding3.StateMarker;

import kotlin.jvm.internal.Intrinsics;

public abstract class SpeedLimitViewDelegate implements SpeedLimitView {
    /**
     * The wrapped view is checked for null in the constructor and never reassigned, so every
     * forwarded call reaches the same target.
     */
    public final SpeedLimitView view;

    public SpeedLimitViewDelegate(SpeedLimitView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    @Override // speedlimit.SpeedLimitView
    public final void showState(SpeedTypeMarker state) {
        // A null state here, or a null text in showMessage, fails with an exception that names the
        // parameter, before the wrapped view is called. showItem has no such check and passes null
        // through.
        Intrinsics.checkNotNullParameter(state, "state");
        this.view.showState(state);
    }

    @Override // speedlimit.SpeedLimitView
    public final void showMessage(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.view.showMessage(text);
    }

    @Override // speedlimit.SpeedLimitView
    public final void onLoading() {
        this.view.onLoading();
    }

    @Override // speedlimit.SpeedLimitView
    public final void onRetry() {
        this.view.onRetry();
    }

    @Override // speedlimit.SpeedLimitView
    public final boolean isVisible() {
        return this.view.isVisible();
    }

    @Override // speedlimit.SpeedLimitView
    public final void onHide() {
        this.view.onHide();
    }

    @Override // speedlimit.SpeedLimitView
    public final void showItem(StateMarker item) {
        this.view.showItem(item);
    }

    @Override // speedlimit.SpeedLimitView
    public final void onShow() {
        this.view.onShow();
    }

    @Override // speedlimit.SpeedLimitView
    public final void onPause() {
        this.view.onPause();
    }

    @Override // speedlimit.SpeedLimitView
    public final void onStop() {
        this.view.onStop();
    }

    @Override // speedlimit.SpeedLimitView
    public final void onClose() {
        this.view.onClose();
    }

    @Override // speedlimit.SpeedLimitView
    public final void onStart() {
        this.view.onStart();
    }

    @Override // speedlimit.SpeedLimitView
    public final void onResume() {
        this.view.onResume();
    }
}
