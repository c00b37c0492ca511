/*
 * Typed variant of the empty-success callback: invoke resumes the held continuation with a
 * KSuccessResult of an empty string and returns Unit directly rather than as an Object.
 */
package app.player;

import ai.zalo.kiki.core.data.sharedutils.ExtensionsKt;
import ai.zalo.kiki.core.data.type.KResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptySuccessResumer extends Lambda<Unit> implements Function0<Unit> {
    public final Continuation $continuation;

    public EmptySuccessResumer(Continuation continuation) {
        // Arity 0 matches Function0<Unit>.
        super(0);
        this.$continuation = continuation;
    }

    public final Unit invoke() {
        // Resumption goes through safeResume, with the continuation passed to the constructor and
        // a new empty-string success result.
        ExtensionsKt.safeResume($continuation, new KSuccessResult(""));
        return Unit.INSTANCE;
    }
}
