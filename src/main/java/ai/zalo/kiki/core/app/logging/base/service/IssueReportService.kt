/*
 * Contract for uploading an issue report: a file with phone, message and MD5, answered with a
 * KResult.
 */
package ai.zalo.kiki.core.app.logging.base.service

import ai.zalo.kiki.core.data.type.KResult
import auth.DeviceAuthenInfo
import java.io.File

interface IssueReportService {
    suspend fun reportIssue(
            deviceAuthenInfo: DeviceAuthenInfo,
            phone: String,
            message: String,
            md5: String,
            submitFile: File
    ): KResult<out Any>
}
