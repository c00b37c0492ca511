/*
 * Fragment base that inflates a subclass layout into a data binding in onCreateView. It then calls
 * setupListeners, bindViews and initAction in that order. This differs from AnimatedBindingDialog,
 * where views are bound before listeners are set.
 */
package app.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindingFragment<VB : ViewDataBinding> : BaseFragment() {

    lateinit var binding: VB

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false)
        setupListeners(savedInstanceState)
        bindViews(savedInstanceState)
        initAction(savedInstanceState)
        return binding.root
    }

    abstract fun bindViews(savedInstanceState: Bundle?): Unit

    abstract fun setupListeners(savedInstanceState: Bundle?): Unit

    abstract fun getLayoutRes(): Int

    /**
     * Optional hook that runs after bindViews; by default it does nothing.
     */
    open fun initAction(savedInstanceState: Bundle?) {}
}
