/*
 * Checks a collection's size against a minimum, so a minimum of zero or below always passes.
 */
package ai.zalo.kiki.core.data.type

fun <T> Collection<T>.containsAtLeast(num: Int): Boolean {
    return size >= num
}
