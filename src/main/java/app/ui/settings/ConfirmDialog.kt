/*
 * Configurable confirm dialog built on the shared button layout. Callers set texts, listeners,
 * message, title and optional custom content before showing it, and bindViews copies them into the
 * views once the view is created. The negative text drives primaryButton and the positive text
 * drives secondaryButton. setupListeners wires both buttons through a shared clicked flag, so with
 * autoDismiss only the first click reaches a listener. Cancel and dismiss are forwarded to
 * cancelListener and dismissListener.
 */
package app.ui.settings

import ai.zalo.kiki.auto.utils.getAppResources
import ai.zalo.kiki.auto.utils.getStringRes
import ai.zalo.kiki.auto.utils.DrawableUtils
import ai.zalo.kiki.auto.utils.setDebouncedClickListener
import ai.zalo.kiki.car.R
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import app.binding.BaseButtonsBinding
import java.util.concurrent.atomic.AtomicBoolean

open class ConfirmDialog : AnimatedBindingDialog<BaseButtonsBinding>() {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    // 0 keeps the layout's button arrangement; other values select a flex direction
    var buttonStyle: Int = 0
    var positiveText: String? = null
    /**
     * Defaults to the OK string when the object is constructed, so the primary button shows unless
     * this is set to null.
     */
    var negativeText: String? = getStringRes(R.string.btn_ok_title)

    /**
     * Invoked at the end of bindViews, after any custom layout is inflated. It runs even when no
     * custom layout was given.
     */
    private var customViewCallback: ((BaseButtonsBinding) -> Unit)? = null
    var positiveListener: ((ConfirmDialog) -> Unit)? = null
    var negativeListener: ((ConfirmDialog) -> Unit)? = null
    var showListener: ((ConfirmDialog) -> Unit)? = null

    private var customViewRes: Int? = null
    /**
     * Becomes true only once bindViews has finished.
     */
    var contentBound = false

    /**
     * Sets a layout that replaces the content container's views and a
     * callback that receives the binding once the views are bound.
     */
    fun setCustomView(
        customViewRes: Int?,
        callback: ((BaseButtonsBinding) -> Unit)
    ) {
        this.customViewRes = customViewRes
        this.customViewCallback = callback
    }

    /**
     * Whether the dialog dismisses itself after a button click.
     */
    var autoDismiss: Boolean = true

    @JvmField var positiveEnabled: Boolean = true

    /** Whether the positive button can be clicked; read when the buttons are bound. */
    var isPositiveButtonEnabled: Boolean
        get() = positiveEnabled
        set(value) { positiveEnabled = value }
    private val negativeEnabled: Boolean = true

    /**
     * Chainable. The Int overloads below resolve a string resource and delegate here, so an
     * override of this also covers them.
     */
    open fun setNegativeButton(
        text: String?,
        listener: ((ConfirmDialog) -> Unit)?
    ): ConfirmDialog {
        this.negativeText = text
        this.negativeListener = listener
        return this
    }

    open fun setPositiveButton(
        text: String?,
        listener: ((ConfirmDialog) -> Unit)?
    ): ConfirmDialog {
        this.positiveText = text
        this.positiveListener = listener
        return this
    }

    var dismissListener: (() -> Unit)? = null
    var cancelListener: (() -> Unit)? = null

    var showTopLine: Boolean = false
    val showBottomLine: Boolean = true

    /**
     * Shared by both buttons and never reset, so with autoDismiss one instance delivers at most
     * one button click.
     */
    private val clicked = AtomicBoolean(false)

    val buttonTheme: ButtonTheme = ButtonTheme.DEFAULT

    fun setMessage(resId: Int) {
        this.message = getStringRes(resId)
    }

    var title: String? = null

    var message: CharSequence? = null

    /**
     * Hook for subclasses; this version only notifies showListener.
     */
    open fun onShown() {
        showListener?.invoke(this)
    }

    fun setNegativeButton(
        resId: Int,
        listener: ((ConfirmDialog) -> Unit)?
    ): ConfirmDialog {
        return setNegativeButton(
            getStringRes(resId),
            listener
        )
    }

    fun setPositiveButton(
        resId: Int,
        listener: ((ConfirmDialog) -> Unit)?
    ): ConfirmDialog {
        return setPositiveButton(
            getStringRes(resId),
            listener
        )
    }

    fun setTitle(resId: Int) {
        this.title = getStringRes(resId)
    }

    /**
     * Stores a plain string copy, so any styled spans in the value are dropped.
     */
    fun setTitle(value: CharSequence?) {
        this.title = value?.toString()
    }

    /**
     * Reads the configuration fields, so they must be set before onCreateView; later changes are
     * not shown.
     */
    override fun bindViews(savedInstanceState: Bundle?) {
        if (negativeText != null) {
            binding.primaryButton.text = negativeText
            binding.primaryButton.isEnabled = negativeEnabled
        } else {
            // A null negative text hides the primary button instead of showing it empty.
            binding.primaryButton.visibility = View.GONE
        }

        // When a positive text is set, the secondary button is shown and the root's bottom padding
        // becomes the _8dp dimension. Otherwise the secondary button keeps the layout's
        // visibility.
        if (positiveText != null) {
            binding.secondaryButton.visibility = View.VISIBLE
            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight,
                requireContext().resources.getDimension(R.dimen._8dp).toInt()
            )

            binding.secondaryButton.text = positiveText
            binding.secondaryButton.isEnabled = positiveEnabled
        }

