/*
 * Confirmation dialog that shows a QR code for a text passed through the fragment arguments. The
 * factory stores the text there. bindViews reads it back, encodes it into a matrix on the IO
 * dispatcher, then on the main dispatcher draws it with a MatrixDrawable and puts the inherited
 * message into the detail text. Without the argument, only the base dialog's views are bound.
 */
package app.dialog

import ai.zalo.kiki.car.R
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import animation.MatrixDrawable
import app.qr.QrMatrix
import app.ui.settings.ConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QrCodeDialog : ConfirmDialog() {
    override fun setupListeners(savedInstanceState: Bundle?) {
        with(savedInstanceState) { super.setupListeners(this) }
    }

    override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)
        arguments?.getString(ARG_QR_CODE_STR)?.let {
            // Encode off the main thread, then show the result on the main thread
            lifecycleScope.launch(Dispatchers.IO) {
                val encoded = QrMatrix.encode(it)
                // Both coroutines run in the fragment's lifecycleScope, so if the dialog is
                // destroyed before encoding ends, the view update is cancelled with it.
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.root.findViewById<ImageView>(R.id.qr_code)?.apply {
                        setImageDrawable(MatrixDrawable(encoded))
                    }
                    binding.root.findViewById<TextView>(R.id.detail)?.apply {
                        text = message
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        with(savedInstanceState) { super.onCreate(this) }
    }

    override fun onStart() {
        super.onStart()
    }

    object QrCodeDialogFactory {
        /**
         * The text goes into arguments rather than a field, so it survives fragment recreation;
         * bindViews then runs again and encodes it again.
         */
        fun newInstance(qrCodeTextParams: String): QrCodeDialog {
            return QrCodeDialog().apply {
                arguments = bundleOf(ARG_QR_CODE_STR to qrCodeTextParams)
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    companion object {
        const val DEFAULT_ID = 0
        private const val ARG_QR_CODE_STR = "extra:key_qr_code_str"
    }
}
