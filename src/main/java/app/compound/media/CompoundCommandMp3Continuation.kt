package app.compound.media

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.Mp3Service
import app.directive.result.Mp3ExecuteResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun CompoundCommandHandler.compoundCommandMp3(mp3Player: Mp3Service, directive: DirectiveVariant): Mp3ExecuteResult {
  // The caller stays suspended until the continuation passed to callToMp3 is resumed;
  // that call runs on the main thread.
  return suspendCancellableCoroutine { cancellableContinuation ->
    CoroutineScope(Dispatchers.Main).launch {
      callToMp3(directive, cancellableContinuation)
    }
  }
}
