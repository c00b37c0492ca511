/*
 * Holds a three-argument suspend function that adds every element of a List to a Set and returns
 * that same Set. It changes the caller's set instead of building a new one.
 */
package ai.zalo.kiki.oboe_audio_player;

import ak.Function3;

import java.util.List;
import java.util.Set;

import nj.Unit;

import sj.Continuation;

import uj.DebugMetadata;
import uj.SuspendLambda;

@DebugMetadata(c = "ai.zalo.kiki.oboe_audio_player.OboePlayer$audioPlayingCheckingProcess$2$1$1", f = "OboePlayer.kt", l = {}, m = "invokeSuspend")
public final class PlayingSetMerger extends SuspendLambda implements Function3 {
    public Set set;
    public List list;

    public PlayingSetMerger(Continuation<? super PlayingSetMerger> continuation) {
        super(3, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        fg.f_2.g(result);

        Set vads = set;
        // Elements already present are dropped by Set.addAll, so duplicates never grow the set. A
        // null list throws NullPointerException.
        vads.addAll(list);
        return vads;
    }

    @Override
    public final Object invoke(Object data,
                               Object vad,
                               Object continuation) {
        PlayingSetMerger merger = new PlayingSetMerger((Continuation) continuation);
        merger.set = (Set) data;
        merger.list = (List) vad;
        return merger.invokeSuspend(Unit.INSTANCE);
    }
}
