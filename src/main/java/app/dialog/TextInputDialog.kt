/*
 * Text input dialog. Its title, hint and button label are set as public fields before showing, and
 * bindViews copies them into the views. setupListeners makes input upper-case, clears any editor
 * action listener, enables the action button and sends its clicks to a PrimaryClickListener built
 * with this dialog.
 */
package app.dialog

import ai.zalo.kiki.car.R
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import app.binding.BaseInputBinding
import app.ui.settings.AnimatedBindingDialog

class TextInputDialog : AnimatedBindingDialog<BaseInputBinding>() {
    @JvmField var title: String = ""
    @JvmField var hint: String = ""
    @JvmField var buttonLabel: String = ""
    @JvmField var onConfirm: (() -> Unit)? = null
    override fun getLayoutRes(): Int = R.layout.dialog_base_input
    override fun setupListeners(savedInstanceState: Bundle?) {
        // Assigning a new array replaces any filters the layout had set, leaving only AllCaps.
        binding.inputField.filters = arrayOf(InputFilter.AllCaps())
        binding.inputField.setOnEditorActionListener(null)
        binding.actionButton.isEnabled = true
        binding.actionButton.setOnClickListener(PrimaryClickListener(this))
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun bindViews(savedInstanceState: Bundle?) {
        binding.titleView.text = title
        binding.inputField.hint = hint
        binding.actionButton.text = buttonLabel
    }
    companion object {
        const val BASE_ID = 0
    }
}
