/*
 * Coroutine body that scrolls the fragment's settings list to the group with a given name. If the
 * list view is laid out with no layout pending, it looks up the group's index right away.
 * Otherwise it registers a one-shot layout listener and does the lookup after the next layout
 * pass. Both paths launch ScrollToGroupCoroutine in the fragment's lifecycle scope, which
 * smooth-scrolls the list so the target row snaps to the top. The method returns null when the
 * binding or the list view is missing, and Unit otherwise.
 */
package app.settings2;

import android.content.Context;
import android.view.View;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.ComponentProvider;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "ai.zalo.kiki.auto.ui.fragment.settings.MainSettingFragment$handleSettingGroupItemClicked$2", f = "MainSettingFragment.kt", l = {}, m = "invokeSuspend")
public final class SettingGroupScrollCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Fragment whose binding supplies the list view and whose getGroups supplies the names to
    // search.
    public final MainSettingFragment fragment;
    // Name matched exactly against each group's name field.
    public final String groupName;

    public SettingGroupScrollCollector(MainSettingFragment mainSettingFragment, String str, Continuation<? super SettingGroupScrollCollector> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = mainSettingFragment;
        this.groupName = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Creates a fresh instance with the same fragment and name for each start of the
        // coroutine.
        return (Continuation<Unit>) (Continuation) new SettingGroupScrollCollector(this.fragment, this.groupName, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body never suspends, so this call runs it to completion.
        return ((SettingGroupScrollCollector) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure delivered as the resume value before the view is touched.
        ResultKt.throwOnFailure(obj);
        MainSettingFragment mainSettingFragment = this.fragment;
        ComponentProvider componentProvider = mainSettingFragment.binding;
        // Stays null unless a list view exists, so the return value shows whether a scroll was
        // arranged.
        Unit unit = null;
        if (componentProvider != null) {
            // The binding's cacheSource is the list view to scroll, cast to RecyclerView.
            RecyclerView recyclerView = (RecyclerView) componentProvider.cacheSource;
            if (recyclerView != null) {
                // Looking up positions before layout finishes could target rows that are not yet
                // placed, so the immediate path requires a laid-out view with no pending request.
                if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested()) {
                    List<SettingGroupSpec> list = mainSettingFragment.getGroups();
                    // With null groups nothing is launched, but the method still returns Unit.
                    if (list != null) {
                        // Linear name search in which the first match wins. For example, with
                        // groups A, B, C and the name "B", the loop stops with i equal to 1. With
                        // no match, i ends as -1.
                        Iterator<SettingGroupSpec> it = list.iterator();
                        int i = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                i = -1;
                                break;
                            }
                            if (Intrinsics.areEqual(it.next().name, this.groupName)) {
                                break;
                            }
                            i++;
                        }
                        // Launched in the fragment's lifecycle scope, so the scroll is dropped if
                        // the fragment's lifecycle is destroyed first.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainSettingFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollToGroupCoroutine(mainSettingFragment, i, null));
                    }
                } else {
                    // Wait for the next layout pass before looking up the group position.
                    recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public final void onLayoutChange(View view, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
                            Intrinsics.checkNotNullParameter(view, "view");
                            // Removing itself first makes the listener fire only once, even if
                            // more layout passes follow.
                            view.removeOnLayoutChangeListener(this);
                            // Groups are read again at layout time, so the list current after
                            // layout is the one searched.
                            List<SettingGroupSpec> list2 = fragment.getGroups();
                            if (list2 != null) {
                                Iterator<SettingGroupSpec> it2 = list2.iterator();
                                int i10 = 0;
                                while (true) {
                                    if (!it2.hasNext()) {
                                        i10 = -1;
                                        break;
                                    }
                                    if (Intrinsics.areEqual(it2.next().name, groupName)) {
                                        break;
                                    }
                                    i10++;
                                }
                                // Same launch as the immediate path, now with positions valid
                                // after the layout pass.
                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollToGroupCoroutine(fragment, i10, null));
                            }
                        }
                    });
                }
                unit = Unit.INSTANCE;
            }
        }
        return unit;
    }

    // Child coroutine that performs the scroll itself: it builds a snap-to-start smooth scroller
    // aimed at index and gives it to the list's layout manager. If the binding, the list view or
    // its layout manager is missing, it does nothing.
    @DebugMetadata(c = "ai.zalo.kiki.auto.ui.fragment.settings.MainSettingFragment$handleSettingGroupItemClicked$2$1$2$1", f = "MainSettingFragment.kt", l = {}, m = "invokeSuspend")
    public static final class ScrollToGroupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        // Adapter position to scroll to, as computed by the name search in the outer body.
        public final int index;
        public final MainSettingFragment fragment;

        public ScrollToGroupCoroutine(MainSettingFragment mainSettingFragment, int i, Continuation<? super ScrollToGroupCoroutine> continuation) {
            super(2, (Continuation) continuation);
            this.fragment = mainSettingFragment;
            this.index = i;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            // Each start gets a new instance carrying the same fragment and index.
            return (Continuation<Unit>) (Continuation) new ScrollToGroupCoroutine(this.fragment, this.index, (Continuation) continuation);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ScrollToGroupCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            MainSettingFragment mainSettingFragment = this.fragment;
            // A new scroller is needed on every run, because a smooth scroller is tied to a single
            // scroll.
            TopSmoothScroller topSmoothScroller = new TopSmoothScroller(mainSettingFragment.requireContext());
            topSmoothScroller.setTargetPosition(this.index);
            ComponentProvider componentProvider = mainSettingFragment.binding;
            if (componentProvider != null) {
                RecyclerView recyclerView = (RecyclerView) componentProvider.cacheSource;
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // The layout manager drives the animation. Once it has started, this
                        // coroutine finishes at once without waiting for the scroll.
                        layoutManager.startSmoothScroll(topSmoothScroller);
                    }
                }
            }
            return Unit.INSTANCE;
        }

        public static final class TopSmoothScroller extends LinearSmoothScroller {
            public TopSmoothScroller(Context context) {
                super(context);
            }

            // Snaps the target item to the start of the list.
            @Override
            public final int getVerticalSnapPreference() {
                // -1 is LinearSmoothScroller.SNAP_TO_START, so the target row's top lines up with
                // the list's top edge.
                return -1;
            }
        }
    }
}
