/*
 * Declares update lookups keyed by an app version code. The two suspend functions must run inside
 * a coroutine; the rest are plain calls that return a KResult, a Boolean or nullable strings.
 */
package ai.zalo.kiki.core.app.updater.logic

import ai.zalo.kiki.core.data.type.KResult
import app.update4.AppUpdateInfo
import app.update4.NewVersionInfo

interface VersionCodeUseCase {
    suspend fun getAutoUpdateInfo(versionCode: Int): KResult<AppUpdateInfo>
    suspend fun getNewVersionInfo(versionCode: Int, source: String): KResult<NewVersionInfo>
    /**
     * Non-suspending counterpart of getAutoUpdateInfo, so it can be called outside a coroutine.
     */
    fun getCurrentUpdateInfo(versionCode: Int): KResult<AppUpdateInfo>
    fun clearAutoUpdateInfo()
    fun hasNewVersion(versionCode: Int): Boolean
    fun shortcut(versionCode: Int): String?
    fun redDot(versionCode: Int): String?

}
