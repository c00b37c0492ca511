/*
 * A successful result holding non-null data, with data-class equality and copy.
 */
package ai.zalo.kiki.core.data.type

data class KSuccessResult<T : Any>(val data: T) : KResult<T>()
