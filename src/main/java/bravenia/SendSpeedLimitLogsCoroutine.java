/*
 * Coroutine body launched by BraveNiaHandler.submit that drains both of the handler's log lists
 * and sends them together. Each list is copied and cleared under its own lock; each non-empty copy
 * becomes an encrypted multi-log, and the encryptors are bundled into one MultipleLoggable and
 * sent. The LogTracker is reset only after a send that did not throw. Any failure is caught and
 * passed to Timber only.
 */
package bravenia;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogEncryptor;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.multiple_log.MultipleLogContent;
import ai.zalo.kiki.core.app.logging.actionlogv2.multiple_log.MultipleLoggable;

import kotlin.jvm.functions.Function2;

import android.content.Context;

import app.log.AppLog;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ResultKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Result;
import timber.log.Timber;

@DebugMetadata(c = "ai.zalo.kiki.car.speed_limit.action_log.handler.SPLogHandler$sendLog$1", f = "SPLogHandler.kt", l = {}, m = "invokeSuspend")
public final class SendSpeedLimitLogsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scope;
   // Handler whose lists are drained and whose context, action log and tracker are used for
   // sending.
   public final BraveNiaHandler handler;

   public SendSpeedLimitLogsCoroutine(BraveNiaHandler handler, Continuation<? super SendSpeedLimitLogsCoroutine> continuation) {
      super(2, (Continuation) continuation);
      this.handler = handler;
   }

   @Override
   public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
      // A fresh instance per start carries over the handler and records the launching scope.
      SendSpeedLimitLogsCoroutine coroutine = new SendSpeedLimitLogsCoroutine(this.handler, (Continuation)continuation);
      coroutine.scope = scope;
      return (Continuation<Unit>) (Continuation)coroutine;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((SendSpeedLimitLogsCoroutine) (Object) this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // Rethrows if resumed with a failure; with no suspension point, the body runs to the end in
      // one call.
      ResultKt.throwOnFailure($result);
      BraveNiaHandler handler = this.handler;

      Object outcome;
      try {
         List logs = handler.speedLimitLogs;
         Intrinsics.checkNotNullExpressionValue(logs, "this@SPLogHandler.speedLimitLogs");
         List speedLimitLogs;
         // Copy and clear happen under the synchronizedList's own lock, so a record added
         // concurrently lands either in this batch or in the list for the next one.
         synchronized(logs) {
            speedLimitLogs = CollectionsKt.toMutableList(logs);
            logs.clear();
         }

         List logs2 = handler.feedbackLogs;
         Intrinsics.checkNotNullExpressionValue(logs2, "this@SPLogHandler.feedbackLogs");
         // Same copy-and-clear step as above, done by the handler's helper.
         List feedbackLogs = BraveNiaHandler.drainList(handler, logs2);
         boolean hasSpeedLimitLogs = !speedLimitLogs.isEmpty();
         Context context = handler.context;
         ActionLogV2 actionLog = handler.actionLog;
         ActionLogEncryptor feedbackEncryptor = null;
         ActionLogEncryptor speedLimitEncryptor;
         // An empty list gets no encryptor, so no empty batch is built.
         if (hasSpeedLimitLogs) {
            MultipleLogContent content = new MultipleLogContent(speedLimitLogs, actionLog);
            speedLimitEncryptor = new ActionLogEncryptor(content, context);
         } else {
            speedLimitEncryptor = null;
         }

         if (!feedbackLogs.isEmpty()) {
            MultipleLogContent content = new MultipleLogContent(feedbackLogs, actionLog);
            feedbackEncryptor = new ActionLogEncryptor(content, context);
         }

         // Example: three speed-limit records and no feedback give one encryptor; both lists empty
         // gives an empty list.
         List encryptors = CollectionsKt.listOfNotNull(new ActionLogEncryptor[]{speedLimitEncryptor, feedbackEncryptor});
         // When both lists were empty nothing is sent and the tracker is not reset.
         if (!encryptors.isEmpty()) {
            (new MultipleLoggable(encryptors, actionLog)).sendLog();
            // Reached only if sendLog returned normally; a throw jumps to the catch and the
            // tracker keeps counting.
            handler.logTimer.onLogSent();
         }

         outcome = Unit.INSTANCE;
      } catch (Throwable e) {
         // The drained records are not restored on failure; the error is only reported below.
         outcome = ResultKt.createFailure(e);
      }

      Throwable throwable = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
      if (throwable != null) {
         Timber.d(throwable);
      }

      return Unit.INSTANCE;
   }
}
