package ai.zalo.kiki.auto.utils;

import ai.zalo.kiki.car.R;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AlertDialog;

public final
class LoadingDialogHelper {
    public final AlertDialog dialog;
    /**
     * Back presses on the dialog go here (appcompat's dialog has no dispatcher of its own); with no
     * enabled callback they fall back to the dialog's own back handling.
     */
    public final OnBackPressedDispatcher backDispatcher;

    public AlertDialog getDialog() {
        return dialog;
    }

    public LoadingDialogHelper(Context context) {
        // Each helper builds exactly one dialog, here in the constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Non-cancelable dialog showing the progress view
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog create = builder.create();
        dialog = create;

        LoadingBackCallback backCallback = new LoadingBackCallback(this);
        OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher(create::onBackPressed);
        backDispatcher = onBackPressedDispatcher;
        // The callback goes on the dialog's own dispatcher, so back presses on the dialog reach
        // LoadingBackCallback.
        onBackPressedDispatcher.addCallback(backCallback);
        create.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP) onBackPressedDispatcher.onBackPressed();
            return true;
        });
    }
}
