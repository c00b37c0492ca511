package app.diagnose;

import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract;
import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerUIContract;
import ai.zalo.kiki.core.app.diagnose.data.DiagnoseStateListener;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DiagnoseLog;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.z_2;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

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
        String format = new SimpleDateFormat("m:ss", Locale.getDefault()).format(Long.valueOf(Math.max(0L, time)));
        tvPlayNumberTime.setText(format);

        // Receives the current play position and shows it on the main screen
        final class PlayPositionListener extends bk.o_2 implements ak.l_2 {
            public PlayPositionListener() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                long position = ((Number) obj).longValue();
                sm.f_2.c(z_2.c(activity), null, 0, new PlayPositionUpdateJob(activity, tvPlayTime, position, null), 3);
                return nj.o_2.a;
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
                sm.f_2.c(z_2.c(activity), null, 0, new ShowPauseIconJob(activity, btnPlay, null), 3);
            }

            @Override
            public final void onDiagnoseStopped() {
                // Stopping only resets the icon; the position text keeps its last value.
                sm.f_2.c(z_2.c(activity), null, 0, new ShowPlayIconJob(activity, btnPlay, null), 3);
            }
        };
        diagnose.setDiagnoseListener(playerDiagnoseSwitchAction2);
        btnPlay.setOnClickListener(new PlayerSwitchClickListener(others, diagnose));
    }

    @uj.e_2(c = "ai.zalo.kiki.auto.ui.activity.diagnose.PlayerDiagnoseKt$constructPlayerDiagnose$playerDiagnoseSwitchAction$2$onDiagnoseStarted$1", f = "PlayerDiagnose.kt", l = {}, m = "invokeSuspend")
    public static final class ShowPauseIconJob extends uj.i_2 implements ak.p_2 {
        public final MicroDiagnoseFragment activity;
        public final ImageView btnPlay;

        public ShowPauseIconJob(MicroDiagnoseFragment activity, ImageView btnPlay, sj.d_2<? super ShowPauseIconJob> completion) {
            super(2, (sj.d_2) completion);
            this.activity = activity;
            this.btnPlay = btnPlay;
        }

        @Override
        public final Object invokeSuspend(Object $result) {
            fg.f_2.g($result);
            // The icon change is dropped if the screen is not started, and nothing here applies it
            // later.
            if (!this.activity.getLifecycle().b().c(androidx.lifecycle.q_2.c_2.STARTED)) {
                return nj.o_2.a;
            }
            this.btnPlay.setImageResource(ai.zalo.kiki.car.R.drawable.ic_diagnose_player_pause);
            return nj.o_2.a;
        }

        @Override
        public final sj.d_2<nj.o_2> create(Object obj, sj.d_2<?> completion) {
            return (sj.d_2) new ShowPauseIconJob(this.activity, this.btnPlay, (sj.d_2) completion);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ShowPauseIconJob) (Object) create(obj, (sj.d_2) obj2)).invokeSuspend(nj.o_2.a);
        }
    }

    @uj.e_2(c = "ai.zalo.kiki.auto.ui.activity.diagnose.PlayerDiagnoseKt$constructPlayerDiagnose$playerDiagnoseSwitchAction$2$onDiagnoseStopped$1", f = "PlayerDiagnose.kt", l = {}, m = "invokeSuspend")
    public static final class ShowPlayIconJob extends uj.i_2 implements ak.p_2 {
        public final MicroDiagnoseFragment activity;
        public final ImageView btnPlay;

        public ShowPlayIconJob(MicroDiagnoseFragment activity, ImageView btnPlay, sj.d_2<? super ShowPlayIconJob> completion) {
            super(2, (sj.d_2) completion);
            this.activity = activity;
            this.btnPlay = btnPlay;
        }

        @Override
        public final Object invokeSuspend(Object $result) {
            fg.f_2.g($result);
            if (!this.activity.getLifecycle().b().c(androidx.lifecycle.q_2.c_2.STARTED)) {
                return nj.o_2.a;
            }
            this.btnPlay.setImageResource(ai.zalo.kiki.car.R.drawable.ic_diagnose_player_play);
            return nj.o_2.a;
        }

        @Override
        public final sj.d_2<nj.o_2> create(Object obj, sj.d_2<?> completion) {
            return (sj.d_2) new ShowPlayIconJob(this.activity, this.btnPlay, (sj.d_2) completion);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ShowPlayIconJob) (Object) create(obj, (sj.d_2) obj2)).invokeSuspend(nj.o_2.a);
        }
    }
}
