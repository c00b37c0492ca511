/*
 * Keeps a floating button in step with host activities and coroutines. Construction attaches to
 * the current deep-link view context when it is a FloatingHostActivity, then registers application
 * callbacks so later BaseDeepLinkActivity instances are attached too. Each attach starts a
 * speed-limit job and adds an observer and a fragment listener that share per-activity counters.
 * applyActiveState switches isActive either at once or through a cancellable deferred job held in
 * activeJob. Use cases come lazily from the Koin root scope.
 */
package app.auto.lifecycle;

import kotlin.LazyThreadSafetyMode;

import ai.zalo.kiki.auto.specific.lifecycle_aware.FloatingButtonLifecycleObserver;
import ai.zalo.kiki.core.app.impl.skill_executors.ActivityDeepLinkActivator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import base.FloatingHostActivity;
import kotlin.Lazy;
import app.directive3.BaseDeepLinkActivity;
import app.effect.ActivityDeepLinkTracker;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.LazyKt;
import app.onboarding3.ActionResult;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import app.settings2.FragmentSettings;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;
import org.koin.mp.KoinPlatformTools;

public final class FloatingButtonBehaviourController implements CoroutineScope, KoinComponent {
    public final Lazy coroutineContextHolder = LazyKt.lazy(CoroutineContextInitializer.INSTANCE);
    public boolean isActive;
    public boolean isAttached;
    public boolean isReady;
    /**
     * Deferred deactivation job, or null; applyActiveState cancels and clears it on any active or
     * immediate call.
     */
    public Job activeJob;
    /**
     * Each use-case lazy runs its provider once under a lock on first read, resolving through this
     * controller's getKoin.
     */
    public final Lazy settingUseCase = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SettingUseCaseProvider(this));
    public final Lazy configUseCase = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ConfigUseCaseProvider(this));
    public final Lazy authenticateUseCase = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AuthenticateUseCaseProvider(this));
    public final Lazy featureUseCase;
    public final Lazy serviceUseCase;
    
    public FloatingButtonBehaviourController() {
        // This class is not a KoinScopeComponent, so the root scope is searched. A null activator,
        // or a view context that is not a FloatingHostActivity, means nothing is attached now.
        ActivityDeepLinkActivator deepLinkActivator = ((ActivityDeepLinkTracker) ((Object) this instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ActivityDeepLinkTracker.class), null, null)).deepLinkActivator;
        Context viewContext = null;
        if (deepLinkActivator != null) {
            viewContext = deepLinkActivator.getViewContext();
        }
        FloatingHostActivity host = null;
        if (viewContext instanceof FloatingHostActivity) {
            host = (FloatingHostActivity) viewContext;
        }
        if (host != null) {
            attachToActivity(host);
        }
        ((Application) ((Object) this instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null)).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public final void onActivityCreated(Activity activity, Bundle bundle) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                // Every created BaseDeepLinkActivity is attached, so one controller can end up
                // observing several activities.
                if (activity instanceof BaseDeepLinkActivity) {
                    FloatingHostActivity host = (FloatingHostActivity) activity;
                    attachToActivity(host);
                }
            }
            
            @Override
            public final void onActivityDestroyed(Activity activity) {
                // The remaining callbacks only enforce non-null arguments and have no other
                // effect.
                Intrinsics.checkNotNullParameter(activity, "activity");
            }
            
            @Override
            public final void onActivityPaused(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }
            
            @Override
            public final void onActivityResumed(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }
            
            @Override
            public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(bundle, "outState");
            }
            
            @Override
            public final void onActivityStarted(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }
            
            @Override
            public final void onActivityStopped(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }
        });
        // Set only after the attach and callback registration above. The other use-case lazies are
        // field initializers and already exist when the constructor body starts.
        featureUseCase = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new FeatureUseCaseProvider(this));
        serviceUseCase = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceUseCaseProvider(this));
    }
    
    // Leaving the active state without "immediate" starts a cancellable pending job instead of switching at once.
    public static final void applyActiveState(FloatingButtonBehaviourController controller, boolean active, boolean immediate) {
        // Example: with isActive true, a call of (false,false) cancels nothing. The states differ,
        // so a deferred job is launched on Main and isActive stays true here. A repeat call while
        // that job runs launches nothing. A later (true,false) cancels the job and, since the
        // states are now equal, does nothing more.
        if (active || immediate) {
            Job job = controller.activeJob;
            if (job != null) {
                job.cancel(null);
            }
            controller.activeJob = null;
        }
        if (controller.isActive != active) {
            if (!active && !immediate) {
                Job pending = controller.activeJob;
                // Prevents a second deferred job from starting while one is still running.
                if (pending == null || !pending.isActive()) {
                    controller.activeJob = BuildersKt.launch(controller, Dispatchers.getMain(), CoroutineStart.DEFAULT, FloatingButtonJobsKt.deferredStateChangeBlock(controller));
                }
            } else {
                // The flag is written before the state-change block is launched on the default
                // dispatcher.
                controller.isActive = active;
                BuildersKt.launch(controller, Dispatchers.getDefault(), CoroutineStart.DEFAULT, FloatingButtonJobsKt.stateChangeBlock(controller));
            }
        }
    }
    
    /**
     * Hands the command to RequestCommandCoroutine on the main dispatcher and returns without
     * waiting for it.
     */
    public static final void requestCommand(FloatingButtonBehaviourController controller, ActionResult command) {
        BuildersKt.launch(controller, Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) new RequestCommandCoroutine(controller, command, null));
    }
    
    public final void attachToActivity(final FloatingHostActivity activity) {
        // Each attach starts its own speed-limit job on the default dispatcher, so repeated
        // attaches start more jobs.
        BuildersKt.launch(this, Dispatchers.getDefault(), CoroutineStart.DEFAULT, FloatingButtonJobsKt.speedLimitChangeBlock(this));
        // isActivityStarted is shared with the lifecycle observer and resumedFragmentCount with
        // the attach listener; both belong to this one activity.
        Ref.BooleanRef isActivityStarted = new Ref.BooleanRef();
        Ref.IntRef resumedFragmentCount = new Ref.IntRef();
        activity.getLifecycle().addObserver(new FloatingButtonLifecycleObserver(isActivityStarted, FloatingButtonBehaviourController.this, activity));
        Iterable fragments = activity.getSupportFragmentManager().getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "activity.supportFragmentManager.fragments");
        // Seeds the listener's count with the FragmentSettings already resumed, e.g. three
        // fragments, two of them FragmentSettings with one resumed, give 1.
        Collection settingsFragments = new ArrayList();
        for (Object element : fragments) {
            Fragment it = (Fragment) element;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            if (it instanceof FragmentSettings) settingsFragments.add(element);
        }
        for (Iterator iterator = ((List) settingsFragments).iterator(); iterator.hasNext(); ) {
            Fragment it = (Fragment) iterator.next();
            if (it.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                ++resumedFragmentCount.element;
            }
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentVisibilityCallback listener = new FragmentVisibilityCallback(this, activity, resumedFragmentCount);
        // The observer and listener are added on every call and are not removed here.
        fragmentManager.addFragmentOnAttachListener(listener);
    }
    
    @Override
    public final CoroutineContext getCoroutineContext() {
        return (CoroutineContext) coroutineContextHolder.getValue();
    }
    
    @Override
    public final Koin getKoin() {
        // Uses the global Koin instance, which must already be started because the constructor
        // resolves dependencies at once.
        return KoinPlatformTools.INSTANCE.defaultContext().get();
    }
    
}
