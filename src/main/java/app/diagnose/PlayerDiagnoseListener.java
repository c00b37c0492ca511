/*
 * Reacts to the start and stop of playback diagnosis: start records the played audio id in the
 * diagnose log, and both events launch a coroutine on the fragment's lifecycle scope that moves
 * the screen to Processing or Done. Each coroutine first checks that the fragment is at least
 * STARTED, so a stopped or destroyed fragment keeps its current state. Because they run on the
 * lifecycle scope, these updates are cancelled when the fragment's lifecycle is destroyed.
 */
package app.diagnose;

import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract;
import ai.zalo.kiki.core.app.diagnose.data.DiagnoseStateListener;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DiagnoseLog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PlayerDiagnoseListener implements DiagnoseStateListener {

    public final MicroDiagnoseFragment fragment;
    public final DiagnosePlayerContract contract;

    public PlayerDiagnoseListener(MicroDiagnoseFragment fragment, DiagnosePlayerContract contract) {
        this.fragment = fragment;
        this.contract = contract;
    }

    @Override
    public void onDiagnoseStarted() {
        // The log and its list may each be null; the audio id is then simply not recorded.
        DiagnoseLog log = fragment.diagnoseLog;
        if (log != null) {
            List<Integer> audio_played_list = log.getAudio_played_list();
            if (audio_played_list != null) {
                // Appends to the log's own list, one entry per start, so replaying the same audio
                // adds its id again.
                audio_played_list.add(contract.getAudioId());
            }
        }
        // The view update goes through the lifecycle scope, whose dispatcher is the main thread,
        // rather than being done directly in this callback.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ListeningStateUpdate(fragment, null));
    }

    @Override
    public void onDiagnoseStopped() {
        // Same pattern as start, but the target state is Done; no log entry is added on stop.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new DoneStateUpdate(fragment, null));
    }

    @DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.DiagnoseFragment$playerDiagnoseListener$1$onDiagnoseStarted$1", f = "DiagnoseFragment.kt", l = {}, m = "invokeSuspend")
    public static final class ListeningStateUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
        public final MicroDiagnoseFragment fragment;

        public ListeningStateUpdate(MicroDiagnoseFragment microDiagnoseFragment, Continuation<? super ListeningStateUpdate> continuation) {
            super(2, (Continuation) continuation);
            this.fragment = microDiagnoseFragment;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ListeningStateUpdate) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new ListeningStateUpdate(fragment, (Continuation) continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            // Below STARTED (CREATED, INITIALIZED or DESTROYED) the state change is dropped, not
            // queued for later.
            if (!fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return Unit.INSTANCE;
            }
            // The fragment's state while the recording plays back (the listening-to-the-record title) is Processing.
            fragment.updateMicroState(DiagnoseState.Processing);
            return Unit.INSTANCE;
        }
    }

    @DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.DiagnoseFragment$playerDiagnoseListener$1$onDiagnoseStopped$1", f = "DiagnoseFragment.kt", l = {}, m = "invokeSuspend")
    public static final class DoneStateUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
        public final MicroDiagnoseFragment fragment;

        public DoneStateUpdate(MicroDiagnoseFragment microDiagnoseFragment, Continuation<? super DoneStateUpdate> continuation) {
            super(2, (Continuation) continuation);
            this.fragment = microDiagnoseFragment;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((DoneStateUpdate) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new DoneStateUpdate(fragment, (Continuation) continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            // Dropped, not deferred, when the fragment is below STARTED, so a stop seen then
            // leaves whatever state was shown before.
            if (!fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return Unit.INSTANCE;
            }
            fragment.updateMicroState(DiagnoseState.Done);
            return Unit.INSTANCE;
        }
    }

}
