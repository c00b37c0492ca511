/*
 * Service layer for update checks keyed by an app version code. Each call suspends and wraps its
 * outcome in KResult; checkVersionCode yields a VersionNotifier level.
 */
package ai.zalo.kiki.core.app.updater.service

import ai.zalo.kiki.core.app.updater.data.VersionNotifier
import ai.zalo.kiki.core.data.type.KResult
import app.update4.AppUpdateInfo
import app.update4.NewVersionInfo

interface VersionCodeCheckService {
    suspend fun checkVersionCode(versionCode: Int): KResult<VersionNotifier>
    suspend fun getAutoUpdateInfo(versionCode: Int): KResult<AppUpdateInfo>
    /**
     * Takes only the version code, unlike VersionCodeUseCase.getNewVersionInfo, which also takes a
     * source string.
     */
    suspend fun getNewVersion(versionCode: Int): KResult<NewVersionInfo>
}
