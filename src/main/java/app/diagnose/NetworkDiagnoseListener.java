package app.diagnose;

import ai.zalo.kiki.core.app.diagnose.data.DiagnoseStateListener;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DiagnoseLog;

import android.widget.TextView;

import androidx.lifecycle.z_2;

import app.binding.LoadingScreenBinding;

/**
 * Keeps the loading screen in step with a network check. Both callbacks only hand a job to the
 * fragment's scope, and the view work happens inside those jobs.
 */
public final class NetworkDiagnoseListener implements DiagnoseStateListener {
    public final MicroDiagnoseFragment activity;

    @Override
    public final void onDiagnoseStopped() {
        MicroDiagnoseFragment activity2 = this.activity;
        sm.f_2.c(z_2.c(activity2), null, 0, new DiagnoseStoppedJob(activity2, null), 3);
    }

    public NetworkDiagnoseListener(MicroDiagnoseFragment microDiagnoseFragment) {
        this.activity = microDiagnoseFragment;
    }

    @Override
    public final void onDiagnoseStarted() {
        MicroDiagnoseFragment activity2 = this.activity;
        sm.f_2.c(z_2.c(activity2), null, 0, new DiagnoseStartedJob(activity2, null), 3);
    }

    @uj.e_2(c = "ai.zalo.kiki.auto.ui.activity.diagnose.NetworkDiagnoseKt$constructNetworkDiagnose$1$onDiagnoseStarted$1", f = "NetworkDiagnose.kt", l = {}, m = "invokeSuspend")
    public static final class DiagnoseStartedJob extends uj.i_2 implements ak.p_2 {
        public final MicroDiagnoseFragment activity;

        public DiagnoseStartedJob(MicroDiagnoseFragment activity, sj.d_2<? super DiagnoseStartedJob> completion) {
            super(2, (sj.d_2) completion);
            this.activity = activity;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            fg.f_2.g(obj);
            MicroDiagnoseFragment activity = this.activity;
            // Only touch the views while the screen is at least started
            if (!activity.getLifecycle().b().c(androidx.lifecycle.q_2.c_2.STARTED)) {
                return nj.o_2.a;
            }
            // The counter moves only after the started-state guard, so a check that starts while
            // the screen is stopped is not counted.
            DiagnoseLog it = activity.diagnoseLog;
            if (it != null) {
                it.setNum_network_check(it.getNum_network_check() + 1);
            }
            ((LoadingScreenBinding) activity.getBinding()).loadingLayout1.setVisibility(8);
            ((LoadingScreenBinding) activity.getBinding()).layout4.setVisibility(8);
            ((LoadingScreenBinding) activity.getBinding()).layout6.setVisibility(8);
            ((LoadingScreenBinding) activity.getBinding()).layout5.setVisibility(8);
            ((LoadingScreenBinding) activity.getBinding()).layout7.setVisibility(8);
            ((LoadingScreenBinding) activity.getBinding()).layout2.setVisibility(8);
            ((LoadingScreenBinding) activity.getBinding()).layout3.setVisibility(8);
            ((LoadingScreenBinding) activity.getBinding()).text6.setClickable(false);
            // text6 stays unclickable and in the disable colour until DiagnoseStoppedJob restores
            // both. That job does not show the hidden sections again.
            TextView textView = ((LoadingScreenBinding) activity.getBinding()).text6;
            textView.setTextColor(k7.a_2.b(activity.requireContext(), ai.zalo.kiki.car.R.color.diagnose_network_check_disable_color));
            return nj.o_2.a;
        }

        @Override
        public final sj.d_2<nj.o_2> create(Object obj, sj.d_2<?> completion) {
            return (sj.d_2) new DiagnoseStartedJob(this.activity, (sj.d_2) completion);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((DiagnoseStartedJob) (Object) create(obj, (sj.d_2) obj2)).invokeSuspend(nj.o_2.a);
        }
    }

    @uj.e_2(c = "ai.zalo.kiki.auto.ui.activity.diagnose.NetworkDiagnoseKt$constructNetworkDiagnose$1$onDiagnoseStopped$1", f = "NetworkDiagnose.kt", l = {}, m = "invokeSuspend")
    public static final class DiagnoseStoppedJob extends uj.i_2 implements ak.p_2 {
        public final MicroDiagnoseFragment activity;

        public DiagnoseStoppedJob(MicroDiagnoseFragment activity, sj.d_2<? super DiagnoseStoppedJob> completion) {
            super(2, (sj.d_2) completion);
            this.activity = activity;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            fg.f_2.g(obj);
            MicroDiagnoseFragment activity = this.activity;
            // Same started-state guard as the started job. If the screen is stopped when the check
            // ends, text6 stays disabled until another stop event arrives.
            if (!activity.getLifecycle().b().c(androidx.lifecycle.q_2.c_2.STARTED)) {
                return nj.o_2.a;
            }
            ((LoadingScreenBinding) activity.getBinding()).text6.setClickable(true);
            TextView textView = ((LoadingScreenBinding) activity.getBinding()).text6;
            textView.setTextColor(k7.a_2.b(activity.requireContext(), ai.zalo.kiki.car.R.color.diagnose_network_check_enable_color));
            return nj.o_2.a;
        }

        @Override
        public final sj.d_2<nj.o_2> create(Object obj, sj.d_2<?> completion) {
            return (sj.d_2) new DiagnoseStoppedJob(this.activity, (sj.d_2) completion);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((DiagnoseStoppedJob) (Object) create(obj, (sj.d_2) obj2)).invokeSuspend(nj.o_2.a);
        }
    }
}
