/*
 * Reacts to each back stack change of a CarMainActivity. Unless an entry named EXTRA:GUIDELINE is
 * found among the first u().F() items of u().d, it slides the content container back to zero
 * translation while the guide fades out. When u().F() is below one, it closes the settings panel
 * or ends the session. It then passes a RedDotInvalidateContinuation to sm.f_2.c and clears the
 * status bar colour when u().F() is zero. Last, it rebuilds activity.backStackNames, which the
 * next call reads as the previous names.
 */
package app.directive3;

import ai.zalo.kiki.auto.specific.lifecycle_aware.RedDotController;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.car.R;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;

import app.auto.lifecycle.RedDotInvalidateContinuation;

import java.util.ArrayList;

public final class CarBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final CarMainActivity activity;

    public CarBackStackListener(CarMainActivity callback) {
        this.activity = callback;
    }

    @Override
    public final void onBackStackChanged() {
        CarMainActivity activity = this.activity;
        int entryCount = activity.u().F();
        // Whether the guideline screen is somewhere in the back stack
        boolean hasGuideline = false;
        for (int i = 0; i < entryCount; i++) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(((FragmentManager.BackStackEntry) activity.u().d.get(i)).getName(), "EXTRA:GUIDELINE")) {
                hasGuideline = true;
                break;
            }
        }
        if (activity.u().F() < 1 || !hasGuideline) {
            // The update listener ties the guide's alpha to this animation's fraction, and the end
            // listener hides the guide, so the guide fades out while the content slides back.
            activity.getBinding().contentContainer.animate()
                .setDuration(activity.getResources().getInteger(R.integer.anim_duration_fast))
                .setListener(new GuideHideListener(activity))
                .setUpdateListener(new GuideFadeUpdateListener(activity))
                .translationY(0.0F)
                .start();
        }
        int count = activity.u().F();
        ArrayList list = activity.backStackNames;
        if (count < 1) {
            if (activity.getBinding().fragmentSetting.getVisibility() == 0) {
                View view = activity.getBinding().fragmentSetting;
                // 8 is View.GONE; the 0 tested above is View.VISIBLE.
                view.setVisibility(8);
                activity.onSettingClosed();
            } else if (list.size() != 1 || !kotlin.jvm.internal.Intrinsics.areEqual(kotlin.collections.CollectionsKt.first(list), "PushFrame")) {
                activity.cancelSession();
            }
        }
        RedDotController controller = activity.redDotController;
        sm.f_2.c(LifecycleOwnerKt.getLifecycleScope(controller.owner), null, 0,
            new RedDotInvalidateContinuation(controller, null), 3);
        if (activity.u().F() == 0) {
            // A colour of 0 is fully transparent.
            activity.getWindow().setStatusBarColor(0);
        }
        // Remember the names of the current back stack entries
        list.clear();
        int size = activity.u().F();
        for (int index = 0; index < size; index++) {
            String name = ((FragmentManager.BackStackEntry) activity.u().d.get(index)).getName();
            if (name == null) {
                // Null names are stored as empty strings, so the list never holds nulls.
                name = "";
            }
            list.add(name);
        }
    }
}
