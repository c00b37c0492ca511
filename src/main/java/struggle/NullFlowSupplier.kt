package struggle

import kotlinx.coroutines.flow.c2_2

object NullFlowSupplier : () -> Any? {
    /**
     * The result is whatever c2_2.b builds from a null argument.
     */
    override fun invoke(): Any? = c2_2.b(null)
}
