/*
 * Reacts to a network check starting and stopping by changing the fragment's binding through
 * coroutines launched on its lifecycle scope. On start, if the screen is at least started, it
 * counts the check in the diagnose log, hides seven loading layouts and makes loadingSubText5
 * unclickable with a disabled color. On stop, if the view still exists, it makes loadingSubText5
 * clickable again with an enabled color. The start and stop jobs use different guards, so the
 * re-enable can run in cases where the disable did not.
 */
package app.diagnose;

import ai.zalo.kiki.core.app.diagnose.data.DiagnoseStateListener;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DiagnoseLog;

import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.view.View;
import ai.zalo.kiki.car.R;

public final class NetworkDiagnoseListener implements DiagnoseStateListener {
    public final MicroDiagnoseFragment activity;

    @Override
    public final void onDiagnoseStopped() {
        MicroDiagnoseFragment activity2 = this.activity;
        // The job runs on the fragment's lifecycle scope, so it is dropped once that lifecycle is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new DiagnoseStoppedJob(activity2, null));
    }

    public NetworkDiagnoseListener(MicroDiagnoseFragment microDiagnoseFragment) {
        this.activity = microDiagnoseFragment;
    }

    @Override
    public final void onDiagnoseStarted() {
        MicroDiagnoseFragment activity2 = this.activity;
        // Each start callback launches its own job; nothing prevents two start jobs from running
        // back to back.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new DiagnoseStartedJob(activity2, null));
    }

    @DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.NetworkDiagnoseKt$constructNetworkDiagnose$1$onDiagnoseStarted$1", f = "NetworkDiagnose.kt", l = {}, m = "invokeSuspend")
    public static final class DiagnoseStartedJob extends SuspendLambda implements Function2<Object, Object, Object> {
        public final MicroDiagnoseFragment activity;

        public DiagnoseStartedJob(MicroDiagnoseFragment activity, Continuation<? super DiagnoseStartedJob> completion) {
            super(2, (Continuation) completion);
            this.activity = activity;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            MicroDiagnoseFragment activity = this.activity;
            // Only touch the views while the screen is at least started
            if (!activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return Unit.INSTANCE;
            }
            // The counter is raised inside the lifecycle guard, so a check that starts while the
            // screen is below STARTED is not counted. With a null log nothing is counted at all.
            DiagnoseLog it = activity.diagnoseLog;
            if (it != null) {
                it.setNum_network_check(it.getNum_network_check() + 1);
            }
            // All seven loading layouts are hidden in one pass, before the sub text is disabled.
            activity.getBinding().loadingLayout1.setVisibility(View.GONE);
            activity.getBinding().loadingLayout4.setVisibility(View.GONE);
            activity.getBinding().loadingLayout6.setVisibility(View.GONE);
            activity.getBinding().loadingLayout5.setVisibility(View.GONE);
            activity.getBinding().loadingLayout7.setVisibility(View.GONE);
            activity.getBinding().loadingLayout2.setVisibility(View.GONE);
            activity.getBinding().loadingLayout3.setVisibility(View.GONE);
            // loadingSubText5 stays unclickable until the stop job runs. If the stop job returns
            // early because the view is gone, the text is left disabled.
            activity.getBinding().loadingSubText5.setClickable(false);
            TextView textView = activity.getBinding().loadingSubText5;
            // ContextCompat resolves the color resource against the fragment's context;
            // requireContext throws if the fragment is not attached.
            textView.setTextColor(ContextCompat.getColor(activity.requireContext(), R.color.diagnose_network_check_disable_color));
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            // Gives launch a fresh instance bound to its continuation, with the same fragment.
            return (Continuation) new DiagnoseStartedJob(this.activity, (Continuation) completion);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((DiagnoseStartedJob) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.NetworkDiagnoseKt$constructNetworkDiagnose$1$onDiagnoseStopped$1", f = "NetworkDiagnose.kt", l = {}, m = "invokeSuspend")
    public static final class DiagnoseStoppedJob extends SuspendLambda implements Function2<Object, Object, Object> {
        public final MicroDiagnoseFragment activity;

        public DiagnoseStoppedJob(MicroDiagnoseFragment activity, Continuation<? super DiagnoseStoppedJob> completion) {
            super(2, (Continuation) completion);
            this.activity = activity;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            MicroDiagnoseFragment activity = this.activity;
            // Restore text6 whenever the view still exists, so a check that ends while the screen
            // is stopped does not leave it disabled.
            if (activity.getView() == null) {
                return Unit.INSTANCE;
            }
            // Clickability and the enabled color are restored together, undoing both changes the
            // start job made to loadingSubText5.
            activity.getBinding().loadingSubText5.setClickable(true);
            TextView textView = activity.getBinding().loadingSubText5;
            textView.setTextColor(ContextCompat.getColor(activity.requireContext(), R.color.diagnose_network_check_enable_color));
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            return (Continuation) new DiagnoseStoppedJob(this.activity, (Continuation) completion);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((DiagnoseStoppedJob) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
