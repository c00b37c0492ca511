/*
 * A named check comparing a current value against a stored expectation.
 */
package ai.zalo.kiki.core.app.post_request

interface CompareFunc<T> {
    val name: String
    val expectation: T
    fun execute(currentValue: T): Boolean
}
