/*
 * Contract for the speed-limit screen: lifecycle and visibility callbacks, loading and retry
 * states, showing an item, a state or a text message, and enabling controls with a flag for
 * whether navigation is active.
 */
package speedlimit;

import app.onboarding3.SpeedTypeMarker;
import app.onboarding3.StateMarker;

public interface SpeedLimitView {

    public abstract void onStop();

    public abstract void onHide();

    public abstract void onShow();

    public abstract void onStart();

    public abstract void onPause();

    public abstract void onResume();

    public abstract boolean isVisible();

    public abstract void showItem(StateMarker state);

    public abstract void onLoading();

    public abstract void onClose();

    public abstract void setControlsEnabled(boolean enable, boolean isNavigating);

    public abstract void showMessage(String message);

    public abstract void showState(SpeedTypeMarker state);

    public abstract void onRetry();
}
