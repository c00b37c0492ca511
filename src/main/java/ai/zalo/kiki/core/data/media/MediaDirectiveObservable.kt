/*
 * Holds one assignable directive observer, which getCurrentObserver returns or null.
 */
package ai.zalo.kiki.core.data.media

interface MediaDirectiveObservable {
    fun assignObserver(observer: MediaDirectiveObserver)
    fun getCurrentObserver(): MediaDirectiveObserver?
}
