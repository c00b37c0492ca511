/*
 * Base for dialog fragments whose content is a data-binding layout that slides into place on start
 * and slides down before it closes. onCreateView inflates the subclass's layout into binding, then
 * calls bindViews and then setupListeners, so both can use binding. onStart animates the root back
 * to translationY 0 over animDuration. dismiss runs the reverse slide and calls the fragment's
 * real dismiss only when that animation ends.
 */
package app.ui.settings

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ai.zalo.kiki.car.R
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class AnimatedBindingDialog<VB : ViewDataBinding> : DialogFragment() {
    companion object {
        const val DEFAULT_STYLE = DialogFragment.STYLE_NO_TITLE
    }

    /**
     * Set in onCreateView. Reading it before the view exists throws, which is why dismiss checks
     * isInitialized.
     */
    lateinit var binding: VB

    /**
     * Lazy because resources need an attached fragment. It is first read in onStart or dismiss.
     */
    val animDuration by lazy {
        resources.getInteger(R.integer.anim_duration_medium).toLong()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, or the style and theme are not applied.
        setStyle(DEFAULT_STYLE, R.style.KikiDialog)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false)
        bindViews(savedInstanceState)
        setupListeners(savedInstanceState)
        return binding.root
    }

    /**
     * Launch show animation
     */
    override fun onStart() {
        super.onStart()
        binding.root.animate().setDuration(animDuration)
            .setUpdateListener(AnimatorUpdateListener(0, this))
            .translationY(0f)
            .start()
    }

    open fun showDialog(manager: FragmentManager) {
        show(manager, javaClass.name)
    }

    abstract fun bindViews(savedInstanceState: Bundle?): Unit

    abstract fun setupListeners(savedInstanceState: Bundle?): Unit

    abstract fun getLayoutRes(): Int

    /**
     * Whether dismiss() slides the dialog out before dismissing it.
     */
    var animateOnDismiss = true

    final override fun dismiss() {
        // Does nothing when the fragment is detached, so late or repeated calls have no effect.
        if ((context == null || !isAdded)) return

        // Closes at once without the slide when animation is turned off or the view was never
        // created.
        if (!animateOnDismiss || !::binding.isInitialized) {
            super.dismiss()
            return
        }

        binding.root.animate().setDuration(animDuration)
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        try {
                            super@AnimatedBindingDialog.dismiss()
                        } catch (ex: Exception) {
                        }

                    }
                }
            )
            .setUpdateListener(AlphaAnimatorListener(this))
            .translationY(requireContext().resources.getDimension(R.dimen._200dp))
            .start()
    }
}
