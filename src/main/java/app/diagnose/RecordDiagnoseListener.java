package app.diagnose;

import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract;
import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerUIContract;
import ai.zalo.kiki.core.app.diagnose.data.RecordDiagnoseStateListener;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DiagnoseLog;
import ai.zalo.kiki.core.data.type.KResult;

import android.annotation.SuppressLint;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwnerKt;

import app.response.b0_2;
import app.response.z_2;

import java.util.List;

/**
 * Record callbacks share state through the refs passed in. recordResult holds the error code, with
 * 0 meaning OK. recordingText and contractRef are updated by the start and stop updates.
 */
public final class RecordDiagnoseListener implements RecordDiagnoseStateListener {

    public final b0_2<DiagnosePlayerContract> contractRef;
    public final MicroDiagnoseFragment fragment;
    public final b0_2<KResult<String>> recordingText;
    public final z_2 recordResult;

    public RecordDiagnoseListener(MicroDiagnoseFragment fragment, z_2 recordResult, b0_2<KResult<String>> recordingText, b0_2<DiagnosePlayerContract> contractRef) {
        this.fragment = fragment;
        this.recordResult = recordResult;
        this.recordingText = recordingText;
        this.contractRef = contractRef;
    }

    @Override
    public void onRecordError(int errorCode) {
        // Every code is kept for the stop log, but only -2010 switches the screen straight to
        // EmptyRecorderData.
        recordResult.e = errorCode;
        if (errorCode == -2010) {
            MicroDiagnoseFragment fragment = this.fragment;
            sm.f_2.c(LifecycleOwnerKt.getLifecycleScope(fragment), null, 0, new RecordErrorUpdate(fragment, null), 3);
        }
    }

