/*
 * Sends a user issue report with zipped system logs. It gets the device auth info, builds the zip
 * through SystemLogManager, uploads it with the phone and message, and turns the outcome into a
 * Boolean.
 */
package ai.zalo.kiki.core.app.logging.system_log

import auth.DeviceAuthenInfo
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.logging.base.service.IssueReportService
import ai.zalo.kiki.core.data.file.KLFileUtils
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.content.Context
import kotlinx.coroutines.withTimeout

class ReportLogPresenter(
    val authenticateUseCase: AuthenticateUseCase,
    val reportService: IssueReportService
) {
    suspend fun reportLog(appContext: Context, phone: String, message: String): Boolean {
        val authenInfo = authenticateUseCase.getAuthenInfo()
        if (authenInfo is KErrorResult) {
            return false
        }
        val data = (authenInfo as KSuccessResult<DeviceAuthenInfo>).data
        return try {
            val zippedFile = SystemLogManager.getZipLogFile(appContext)
            val res: KResult<out Any> = try {
                withTimeout(7000) {
                    reportService.reportIssue(data, phone, message, zippedFile.md5, zippedFile.file)
                }
            } finally {
                // Runs in finally, so the zip is deleted whether the upload succeeds, fails or
                // times out after 7 seconds.
                KLFileUtils.deleteFile(zippedFile.file)
            }
            res is KSuccessResult<*>
        } catch (t: Exception) {
            false
        }
    }
}
