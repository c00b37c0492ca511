/*
 * Extends GeneralPresenter with an update's lifecycle, its source, a version check against a
 * version code, cancelling the download and interrupt handling.
 */
package app.update

import ai.zalo.kiki.core.app.GeneralPresenter
import ai.zalo.kiki.core.app.InterruptEvent

interface UpdatePresenter : GeneralPresenter {
    fun resume()
    fun deactivate()
    fun cancelDownload()
    fun detachView()
    fun setUpdateSource(updateSource: String?)
    suspend fun checkVersion(versionCode: Int)
    fun onInterruptEvent(@InterruptEvent interruptMode: Int)
}
