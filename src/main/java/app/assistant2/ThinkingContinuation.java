/*
 * Holds the suspended state of AssistantPresenter.thinking. On resume it stores the result, sets
 * the sign bit of label and calls thinking again with null arguments and itself as the
 * continuation. The public presenter field is mutable so a value can be kept across the
 * suspension.
 */
package app.assistant2;

import ai.zalo.kiki.core.app.assistant.AssistantPresenter;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "ai.zalo.kiki.core.app.assistant.AssistantPresenter", f = "AssistantPresenter.kt", l = {1047}, m = "thinking")
public final class ThinkingContinuation extends ContinuationImpl {
    public final AssistantPresenter owner;
    public int label;
    public Object result;

    public ThinkingContinuation(AssistantPresenter $owner, final Continuation<? super ThinkingContinuation> $completion) {
        super((Continuation) $completion);
        owner = $owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        result = $result;
        label |= 0x80000000;
        return owner.thinking(null, null, null, null, this);
    }

    public AssistantPresenter presenter;
}
