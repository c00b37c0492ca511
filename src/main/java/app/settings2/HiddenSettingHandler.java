/*
 * Runs MainSettingFragment.handleHiddenSetting as a no-argument function on the bound fragment.
 * Each call adds one to selectedIndex, clears everything pending on mainHandler, then posts a
 * ResetCounterTask 500 ms later, so only the latest task is left waiting. When the count is
 * exactly 5, it shows a non-cancelable password dialog with a Vietnamese title and hint, whose
 * confirm action is a PasswordCheckAction built around that dialog.
 */
package app.settings2;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.dialog.TextInputDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class HiddenSettingHandler extends FunctionReferenceImpl implements Function0 {
    public HiddenSettingHandler(Object obj) {
        // The arguments are arity 0, the bound receiver, the owning class, the method name and its
        // JVM signature. invoke reads the fragment back from receiver.
        super(0, obj, MainSettingFragment.class, "handleHiddenSetting", "handleHiddenSetting()V", 0);
    }

    @Override
    public final Object invoke() {
        MainSettingFragment mainSettingFragment = (MainSettingFragment) this.receiver;
        mainSettingFragment.selectedIndex++;
        Handler handler = mainSettingFragment.mainHandler;
        // A null token removes every callback and message on this handler, including ones posted
        // by other code on it.
        handler.removeCallbacksAndMessages((Object) null);
        // The test is equality, not at-least. For example, taps 1 to 4 only count, tap 5 opens the
        // dialog, and tap 6 opens nothing unless selectedIndex was changed in between.
        if (mainSettingFragment.selectedIndex == 5) {
            FragmentActivity requireActivity = mainSettingFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            TextInputDialog textInputDialog = new TextInputDialog();
            textInputDialog.title = "Vui lòng nhập mật khẩu";
            textInputDialog.hint = "Mật khẩu";
            textInputDialog.buttonLabel = "OK";
            textInputDialog.setCancelable(false);
            textInputDialog.onConfirm = new PasswordCheckAction(textInputDialog);
            FragmentManager supportFragmentManager = requireActivity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
            textInputDialog.showDialog(supportFragmentManager);
        }
        handler.postDelayed(new ResetCounterTask(mainSettingFragment), 500);
        return Unit.INSTANCE;
    }
}
