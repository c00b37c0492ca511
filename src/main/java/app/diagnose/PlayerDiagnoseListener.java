package app.diagnose;

import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract;
import ai.zalo.kiki.core.app.diagnose.data.DiagnoseStateListener;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DiagnoseLog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.List;

/**
 * Turns player diagnose callbacks into micro state changes on the fragment. Each callback hands
 * its update to the fragment's lifecycle scope rather than touching views directly.
 */
public final class PlayerDiagnoseListener implements DiagnoseStateListener {

    public final MicroDiagnoseFragment fragment;
    public final DiagnosePlayerContract contract;

    public PlayerDiagnoseListener(MicroDiagnoseFragment fragment, DiagnosePlayerContract contract) {
        this.fragment = fragment;
        this.contract = contract;
    }

    @Override
    public void onDiagnoseStarted() {
        // The audio id is logged only when both the log and its played list exist; otherwise it is
        // silently skipped.
        DiagnoseLog log = fragment.diagnoseLog;
        if (log != null) {
            List<Integer> audio_played_list = log.getAudio_played_list();
            if (audio_played_list != null) {
                audio_played_list.add(contract.getAudioId());
            }
        }
        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new ListeningStateUpdate(fragment, null));
    }

    @Override
    public void onDiagnoseStopped() {
        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new DoneStateUpdate(fragment, null));
    }

    /**
     * Moves the micro state to Listening when playback starts.
     */
    @kotlin.coroutines.jvm.internal.DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.DiagnoseFragment$playerDiagnoseListener$1$onDiagnoseStarted$1", f = "DiagnoseFragment.kt", l = {}, m = "invokeSuspend")
    public static final class ListeningStateUpdate extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
        public final MicroDiagnoseFragment fragment;

        public ListeningStateUpdate(MicroDiagnoseFragment microDiagnoseFragment, kotlin.coroutines.Continuation<? super ListeningStateUpdate> continuation) {
            super(2, (kotlin.coroutines.Continuation) continuation);
            this.fragment = microDiagnoseFragment;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ListeningStateUpdate) (Object) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        }

        @Override
        public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
            // Each run gets a fresh instance bound to the same fragment; the receiver argument is
            // ignored.
            return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ListeningStateUpdate(fragment, (kotlin.coroutines.Continuation) continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            kotlin.ResultKt.throwOnFailure(obj);
            // The update is dropped, not deferred, when the fragment is below STARTED, so a
            // stopped screen keeps its earlier state.
            if (!fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return kotlin.Unit.INSTANCE;
            }
            // The fragment's state while the recording plays back (the listening-to-the-record title) is Processing.
            fragment.updateMicroState(DiagnoseState.Processing);
            return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Moves the micro state to Done when playback stops; it follows the same STARTED rule as
     * ListeningStateUpdate.
     */
    @kotlin.coroutines.jvm.internal.DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.DiagnoseFragment$playerDiagnoseListener$1$onDiagnoseStopped$1", f = "DiagnoseFragment.kt", l = {}, m = "invokeSuspend")
    public static final class DoneStateUpdate extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
        public final MicroDiagnoseFragment fragment;

        public DoneStateUpdate(MicroDiagnoseFragment microDiagnoseFragment, kotlin.coroutines.Continuation<? super DoneStateUpdate> continuation) {
            super(2, (kotlin.coroutines.Continuation) continuation);
            this.fragment = microDiagnoseFragment;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((DoneStateUpdate) (Object) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        }

        @Override
        public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
            return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new DoneStateUpdate(fragment, (kotlin.coroutines.Continuation) continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            kotlin.ResultKt.throwOnFailure(obj);
            if (!fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return kotlin.Unit.INSTANCE;
            }
            fragment.updateMicroState(DiagnoseState.Done);
            return kotlin.Unit.INSTANCE;
        }
    }

}
