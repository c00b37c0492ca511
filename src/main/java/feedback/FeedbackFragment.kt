/*
 * Shows the activation-key dialog from a bound layout. The input field gets the caller's
 * editor-action listener and text watcher, and the three clickable views get listeners built
 * around this fragment. Every dismissal ends by calling onClose. Callers set the callback fields
 * before the dialog binds its views.
 */
package feedback

import ai.zalo.kiki.car.R
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextWatcher
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.binding.EditDialogBinding
import app.ui.settings.AnimatedBindingDialog

/**
 * The activation-key dialog: the key field, activate (the first action), trial (the second action)
 * and the support address, which opens a mail app. Closing it runs [onClose].
 */
class FeedbackFragment : AnimatedBindingDialog<EditDialogBinding>() {
    @JvmField
    var onFirstAction: (() -> Unit)? = null

    @JvmField
    var onSecondAction: (() -> Unit)? = null
    var onClose: (() -> Unit)? = null
    var editorActionListener: TextView.OnEditorActionListener? = null
    var textWatcher: TextWatcher? = null

    override fun getLayoutRes(): Int = R.layout.dialog_activate_code

    override fun bindViews(savedInstanceState: Bundle?) {
        // Both listeners are read only here, so one assigned after the views are bound is never
        // attached. A null editor-action listener leaves the field with none.
        binding.inputField.setOnEditorActionListener(editorActionListener)
        textWatcher?.let { binding.inputField.addTextChangedListener(it) }
    }

    override fun setupListeners(savedInstanceState: Bundle?) {
        binding.submitButton.setOnClickListener(FirstActionClickListener(this))
        binding.container.setOnClickListener(SecondActionClickListener(this))
        binding.hintText.setOnClickListener(FeedbackEmailClickListener(this))
    }

    override fun onDismiss(dialog: DialogInterface) {
        // onClose runs after the base class has handled the dismissal.
        super.onDismiss(dialog)
        onClose?.invoke()
    }

    fun show(manager: FragmentManager) = showDialog(manager)

    companion object {
        const val REQUEST_CODE = 0
    }
}
