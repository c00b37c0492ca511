package app.diagnose;

import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract;
import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerUIContract;
import ai.zalo.kiki.core.app.diagnose.data.DiagnoseStateListener;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DiagnoseLog;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class PlayerDiagnoseKt {
    /**
     * Wires one player row: it shows the duration, follows the play position, swaps the play/pause
     * icon, logs each start, and routes button clicks to PlayerSwitchClickListener.
     */
    public static final void constructPlayerDiagnose(MicroDiagnoseFragment activity, ImageView btnPlay, TextView tvPlayTime, TextView tvPlayNumberTime, DiagnosePlayerContract diagnose, List<? extends DiagnosePlayerContract> others) {
        DiagnosePlayerUIContract uIPlayer = diagnose.getUIPlayer();
        long time = uIPlayer.getDuration();
        // The duration is formatted once here, so a later change is not shown. The same m:ss
        // milliseconds rule as PlayPositionUpdateJob applies.
        SimpleDateFormat durationFormat = new SimpleDateFormat("m:ss", Locale.getDefault());
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String format = durationFormat.format(Long.valueOf(Math.max(0L, time)));
        tvPlayNumberTime.setText(format);

        // Receives the current play position and shows it on the main screen
        final class PlayPositionListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            public PlayPositionListener() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                long position = ((Number) obj).longValue();
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new PlayPositionUpdateJob(activity, tvPlayTime, position, null));
                return kotlin.Unit.INSTANCE;
            }
        }
        PlayPositionListener playerDiagnoseSwitchAction = new PlayPositionListener();
        // Each call registers another listener, and nothing here unregisters it.
        uIPlayer.registerPlayPositionBySecondListener(playerDiagnoseSwitchAction);
        DiagnoseStateListener playerDiagnoseSwitchAction2 = new DiagnoseStateListener() {
            @Override
            public final void onDiagnoseStarted() {
                // The audio id is logged outside any job and without the started-state guard.
                // Every start is recorded, so replays appear as duplicates.
                DiagnoseLog it = activity.diagnoseLog;
                if (it != null) {
                    List<Integer> audio_played_list = it.getAudio_played_list();
                    if (audio_played_list != null) {
                        audio_played_list.add(Integer.valueOf(diagnose.getAudioId()));
                    }
                }
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new ShowPauseIconJob(activity, btnPlay, null));
            }

            @Override
            public final void onDiagnoseStopped() {
                // Stopping only resets the icon; the position text keeps its last value.
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new ShowPlayIconJob(activity, btnPlay, null));
            }
        };
        diagnose.setDiagnoseListener(playerDiagnoseSwitchAction2);
        btnPlay.setOnClickListener(new PlayerSwitchClickListener(others, diagnose));
    }

    @kotlin.coroutines.jvm.internal.DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.PlayerDiagnoseKt$constructPlayerDiagnose$playerDiagnoseSwitchAction$2$onDiagnoseStarted$1", f = "PlayerDiagnose.kt", l = {}, m = "invokeSuspend")
    public static final class ShowPauseIconJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
        public final MicroDiagnoseFragment activity;
        public final ImageView btnPlay;

        public ShowPauseIconJob(MicroDiagnoseFragment activity, ImageView btnPlay, kotlin.coroutines.Continuation<? super ShowPauseIconJob> completion) {
            super(2, (kotlin.coroutines.Continuation) completion);
            this.activity = activity;
            this.btnPlay = btnPlay;
        }

        @Override
        public final Object invokeSuspend(Object $result) {
            kotlin.ResultKt.throwOnFailure($result);
            // The icon change is dropped if the screen is not started, and nothing here applies it
            // later.
            if (!this.activity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                return kotlin.Unit.INSTANCE;
            }
            this.btnPlay.setImageResource(ai.zalo.kiki.car.R.drawable.ic_diagnose_player_pause);
            return kotlin.Unit.INSTANCE;
        }

        @Override
        public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion) {
            return (kotlin.coroutines.Continuation) new ShowPauseIconJob(this.activity, this.btnPlay, (kotlin.coroutines.Continuation) completion);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ShowPauseIconJob) (Object) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @kotlin.coroutines.jvm.internal.DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.PlayerDiagnoseKt$constructPlayerDiagnose$playerDiagnoseSwitchAction$2$onDiagnoseStopped$1", f = "PlayerDiagnose.kt", l = {}, m = "invokeSuspend")
    public static final class ShowPlayIconJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
        public final MicroDiagnoseFragment activity;
        public final ImageView btnPlay;

        public ShowPlayIconJob(MicroDiagnoseFragment activity, ImageView btnPlay, kotlin.coroutines.Continuation<? super ShowPlayIconJob> completion) {
            super(2, (kotlin.coroutines.Continuation) completion);
            this.activity = activity;
            this.btnPlay = btnPlay;
        }

        @Override
        public final Object invokeSuspend(Object $result) {
            kotlin.ResultKt.throwOnFailure($result);
            if (!this.activity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                return kotlin.Unit.INSTANCE;
            }
            this.btnPlay.setImageResource(ai.zalo.kiki.car.R.drawable.ic_diagnose_player_play);
            return kotlin.Unit.INSTANCE;
        }

        @Override
        public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion) {
            return (kotlin.coroutines.Continuation) new ShowPlayIconJob(this.activity, this.btnPlay, (kotlin.coroutines.Continuation) completion);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ShowPlayIconJob) (Object) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }
}
