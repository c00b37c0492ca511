/*
 * An open base for results, with nested loading and error-with-data states.
 */
package ai.zalo.kiki.core.data.type

open class KResult<out T> {
    class Loading<T>: KResult<T>()
    class ErrorWithData<T : Any>(val throwable: Throwable, val data: T) : KResult<T>()
}
