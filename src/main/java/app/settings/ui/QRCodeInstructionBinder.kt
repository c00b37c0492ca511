/*
 * Renders the item's source as a QR matrix drawable in the holder's image view. The matrix is
 * built on the caller's context, and only the drawable and view update run on Dispatchers.Main; a
 * null image view is skipped.
 */
package app.settings.ui

import animation.MatrixDrawable
import app.list.ListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import qrcode.QrMatrix

class QRCodeInstructionBinder(
    private val state: ListItem.ImageText,
    private val viewHolder: QRCodeInstructionViewHolder
) {
    suspend fun bind() {
        val matrix = QrMatrix.from(state.source)
        withContext(Dispatchers.Main) {
            val matrixDrawable = MatrixDrawable(matrix)
            viewHolder.imageView?.setImageDrawable(matrixDrawable)
        }
    }
}
