package ai.zalo.kiki.auto.utils;

import androidx.activity.OnBackPressedCallback;

import app.effect.InterruptEventBus;

/**
 * Handles back presses on the loading dialog by dispatching event 6 on InterruptEventBus and then
 * letting the dialog's own back handling run.
 */
public final
class LoadingBackCallback extends OnBackPressedCallback {

    public final LoadingDialogHelper loadingDialog;

    public LoadingBackCallback(LoadingDialogHelper loadingDialog) {
        super(true);
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void handleOnBackPressed() {
        InterruptEventBus.INSTANCE.dispatchEvent(6);
        // Disable this callback, then hand the back press to the dialog's dispatcher
        setEnabled(false);
        // This callback is disabled first, so the dispatcher falls back to the dialog's
        // onBackPressed instead of calling it again; it is re-enabled so the next press is handled
        // the same way.
        this.loadingDialog.backDispatcher.onBackPressed();
        setEnabled(true);
    }
}
