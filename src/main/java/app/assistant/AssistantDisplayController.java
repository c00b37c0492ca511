package app.assistant;

import androidx.fragment.app.FragmentActivity;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import ai.zalo.kiki.auto.ui.fragment.assistant.AssistantDisplayController$listenAssistantEvent$1;
import ai.zalo.kiki.auto.ui.fragment.assistant.LongFrameFragment;

import android.app.ProgressDialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.y_2;
import androidx.lifecycle.z0_2;
import androidx.lifecycle.LifecycleOwnerKt;

import app.auto.NotificationAccessController;

import kotlinx.coroutines.flow.a1_2;
import kotlinx.coroutines.flow.n1_2;

/**
 * Shows assistant output above an activity: a progress dialog and long frames. Driven by
 * NotificationAccessController's state flow and by interrupt events.
 */
public final class AssistantDisplayController implements KoinComponent {
    public final FragmentManager fragmentManager;
    public final ViewGroup hostView;
    public final y_2 lifecycleOwner;
    public final Lazy repositoryLazy;
    public LongFrameFragment frameFragment;
    public boolean isShowing;
    public FragmentContainerView containerView;
    public ProgressDialog progressDialog;

    public AssistantDisplayController(r_2 activity, FrameLayout hostView) {
        super();

        a0_2 supportFragmentManager = activity.u();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
        this.fragmentManager = supportFragmentManager;
        this.lifecycleOwner = activity;
        this.hostView = hostView;
        this.repositoryLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new KoinResolver(this));

        // Every emitted signal goes to BindServiceCollector. Collection runs against the activity
        // as lifecycle owner.
        n1_2 signal = ((NotificationAccessController) this.repositoryLazy.getValue()).stateFlow();
        BindServiceCollector collector = new BindServiceCollector(this, null);
        z0_2.l(new a1_2(signal, collector), LifecycleOwnerKt.getLifecycleScope(activity));

        // listen assistant event
        InterruptEventListener2 interruptListener = new InterruptEventListener2(this);
        // Wraps the interrupt listener, so that interrupt event 11 can close any displayed dialog
        // or frame.
        AssistantDisplayController$listenAssistantEvent$1 observer = new AssistantDisplayController$listenAssistantEvent$1(interruptListener);
        activity.x.a(observer);
        this.isShowing = true;
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.a_3.a();
    }
}