    @Override
    public void onDiagnoseStarted() {
        MicroDiagnoseFragment fragment = this.fragment;
        sm.f_2.c(LifecycleOwnerKt.getLifecycleScope(fragment), null, 0, new RecordingStateUpdate(fragment, recordResult, recordingText, null), 3);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onDiagnoseStopped() {
        MicroDiagnoseFragment fragment = this.fragment;
        sm.f_2.c(LifecycleOwnerKt.getLifecycleScope(fragment), null, 0, new RecordingResultUpdate(fragment, recordResult, contractRef, null), 3);
    }

    @Override
    public void onRmsChange(float rmsdB) {
        // Infinite levels never reach the loading dots; NaN and finite values still pass.
        if (rmsdB == Float.POSITIVE_INFINITY) {
            return;
        }
        if (rmsdB == Float.NEGATIVE_INFINITY) {
            return;
        }
        fragment.getBinding().dotLoadings.setLoadingLevelAndValidate(rmsdB);
    }

    /**
     * Runs on recording start: it sets the Recording state, resets the error code, counts the
     * recording and clears recordingText.
     */
    @uj.e_2(c = "ai.zalo.kiki.auto.ui.activity.diagnose.MicroDiagnoseKt$constructMicroDiagnose$1$onDiagnoseStarted$1", f = "MicroDiagnose.kt", l = {}, m = "invokeSuspend")
    public static final class RecordingStateUpdate extends uj.i_2 implements ak.p_2 {
        public final MicroDiagnoseFragment fragment;
        public final z_2 recordResult;
        public final b0_2<KResult<String>> recordingText;

        public RecordingStateUpdate(MicroDiagnoseFragment microDiagnoseFragment, z_2 intRef, b0_2<KResult<String>> objectRef, sj.d_2<? super RecordingStateUpdate> continuation) {
            super(2, (sj.d_2) continuation);
            fragment = microDiagnoseFragment;
            recordResult = intRef;
            recordingText = objectRef;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((RecordingStateUpdate) (Object) create(obj, (sj.d_2) obj2)).invokeSuspend(nj.o_2.a);
        }

        @Override
        public final sj.d_2<nj.o_2> create(Object obj, sj.d_2<?> continuation) {
            RecordingStateUpdate recordingStateUpdate = new RecordingStateUpdate(fragment, recordResult, recordingText, (sj.d_2) continuation);
            return (sj.d_2<nj.o_2>) (sj.d_2) recordingStateUpdate;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            fg.f_2.g(obj);
            // Below STARTED the whole start step is skipped, including the code reset and the
            // recording count.
            if (!fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return nj.o_2.a;
            } else {
                this.fragment.updateMicroState(DiagnoseState.Recording);
                // Because of this reset, a nonzero code at stop means an error arrived after this
                // start.
                this.recordResult.e = 0;
                DiagnoseLog log = this.fragment.diagnoseLog;
                if (log != null) {
                    bk.m_2.c(log);
                    log.setNum_recording(log.getNum_recording() + 1);
                }
                this.recordingText.e = null;
                return nj.o_2.a;
            }
        }
    }

    /**
     * Runs on recording stop. It logs the outcome and length, then either ends at Done or plays
     * the recording back.
     */
    @uj.e_2(c = "ai.zalo.kiki.auto.ui.activity.diagnose.MicroDiagnoseKt$constructMicroDiagnose$1$onDiagnoseStopped$1", f = "MicroDiagnose.kt", l = {}, m = "invokeSuspend")
    public static final class RecordingResultUpdate extends uj.i_2 implements ak.p_2 {
        public final MicroDiagnoseFragment fragment;
        public final b0_2<DiagnosePlayerContract> contractRef;
        public final z_2 recordResult;

        // On each play-position tick, this hands a LifecycleCheck to the fragment's lifecycle
        // scope.
        public static final class PlayPositionListener extends bk.o_2 implements ak.l_2 {
            public final MicroDiagnoseFragment fragment;

            public PlayPositionListener(MicroDiagnoseFragment microDiagnoseFragment) {
                super(1);
                this.fragment = microDiagnoseFragment;
            }

            public final void invoke(long position) {
                LifecycleCoroutineScopeImpl lifecycleScope = LifecycleOwnerKt.getLifecycleScope(fragment);
                sm.f_2.c(lifecycleScope, null, 0, new LifecycleCheck(fragment, null), 3);
            }

            @Override
            public final Object invoke(Object p1) {
                this.invoke(((Number) p1).longValue());
                return nj.o_2.a;
            }
        }

        public RecordingResultUpdate(MicroDiagnoseFragment microDiagnoseFragment, z_2 intRef, b0_2<DiagnosePlayerContract> objectRef, sj.d_2<? super RecordingResultUpdate> continuation) {
            super(2, (sj.d_2) continuation);
            fragment = microDiagnoseFragment;
            recordResult = intRef;
            contractRef = objectRef;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((RecordingResultUpdate) (Object) create(obj, (sj.d_2) obj2)).invokeSuspend(nj.o_2.a);
        }

        @Override
        public final sj.d_2<nj.o_2> create(Object obj, sj.d_2<?> continuation) {
            RecordingResultUpdate recordingResultUpdate = new RecordingResultUpdate(fragment, recordResult, contractRef, (sj.d_2) continuation);
            return (sj.d_2<nj.o_2>) (sj.d_2) recordingResultUpdate;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            fg.f_2.g(obj);
            if (!fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return nj.o_2.a;
            } else {
                z_2 intRef = this.recordResult;
                // The log entry is "Failed (code)", for example "Failed (-2010)", or "OK" when the
                // code is 0.
                if (intRef.e != 0) {
                    DiagnoseLog log = this.fragment.diagnoseLog;
                    if (log != null) {
                        StringBuilder sb = new StringBuilder("Failed (");
                        sb.append(this.recordResult.e);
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
                            recording_results.add("OK");
                        }
                    }
                }
                MicroDiagnoseFragment fragment = this.fragment;
                DiagnosePlayerContract recordedPlayerDiagnoseContract = fragment.getMicroContract().getRecordedPlayerDiagnoseContract();
                // The contract is stored before playback, so click listeners that read this ref
                // see the new recording. It may also be stored as null.
                this.contractRef.e = recordedPlayerDiagnoseContract;
                DiagnosePlayerUIContract uiPlayer = recordedPlayerDiagnoseContract != null ? recordedPlayerDiagnoseContract.getUIPlayer() : null;
                // The length is 0 when there is no contract or UI player. One length is still
                // logged per stop, next to its result entry.
                long duration = uiPlayer != null ? uiPlayer.getDuration() : 0L;
                DiagnoseLog log2 = this.fragment.diagnoseLog;
                if (log2 != null) {
                    List<Long> recording_lengths = log2.getRecording_lengths();
                    if (recording_lengths != null) {
                        recording_lengths.add(duration);
                    }
                }
                // With -2010 the flow ends at Done and the recording is not played.
                if (this.recordResult.e == -2010) {
                    fragment.updateMicroState(DiagnoseState.Done);
                } else {
                    if (uiPlayer != null) {
                        uiPlayer.registerPlayPositionBySecondListener(new PlayPositionListener(fragment));
                    }
                    DiagnosePlayerContract contract = (DiagnosePlayerContract) this.contractRef.e;
                    if (contract != null) {
                        contract.setDiagnoseListener(new PlayerDiagnoseListener(fragment, contract));
                        contract.diagnose();
                    }
                }
                return nj.o_2.a;
            }
        }
    }

    /**
     * Shows EmptyRecorderData; unlike the other updates, this one has no STARTED check.
     */
    @uj.e_2(c = "ai.zalo.kiki.auto.ui.activity.diagnose.MicroDiagnoseKt$constructMicroDiagnose$1$onRecordError$1", f = "MicroDiagnose.kt", l = {}, m = "invokeSuspend")
    public static final class RecordErrorUpdate extends uj.i_2 implements ak.p_2 {
        public final MicroDiagnoseFragment fragment;


        public RecordErrorUpdate(MicroDiagnoseFragment microDiagnoseFragment, sj.d_2<? super RecordErrorUpdate> continuation) {
            super(2, (sj.d_2) continuation);
            fragment = microDiagnoseFragment;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((RecordErrorUpdate) (Object) create(obj, (sj.d_2) obj2)).invokeSuspend(nj.o_2.a);
        }

        @Override
        public final sj.d_2<nj.o_2> create(Object obj, sj.d_2<?> continuation) {
            return (sj.d_2<nj.o_2>) (sj.d_2) new RecordErrorUpdate(fragment, (sj.d_2) continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            fg.f_2.g(obj);
            fragment.updateMicroState(DiagnoseState.EmptyRecorderData);
            return nj.o_2.a;
        }
    }

}
