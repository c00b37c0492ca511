/*
 * Builds and shows a QR-code dialog for the microphone diagnose screen, with its title, HTML
 * message and QR text taken from string resources. A lifecycle observer on the fragment dismisses
 * the dialog when the fragment is destroyed. The dialog's dismiss listener then removes that
 * observer, so the observer lives only as long as the dialog.
 */
package ai.zalo.kiki.auto.ui.activity.diagnose

import ai.zalo.kiki.auto.utils.show
import ai.zalo.kiki.car.R
import android.text.Html
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.binding.BaseButtonsBinding
import app.dialog.QrCodeDialog
import app.diagnose.MicroDiagnoseFragment

class MicroDiagnoseQrDialogTask(private val fragment: MicroDiagnoseFragment) {

    fun run() {
        val qrCodeTextParams: String = fragment.getString(R.string.mic_diagnose_qr_code_dialog_url)
        val dialog: QrCodeDialog =
            QrCodeDialog.QrCodeDialogFactory.newInstance(qrCodeTextParams = qrCodeTextParams)
        dialog.title = fragment.getString(R.string.mic_diagnose_qr_code_dialog_title)
        // Html.fromHtml turns the resource's markup into styled text.
        dialog.message =
            Html.fromHtml(fragment.getString(R.string.mic_diagnose_qr_code_dialog_message))
        dialog.positiveText = null
        dialog.positiveListener = { it.dismiss() }
        // Once the custom layout is bound, the root view of its left item is made visible.
        dialog.setCustomView(R.layout.dialog_qr_code) { dialogBinding: BaseButtonsBinding? ->
            (dialogBinding?.leftItem?.rootView as View?)?.show()
        }
        val lifeCycleObserver = object : DefaultLifecycleObserver {

            override fun onDestroy(owner: LifecycleOwner) {
                if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.DESTROYED)) {
                    dialog.dismiss()
                }
            }
        }
        dialog.dismissListener = { fragment.lifecycle.removeObserver(lifeCycleObserver) }
        fragment.lifecycle.addObserver(lifeCycleObserver)
        dialog.show(
            /* manager = */ fragment.requireActivity().supportFragmentManager,
            /* tag = */ QrCodeDialog::class.java.name
        )
    }

}
