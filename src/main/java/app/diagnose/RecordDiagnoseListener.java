/*
 * Drives one microphone recording round and what follows it. Start shows Listening, clears the
 * shared error code and text, and counts the recording; an error stores its code, and -2010 also
 * shows EmptyRecorderData at once; stop logs OK or the failure, takes the recorded player from the
 * micro contract, logs its duration, then ends at Done for -2010 or plays the recording back under
 * a PlayerDiagnoseListener. The refs come from the constructor's caller, so the code and player
 * written here are seen by every holder of the same refs. Volume levels feed the loading dots
 * directly.
 */
package app.diagnose;

import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract;
import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerUIContract;
import ai.zalo.kiki.core.app.diagnose.data.RecordDiagnoseStateListener;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DiagnoseLog;
import ai.zalo.kiki.core.data.type.KResult;

import android.annotation.SuppressLint;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.IntRef;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RecordDiagnoseListener implements RecordDiagnoseStateListener {

    /**
     * Receives the recorded player when recording stops, so later readers of the same ref can
     * replay it.
     */
    public final ObjectRef<DiagnosePlayerContract> contractRef;
    public final MicroDiagnoseFragment fragment;
    /**
     * Cleared to null here at each start.
     */
    public final ObjectRef<KResult<String>> recordingText;
    /**
     * Last error code of the current round; 0 means no error, and the start coroutine resets it to
     * 0.
     */
    public final IntRef recordResult;

    public RecordDiagnoseListener(MicroDiagnoseFragment fragment, IntRef recordResult, ObjectRef<KResult<String>> recordingText, ObjectRef<DiagnosePlayerContract> contractRef) {
        this.fragment = fragment;
        this.recordResult = recordResult;
        this.recordingText = recordingText;
        this.contractRef = contractRef;
    }

    @Override
    public void onRecordError(int errorCode) {
        // Every code is kept for onDiagnoseStopped to log, including codes that cause no UI change
        // now.
        recordResult.element = errorCode;
        // Only -2010 changes the screen immediately; its coroutine skips the STARTED check that
        // the other updates use.
        if (errorCode == -2010) {
            MicroDiagnoseFragment fragment = this.fragment;
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new RecordErrorUpdate(fragment, null));
        }
    }

    @Override
    public void onDiagnoseStarted() {
        MicroDiagnoseFragment fragment = this.fragment;
        // The reset, the count and the Listening state all happen inside the coroutine, so if the
        // fragment is below STARTED none of them happen for this round.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new RecordingStateUpdate(fragment, recordResult, recordingText, null));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onDiagnoseStopped() {
        MicroDiagnoseFragment fragment = this.fragment;
        // The stop handling reads recordResult, so a code set by onRecordError before this point
        // decides between the Done path and playback.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new RecordingResultUpdate(fragment, recordResult, contractRef, null));
    }

    @Override
    public void onRmsChange(float rmsdB) {
        // Infinite levels are skipped before reaching the dots view; any finite value, including a
        // negative one, is passed on.
        if (rmsdB == Float.POSITIVE_INFINITY) {
            return;
        }
        if (rmsdB == Float.NEGATIVE_INFINITY) {
            return;
        }
        // Runs on the caller's thread with no lifecycle check, unlike the other callbacks here.
        fragment.getBinding().dotLoadings.setLoadingLevelAndValidate(rmsdB);
    }

    @DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.MicroDiagnoseKt$constructMicroDiagnose$1$onDiagnoseStarted$1", f = "MicroDiagnose.kt", l = {}, m = "invokeSuspend")
    public static final class RecordingStateUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
        public final MicroDiagnoseFragment fragment;
        public final IntRef recordResult;
        public final ObjectRef<KResult<String>> recordingText;

        public RecordingStateUpdate(MicroDiagnoseFragment microDiagnoseFragment, IntRef intRef, ObjectRef<KResult<String>> objectRef, Continuation<? super RecordingStateUpdate> continuation) {
            super(2, (Continuation) continuation);
            fragment = microDiagnoseFragment;
            recordResult = intRef;
            recordingText = objectRef;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((RecordingStateUpdate) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new RecordingStateUpdate(fragment, recordResult, recordingText, (Continuation) continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            if (!fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return Unit.INSTANCE;
            } else {
                // The fragment's recording state (its stop button, the record guide) is Listening.
                this.fragment.updateMicroState(DiagnoseState.Listening);
                // Cleared so an error code from the previous round does not mark this one as
                // failed.
                this.recordResult.element = 0;
                DiagnoseLog log = this.fragment.diagnoseLog;
                if (log != null) {
                    // Adds one to the stored count, for example 2 becomes 3; skipped when there is
                    // no log.
                    log.setNum_recording(log.getNum_recording() + 1);
                }
                // Drops text held from the previous round.
                this.recordingText.element = null;
                return Unit.INSTANCE;
            }
        }
    }

    @DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.MicroDiagnoseKt$constructMicroDiagnose$1$onDiagnoseStopped$1", f = "MicroDiagnose.kt", l = {}, m = "invokeSuspend")
    public static final class RecordingResultUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
        public final MicroDiagnoseFragment fragment;
        public final ObjectRef<DiagnosePlayerContract> contractRef;
        public final IntRef recordResult;

        // Position callback for the recorded playback; each call launches a LifecycleCheck on the
        // fragment's scope.
        public static final class PlayPositionListener extends Lambda implements Function1 {
            public final MicroDiagnoseFragment fragment;

            public PlayPositionListener(MicroDiagnoseFragment microDiagnoseFragment) {
                super(1);
                this.fragment = microDiagnoseFragment;
            }

            public final void invoke(long position) {
                LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(fragment);
                BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new LifecycleCheck(fragment, null));
            }

            @Override
            public final Object invoke(Object p1) {
                this.invoke(((Number) p1).longValue());
                return Unit.INSTANCE;
            }
        }

        public RecordingResultUpdate(MicroDiagnoseFragment microDiagnoseFragment, IntRef intRef, ObjectRef<DiagnosePlayerContract> objectRef, Continuation<? super RecordingResultUpdate> continuation) {
            super(2, (Continuation) continuation);
            fragment = microDiagnoseFragment;
            recordResult = intRef;
            contractRef = objectRef;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((RecordingResultUpdate) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new RecordingResultUpdate(fragment, recordResult, contractRef, (Continuation) continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // Rethrows if the coroutine was resumed with a failure, before any logging.
            ResultKt.throwOnFailure(obj);
            // Below STARTED the whole stop handling is skipped: no log entry, no player hand-over,
            // no playback.
            if (!fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return Unit.INSTANCE;
            } else {
                // Any nonzero code is a failure logged as text; code -2010 becomes "Failed
                // (-2010)".
                if (this.recordResult.element != 0) {
                    DiagnoseLog log = this.fragment.diagnoseLog;
                    if (log != null) {
                        StringBuilder sb = new StringBuilder("Failed (");
                        sb.append(this.recordResult.element);
                        sb.append(')');
                        List<String> recording_results = log.getRecording_results();
                        if (recording_results != null) {
                            recording_results.add(sb.toString());
                        }
                    }
                } else {
                    DiagnoseLog log = this.fragment.diagnoseLog;
                    if (log != null) {
                        List<String> recording_results = log.getRecording_results();
                        if (recording_results != null) {
                            // Zero logs the plain string OK, so the results list mixes OK and
                            // Failed (code) entries.
                            recording_results.add("OK");
                        }
                    }
                }
                MicroDiagnoseFragment fragment = this.fragment;
                DiagnosePlayerContract recordedPlayerDiagnoseContract = fragment.getMicroContract().getRecordedPlayerDiagnoseContract();
                // Stored in the shared ref even when null, so holders of the ref see no player for
                // this round.
                this.contractRef.element = recordedPlayerDiagnoseContract;
                DiagnosePlayerUIContract uiPlayer = recordedPlayerDiagnoseContract != null ? recordedPlayerDiagnoseContract.getUIPlayer() : null;
                // Falls back to 0 when either the contract or its UI player is null, so a length
                // is logged every round that has a log list.
                long duration = uiPlayer != null ? uiPlayer.getDuration() : 0L;
                DiagnoseLog log2 = this.fragment.diagnoseLog;
                if (log2 != null) {
                    List<Long> recording_lengths = log2.getRecording_lengths();
                    if (recording_lengths != null) {
                        recording_lengths.add(duration);
                    }
                }
                // For -2010 the round ends at Done with no playback; every other code, including
                // 0, still plays the recording back.
                if (this.recordResult.element == -2010) {
                    fragment.updateMicroState(DiagnoseState.Done);
                } else {
                    if (uiPlayer != null) {
                        uiPlayer.registerPlayPositionBySecondListener(new PlayPositionListener(fragment));
                    }
                    DiagnosePlayerContract contract = this.contractRef.element;
                    if (contract != null) {
                        // Playback reports through a PlayerDiagnoseListener, which logs the audio
                        // id and moves the screen to Processing, then Done.
                        contract.setDiagnoseListener(new PlayerDiagnoseListener(fragment, contract));
                        contract.diagnose();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    @DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.MicroDiagnoseKt$constructMicroDiagnose$1$onRecordError$1", f = "MicroDiagnose.kt", l = {}, m = "invokeSuspend")
    public static final class RecordErrorUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
        public final MicroDiagnoseFragment fragment;


        public RecordErrorUpdate(MicroDiagnoseFragment microDiagnoseFragment, Continuation<? super RecordErrorUpdate> continuation) {
            super(2, (Continuation) continuation);
            fragment = microDiagnoseFragment;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((RecordErrorUpdate) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new RecordErrorUpdate(fragment, (Continuation) continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            fragment.updateMicroState(DiagnoseState.EmptyRecorderData);
            return Unit.INSTANCE;
        }
    }

}
