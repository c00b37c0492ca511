/*
 * Launches an app's entry activity. When the intent names a package, that package's launch intent
 * supplies the action, categories, flags and component, and the merged intent is started with the
 * options bundle.
 */
package app.directive.intent

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult

import android.content.Context
import android.content.Intent
import android.os.Bundle

class LaunchIntentExecutor(intent: Intent, isEnabled: Boolean, val options: Bundle?) : ExecuteIntent(intent, "launch_intent", isEnabled) {
    override suspend fun execute(context: Context): ExecuteResult {
        intent.`package`?.let { pkg ->
            context.packageManager.getLaunchIntentForPackage(pkg)?.let {
                intent.action = it.action

                for (c in it.categories) {
                    intent.addCategory(c)
                }
                // Flags are replaced rather than merged, so flags already on the intent are
                // dropped.
                intent.flags = it.flags
                intent.component = it.component
            } ?: return ExecuteResult.REQUIRE_APP
        } ?: return try {
            resultHandler.setUp(context)
            context.startActivity(intent)
            resultHandler.waitingResult(context)
        } catch (e: Exception) {
            ExecuteResult.FAIL
        }

        return try {
            resultHandler.setUp(context)
            context.startActivity(intent, options)
            resultHandler.waitingResult(context)
        } catch (e: Exception) {
            ExecuteResult.FAIL
        } ?: ExecuteResult.REQUIRE_APP
    }
}
