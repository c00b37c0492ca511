/*
 * Sends a diagnostic log report and tells the user the outcome in a toast. It emits ZeroDelay
 * before calling reportLog and NoDelay after it. The toast is posted on Main because the caller
 * launches this on Dispatchers.Default.
 */
package app.settings.report

import ai.zalo.kiki.core.app.logging.system_log.ReportLogPresenter
import ai.zalo.kiki.core.data.sharedutils.showToast
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import app.settings2.SettingItem

@OptIn(KoinInternalApi::class)
internal suspend fun ReportSettingViewModel.handleReportIssues() {
    // Uses the view model's own Koin scope when it has one, otherwise the root scope.
    val scope = (this as? KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope
    val reportLogPresenter = scope.get<ReportLogPresenter>()

    events.emit(SettingItem.Delay.ZeroDelay.INSTANCE)
    val context = scope.get<Context>()
    val reportResult: Boolean = reportLogPresenter.reportLog(context, "", "")
    events.emit(SettingItem.Delay.NoDelay.INSTANCE)
    // A true result picks the first message and false picks the second.
    val message = if (reportResult) {
        "Cảm ơn bạn đã báo lỗi."
    } else {
        "Báo lỗi không thành công. Vui lòng thử lại sau."
    }
    withContext(Dispatchers.Main) {
        context.showToast(message)
    }
}
