/*
 * Carries the state of OpenAppHandler.handleYoutube across its suspensions. That state is the
 * ExternalMedia directive, a ProgressDialog, a shared ObjectRef and a YoutubeSearchLog, along with
 * the resumed input and the label. owner is set at construction, and owner2 is a mutable slot.
 */
package app.openapp;

import ai.zalo.kiki.core.app.directive_handler.data.Directive;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.youtube.YoutubeSearchLog;

import android.app.ProgressDialog;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.internal.Ref;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.app_handle.OpenAppHandler", f = "OpenAppHandler.kt", l = {828, 875}, m = "handleYoutube")
public final class HandleYoutubeContinuation extends ContinuationImpl {
    public Directive.ExternalMedia directive;
    public ProgressDialog progressDialog;
    public Ref.ObjectRef state;
    public YoutubeSearchLog searchLog;
    public Object input;
    public int label;
    public final OpenAppHandler owner;
    public OpenAppHandler owner2;

    public HandleYoutubeContinuation(OpenAppHandler openAppHandler, Continuation<? super HandleYoutubeContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = openAppHandler;
    }

    // Records the resumed value and sets label's sign bit without clearing its other bits. It then
    // re-enters handleYoutube with a null first argument and this continuation.
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleYoutube(null, this);
    }
}
