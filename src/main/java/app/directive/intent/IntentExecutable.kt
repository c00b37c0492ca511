package app.directive.intent

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import android.content.Context

/**
 * The run step of an [ExecuteIntent]: each kind of intent (activity, broadcast, service, launch)
 * sends its intent and returns what its result handler reports.
 */
interface IntentExecutable {
    suspend fun execute(context: Context): ExecuteResult
}
