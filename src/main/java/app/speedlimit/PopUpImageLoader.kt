/*
 * Encodes the popup's QR URL into a matrix and shows it in the image view as a drawable.
 */
package app.speedlimit

import android.widget.ImageView
import animation.MatrixDrawable
import app.settings2.SettingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.qr.QrMatrix

/**
 * Load the paid QR image and update pop up UI
 */
class PopUpImageLoader(
    val popUpState: SettingItem.QrItemBase,
    val imageView: ImageView?
) {
    suspend fun load() {
        val qrCode = QrMatrix.encode(popUpState.qrCodeUrl)

        // Encoding runs on the caller's dispatcher and only the view update switches to the main
        // thread; a null view skips the update.
        withContext(Dispatchers.Main) {
            val drawable = MatrixDrawable(qrCode)
            imageView?.setImageDrawable(drawable)
        }
    }
}
