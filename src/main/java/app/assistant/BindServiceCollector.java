/*
 * Turns each ControlSignal from the controller's state flow into UI changes on
 * AssistantDisplayController. For each emission, invoke builds a fresh instance through create,
 * stores the value in signal and runs invokeSuspend, which never suspends. A ShowText signal opens
 * a progress dialog. A FrameSignal replaces the current frame with a new LongFrameFragment in a
 * lazily created container view. Progress.Hide closes the dialog, and any other signal is ignored.
 * The controller's dialog, frame and container fields are the shared state it reads and writes.
 */
package app.assistant;

import androidx.core.os.BundleKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;

import ai.zalo.kiki.auto.ui.fragment.assistant.AssistantDisplayFragment;
import ai.zalo.kiki.auto.ui.fragment.assistant.LongFrameFragment;
import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.directive_handler.data.ControlSignal;
import ai.zalo.kiki.core.app.directive_handler.data.Frame;

import kotlin.jvm.functions.Function2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import kotlin.collections.CollectionsKt;

import kotlin.Unit;

@DebugMetadata(c = "ai.zalo.kiki.auto.ui.fragment.assistant.AssistantDisplayController$bindService$1", f = "AssistantDisplayController.kt", l = {}, m = "invokeSuspend")
public final class BindServiceCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // The emitted value for this run. create sets it and invokeSuspend reads it once.
    public Object signal;
    public final AssistantDisplayController controller;

    public BindServiceCollector(AssistantDisplayController assistantDisplayController, Continuation<? super BindServiceCollector> completion) {
        super(2, (Continuation) completion);
        this.controller = assistantDisplayController;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        BindServiceCollector bindServiceCollector = new BindServiceCollector(this.controller, (Continuation) completion);
        bindServiceCollector.signal = obj;
        return (Continuation<Unit>) (Continuation) bindServiceCollector;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // A value that is not a ControlSignal fails this cast.
        return ((BindServiceCollector) (Object) create((ControlSignal) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        ControlSignal controlSignal = (ControlSignal) this.signal;
        boolean isShowText = controlSignal instanceof ControlSignal.Progress.ShowText;
        final AssistantDisplayController assistantDisplayController = this.controller;
        if (isShowText) {
            CharSequence charSequence = ((ControlSignal.Progress.ShowText) controlSignal).getText();
            // A second ShowText while a dialog is up is ignored, so the first text stays on
            // screen.
            if (assistantDisplayController.progressDialog == null) {
                // The dialog is indeterminate and cancelable, so the user can dismiss it, and that
                // also fires the dismiss listener set below.
                ProgressDialog show = assistantDisplayController.progressDialog = ProgressDialog.show(assistantDisplayController.hostView.getContext(), "", charSequence, true, true);
                assistantDisplayController.isShowing = true;
                show.setOnDismissListener(new DisplayDismissListener(assistantDisplayController));
            }
            return Unit.INSTANCE;
        } else if (controlSignal instanceof ControlSignal.FrameSignal) {
            Frame frame = ((ControlSignal.FrameSignal) controlSignal).getFrame();
            LongFrameFragment longFrameFragment = assistantDisplayController.frameFragment;
            FragmentManager fragmentManager = assistantDisplayController.fragmentManager;
            // Dismissal of any frame still attached is requested before the new one is added.
            if (!(longFrameFragment == null || !fragmentManager.getFragments().contains(assistantDisplayController.frameFragment))) {
                AssistantDisplayFragment assistantDisplayFragment = assistantDisplayController.frameFragment;
                if (assistantDisplayFragment != null) {
                    assistantDisplayFragment.dismissFrame();
                }
            }
            // A GroupFrame is used as is. An ItemListFrame is wrapped in a GroupFrame with its own
            // title and subtitle and a one-item list holding itself: an ItemListFrame titled T
            // becomes GroupFrame(T, its subtitle, [that frame]).
            Frame.GroupFrame groupFrame = frame instanceof Frame.GroupFrame ? (Frame.GroupFrame) frame : frame instanceof Frame.ItemListFrame ? new Frame.GroupFrame(((Frame.ItemListFrame) frame).getTitle(), ((Frame.ItemListFrame) frame).getSubtitle(), CollectionsKt.listOf(frame)) : null;
            if (groupFrame == null) {
                // Any other Frame subtype lands here and throws, which also ends the flow
                // collection launched in the controller.
                throw new NoWhenBranchMatchedException();
            }
            Frame frame2 = groupFrame;
            LongFrameFragment longFrameFragment2 = new LongFrameFragment();
            // Recorded before the commit so that the interrupt listener can find and dismiss it.
            assistantDisplayController.frameFragment = longFrameFragment2;
            // Not cancellable, no background dimming, and zero insets on all four edges.
            longFrameFragment2.setArguments(BundleKt.bundleOf(new Pair[]{new Pair<>("is_cancellable", Boolean.FALSE), new Pair<>("is_dim_background", Boolean.FALSE), new Pair<>("edge_insets", new int[]{0, 0, 0, 0})}));
            longFrameFragment2.setPendingFrame(groupFrame);
            fragmentManager.getClass();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.translate_from_bottom_to_top_fosi, R.anim.translate_from_top_to_bottom, R.anim.translate_from_top_to_bottom, R.anim.translate_from_top_to_bottom);
            View view = assistantDisplayController.containerView;
            ViewGroup viewGroup = assistantDisplayController.hostView;
            // On the first frame, create the container with the fixed id and add it to fill
            // hostView (-1 is MATCH_PARENT). The transaction below targets that id.
            if (view == null) {
                Context context2 = viewGroup.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "hostView.context");
                FragmentContainerView fragmentContainerView2 = new FragmentContainerView(context2);
                fragmentContainerView2.setId(R.id.assistant_display_container_view);
                viewGroup.addView(fragmentContainerView2, -1, -1);
                assistantDisplayController.containerView = fragmentContainerView2;
            } else if (!Intrinsics.areEqual(view.getParent(), viewGroup)) {
                ViewParent parent = view.getParent();
                ViewGroup parentGroup;
                if (parent instanceof ViewGroup) {
                    parentGroup = (ViewGroup) parent;
                } else {
                    parentGroup = null;
                }
                if (parentGroup != null) {
                    parentGroup.removeView(view);
                }
                viewGroup.addView(view, -1, -1);
            }
            int containerViewId = R.id.assistant_display_container_view;
            // The container must be in place before this transaction runs, because the fragment is
            // placed by view id.
            transaction.add(containerViewId, longFrameFragment2, "LongFrameFragment");
            // Adding to the back stack lets back navigation pop the frame.
            transaction.addToBackStack("PushFrame");
            // commit is asynchronous, so the fragment attaches on a later main-thread pass.
            transaction.commit();
            final FrameDismissCallback frameDismissCallback = new FrameDismissCallback(assistantDisplayController);
            // Registered for each frame and bound to the lifecycle owner. The FrameDismissed
            // result runs FrameDismissCallback, which clears frameFragment.
            fragmentManager.setFragmentResultListener("FrameDismissed", assistantDisplayController.lifecycleOwner, frameDismissCallback);
            return Unit.INSTANCE;
        } else if (!Intrinsics.areEqual(controlSignal, ControlSignal.Progress.Hide.INSTANCE)) {
            return Unit.INSTANCE;
        } else {
            Dialog dialog = assistantDisplayController.progressDialog;
            if (dialog != null) {
                // Cleared before dismiss, whose listener then launches showLoadingOverlay, so a
                // later ShowText can open a new dialog.
                assistantDisplayController.progressDialog = null;
                assistantDisplayController.isShowing = false;
                dialog.dismiss();
            }
            return Unit.INSTANCE;
        }
    }
}
