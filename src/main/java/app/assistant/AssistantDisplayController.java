/*
 * Shows assistant output over a host view. It resolves a NotificationAccessController, collects
 * that object's state flow in the activity's lifecycle scope, and hands each emitted signal to
 * BindServiceCollector. The collector shows or hides a progress dialog and pushes frame fragments
 * into a container view. Interrupt events come through a lifecycle observer to
 * AssistantDisplayInterruptListener, which closes both. The mutable fields below are the state
 * those collaborators read and write.
 */
package app.assistant;

import androidx.fragment.app.FragmentActivity;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import ai.zalo.kiki.auto.ui.fragment.assistant.ListenAssistantEventObserver;
import ai.zalo.kiki.auto.ui.fragment.assistant.LongFrameFragment;

import android.app.ProgressDialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.auto.NotificationAccessController;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class AssistantDisplayController implements KoinComponent {
    public final FragmentManager fragmentManager;
    public final ViewGroup hostView;
    public final LifecycleOwner lifecycleOwner;
    public final Lazy<NotificationAccessController> repositoryLazy;
    /**
     * The frame currently pushed, or null. The interrupt listener and the FrameDismissed result
     * callback clear it.
     */
    public LongFrameFragment frameFragment;
    public boolean isShowing;
    /**
     * Created on the first frame and reused afterwards. It is reattached to hostView if it has
     * moved to another parent.
     */
    public FragmentContainerView containerView;
    /**
     * Non-null only while a progress dialog opened by a ShowText signal is up.
     */
    public ProgressDialog progressDialog;

    public AssistantDisplayController(FragmentActivity activity, FrameLayout hostView) {
        super();

        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
        this.fragmentManager = supportFragmentManager;
        this.lifecycleOwner = activity;
        this.hostView = hostView;
        // SYNCHRONIZED so that concurrent first reads resolve the dependency once. KoinResolver
        // does the lookup.
        this.repositoryLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new KoinResolver(this));

        // Calling getValue here forces the Koin lookup during construction rather than on a later
        // first use.
        Flow signal = this.repositoryLazy.getValue().stateFlow();
        BindServiceCollector collector = new BindServiceCollector(this, null);
        // Collection is tied to the activity's lifecycle scope, so it stops when that scope is
        // cancelled.
        FlowKt.launchIn(FlowKt.onEach(signal, collector), LifecycleOwnerKt.getLifecycleScope(activity));

        // listen assistant event
        AssistantDisplayInterruptListener interruptListener = new AssistantDisplayInterruptListener(this);
        ListenAssistantEventObserver observer = new ListenAssistantEventObserver(interruptListener);
        activity.getLifecycle().addObserver(observer);
        this.isShowing = true;
    }

    @Override
    public final Koin getKoin() {
        // Uses the default global Koin context. KoinResolver takes its root scope from here when
        // the component has no scope of its own.
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
