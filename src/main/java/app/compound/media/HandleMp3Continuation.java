/*
 * Holds the state of the static handleMp3 across its four suspension points. invokeSuspend records
 * the resumed value and sets the sign bit of label to mark a resumption. It then re-enters
 * handleMp3 with the owning handler and this continuation, passing null for the two other
 * arguments.
 */
package app.compound.media;

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2;

import app.compound.state.CommandState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;
import kotlin.Pair;
import app.player.AudioPlayer;

@DebugMetadata(
        f = "CompoundCommandHandler.kt",
        l = {395, 403, 410, 420},
        m = "handleMp3",
        c = "ai.zalo.kiki.auto.specific.custom_directives.compound_command.CompoundCommandHandler"
)
public final class HandleMp3Continuation extends ContinuationImpl {
    public Object L$0;
    // state, player, pair and ttsLog keep handleMp3's locals between suspensions, so a resumed
    // call continues with the same player and log.
    public CommandState state;
    public AudioPlayer player;
    public Pair pair;
    public TTSLogV2 ttsLog;
    public Object result;
    public int label;
    public final CompoundCommandHandler owner;

    public HandleMp3Continuation(CompoundCommandHandler compoundCommandHandler, Continuation<? super HandleMp3Continuation> continuation) {
        super((Continuation) continuation);
        this.owner = compoundCommandHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CompoundCommandHandler.handleMp3(this.owner, null, null, this);
    }
}
