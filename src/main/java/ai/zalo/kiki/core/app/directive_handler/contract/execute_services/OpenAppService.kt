/*
 * Runs app-level actions as suspending calls that each return an ExecuteResult: firing an
 * ExecuteIntent, checking whether an app is installed, and opening an app.
 */
package ai.zalo.kiki.core.app.directive_handler.contract.execute_services

import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import app.directive.intent.ExecuteIntent

interface OpenAppService {

    suspend fun executeIntent(executeIntent: ExecuteIntent): ExecuteResult

    suspend fun checkInstallApp(checkAppInstalled: Directive.CheckInstallApp): ExecuteResult

    /**
     * The player-state callback is nullable, so an app can be opened without player updates.
     */
    suspend fun openApp(directive: Directive.ExternalAction, externalStateCallback: PlayerService.PlayerStateCallback?): ExecuteResult
}
