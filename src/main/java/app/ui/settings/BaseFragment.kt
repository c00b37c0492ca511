/*
 * Fragment base with an optional content layout id and an empty name for Named.
 */
package app.ui.settings

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.autolog.Named

open class BaseFragment @JvmOverloads constructor(@LayoutRes contentLayoutId: Int = 0) :
    Fragment(contentLayoutId), Named {

    override fun getName(): String = ""

}
