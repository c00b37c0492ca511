/*
 * Connects a network diagnose run to three views: a result container, a progress spinner and a
 * result text. Each state callback only launches a one-shot coroutine on the fragment's lifecycle
 * scope, and that coroutine makes the view change. The start job shows the container and the
 * spinner and hides the text. The stop job hides the spinner and shows the text. It then uses the
 * contract's last result to write a pass or fail label and to append a pair of query URL and
 * outcome to the diagnose log's network check list.
 */
package app.diagnose;

import ai.zalo.kiki.core.app.diagnose.contract.network.DiagnoseNetworkContract;
import ai.zalo.kiki.core.app.diagnose.data.DiagnoseStateListener;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DiagnoseLog;

import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.github.ybq.android.spinkit.SpinKitView;

import java.util.List;

import app.diagnose.DiagnoseResult;
import androidx.lifecycle.Lifecycle;
import kotlin.Pair;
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

public final class InternalDiagnoseListener implements DiagnoseStateListener {
    public final MicroDiagnoseFragment activity;
    public final RelativeLayout resultLayout;
    public final SpinKitView progressView;
    public final TextView resultText;
    /**
     * Used only by the stop job, which reads the last result and the query URL from it.
     */
    public final DiagnoseNetworkContract contract;

    @Override
    public final void onDiagnoseStarted() {
        MicroDiagnoseFragment activity2 = this.activity;
        RelativeLayout relativeLayout = this.resultLayout;
        SpinKitView spinKitView = this.progressView;
        TextView textView = this.resultText;
        // The trailing null is the completion; launch supplies the real one through create.
        DiagnoseStartedJob internalDiagnoseJob = new DiagnoseStartedJob(activity2, relativeLayout, spinKitView, textView, null);
        // Launching on lifecycleScope ties the job to the fragment, so it is cancelled when the
        // lifecycle is destroyed and callbacks after that change no views.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) internalDiagnoseJob);
    }

