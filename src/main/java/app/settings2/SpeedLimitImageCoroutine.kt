/*
 * Encodes a QR item's URL into a matrix on the caller's dispatcher, then shows it on the main
 * thread.
 */
package app.settings2

import android.widget.ImageView
import animation.MatrixDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.qr.QrMatrix
import app.settings2.SettingItem.QrItemBase

suspend fun applySpeedLimitImage(state: QrItemBase, imageView: ImageView?) {
    val data = QrMatrix.encode(state.qrCodeUrl)
    // The view is touched only on Main; with a null imageView the encoded matrix is dropped.
    withContext(Dispatchers.Main) {
        val drawable = MatrixDrawable(data)
        imageView?.setImageDrawable(drawable)
    }
}
