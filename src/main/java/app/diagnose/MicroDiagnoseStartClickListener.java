/*
 * Handles the microphone diagnosis start and stop buttons: start stamps the time and hands the
 * permission controller a pending flag and callbacks before requesting the record-audio
 * permission; stop ends diagnosis only 500 ms or more after the last start, tracked in a shared
 * LongRef.
 */
package app.diagnose;

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.car.R;

import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.auto.lifecycle.MicPermissionDialogListener;
import app.permission.PermissionUtils;

import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Intrinsics;

public final class MicroDiagnoseStartClickListener implements View.OnClickListener {

    public final LongRef lastStartTime;
    public final MicroDiagnoseFragment fragment;

    public MicroDiagnoseStartClickListener(LongRef longRef, MicroDiagnoseFragment microDiagnoseFragment) {
        lastStartTime = longRef;
        fragment = microDiagnoseFragment;
    }

    @Override
    public final void onClick(View view) {
        LongRef lastStartDiagnoseTime = lastStartTime;
        Intrinsics.checkNotNullParameter(lastStartDiagnoseTime, "$lastStartDiagnoseTime");
        MicroDiagnoseFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "$this_constructMicroDiagnose");
        // A null view yields null here, so neither button branch runs.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf != null && valueOf.intValue() == R.id.micro_diagnose_start_button) {
            lastStartDiagnoseTime.element = SystemClock.uptimeMillis();

            // Ask for the record-audio permission; diagnosing starts once it is granted
            FragmentActivity activity = fragment.getActivity();
            CarMainActivity carMainActivity = null;
            // A fragment whose activity is not a CarMainActivity, or is null because the fragment
            // is detached, skips the permission request; only the timestamp is kept.
            if (activity instanceof CarMainActivity) {
                carMainActivity = (CarMainActivity) activity;
            }
            if (carMainActivity != null) {
                carMainActivity.getPermissionController().pendingDiagnose = true;
                // DiagnoseAction and RetryDiagnoseAction both call the micro contract's diagnose;
                // one runs on grant, the other is handed to the permission dialog listener.
                carMainActivity.getPermissionController().onPermissionGranted = new DiagnoseAction(fragment);
                PermissionController permissionController = carMainActivity.getPermissionController();
                RetryDiagnoseAction retryAction = new RetryDiagnoseAction(fragment);
                PermissionUtils permissionUtils = PermissionUtils.INSTANCE;
                permissionUtils.requestPermission(carMainActivity, "android.permission.RECORD_AUDIO", new MicPermissionDialogListener(permissionController, carMainActivity, retryAction));
            }
            return;
        }
        
        // Debounce example: start at 10000 ms and stop at 10300 gives 300, below 500, so the stop
        // is ignored; a stop at 10600 gives 600 and diagnosis stops.
        if (valueOf != null && valueOf.intValue() == R.id.micro_diagnose_stop_button 
            && SystemClock.uptimeMillis() - lastStartDiagnoseTime.element >= 500) {
            fragment.getMicroContract().stopDiagnose(null);
        }
    }
}
