package app.directive3;

import ai.zalo.kiki.auto.ui.CrashActivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/**
 * The crash screen's Report button: copies the shown crash text and log dump to the clipboard.
 */
public final class CopyLogClickListener implements View.OnClickListener {
    public final CrashActivity activity;

    public CopyLogClickListener(CrashActivity crashActivity) {
        this.activity = crashActivity;
    }

    @Override
    public final void onClick(View view) {
        CharSequence text = this.activity.binding.titleText.getText();
        ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("CrashData", text));
    }
}
