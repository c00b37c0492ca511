/*
 * A base fragment that reads display options from its arguments in onCreate, applies them to its
 * view in onViewCreated, and posts an empty "FrameDismissed" result to its parent fragment manager
 * when it is destroyed. The fields are filled before any view exists, so subclasses may read them
 * while building their views. dismissFrame pops the back stack at most once.
 */
package ai.zalo.kiki.auto.ui.fragment.assistant

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.assistant.DisplayTouchListener

open class AssistantDisplayFragment : Fragment {

    var dimBackground = false
    var cancellable = false
    var dismissRequested = false
    /**
     * Stays all zeros unless the arguments carry an "edge_insets" array of exactly four values;
     * subclasses read index 3 as a bottom margin.
     */
    val edgeInsets = IntArray(4)

    constructor() : this(0)
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Final so that no subclass can skip the argument parsing that its views depend on.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dimBackground = arguments?.getBoolean("is_dim_background", false) ?: false
        cancellable = arguments?.getBoolean("is_cancellable", false) ?: false

        arguments?.getIntArray("edge_insets")?.takeIf {
            it.size == 4
        }?.let {
            for (i in 0 until 4) edgeInsets[i] = it[i]
        }

        arguments?.getCharSequence("name")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Semi-transparent black overlay
        if (dimBackground) view.background = ColorDrawable(0x4D000000)
        if (cancellable) view.setOnTouchListener(DisplayTouchListener(this))
        val fragmentManager = parentFragmentManager
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        owner.lifecycle.removeObserver(this)
                        fragmentManager.setFragmentResult("FrameDismissed", Bundle(0))
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * dismissRequested is never reset, so repeated calls pop only one back-stack entry.
     */
    fun dismissFrame() {
        if (!dismissRequested) {
            dismissRequested = true
            parentFragmentManager.popBackStack()
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
