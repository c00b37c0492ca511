/*
 * Progress dialog whose title, subtitle and compact mode are set as properties before it is
 * displayed. bindViews resets the bar to 0 and fills both texts. setupListeners sends action
 * button clicks to a DismissClickListener built with this dialog.
 */
package app.dialog

import ai.zalo.kiki.auto.utils.hide
import ai.zalo.kiki.car.R
import android.os.Bundle
import app.binding.ProgressActionBinding
import app.ui.settings.AnimatedBindingDialog

class UpdateProgressDialog : AnimatedBindingDialog<ProgressActionBinding>() {
    override fun getLayoutRes(): Int = layoutId

    private val layoutId: Int = R.layout.dialog_progress

    var title: String = ""
    var subtitle: String = ""
    var onAction: (() -> Unit)? = null
    var compact: Boolean = true
    /** Off: the action button runs onAction and leaves the dialog up. */
    var autoDismiss: Boolean = true


    override fun setupListeners(savedInstanceState: Bundle?) {
        binding.actionButton.setOnClickListener(DismissClickListener(this))
    }

    override fun bindViews(savedInstanceState: Bundle?) {
        binding.progressBar.progress = 0
        binding.descriptionText.text = subtitle
        binding.titleText.text = title
        // Non-compact mode hides the action button and replaces only the container's bottom
        // padding with the _32dp dimension. The other sides keep their current padding, and with
        // no context the padding is left unchanged.
        if (!compact) {
            binding.actionButton.hide()
            context?.resources?.getDimensionPixelSize(R.dimen._32dp)?.let {
                binding.layoutContainer.setPadding(
                    binding.layoutContainer.paddingLeft,
                    binding.layoutContainer.paddingTop,
                    binding.layoutContainer.paddingRight,
                    it,
                )
            }
        }
    }

    companion object {
        const val BASE_ID = 0
    }
}
