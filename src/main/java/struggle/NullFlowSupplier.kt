package struggle

import kotlinx.coroutines.flow.MutableStateFlow

object NullFlowSupplier : () -> Any? {
    /**
     * The result is a MutableStateFlow holding null.
     */
    override fun invoke(): Any? = MutableStateFlow(null)
}
