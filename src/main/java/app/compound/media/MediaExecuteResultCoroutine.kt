/*
 * Forwards a compound command's secondary directive and its action log to playMp3Notice.
 */
package app.compound.media

import app.actionlog.MediaActionLog

suspend fun CompoundCommandHandler.mediaExecuteResult(action: CompoundCommand, activationLog: MediaActionLog):Any? {
    // The cast throws ClassCastException if the directive is not a DirectiveVariant.
    return playMp3Notice(action.secondary.directive as DirectiveVariant, activationLog)
}
