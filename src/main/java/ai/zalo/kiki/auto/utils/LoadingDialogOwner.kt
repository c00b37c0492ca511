/*
 * Shows and hides loading through the holder's dialog, which LoadingOwner drives using the given
 * lifecycle owner.
 */
package ai.zalo.kiki.auto.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.lifecycle.LifecycleOwner

/**
 * Loading owner that presents loading with the holder's dialog.
 */
internal class LoadingDialogOwner(
    val dialogHolder: LoadingDialogHelper,
    lifecycleOwner: LifecycleOwner
) : LoadingOwner(lifecycleOwner) {
    override fun showDialog() {
        dialogHolder.dialog.run {
            // The transparent window background leaves only the dialog's own content visible
            // around the loading view.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    override fun dismissDialog() {
        dialogHolder.dialog.dismiss()
    }
}
