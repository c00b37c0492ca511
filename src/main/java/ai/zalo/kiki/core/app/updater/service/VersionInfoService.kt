/*
 * A single suspending lookup of version details for an app version code, with the result wrapped
 * in KResult.
 */
package ai.zalo.kiki.core.app.updater.service

import ai.zalo.kiki.core.data.type.KResult
import app.update4.AppVersionInfo

interface VersionInfoService {

    suspend fun getAppVersionInfo(versionCode: Int): KResult<AppVersionInfo>

}