    @Override
    public final void onDiagnoseStopped() {
        MicroDiagnoseFragment activity2 = this.activity;
        SpinKitView spinKitView = this.progressView;
        TextView textView = this.resultText;
        DiagnoseNetworkContract diagnoseNetworkContract = this.contract;
        DiagnoseStoppedJob internalDiagnoseJob = new DiagnoseStoppedJob(activity2, spinKitView, textView, diagnoseNetworkContract, null);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) internalDiagnoseJob);
    }

    public InternalDiagnoseListener(MicroDiagnoseFragment microDiagnoseFragment, DiagnoseNetworkContract diagnoseNetworkContract, RelativeLayout relativeLayout, TextView textView, SpinKitView spinKitView) {
        this.activity = microDiagnoseFragment;
        this.resultLayout = relativeLayout;
        this.progressView = spinKitView;
        this.resultText = textView;
        this.contract = diagnoseNetworkContract;
    }

    /**
     * The body never suspends: it runs once on the lifecycle scope and returns Unit straight away.
     */
    @DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.NetworkDiagnoseKt$constructNetworkInternalDiagnose$1$onDiagnoseStarted$1", f = "NetworkDiagnose.kt", l = {}, m = "invokeSuspend")
    public static final class DiagnoseStartedJob extends SuspendLambda implements Function2<Object, Object, Object> {
        public final MicroDiagnoseFragment activity;
        public final RelativeLayout resultLayout;
        public final SpinKitView progressView;
        public final TextView resultText;

        public DiagnoseStartedJob(MicroDiagnoseFragment activity, RelativeLayout resultLayout, SpinKitView progressView, TextView resultText, Continuation<? super DiagnoseStartedJob> completion) {
            super(2, (Continuation) completion);
            this.activity = activity;
            this.resultLayout = resultLayout;
            this.progressView = progressView;
            this.resultText = resultText;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // Rethrows if the coroutine was resumed with a failure instead of a value.
            ResultKt.throwOnFailure(obj);
            MicroDiagnoseFragment activity = this.activity;
            // Only touch the views while the screen is at least started
            if (!activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return Unit.INSTANCE;
            }
            RelativeLayout relativeLayout = this.resultLayout;
            relativeLayout.setVisibility(View.VISIBLE);
            SpinKitView spinKitView = this.progressView;
            spinKitView.setVisibility(View.VISIBLE);
            TextView textView = this.resultText;
            textView.setVisibility(View.GONE);
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            // launch calls create to get a fresh instance bound to its continuation; the captured
            // fragment and views are carried over unchanged.
            return (Continuation) new DiagnoseStartedJob(this.activity, this.resultLayout, this.progressView, this.resultText, (Continuation) completion);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            // When called as a Function2, invoke builds a bound copy through create and runs its
            // body directly, with Unit as the resume value.
            return ((DiagnoseStartedJob) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @DebugMetadata(c = "ai.zalo.kiki.auto.ui.activity.diagnose.NetworkDiagnoseKt$constructNetworkInternalDiagnose$1$onDiagnoseStopped$1", f = "NetworkDiagnose.kt", l = {}, m = "invokeSuspend")
    public static final class DiagnoseStoppedJob extends SuspendLambda implements Function2<Object, Object, Object> {
        public final MicroDiagnoseFragment activity;
        public final SpinKitView progressView;
        public final TextView resultText;
        public final DiagnoseNetworkContract contract;

        public DiagnoseStoppedJob(MicroDiagnoseFragment activity, SpinKitView progressView, TextView resultText, DiagnoseNetworkContract contract, Continuation<? super DiagnoseStoppedJob> completion) {
            super(2, (Continuation) completion);
            this.activity = activity;
            this.progressView = progressView;
            this.resultText = resultText;
            this.contract = contract;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            boolean success;
            ResultKt.throwOnFailure(obj);
            MicroDiagnoseFragment activity = this.activity;
            // Unlike the start job, this guard only needs the fragment's view to exist, so a
            // result that arrives while the screen is stopped but not destroyed still updates the
            // text.
            if (activity.getView() == null) {
                return Unit.INSTANCE;
            }
            SpinKitView spinKitView = this.progressView;
            spinKitView.setVisibility(View.GONE);
            TextView textView = this.resultText;
            textView.setVisibility(View.VISIBLE);
            // A null last result is treated as a failure.
            DiagnoseResult lastResult = this.contract.getLastNetworkDiagnoseResult();
            if (lastResult != null) {
                success = lastResult.getSuccess();
            } else {
                success = false;
            }
            if (success) {
                DiagnoseLog it2 = activity.diagnoseLog;
                if (it2 != null) {
                    List network_check_results = it2.getNetwork_check_results();
                    if (network_check_results != null) {
                        // On success the pair (query URL, "OK") is logged. If the log or its list
                        // is null nothing is recorded, but the label is still set.
                        network_check_results.add(new Pair(this.contract.getQueryUrl(), "OK"));
                    }
                }
                textView.setText(activity.getString(ai.zalo.kiki.car.R.string.setting_diagnose_network_result_ok_title));
                // The color is parsed from a fixed hex string each time this runs; parseColor
                // throws on a malformed string.
                textView.setTextColor(Color.parseColor("#5EB46D"));
            } else {
                DiagnoseLog it3 = activity.diagnoseLog;
                if (it3 != null) {
                    List network_check_results2 = it3.getNetwork_check_results();
                    if (network_check_results2 != null) {
                        // The failure entry is built from the code and the message; for example,
                        // code 500 with message "timeout" gives "Failed (500) - timeout", and a
                        // null result gives "Failed (null) - null".
                        network_check_results2.add(new Pair(this.contract.getQueryUrl(), "Failed (" + (lastResult != null ? new Integer(lastResult.getCode()) : null) + ") - " + (lastResult != null ? lastResult.getMessage() : null)));
                    }
                }
                textView.setText(activity.getString(ai.zalo.kiki.car.R.string.setting_diagnose_network_result_fail_title));
                textView.setTextColor(Color.parseColor("#FF5240"));
            }
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            return (Continuation) new DiagnoseStoppedJob(this.activity, this.progressView, this.resultText, this.contract, (Continuation) completion);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((DiagnoseStoppedJob) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
