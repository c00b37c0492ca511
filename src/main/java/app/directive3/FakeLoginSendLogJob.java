/*
 * A coroutine body that sends one debug log entry for FakeLoginZaloActivity and then empties the
 * activity's eventLog. invoke builds a fresh copy bound to the given continuation through create
 * and runs invokeSuspend on it. execute runs the body directly. The body never suspends, so it
 * finishes in one pass on the thread that runs it.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.FakeLoginZaloActivity;
import ai.zalo.kiki.core.app.logging.logger.LoggingInteractor;
import ai.zalo.kiki.core.app.logging.logger.impl.LoggingServiceImpl;
import ai.zalo.kiki.core.data.network.provider.ServiceProvider;

import java.util.ArrayList;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "ai.zalo.kiki.auto.ui.FakeLoginZaloActivity$sendLog$1", f = "FakeLoginZaloActivity.kt", l = {}, m = "invokeSuspend")
public final class FakeLoginSendLogJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FakeLoginZaloActivity activity;
    public final String message;
    public final int code;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FakeLoginSendLogJob) (Object) create((CoroutineScope) scope, (Continuation) continuation))
            .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the resumed result carries a failure; the Unit passed from execute or
        // invoke goes through.
        ResultKt.throwOnFailure(result);

        final var activity = this.activity;
        // NONE skips locking; getValue is read right below, so the ServiceProvider is resolved
        // during this run.
        final var serviceProviderLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ServiceProviderLazy(activity));
        final LoggingInteractor loggingInteractor = new LoggingInteractor(
            new LoggingServiceImpl(
                (ServiceProvider) serviceProviderLazy.getValue()
            ),
            new FakeLoginIdProvider(activity),
            "24.06.04.02-Fabrikam"
        );

        final String className = activity.getClass().getName();
        final String str = this.message;
        final int i = this.code;
        final ArrayList arrayList = activity.eventLog;
        // The text is message, a space, code, a space, a newline, a space, then every eventLog
        // entry joined by newlines with no limit. For message "fail", code 3 and entries ["a",
        // "b"] it reads "fail 3 \n a\nb".
        loggingInteractor.logDebug(className,
            str + " " + i + " \n " +
                CollectionsKt.joinToString(arrayList, "\n", "", "", -1, "...", IdentityStringMapper.INSTANCE)
        );
        // Clearing after the send keeps these entries out of the next report.
        arrayList.clear();

        return Unit.INSTANCE;
    }

    public FakeLoginSendLogJob(FakeLoginZaloActivity activity, String str, int i,
                        Continuation<? super FakeLoginSendLogJob> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.message = str;
        this.code = i;
    }

    public FakeLoginSendLogJob(FakeLoginZaloActivity activity, String str, int i) {
        this(activity, str, i, null);
    }

    /** Runs the body at once on the caller's thread; it never suspends. */
    public final Object execute() {
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        // Returns a new instance rather than this one, so each run gets its own continuation while
        // sharing activity, message and code.
        return (Continuation<Unit>) (Continuation) new FakeLoginSendLogJob(this.activity, this.message, this.code,
            (Continuation) continuation);
    }
}