        binding.messageView.text = message
        binding.footerView.text = title

        if (showTopLine) {
            (binding.leftItem.rootView as View).visibility = View.VISIBLE
        } else {
            (binding.leftItem.rootView as View).visibility = View.GONE
        }

        if (showBottomLine) {
            (binding.rightItem.rootView as View).visibility = View.VISIBLE
        } else {
            (binding.rightItem.rootView as View).visibility = View.GONE
        }

        // Example: buttonStyle 2 sets the flex direction from ButtonTheme and adds the vertical
        // divider. Style 4 does the same, and also zeroes the root's bottom padding and the
        // container's top padding, since topPad is 0 times the density.
        if (buttonStyle != 0) {
            binding.buttonContainer.flexDirection =
                ButtonTheme.toFlexDirection(buttonStyle)
            if (buttonStyle == 2 || buttonStyle == 4) {
                val divider =
                    requireContext().getDrawable(R.drawable.dialog_btn_divider_vertical)
                binding.buttonContainer.setDividerDrawable(divider)
            }

            if (buttonStyle == 4) {

                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    0
                )
                val topPad = (0 * getAppResources().displayMetrics.scaledDensity).toInt()
                binding.buttonContainer.setPadding(
                    binding.buttonContainer.paddingLeft,
                    topPad,
                    binding.buttonContainer.paddingRight,
                    binding.buttonContainer.paddingBottom
                )
            }
        }

        if (buttonTheme == ButtonTheme.NEGATIVE) {
            if (buttonStyle == 2) {
                binding.primaryButton.background = DrawableUtils.createButtonBackground(binding.primaryButton.context)
            } else {
                binding.primaryButton.setBackgroundResource(R.drawable.btn_login)
            }

        } else if (buttonTheme == ButtonTheme.POSITIVE) {
            if (buttonStyle == 4) {
                binding.secondaryButton.background = DrawableUtils.createButtonBackground(binding.primaryButton.context)
            } else {
                binding.secondaryButton.setBackgroundResource(R.drawable.btn_login)
            }
        } else if (buttonTheme == ButtonTheme.DEFAULT) {
            // the default theme keeps the layout's button backgrounds
        }
        // Custom content replaces every view in sheetContainer and is attached directly to it.
        customViewRes?.let {
            binding.sheetContainer.removeAllViews()
            LayoutInflater.from(requireContext()).inflate(it, binding.sheetContainer, true)
        }
        customViewCallback?.invoke(binding)
        contentBound = true
    }

    final override fun getLayoutRes(): Int = R.layout.dialog_fragment_def

    /**
     * Listeners go only on buttons known at view creation; the secondary button gets one only if
     * positiveText is already set.
     */
    override fun setupListeners(savedInstanceState: Bundle?) {
        // Example with autoDismiss true: the first click sees getAndSet return false, runs
        // negativeListener and dismisses. Any later click on either button sees true and is
        // ignored. With autoDismiss false, every click passes and nothing dismisses.
        binding.primaryButton.setDebouncedClickListener(200L) {
            if (!clicked.getAndSet(true) || !autoDismiss) {
                negativeListener?.invoke(this)
                if (autoDismiss) {
                    dismiss()
                }
            }
        }
        if (positiveText != null) {
            binding.secondaryButton.setDebouncedClickListener(200L) {
                if (!clicked.getAndSet(true) || !autoDismiss) {
                    positiveListener?.invoke(this)
                    if (autoDismiss) {
                        dismiss()
                    }
                }
            }
        }
        // Registered only if the dialog already exists at this point.
        dialog?.setOnShowListener(DialogShowListener(this))
    }

    /**
     * A cancel is followed by onDismiss, so cancelListener runs before dismissListener.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.invoke()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    /**
     * Starts the same slide to translationY 0 as the base class, but with this class's end and
     * update listeners.
     */
    override fun onStart() {
        super.onStart()
        binding.root.animate().setDuration(animDuration)
            .setListener(
                DialogResizeListener(this)
            )
            .setUpdateListener(
                DialogAlphaListener(this)
            )
            .translationY(0f)
            .start()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // State is not saved; super is not called
    }

    /**
     * Uses ConfirmDialog's name as the tag for this class and every subclass, unlike the base,
     * which uses the runtime class name.
     */
    final override fun showDialog(manager: FragmentManager) {
        show(manager, ConfirmDialog::class.java.name)
    }

    /**
     * Any failure to show, such as showing after the host saved its state, is printed and
     * otherwise ignored. A null tag falls back to the simple class name.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag ?: ConfirmDialog::class.java.simpleName)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
