/*
 * A contract that pairs a setUp step with a suspending wait, each taking a Context, and yields an
 * ExecuteResult.
 */
package ai.zalo.kiki.core.app.directive_handler.data.execute_intent

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult

import android.content.Context

interface IResultHandler {
    suspend fun waitingResult(context: Context) : ExecuteResult
    fun setUp(context: Context)
}
