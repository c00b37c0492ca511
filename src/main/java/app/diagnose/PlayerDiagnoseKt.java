/*
 * Wires one player diagnose entry to its play button and two time labels. It writes the player's
 * duration once and registers a position listener that launches PlayPositionUpdateJob for each
 * reported position. It also installs a state listener that records the audio id in the diagnose
 * log and switches the button icon between pause and play through two lifecycle-scoped jobs. A
 * click on the button hands this player and the other players to PlayerSwitchClickListener.
 */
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
import androidx.lifecycle.Lifecycle;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PlayerDiagnoseKt {
    /**
     * The duration is read only once here, so a later change in the player's duration does not
     * update tvPlayNumberTime.
     */
    public static final void constructPlayerDiagnose(MicroDiagnoseFragment activity, ImageView btnPlay, TextView tvPlayTime, TextView tvPlayNumberTime, DiagnosePlayerContract diagnose, List<? extends DiagnosePlayerContract> others) {
        DiagnosePlayerUIContract uIPlayer = diagnose.getUIPlayer();
        long time = uIPlayer.getDuration();
        SimpleDateFormat durationFormat = new SimpleDateFormat("m:ss", Locale.getDefault());
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The duration uses the same clamped UTC "m:ss" formatting as the position label; for
        // example, 200000 gives "3:20" and a negative duration gives "0:00".
        String format = durationFormat.format(Long.valueOf(Math.max(0L, time)));
        tvPlayNumberTime.setText(format);

        // Receives the current play position and shows it on the main screen
        final class PlayPositionListener extends Lambda implements Function1 {
            public PlayPositionListener() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                // The listener's argument must be a Number; its long value is passed on unchanged
                // as the position to format.
                long position = ((Number) obj).longValue();
                // A separate coroutine is launched for every position update, and each one formats
                // and writes its own value.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new PlayPositionUpdateJob(activity, tvPlayTime, position, null));
                return Unit.INSTANCE;
            }
        }
        PlayPositionListener playerDiagnoseSwitchAction = new PlayPositionListener();
        uIPlayer.registerPlayPositionBySecondListener(playerDiagnoseSwitchAction);
        DiagnoseStateListener playerDiagnoseSwitchAction2 = new DiagnoseStateListener() {
            @Override
            public final void onDiagnoseStarted() {
                // The audio id is appended on every start, so playing the same entry twice adds it
                // twice. A null log or list records nothing.
                DiagnoseLog it = activity.diagnoseLog;
                if (it != null) {
                    List<Integer> audio_played_list = it.getAudio_played_list();
                    if (audio_played_list != null) {
                        audio_played_list.add(Integer.valueOf(diagnose.getAudioId()));
                    }
                }
                // Icon changes go through jobs that skip the update when the fragment is below
                // STARTED, so a state change while the screen is stopped leaves the old icon in
                // place.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ShowPauseIconJob(activity, btnPlay, null));
            }

            @Override
            public final void onDiagnoseStopped() {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ShowPlayIconJob(activity, btnPlay, null));
            }
        };
        // The state listener is installed on the contract itself, so the contract's start and stop
        // calls drive the icon and the audio log.
        diagnose.setDiagnoseListener(playerDiagnoseSwitchAction2);
        btnPlay.setOnClickListener(new PlayerSwitchClickListener(others, diagnose));
    }

    @DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.PlayerDiagnoseKt$constructPlayerDiagnose$playerDiagnoseSwitchAction$2$onDiagnoseStarted$1", f = "PlayerDiagnose.kt", l = {}, m = "invokeSuspend")
    public static final class ShowPauseIconJob extends SuspendLambda implements Function2<Object, Object, Object> {
        public final MicroDiagnoseFragment activity;
        public final ImageView btnPlay;

        public ShowPauseIconJob(MicroDiagnoseFragment activity, ImageView btnPlay, Continuation<? super ShowPauseIconJob> completion) {
            super(2, (Continuation) completion);
            this.activity = activity;
            this.btnPlay = btnPlay;
        }

        @Override
        public final Object invokeSuspend(Object $result) {
            ResultKt.throwOnFailure($result);
            // Below STARTED the pause icon is not applied and the button keeps its current image.
            if (!this.activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return Unit.INSTANCE;
            }
            this.btnPlay.setImageResource(ai.zalo.kiki.car.R.drawable.ic_diagnose_player_pause);
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            return (Continuation) new ShowPauseIconJob(this.activity, this.btnPlay, (Continuation) completion);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ShowPauseIconJob) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.PlayerDiagnoseKt$constructPlayerDiagnose$playerDiagnoseSwitchAction$2$onDiagnoseStopped$1", f = "PlayerDiagnose.kt", l = {}, m = "invokeSuspend")
    public static final class ShowPlayIconJob extends SuspendLambda implements Function2<Object, Object, Object> {
        public final MicroDiagnoseFragment activity;
        public final ImageView btnPlay;

        public ShowPlayIconJob(MicroDiagnoseFragment activity, ImageView btnPlay, Continuation<? super ShowPlayIconJob> completion) {
            super(2, (Continuation) completion);
            this.activity = activity;
            this.btnPlay = btnPlay;
        }

        @Override
        public final Object invokeSuspend(Object $result) {
            ResultKt.throwOnFailure($result);
            // Same guard as the pause job; the play icon is applied only while the fragment is at
            // least started.
            if (!this.activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return Unit.INSTANCE;
            }
            this.btnPlay.setImageResource(ai.zalo.kiki.car.R.drawable.ic_diagnose_player_play);
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            return (Continuation) new ShowPlayIconJob(this.activity, this.btnPlay, (Continuation) completion);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ShowPlayIconJob) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
