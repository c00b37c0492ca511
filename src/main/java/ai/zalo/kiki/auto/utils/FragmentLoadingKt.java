package ai.zalo.kiki.auto.utils;

import ai.zalo.kiki.car.R;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentLoadingKt {

    /**
     * Returns null while the fragment is being removed, is not added, is detached or has no view.
     * One owner is cached per view, so a recreated view gets a new owner and a new dialog.
     */
    public static final LoadingOwner getLoadingOwner(Fragment fragment) {
        if (fragment.isRemoving() || !fragment.isAdded() || fragment.isDetached()) {
            return null;
        }
        View view = fragment.getView();
        if (view == null) {
            return null;
        }
        Object tag = view.getTag(R.id.progress_loading);
        LoadingOwner owner = tag instanceof LoadingOwner ? (LoadingOwner) tag : null;
        if (owner == null) {
            Context context = view
                    .getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "view\n                .context");
            owner = new LoadingDialogOwner(new LoadingDialogHelper(context), fragment);
            view.setTag(R.id.progress_loading, owner);
        }
        return owner;
    }

    public static void dismissLoading(Fragment fragment) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "<this>");
        LoadingOwner loadingOwner = getLoadingOwner(fragment);
        // Does nothing when a dismiss is already pending or nothing is showing.
        if (loadingOwner != null && !loadingOwner.dismissRequested && loadingOwner.showing) {
            sm.f_2.c(androidx.lifecycle.z_2.c(loadingOwner.lifecycleOwner), null, 0, new LoadingHideCoroutine(loadingOwner, null, null), 3);
        }
    }

    public static final void showLoading(Fragment fragment, long delay) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "<this>");
        LoadingOwner loadingOwner = getLoadingOwner(fragment);
        if (loadingOwner != null) {
            // A new show request clears any pending dismiss flag.
            loadingOwner.dismissRequested = false;
            // If the loading is already showing, no new show coroutine starts, so this delay is
            // ignored.
            if (!loadingOwner.showing) {
                androidx.lifecycle.y_2 lifecycleOwner = loadingOwner.lifecycleOwner;
                // The owner is registered as a lifecycle observer at most once.
                if (!loadingOwner.observing) {
                    loadingOwner.observing = true;
                    lifecycleOwner.getLifecycle().a(loadingOwner);
                }
                sm.f_2.c(androidx.lifecycle.z_2.c(lifecycleOwner), null, 0, new LoadingShowCoroutine(loadingOwner, delay, null), 3);
            }
        }
    }
}
