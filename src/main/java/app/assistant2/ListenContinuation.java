/*
 * Holds the suspended state of AssistantPresenter.assistantListen between its suspension points.
 * When resumed, invokeSuspend stores the result, sets the top bit of label and calls
 * assistantListen again with this object as the last argument. The public mutable fields carry
 * values that assistantListen stores across suspensions.
 */
package app.assistant2;

import ai.zalo.kiki.core.app.assistant.AssistantPresenter;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "ai.zalo.kiki.core.app.assistant.AssistantPresenter", f = "AssistantPresenter.kt", l = {392, 422, 426, 455, 522, 537, 552, 589, 596, 612, 631, 634, 657, 691, 703, 708, 722, 730, 736, 758, 778, 784, 806, 835, 850}, m = "assistantListen")
public final class ListenContinuation extends ContinuationImpl {
    public final AssistantPresenter owner;
    public int label;
    public Object result;

    public ListenContinuation(AssistantPresenter $owner, final Continuation<? super ListenContinuation> $completion) {
        super((Continuation) $completion);
        owner = $owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        result = $result;
        // ORing 0x80000000 sets the sign bit and keeps the lower bits. For example, label 2
        // becomes 0x80000002, which is negative, while the low value stays recoverable.
        label |= 0x80000000;
        // Every value argument is null and the flag is false. Only this continuation object is
        // passed through as the final argument.
        return owner.assistantListen(null, null, null, null, null, null, false, this);
    }

    public AssistantPresenter presenter;

    public Context context;

    public ActionLogV2 actionLog;

    public int stepIndex;

    public boolean wasInterrupted;

    public Object savedFirst;

    public Object savedSecond;

    public Object savedThird;

    public Object listenState;

    public Object pendingState;

    public long startTime;

    public boolean wasListening;

    public CoroutineScope scope;
}
