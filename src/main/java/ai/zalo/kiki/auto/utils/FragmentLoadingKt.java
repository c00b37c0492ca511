/*
 * Shows and hides a loading dialog for a fragment. getLoadingOwner keeps one LoadingOwner per
 * fragment view, stored as a view tag, and creates it with a new LoadingDialogHelper on first use.
 * showLoading and dismissLoading read the owner's isShowing and isHideRequested flags to skip
 * redundant requests, then launch a show or hide coroutine on the owner's lifecycle scope.
 */
package ai.zalo.kiki.auto.utils;

import ai.zalo.kiki.car.R;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwner;

public final class FragmentLoadingKt {

    public static final LoadingOwner getLoadingOwner(Fragment fragment) {
        // A fragment being removed, not added or detached gets no owner, so both show and hide do
        // nothing for it.
        if (fragment.isRemoving() || !fragment.isAdded() || fragment.isDetached()) {
            return null;
        }
        View view = fragment.getView();
        if (view == null) {
            return null;
        }
        Object tag = view.getTag(R.id.progress_loading);
        // A tag of any other type under this id is replaced by a new owner.
        LoadingOwner owner = tag instanceof LoadingOwner ? (LoadingOwner) tag : null;
        if (owner == null) {
            Context context = view
                    .getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view\n                .context");
            owner = new LoadingDialogOwner(new LoadingDialogHelper(context), fragment);
            // The owner is tied to this view, so a recreated fragment view gets a new owner and
            // dialog.
            view.setTag(R.id.progress_loading, owner);
        }
        return owner;
    }

    public static void dismissLoading(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        LoadingOwner loadingOwner = getLoadingOwner(fragment);
        // A hide is launched only while showing and with no hide already requested, so repeated
        // dismiss calls do not each launch a hide.
        if (loadingOwner != null && !loadingOwner.isHideRequested && loadingOwner.isShowing) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(loadingOwner.lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LoadingHideCoroutine(loadingOwner, null).run(continuation));
        }
    }

    public static final void showLoading(Fragment fragment, long delay) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        LoadingOwner loadingOwner = getLoadingOwner(fragment);
        if (loadingOwner != null) {
            // Clearing this flag lets a later dismissLoading launch a hide again.
            loadingOwner.isHideRequested = false;
            if (!loadingOwner.isShowing) {
                LifecycleOwner lifecycleOwner = loadingOwner.lifecycleOwner;
                // The observing flag ensures the owner is registered as a lifecycle observer only
                // once.
                if (!loadingOwner.observing) {
                    loadingOwner.observing = true;
                    lifecycleOwner.getLifecycle().addObserver(loadingOwner);
                }
                // No show coroutine is launched if the dialog is already showing; delay is passed
                // on to LoadingShowCoroutine.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LoadingShowCoroutine(loadingOwner, delay).run(continuation));
            }
        }
    }
}
