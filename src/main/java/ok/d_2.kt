/*
 * Overrides h to choose its list by the ordinal of A on the class descriptor: ordinal 0 gives one
 * e_2.a_2.a result with flag false, ordinal 1 gives one with flag true, and any other ordinal
 * gives an empty list.
 */
package ok

import fm.m_2
import qk.v_2

internal class d_2(
    storageManager: m_2,
    containingClass: FunctionClassDescriptor
) : zl.e_2(storageManager, containingClass) {

    override fun h(): List<v_2> {
        val classDescriptor = b as FunctionClassDescriptor

        return when (classDescriptor.A.ordinal) {
            0 -> listOf(e_2.a_2.a(classDescriptor, false))
            1 -> listOf(e_2.a_2.a(classDescriptor, true))
            else -> emptyList()
        }
    }
}
