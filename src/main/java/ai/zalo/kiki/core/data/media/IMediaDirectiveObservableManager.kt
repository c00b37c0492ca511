/*
 * Supplies the media directive observable that observers attach to.
 */
package ai.zalo.kiki.core.data.media

interface IMediaDirectiveObservableManager {
    fun fetchMediaDirectiveObservable(): MediaDirectiveObservable
}
