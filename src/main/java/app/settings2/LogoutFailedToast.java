/*
 * Shows a short toast with fixed text, using the fragment's context. LogoutResultCollector hands
 * it to hideLoading when logout ends with an error result.
 */
package app.settings2;

import android.widget.Toast;

public final class LogoutFailedToast implements Runnable {
    public final MainSettingFragment fragment;

    public LogoutFailedToast(MainSettingFragment mainSettingFragment) {
        this.fragment = mainSettingFragment;
    }

    @Override
    public final void run() {
        Toast.makeText(this.fragment.requireContext(), "Đăng xuất thất bại", 0).show();
    }
}
