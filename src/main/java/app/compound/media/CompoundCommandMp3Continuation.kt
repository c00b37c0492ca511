package app.compound.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun compoundCommandMp3Continuation(handler: CompoundCommandHandler, executeResult: Mp3ExecuteResult): Any? {
  // The caller stays suspended until the continuation passed to switchingToplayHooks is resumed;
  // that call runs on the main thread.
  return suspendCancellableCoroutine { cancellableContinuation ->
    CoroutineScope(Dispatchers.Main).launch {
      switchingToplayHooks(handler, executeResult, cancellableContinuation)
    }
  }
}
